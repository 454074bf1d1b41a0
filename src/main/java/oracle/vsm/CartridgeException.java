package oracle.vsm;

/**
   Thrown when a request to one of the video server's cartridges
   (the /vsm-bin programs) fails or returns an error.
 */

public class CartridgeException extends Exception
{
	/**
	  Constructor that requires no need for a reason why the exception was thrown.
	*/
	public CartridgeException()
	{
		super();
	}

	/**
	   Constructor that takes message parameter.
	   @param mesg reason for exception
	 */
	public CartridgeException( String mesg )
	{
		super(mesg);
	}
}
