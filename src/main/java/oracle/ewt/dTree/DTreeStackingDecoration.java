package oracle.ewt.dTree;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import oracle.ewt.util.Assert;

public class DTreeStackingDecoration
  implements DTreeDecoration
{

  public DTreeStackingDecoration(
    DTreeDecoration bottomDecoration,
    DTreeDecoration topDecoration)
  {
    // Both decorations are required.
    Assert.assert_((topDecoration != null) && (bottomDecoration != null));

    _bottomDecoration = bottomDecoration;
    _topDecoration = topDecoration;
  }

  // Return decoration insets.  Return the max of the two input decorations.
  public Insets getDecorationInsets(DTree tree)
  {
    Insets bottomInsets = _bottomDecoration.getDecorationInsets(tree);
    Insets topInsets = _topDecoration.getDecorationInsets(tree);

    // If one decoration reports null insets, the other's are used as they are, which is null when
    // both are.
    if (bottomInsets == null)
      return topInsets;
    if (topInsets == null)
      return bottomInsets;

    // Each side takes the larger inset so that both decorations fit.
    return new Insets(
      Math.max(bottomInsets.top, topInsets.top),
      Math.max(bottomInsets.left, topInsets.left),
      Math.max(bottomInsets.bottom, topInsets.bottom),
      Math.max(bottomInsets.right, topInsets.right));
  }

  // Paint the decoration.  First paint the bottom decoration, then paint the
  // top one.
  public void paintDecoration(Graphics g, DTreeItem item, int width, int height)
  {
    // The top decoration is painted last, so it is drawn over the bottom one.
    _bottomDecoration.paintDecoration(g, item, width, height);
    _topDecoration.paintDecoration(g, item, width, height);
  }
  
  // Call the top decoration's process mouse event first.  If it consumes it,
  // then don't call the bottom decoration.
  public void processMouseEvent(MouseEvent evt, DTreeItem item)
  {
    // Mouse handling runs in reverse paint order, so the decoration drawn on top gets the first
    // chance to consume the event.
    _topDecoration.processMouseEvent(evt, item);
    if (evt.isConsumed())
      return;
    _bottomDecoration.processMouseEvent(evt, item);
  }
  
  private DTreeDecoration _bottomDecoration;
  private DTreeDecoration _topDecoration;

}
