package oracle.sysman.vxx;

import java.util.Properties;

/**
 * <p> The application properties, shared by the whole application.  They
 * start as the Java system properties, read when first asked for.
 */
public class VxxProperties {
    private static Properties appProperties;

    /**
     * <p> Gets the application properties, creating them on first use.
     *
     * @return the application properties
     */
    public static synchronized Properties getAppProperties() {
        if (appProperties == null) {
            appProperties = new Properties(System.getProperties());
        }
        return (appProperties);
    }
}
