package oracle.vsm;

/**
   Thrown when VSM data cannot be loaded.
 */

public class VSMLoadException extends CartridgeException
{
	/**
	  Constructor that requires no need for a reason why the exception was thrown.
	  
	*/
	public VSMLoadException()
	{
		// Carries no message. Callers catching CartridgeException also catch this.
		super();
	}
	
	/**
	   Constructor that takes message parameter.
	   @param mesg reason for exception
	 */
	public VSMLoadException( String mesg )  {
		super(mesg);
	}
}
