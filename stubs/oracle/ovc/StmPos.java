/*
 * Stand-in for StmPos of Oracle's video client (oracle.ovc), which cannot
 * be had. Only what oracle.vsm.VSMPlayFrame calls is here.
 */
package oracle.ovc;

/**
  A position in a stream: its beginning or its end.
  */
public class StmPos
{
  private static final StmPos BEGINNING= new StmPos("beginning");
  private static final StmPos END= new StmPos("end");

  private String m_name;

  private StmPos(String name)
  {
    m_name= name;
  }

  /**
    Returns the position named "beginning" or "end"
    */
  public static StmPos fromString(String name)
  {
    if(BEGINNING.m_name.equalsIgnoreCase(name))
      return BEGINNING;
    if(END.m_name.equalsIgnoreCase(name))
      return END;
    throw new IllegalArgumentException("Unknown stream position: " + name);
  }

  public String toString()
  {
    return m_name;
  }
}
