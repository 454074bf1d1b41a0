package oracle.ewt.help;

import java.awt.Component;

/**
 * Shows the help for a topic of a help book, asked for on a component.
 */
public interface HelpProvider
{
  /**
   * Shows helpTopic of helpBook for the component where help was asked.
   */
  public void showHelp(Object helpBook, String helpTopic, Component component);
}
