/*
 * Lays out a container's visible children in a single column, top to bottom, each stretched to the
 * container's inner width at its own preferred height, with GAP pixels between neighbours.
 * preferredLayoutSize and minimumLayoutSize both delegate to layoutSize, which takes the widest
 * child and sums the child heights plus insets. layoutContainer then places the children. Both
 * paths hold the AWT tree lock, so the child list cannot change during the walk.
 */
package oracle.sysman.vtx;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * <p> A layout manager that stacks the visible components of a container
 * from top to bottom, each at its preferred height and as wide as the
 * container, with a small gap between them.
 */
public class VtxVerticalFlowLayout implements LayoutManager {
    private static final int GAP = 2;

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = parent.getSize().width - insets.left - insets.right;
            int y = insets.top;
            int count = parent.getComponentCount();

            for (int i = 0; i < count; i++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    int height = comp.getPreferredSize().height;
                    comp.setBounds(insets.left, y, width, height);
                    // The cursor moves past each placed child plus one gap; an invisible child
                    // takes no space and adds no gap.
                    y += height + GAP;
                }
            }
        }
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = 0;
            int height = 0;
            int visible = 0;
            int count = parent.getComponentCount();

            for (int i = 0; i < count; i++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    Dimension d = preferred ? comp.getPreferredSize()
                                            : comp.getMinimumSize();
                    width = Math.max(width, d.width);
                    height += d.height;
                    visible++;
                }
            }
            // Gaps fall only between visible children. For example, three visible children 20, 30
            // and 10 high give 60 + 2 * 2 = 64 before insets. Zero or one visible child adds no
            // gap.
            if (visible > 1) {
                height += (visible - 1) * GAP;
            }
            return new Dimension(width + insets.left + insets.right,
                                 height + insets.top + insets.bottom);
        }
    }
}
