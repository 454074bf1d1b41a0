package oracle.help;

/**
 * The exception to be throws when the help topic requested by
 * Help.showTopic() was not found
 **/
public class TopicNotFoundException extends RuntimeException {

   /**
    * Creates a new exception
    */
   public TopicNotFoundException() {

   }

   /**
    * Creates a new exception
    *
    * @param s the error message
    */
   public TopicNotFoundException(String s) {

      // Unchecked, so callers of showTopic need not catch or declare it.
      super(s);
   }
}
