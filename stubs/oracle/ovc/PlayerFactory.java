/*
 * Stand-in for PlayerFactory of Oracle's video client (oracle.ovc), which
 * cannot be had. Only what oracle.vsm.VSMPlayFrame calls is here.
 */
package oracle.ovc;

/**
  Hands out players.
  */
public class PlayerFactory
{
  /**
    Returns a new, idle player
    */
  public static Player getPlayer()
  {
    return new Player();
  }
}
