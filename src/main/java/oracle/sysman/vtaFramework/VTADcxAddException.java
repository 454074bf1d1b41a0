package oracle.sysman.vtaFramework;

////////////////////////////////////////////////////////////////////////////////
/**
 * The exception thrown when attempting to add an entry which
 * would overwrite an existing one.
 *
 * @see VTADynamicContextExchange
 */
////////////////////////////////////////////////////////////////////////////////
public class VTADcxAddException extends Exception
{
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Construct the exception, and pass in the exception's message.
     *
     * @param their_message The message to be used for the exception.
     */
    ////////////////////////////////////////////////////////////////////////////////
    public VTADcxAddException(String their_message)
    {
        // The exchange passes the duplicate key followed by a localized text, so the message names
        // the key.
        super(their_message);
    }
}
