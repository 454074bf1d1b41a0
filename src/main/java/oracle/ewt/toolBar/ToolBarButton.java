package oracle.ewt.toolBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.image.ImageObserver;
import java.util.Enumeration;

import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.graphics.frame.FramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.graphics.frame.RaisedFramePainter;
import oracle.ewt.painter.ImagePainter;

/**
 * A toolbar button showing an image.  The button is drawn raised while
 * the mouse is over it and lowered while it is pressed; when disabled it
 * shows the disabled image (a grayed copy of the image by default).
 * A click on an enabled button fires a ToolBarEvent to the button's
 * listeners and to the ToolBar's listeners.
 */
public class ToolBarButton extends ToolBarItem implements ImageObserver
{
  /**
   * Creates a button showing <cit>image</cit>.
   * @param id application command id (nothing asks for it, it is not kept)
   */
  public ToolBarButton(int id, Image image)
  {
    _image = image;
  }

  /**
   * Creates a button whose image is painted by <cit>painter</cit>.
   * @param id application command id (nothing asks for it, it is not kept)
   */
  public ToolBarButton(int id, ImagePainter painter)
  {
    _painter = painter;
  }

  public synchronized void addToolBarActionListener(ToolBarActionListener l)
  {
    if (_listeners == null)
      _listeners = new ListenerManager();

    _listeners.addListener(l);
  }

  public synchronized void removeToolBarActionListener(ToolBarActionListener l)
  {
    if (_listeners != null)
      _listeners.removeListener(l);
  }

  /**
   * Returns true if the button is drawn pressed in.
   */
  protected boolean isDown()
  {
    ToolBar parent = getParent();

    return (parent != null && parent.isArmed(this));
  }

  /**
   * Called by the ToolBar when the button was clicked.
   */
  void click()
  {
    getParent().fireAction(this);
  }

  /**
   * Delivers an action event to the button's own listeners.
   */
  void processAction(ToolBarEvent event)
  {
    ListenerManager listeners = _listeners;
    if (listeners == null)
      return;

    Enumeration e = listeners.getListeners();
    while (e != null && e.hasMoreElements())
      ((ToolBarActionListener) e.nextElement()).toolBarItemActionPerformed(event);
  }

  protected Dimension getPreferredSize(boolean horizontal)
  {
    Dimension d = _getImageSize();

    d.width += 2 * (_MARGIN + _FRAME);
    d.height += 2 * (_MARGIN + _FRAME);

    return d;
  }

  protected void paint(Graphics g)
  {
    Dimension size = getSize();
    ToolBar parent = getParent();
    boolean enabled = isEnabled();

    FramePainter frame = null;

    if (isDown())
      frame = LoweredFramePainter.getFramePainter();
    else if (enabled && parent != null && parent.isHighlighted(this))
      frame = RaisedFramePainter.getFramePainter();

    if (frame != null)
    {
      Color old = g.getColor();
      Color bg = (parent == null) ? null : parent.getBackground();

      if (frame.prefersBackground())
        g.setColor((bg == null) ? SystemColor.control : bg);

      frame.paint(g, 0, 0, size.width, size.height, _FRAME);
      g.setColor(old);
    }

    Dimension imageSize = _getImageSize();
    int x = (size.width - imageSize.width) / 2;
    int y = (size.height - imageSize.height) / 2;

    // pressed buttons shift their image by one pixel
    if (isDown())
    {
      x++;
      y++;
    }

    if (_painter != null)
    {
      _painter.paint(g, x, y, enabled, this);
    }
    else if (_image != null)
    {
      Image image = _image;

      if (!enabled)
      {
        if (_disabledImage == null)
          _disabledImage = ImageUtils.createDisabledImage(_image);
        image = _disabledImage;
      }

      g.drawImage(image, x, y, this);
    }
  }

  /**
   * Relays out the bar when the image size becomes known and
   * repaints when the image is complete.
   */
  public boolean imageUpdate(Image img, int infoflags, int x, int y,
                             int w, int h)
  {
    ToolBar parent = getParent();

    if (parent == null)
      return true;

    if ((infoflags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) != 0)
    {
      // the size is known now: lay the window out again, the bar
      // may have to grow
      parent.invalidate();

      EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          ToolBar bar = getParent();
          Component root = bar;

          while (root != null && root.getParent() != null)
            root = root.getParent();

          if (root != null)
          {
            root.validate();
            bar.repaint();
          }
        }
      });
    }

    if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.FRAMEBITS)) != 0)
    {
      repaint();
      return false;
    }

    return (infoflags & (ImageObserver.ERROR | ImageObserver.ABORT)) == 0;
  }

  private Dimension _getImageSize()
  {
    if (_painter != null)
      return _painter.getSize(this);

    if (_image == null)
      return new Dimension(0, 0);

    return new Dimension(Math.max(0, _image.getWidth(this)),
                         Math.max(0, _image.getHeight(this)));
  }

  // space between the frame and the image
  private static final int _MARGIN = 2;
  private static final int _FRAME = 1;

  private Image _image;
  private Image _disabledImage;
  private ImagePainter _painter;
  private ListenerManager _listeners;
}
