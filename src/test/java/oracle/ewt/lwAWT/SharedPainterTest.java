/*
 * Checks which lightweight children count as clipped by a sibling and when a child's painting must
 * be propagated from its parent. Overlap is decided from child order and bounds, with the parent
 * invalidated after each change and before the queries. LWScrollbar's arrow children count as
 * clipped only when the scrollbar itself is.
 */
package oracle.ewt.lwAWT;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

public class SharedPainterTest
{
  @Test
  public void siblingsOnTopClipAndContainersMayOverrideTheRule()
  {
    LWComponent parent = new LWComponent();
    LWComponent top = new LWComponent();
    LWComponent below = new LWComponent();
    LWComponent apart = new LWComponent();
    parent.add(top);
    parent.add(below);
    parent.add(apart);
    top.setBounds(0, 0, 20, 20);
    below.setBounds(10, 10, 20, 20);
    apart.setBounds(50, 50, 5, 5);
    // Invalidated after the bounds change and before the clipping queries, as again after each
    // re-add below.
    parent.invalidate();

    // the first child is painted last, on top
    assertFalse(top.isClippedBySibling());
    // below (10,10,20,20) overlaps top (0,0,20,20) in the square from 10 to 20, and top was added
    // first; apart at (50,50) overlaps neither.
    assertTrue(below.isClippedBySibling());
    assertFalse(apart.isClippedBySibling());
    // overlapped by a sibling, or transparent: paint from the parent
    below.setBackground(Color.red);
    assertTrue(below.isPaintPropagationRequired());
    top.setBackground(Color.red);
    assertFalse(top.isPaintPropagationRequired());

    // LWScrollbar's arrows are clipped only when the scrollbar is
    LWScrollbar bar = new LWScrollbar(LWScrollbar.VERTICAL);
    // Index 0 makes the scrollbar the first child, the one painted on top, so nothing clips it.
    parent.add(bar, 0);
    bar.setBounds(0, 0, 20, 100);
    bar.doLayout();
    parent.invalidate();
    assertFalse(((LWComponent) bar.getComponent(0)).isClippedBySibling());
    parent.remove(bar);
    // Re-added at the end, the scrollbar now lies under top, whose bounds overlap it.
    parent.add(bar);
    parent.invalidate();
    assertTrue(bar.isClippedBySibling());
    assertTrue(((LWComponent) bar.getComponent(0)).isClippedBySibling());
  }
}
