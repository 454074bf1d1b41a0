package oracle.ewt.button;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An interface description for a type that can be the content of a <CODE>EwtButton</CODE>.
 * Examples would be a text content, an image content and a composite content consisting of 
 * an image and text.
 *
 * @see EwtButton 
 *
 */ 
public interface ButtonContent {
    /**
     * Assign the parent component of this content
     *
     * @param parent the component holding this content
     */
    public void setParent (Component parent);

    /**
     * Get this content's desired size
     *
     * @return the size required for this content
     */
    public Dimension getPreferredSize();

    /**
     * Paint the content of this button
     *
     * @param g the graphics to use in rendering
     * @param contentX the X location to start painting
     * @param contentY the Y location to start painting
     * @param contentWidth the maximum width allowed for painting
     * @param contentHeight the maximum height allowed for painting
     */
    public void paint(Graphics g, int contentX, int contentY, int contentWidth, int contentHeight);
}
