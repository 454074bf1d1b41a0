//  Define values for help topics in this class.
//  Ordering and values are not important.
//  All names are supposed to be unique.



public class HelpTopics {

    /**
     * Every value here must stay distinct from all other topic values in this class.
     */
    public static final String PAGE1 = "topic1";
    public static final String PAGE2 = "topic2";
    public static final String PAGE3 = "topic3"; 
    public static final String OBJECT1 = "topic4";
    public static final String OBJECT2 = "topic5";
}
