package oracle.sysman.vtaFramework;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.MenuBar;

import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;

// A class to draw the title area. This is a container holding
// an image canvas, a label and an optional extra component.

class VTATitleArea extends LWContainer {
    public VTATitleArea(MenuBar their_menubar) {
        this(null, their_menubar, null);
    }

    public VTATitleArea(Image their_image, MenuBar their_menubar) {
        this(their_image, their_menubar, null);
    }

    /**
     * Every part is optional. A null part adds nothing to its BorderLayout region.
     */
    public VTATitleArea(Image their_image, MenuBar their_menubar, Component their_afterthought) {
        super();
        setLayout(new BorderLayout());

        addWest(their_image);
        addCenter(their_menubar);
        addEast(their_afterthought);
    }

    /**
     * A null image leaves the West region empty.
     */
    public void addWest(Image their_image) {
        if (their_image != null) {
            ImageCanvas ic = new ImageCanvas(their_image);
            add("West", ic);
        }
    }

    public void addCenter(MenuBar their_menubar) {
        // Only a placeholder label is shown in place of the menubar.

        if ( their_menubar != null ) {
            // The menubar itself is never placed. It only decides whether this label appears.
            add("Center",
                new LWLabel("        Menu will eventually go here..."));
        }
    }

    /**
     * A null component leaves the East region empty.
     */
    public void addEast(Component their_eastern_theory) {
        if ( their_eastern_theory != null ) {
            add("East", their_eastern_theory);
        }
    }

}
