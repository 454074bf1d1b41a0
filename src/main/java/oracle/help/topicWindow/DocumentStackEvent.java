package oracle.help.topicWindow;

import java.util.EventObject;

/**
 * Event sent by a DocumentStack to its listeners after its history
 * or its current position has changed.  The source is the stack.
 */
public class DocumentStackEvent extends EventObject
{
  public DocumentStackEvent(DocumentStack source)
  {
    super(source);
  }
}
