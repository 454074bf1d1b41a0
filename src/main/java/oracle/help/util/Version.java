package oracle.help.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is used to keep track of and provide version string
 * information for a particular module.
 *
 *
 */
public class Version
{
  public static final int MAJORVER = 2;   // Major version number
  public static final int MINORVER = 0;    // Minor version number
  public static final int FREEZE = 0;     // Freeze number
  public static final int PORTFREEZE = 0;  // Port freeze number
  public static final int PORTPATCH = 0;       // Port patch number

  public static final String LEVEL = "version.beta";
                                          // Resource key of the release level

/**
 * Build the version information string from the generic resource bundle
 * and the version numbers above.
 *
 * @return The version string.
 */
  public static String getVersion()
  {
    // Both lookups throw MissingResourceException if the bundle or a key is absent.
    ResourceBundle bundle = 
      ResourceBundle.getBundle("oracle.help.resource.Generic",
                               Locale.getDefault());

    String start = bundle.getString("version.start");
    String beta  = bundle.getString("version.beta");

    // Yields the start text, "2.0.0.0.0" and the beta text, separated by single spaces.
    return(new String(start+" "+MAJORVER+"."+MINORVER+"."+FREEZE+"."+
                      PORTFREEZE+"."+PORTPATCH+" "+beta));
  }
}
