package oracle.vsm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;

/**
 * This is a fancy iterator for getting the delete list from vsmld.
 * The string that's generated can be pretty long if you've got a lot of orphaned
 * items. This helps chop it into bite-sized chunks for easier processing.
 */
public class DelQueryCartridge implements Enumeration
{
    // Where we're getting the info from
    private StreamTokenizer m_respTokens;

    // Are there any records left?
    private boolean m_outOfTokens = false;

    // (For the enumeration stuff)
    private String	m_nextKey, m_nextSVal;

    // The element that's returned from a vsmld request
    public	String	m_key;
    /**
     * m_key and m_sval hold the pair returned by the most recent nextElement() call.
     */
    public  String	m_sval;

    /**
     * Given some data from vsm, go get the orphans for an item
     */
    public DelQueryCartridge(int dtype, String item_name)
    {
	// Construct a url to talk to vsmld
	StringBuffer	orphanURL;	

	orphanURL = new StringBuffer("http://");
	orphanURL.append(VSMWebServer.getServerName());
	orphanURL.append("/vsm-bin/vsmld?action=getorphans");
	orphanURL.append("&seedtype=");

	// Get the type of thing we're asking about
	switch (dtype) 
	{
	case 1:
	    orphanURL.append("logictnt");
	    break;
	case 2:
	    orphanURL.append("clip");
	    break;
	case 3:
	    orphanURL.append("physctnt");
	    break;
	case 4:
	    orphanURL.append("tagfile");
	    break;
	}

	// whad'dya want
	orphanURL.append("&seedname=");
	// The item name is URL-encoded because it goes into the query string.
	orphanURL.append(URLEncoder.encode(item_name));

	// OK. We have our URL. Now open the connection and get the info
	try
	{
	    // Get an input buffer
	    BufferedReader	response;
	    URL			webPath = new URL(orphanURL.toString());
	    URLConnection	webDaddy = webPath.openConnection();

	    response = new BufferedReader(new InputStreamReader(webDaddy.getInputStream()));

	    // Now create a decent tokenizer
	    m_respTokens = new StreamTokenizer(response);
	    // Codes 32 to 64 lose their default roles and become word characters, so spaces, digits
	    // and punctuation join words. Only '=' is then made a separator, and characters below 32,
	    // such as line breaks, still split tokens.
	    m_respTokens.ordinaryChars(32, 64);
	    m_respTokens.wordChars(32, 64);
	    m_respTokens.wordChars(91, 96);
	    m_respTokens.wordChars(123, 126);
	    m_respTokens.ordinaryChar(61);
	}
	catch (MalformedURLException e)
	{
	    // When the connection fails, the enumeration is simply empty. m_respTokens stays null, but
	    // it is never read, because hasMoreElements() is already false.
	    m_outOfTokens = true;
	    return;
	}
	catch (IOException e)
	{
	    m_outOfTokens = true;
	    return;
	}

	// We've got the tokens. Let's read some!
	getNextElement();
    }

    /**
     * See if we're at the end of the list.
     */
    public boolean hasMoreElements()
    {
	return !m_outOfTokens;
    }

    /*
     * Get the next item from the list. We don't actually return anything useful
     * here, just get the next element (and return its key)
     *
     * It's done this way since we're just marching through the list and sticking
     * whatever we find into another list.
     */
    
    public Object nextElement()
    {
	// Set up the current values
	m_key   = m_nextKey;
	m_sval  = m_nextSVal;

	// The current pair is handed out and then the next one is read ahead. The last pair found is
	// still returned, and only the read that reaches EOF ends the enumeration.
	getNextElement();

	return m_key;
    }

    // Get the next (Name = Value) pair from the stream.
    private void getNextElement()
    {
	try
	{
	    String	potentialKey = null;
	    boolean	eqFound = false;

	    while (m_respTokens.nextToken() != StreamTokenizer.TT_EOF)
	    {
		// Make sure we're reading a string and not a number or =
		if (m_respTokens.ttype == StreamTokenizer.TT_WORD)
		{
		    // If we have all the necessary items, return them
		    if ((potentialKey != null) && (eqFound == true))
		    {
			m_nextKey  = potentialKey;
			m_nextSVal = m_respTokens.sval;					
			break;
		    }
		    
		    // this may be the key
		    potentialKey = m_respTokens.sval;
		}
		else if (m_respTokens.ttype == '=')
		{
		    // An '=' that arrives before any key is ignored.
		    if (potentialKey != null) eqFound = true;
		}
		else // Icky. We got a symbol or number before we got a word . Start over
		{
		    potentialKey = null;
		    eqFound      = false;
		}
	    }
	}
	catch (IOException e)
	{
	    System.out.println( "Woof. Some sort of IO exception.");
	    m_outOfTokens = true;
	}
    
	// End of stream means we're out of tokens
	if (m_respTokens.ttype == StreamTokenizer.TT_EOF) m_outOfTokens = true;
    }
}
