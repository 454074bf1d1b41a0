package oracle.sysman.vtaFramework;

/**
 * A <CODE>VTACommand</CODE> defines the command constants of the framework.
 */
public class VTACommand
{
   /**
   * Command for displaying general help information.
   */
   public static final int HELP_CONTENTS = 101;

   /**
   * Command for displaying context sensitive help information.
   */
   public static final int HELP_SEARCH = 102;

   /**
   * Command for displaying information on how to use the help system.
   */
   public static final int USING_HELP = 103;

   /**
   * Command for displaying information about the application.
   */
   public static final int ABOUT = 104;
}
