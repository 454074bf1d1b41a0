package oracle.sysman.vtaFramework;

import java.awt.Component;

/**
 * A <CODE>VTAView</CODE> is an entity that can become a view for an
 * application.
 */
public interface VTAView
{
    /**
     * Constructs and initializes the view.
     */
    public void init();


    /**
     * Returns the visual component that represents the view.
     */
    public Component getDisplay();


    /**
     * Tells whether the view may be exited.
     * 
     * @return True if exit is allowed, false if not.
     */
    public boolean isExitAllowed();

    
    /**
     * Clean up method, giving the view a last chance to clear up items such
     * as internal references, threads, and custom UI so that it can be
     * garbage collected.
     */
    public void destroy();
}
