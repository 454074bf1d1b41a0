package sunw.hotjava.bean;

import java.io.Serializable;
import java.net.URL;

/**
 * This class describes the current document object.
 */
public class CurrentDocument implements Serializable
{
	/**
	 * String describing the current document.
	 */
	public String documentString;

	/**
	 * URL of current document.
	 */
	public URL documentURL;

	/**
	 * Frame that is associated with this document. 
	 */
	public String frameName;

	/**
	 * External hint flag for this document.
	 */
	public boolean externalHint;
}
