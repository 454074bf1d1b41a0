/*
 * Declares the message keys as numeric strings shared by the default and localized bundles, so
 * each bundle indexes the same entries; facility holds the component name. The keys run from 1000
 * to 1022 and skip 1019.
 */
package oracle.sysman.resources;

public interface VtaMsgID
{
  /* Component */
  String facility = "Vta";

  // Messages
  String ALREADY_EXISTS = "1000";
  String FILE = "1001";
  String HELP = "1002";
  String EXIT = "1003";
  String ABOUT_FRAMEWORK = "1004";
  String EM_APP_FRAME = "1005";
  String EXITING = "1006";
  String STATUS = "1007";
  String VIEW = "1008";
  String LOG = "1009";
  String REFRESH = "1010";
  String FITER_FOLDER = "1011";
  String RECORD = "1012";
  String STOP = "1013";
  String PAUSE = "1014";
  String DISCONNECT = "1015";
  String CONNECT = "1016";
  String CONTENTS = "1017";
  String HELP_BUTTON = "1018";
  String ILLEGAL_ARG = "1020";
  String CLASS_NOT_FOUND = "1021";
  String INSTANTIATION = "1022";
}
