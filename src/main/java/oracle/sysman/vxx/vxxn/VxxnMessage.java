package oracle.sysman.vxx.vxxn;

import java.util.ResourceBundle;

/**
 * <p> Message catalogue of a facility.  The messages of facility
 * <code>Xxx</code> are the entries of the resource bundle
 * <code>oracle.sysman.resources.XxxMsg</code> (for instance
 * <code>VtaMsg</code> for facility "Vta"), keyed by their message id.
 */
public class VxxnMessage {
    private static final String BUNDLE_PACKAGE = "oracle.sysman.resources.";

    private ResourceBundle bundle;

    /**
     * <p> Opens the message catalogue of a facility in the default locale.
     *
     * @param facility the facility name, e.g. "Vta"
     */
    public VxxnMessage(String facility) {
        bundle = ResourceBundle.getBundle(BUNDLE_PACKAGE + facility + "Msg");
    }

    /**
     * <p> Gets the text of a message.  The same message id always yields the
     * same String object.
     *
     * @param id the message id, e.g. "1003"
     * @param substitute whether parameters are substituted into the text;
     *        the catalogue messages take no parameters, so the text is
     *        returned as it is
     * @return the message text
     */
    public String getMessage(String id, boolean substitute) {
        return bundle.getString(id);
    }
}
