package oracle.help.htmlBrowser;

/**
 *  HTMLBrowser for ICEsoft's ICEbrowser, loaded by name by the
 *  applications that let the user choose it (DemoIce, VTAHelp).
 *  ICEbrowser itself is not available: this browser shows the
 *  documents with the same HTML display as HotJavaBrowser.
 */
public class ICEBrowser extends HotJavaBrowser
{
  public ICEBrowser()
  {
    super();
  }
}
