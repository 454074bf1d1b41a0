package oracle.vsm;

/**
*DeleteException - This class is thrown when we try to delete
*an object that is used by something else
*/
   
public class DeleteException extends Exception
{
    /**
     * toString() returns this formatted text, while getMessage() still returns the raw string
     * passed to super.
     */
    private String m_message;

    public DeleteException()
    {
	m_message = new String( "" );
    }

    /* Delete was aborted because <type><name> was found.  This 
     * happens when a user attempt to delete an item that 
     * something else is depending on. The # delimited string
     * from the cartridge code is broken out and reported here.
     *
     * Input:
     * 	String mesg - message is specially formatted to parse
     *
     * Output:
     *  none
     * 
     * Return:
     *  none
     */
	    
    public DeleteException( String mesg )
    {
        super( mesg );

	// 1st parameter is a # delimited ID string--parse it out and
	// put it in the exception message
	String answer = parseString( mesg );

	// the exception message takes one parameter, substitute
	// our parsed message for it
        String message = new String( VSMLabels.DELETE_EXCEPTION );
	// Only the first "%1" is replaced. If the label has no "%1", the parsed names are left out of
	// the message.
	int pos = message.indexOf( "%1" );
	if( pos >= 0 )
	    message = message.substring( 0, pos ) + answer + message.substring( pos + 2 );
	m_message = new String( message );
    }

    public String toString()
    {
        return m_message;
    }

    /**
    * Parse a # delimited string into a comma separated list
    */

    private String parseString( String mesg )
    {
	// get rid of everything up to the first #
        String answer = new String( "" );
	int pos = mesg.indexOf( '#' );
 	if( pos >= 0 )
	{
            String temp = mesg.substring( pos + 1 );
	    while( pos >= 0 )
	    {
        	pos = temp.indexOf( '#' );
		if( pos >= 0 )
                {
		    // found a substring
		    answer += temp.substring( 0, pos ) + ", ";

		    // reset the substring to just past the next delimiter, this may not 
		    // of been the one we just found if the string data was empty.
		    temp = temp.substring( pos + 1 );
		    pos = temp.indexOf( '#' );
		    if( pos >= 0 )
		        temp = temp.substring( pos + 1 );
		}
	    }
	    answer += temp;
	    return answer;
	}
	else
	    return answer;
    }
}
