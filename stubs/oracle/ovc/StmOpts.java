/*
 * Stand-in for StmOpts of Oracle's video client (oracle.ovc), which cannot
 * be had. Only what oracle.vsm.VSMPlayFrame calls is here.
 */
package oracle.ovc;

/**
  Options for loading a stream into a Player.
  */
public class StmOpts
{
  /** Image shown before the stream starts ("" for none) */
  public String m_img= "";
  /** Start playing as soon as the stream is loaded */
  public boolean m_autoStart= false;
  /** Play the stream again when it reaches its end */
  public boolean m_loop= false;
  /** Where to start playing */
  public StmPos m_playFrom= StmPos.fromString("beginning");
  /** Where to stop playing */
  public StmPos m_playTo= StmPos.fromString("end");
}
