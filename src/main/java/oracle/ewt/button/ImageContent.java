package oracle.ewt.button;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

import oracle.ewt.graphics.GrayFilter;

/**
 * A ButtonContent type that holds an Image.
 * @see EwtButton
 *
 */
public class ImageContent implements ButtonContent {



    /**
     * Create a new ImageContent with an Image
     *
     * @param image the Image this ButtonContent wraps
     */
    public ImageContent (Image image) {
  _image = image;
    }
    
    
    
    /**
     * Starts loading the image with the parent as observer, so the button's imageUpdate sees
     * progress. The parent must not be null when an image is set.
     */
    public void setParent (Component parent) {
  _parent = parent;
  if (_image != null) {
      parent.prepareImage (_image, parent);
  }
    }


    
    public Component getParent () {
        return _parent;
    }
    

    
    /**
     * Get this button's Image
     */
    public Image getImage () {
        return _image;
    }
    

    
    /**
     * Set this button's Image
     */
    public void setImage (Image image) {
  _image = image;
  // Drops the cached gray version so it is rebuilt from the new image.
  _disabledImage = null;

  Component p = getParent();
  if (p != null) {
      if (image != null) {
    p.prepareImage (image, p);
      }
      
      p.invalidate();
      p.repaint();
  }
    }
    
    
    
    /**
     * Set the scaling state. When scaling is turned off, then the image
     * will be drawn at its natural size and centered
     * in the painting rectangle.
     * @param scaling the new scaling state, true for on
     */
    public void setScaling (boolean scaling) {
  if (scaling != _scaling) {
      _scaling = scaling;
      Component parent = getParent();
      if (parent != null) {
    parent.repaint();
      }
  }
    }
    
    
    
    /**
     * Get the scaling state.
     */
    public  boolean isScaling() {
       return _scaling;
    }
    
    

    public Dimension getPreferredSize () {
  Dimension result = new Dimension (0, 0);
  Image image = getImage();
  if (image != null) {
      Component parent = getParent();
      // Either value is -1 while the image size is not yet known.
      result.width = image.getWidth (parent);
      result.height = image.getHeight (parent);
  }
  return result;
    }
    
    

    public void paint (Graphics g, int x0, int y0, int w, int h) {
  if (_image == null) return;
  
  Image image;
  Component parent = getParent();

  if (parent.isEnabled()) {
      image = _image;
  } else {
      // The gray version for the disabled state is built on first need and kept until setImage.
      if (_disabledImage == null) {
    FilteredImageSource src = 
        new FilteredImageSource (_image.getSource(), GrayFilter.getFilter());
    
    _disabledImage = getParent().createImage (src);
      }
      
      image = _disabledImage;
  }
  if (image != null) {
            if (isScaling()) {
                g.drawImage (image, x0, y0, w, h, parent);
            }
      else {
                int iw = image.getWidth (parent);
                int ih = image.getHeight (parent);     

                // The natural size is not known yet. Nothing is drawn; the parent, as observer, is
                // repainted later.
                if ((iw == -1)||(ih == -1)) 
                   return;
                // Centers the image. An area 40 wide with a 16-wide image gives x0 + 12. A larger
                // image gets a negative offset and is cut off by the clip.
                g.drawImage (image, x0+(w-iw)/2, y0+(h-ih)/2, parent);
            }
  }
    }


    
    private Component _parent;
    private Image _image;
    private Image _disabledImage;
    private boolean _scaling;
}
