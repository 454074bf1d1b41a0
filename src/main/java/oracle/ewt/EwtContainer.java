package oracle.ewt;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

/**
 * The EwtContainer is a convenience class to hold arbitrary components.
 * An EwtContainer is useful particularly when the border functionality
 * of EwtComponent is desired for collating child components.
 */
public class EwtContainer
    extends EwtComponent
{
    /**
     * Construct an EwtContainer with a FlowLayout.
     */
    public EwtContainer()
    {
        this(_sDefaultLayout);
    }


    /**
     * Construct an EwtContainer with a LayoutManager.
     * @param layout the layout manager
     */
    public EwtContainer(LayoutManager layout)
    {
        setLayout(layout);
    }

    
    /**
     * This single FlowLayout instance is shared by every container built with the no-argument
     * constructor, so changing its settings affects all of them.
     */
    private static LayoutManager _sDefaultLayout = new FlowLayout();
}
