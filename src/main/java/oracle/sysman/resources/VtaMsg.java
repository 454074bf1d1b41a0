/*
 * Supplies the default English message table for the Vta bundle: getContents returns a static
 * array of key/text pairs, each key a numeric string ID from VtaMsgID. Lookups by those IDs return
 * this text unless a locale variant such as VtaMsg_fr supplies its own entry.
 */
package oracle.sysman.resources;

import java.util.ListResourceBundle;

public class VtaMsg
extends ListResourceBundle implements VtaMsgID
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Some values begin with a space or end with ": " so that callers can join them with a name or
   * value.
   */
  static final Object[][] contents =
  {
    {ALREADY_EXISTS, " already exists"},
    {FILE, "File"},
    {HELP, "Help"},
    {EXIT, "Exit"},
    {ABOUT_FRAMEWORK, "About Framework"},
    {EM_APP_FRAME, "EM Framework Application"},
    {EXITING, "Exiting"},
    {STATUS, "Status"},
    {VIEW, "View"},
    {LOG, "Log"},
    {REFRESH, "Refresh"},
    {FITER_FOLDER, "Filter Folder..."},
    {RECORD, "Record"},
    {STOP, "Stop"},
    {PAUSE, "Pause"},
    {DISCONNECT, "Disconnect"},
    {CONNECT, "Connect..."},
    {CONTENTS, "Contents"},
    {HELP_BUTTON, "Help"},
    {ILLEGAL_ARG, "An illegal argument was passed: "},
    {CLASS_NOT_FOUND, "The requested class was not found: "},
    {INSTANTIATION, "The requested class was not instantiated: "},
  };
}
