package oracle.ewt.help;

/**
 * An object that carries context sensitive help: a help topic, the help
 * book the topic is in and the HelpProvider that shows it.  Components
 * without their own values take those of the nearest HelpCapable parent.
 */
public interface HelpCapable
{
  public String getHelpTopic();

  public Object getHelpBook();

  public HelpProvider getHelpProvider();
}
