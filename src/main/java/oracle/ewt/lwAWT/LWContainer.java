package oracle.ewt.lwAWT;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

/**
 * Lightweight version of Container. This class extend LWComponent and
 * adds a layout manager to the container. Standard layout managers
 * coming from java.awt can be used for their layout tasks with
 * LWContainers.
 * <p>
 */
public class LWContainer
  extends LWComponent
{
    //-------------------------------------------------------------------------
    // constructors
    //-------------------------------------------------------------------------

    /** 
     * Lightweight version of java.awt.Container. 
     * A default FlowLayout manager is created for the container.
     */
    public LWContainer()
    {
	// Every container built this way shares this one FlowLayout instance, so changing its settings
	// affects all of them.
	this(_sDefaultLayout);
    }

    /**
     * Lightweight version of java.awt.Container.
     * @param layout layout manager to be set for the container
     * @see setLayout
     */
    public LWContainer(LayoutManager layout)
    {
	this.setLayout(layout);
    }

    private static LayoutManager _sDefaultLayout = new FlowLayout();
}
