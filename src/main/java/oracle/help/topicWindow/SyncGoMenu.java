package oracle.help.topicWindow;

/**
 * A Go menu (Back, Forward) that is kept in step with the history of
 * a topic panel.
 */
public interface SyncGoMenu
{
  public void setBackEnabled(boolean state);

  public void setForwardEnabled(boolean state);
}
