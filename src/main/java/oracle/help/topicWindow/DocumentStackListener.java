package oracle.help.topicWindow;

import java.util.EventListener;

/**
 * The listener interface for receiving the changes of a DocumentStack
 * (a document was shown, or the stack was moved back or forward).
 */
public interface DocumentStackListener extends EventListener
{
  public void documentStackChanged(DocumentStackEvent event);
}
