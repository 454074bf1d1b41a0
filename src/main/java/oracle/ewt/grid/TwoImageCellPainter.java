package oracle.ewt.grid;

import java.awt.Graphics;
import java.awt.Image;

import oracle.ewt.graphics.Appearance;

/**
 * A CellPainter that uses two different images depending on
 * whether the <tt>Boolean</tt> object for the cell is <tt>Boolean.TRUE</tt>
 * or not.
 * @see ImageCellPainter
 */
public class TwoImageCellPainter extends ImageCellPainter
{
    /**
     * Create an instance using the given images as contents for the cell.
     * @param inTrueImage The image to use for <tt>Boolean.TRUE</tt> cells.
     * @param inFalseImage The image to use for <tt>Boolean.FALSE</tt> cells.
     */
    public TwoImageCellPainter(Image inTrueImage, Image inFalseImage) {
        _trueImage = inTrueImage;
        _falseImage = inFalseImage;
    }

    /**
     * Get the image to use for <tt>Boolean.TRUE</tt> cells.
     * @return The Image to use for <tt>Boolean.TRUE</tt> cells.
     * @see #setTrueImage(Image)
     */
    public Image getTrueImage() {
        return _trueImage;
    }

    /**
     * Set the image to use for <tt>Boolean.TRUE</tt> cells.
     * @param inTrueImage The new image to use for <tt>Boolean.TRUE</tt> cells.
     * @see #getTrueImage()
     */
    public void setTrueImage(Image inTrueImage) {
        _trueImage = inTrueImage;
    }

    /**
     * Get the image to use for <tt>Boolean.FALSE</tt> cells.
     * @return The Image to use for <tt>Boolean.FALSE</tt> cells.
     * @see #setFalseImage(Image)
     */
    public Image getFalseImage() {
        return _falseImage;
    }

    /**
     * Set the image to use for <tt>Boolean.FALSE</tt> cells.
     * @param inFalseImage The new image to use for <tt>Boolean.FALSE</tt> cells.
     * @see #getFalseImage()
     */
    public void setFalseImage(Image inFalseImage) {
        _falseImage = inFalseImage;
    }

    /**
     * The data for the cell should be <tt>Boolean.TRUE</tt>,
     * <tt>Boolean.FALSE</tt> or null. It will be converted to a corresponding
     * image based on the images set using the
     * {@link #setTrueImage(java.awt.Image)} and
     * {@link #setFalseImage(java.awt.Image)} methods.
     * @internal
     */
    public void paint(Graphics brush, int left, int top, int width, int height,
                      Object data, Appearance appearance, boolean selected) {
        // Null passes this check. Any other non-Boolean throws before anything is painted.
        if(data != null && !(data instanceof Boolean))
            throw new IllegalArgumentException("Data " + data +
                                               " must be a Boolean.");

        Boolean boolObj = (Boolean)data;
        // Only a value equal to Boolean.TRUE uses the true image. Boolean.FALSE and null both
        // paint the false image.
        if(boolObj != null && boolObj.equals(Boolean.TRUE)) {
            // paint reads the images through the getters, so the setters, or a subclass overriding
            // the getters, take effect on the next paint.
            super.paint(brush, left, top, width, height, getTrueImage(),
                        appearance, selected);
        } else {
            super.paint(brush, left, top, width, height, getFalseImage(),
                        appearance, selected);
        }
    }

    private Image _trueImage;
    private Image _falseImage;
}
