/*
 * Provides the dialog shell of an alert: an icon and a word-wrapped message built fresh on each
 * show, a button panel in the south, and default, cancel and help roles assigned to components.
 * Key listeners go on the dialog and on each child added to it or to the button panel. Escape and
 * F1/Help therefore reach keyReleased, which hands the cancel or help component to the
 * doComponentKey hook; closing the window does the same with the cancel or default component.
 * dismissAlert records the pressed component and hides. hide tears down the message panel, so the
 * next show rebuilds it from the stored message and icon.
 */
package oracle.ewt.alert;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Locale;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;

public class BaseAlert
   extends BufferedDialog
   implements KeyListener, ContainerListener {
   public BaseAlert(Frame parent, int alertType) {
      this(parent, "", alertType);
   }



   public BaseAlert(Frame parent, String msg, int alertType) {
      super(parent, true);

      // Types outside 0 to 3 throw before any component is built.
      if ((alertType < 0) || (alertType > TYPE_MISC)) {
         throw new IllegalArgumentException("Illegal alert type");
      }

      _alertType = alertType;

      String iconName = null;

      // TYPE_MISC has no case, so a misc alert starts with no icon unless setIcon supplies one.
      switch (alertType) {
      case TYPE_STOP:
         iconName = _STOP_ICON;
         break;
      case TYPE_CAUTION:
         iconName = _CAUTION_ICON;
         break;
      case TYPE_NOTE:
         iconName = _NOTE_ICON;
         break;
      }

      if (iconName != null) {
         _icon = ImageUtils.getImageResource(getClass(), iconName);
      }

      _buttonPanel = new LWComponent();
      // createRowLayout is a hook called during construction, before any subclass constructor body
      // has run.
      _buttonPanel.setLayout(createRowLayout());
      add(BorderLayout.SOUTH, _buttonPanel);

      addKeyListener(this);
      // Container listeners on both the dialog and the button panel add this key listener to each
      // new child, so Escape and F1 still work while a button holds focus.
      addContainerListener(this);
      _buttonPanel.addContainerListener(this);

      // Only stores the text here, because the label does not exist until show.
      setMessage(msg);

      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }



   /**
    * Records c so Alert.runAlert can read it through getPressed once the dialog is hidden.
    */
   public void dismissAlert(Component c) {
      _pressed = c;
      setVisible(false);
   }



   public Component getPressed() {
      return _pressed;
   }



   /**
    * While the alert is hidden only the field changes; the next show builds its label from it.
    */
   public void setMessage(String message) {
      _message = message;

      // Set the message in the label...
      if (_messageLabel != null) {
         _messageLabel.setText(message);
      }
   }



   public String getMessage() {
      return _message;
   }



   public void setIcon(Image icon) {
      _icon = icon;

      if (_iconWidget != null) {
         _iconWidget.setImage(icon);
         // The image widget is hidden whenever the icon is null.
         _iconWidget.setVisible(_icon != null);
      }
   }



   public Image getIcon() {
      return _icon;
   }



   /**
    * The constraint passes through to the button panel's layout, which by default is
    * AlertRowLayout and orders buttons by it.
    */
   public Component addUserButton(String costraint, Component c) {
      return _buttonPanel.add(costraint, c);
   }



   public final Component addUserButton(Component c) {
      return addUserButton(null, c);
   }



   /**
    * Clears every role c held before removing it, so Escape, F1 and window closing no longer act
    * on it.
    */
   public synchronized void removeComponent(Component c) {
      if (_defaultComponent == c) {
         _defaultComponent = null;
      }

      if (_cancelComponent == c) {
         _cancelComponent = null;
      }

      if (_helpComponent == c) {
         _helpComponent = null;
      }

      _buttonPanel.remove(c);
   }



   /**
    * Clears all three roles along with every component in the button panel.
    */
   public synchronized void removeAllComponents(Component c) {
      _defaultComponent = null;
      _cancelComponent = null;
      _helpComponent = null;

      _buttonPanel.removeAll();
   }



   public void setDefaultComponent(Component c) {
      _defaultComponent = c;

      // Requests focus immediately here and again on each window activation; null clears the
      // default without moving focus.
      if (_defaultComponent != null) {
         _defaultComponent.requestFocus();
      }
   }



   public Component getDefaultComponent() {
      return _defaultComponent;
   }



   public void setCancelComponent(Component c) {
      _cancelComponent = c;
   }



   public Component getCancelComponent() {
      return _cancelComponent;
   }



   public void setHelpComponent(Component c) {
      _helpComponent = c;
   }



   public Component getHelpComponent() {
      return _helpComponent;
   }



   public int getAlertType() {
      return _alertType;
   }



   public Component getCenterOver() {
      return _centerOver;
   }



   public void setCenterOver(Component centerOver) {
      _centerOver = centerOver;
   }



   /**
    * Only stored here; Alert.setLocale reloads the captions after calling this.
    */
   public void setLocale(Locale l) {
      _locale = l;
   }



   /**
    * Resolution order: the explicitly set locale, then the parent's non-null locale, then the
    * superclass value.
    */
   public Locale getLocale() {
      if (_locale != null) {
         return _locale;
      }

      Component c = getParent();

      if (c != null) {
         Locale locale = c.getLocale();

         if (locale != null) {
            return locale;
         }
      }

      return super.getLocale();
   }



   public void setButtonLayoutManager(LayoutManager layout) {
      _buttonPanel.setLayout(layout);
   }



   public void show() {
      // Reset so a dialog shown again does not report the previous run's button.
      _pressed = null;

      //
      // Set up the alert design...
      //
      EwtComponent messagePanel = new EwtComponent();
      messagePanel.setBorder(new MarginBorder(0, _MESSAGE_LEFT_BORDER, _MESSAGE_BOTTOM_BORDER, 0));
      messagePanel.setLayout(new BorderLayout(_MESSAGE_ICON_DELTA, 0));

      // Create an image and put in West
      _iconWidget = new ImageCanvas(_icon);
      _iconWidget.setVisible(_icon != null);
      if (_icon != null) {
         ImageUtils.loadImage(_icon);
      }

      messagePanel.add(BorderLayout.WEST, _iconWidget);

      // Create an alert message label and put in Center
      _messageLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), getMessage());
      messagePanel.add(BorderLayout.CENTER, _messageLabel);

      // Done
      _messagePanel = messagePanel;
      // hide removes this panel, so each show adds exactly one.
      add(BorderLayout.CENTER, _messagePanel);

      // Size the alert to its contents
      pack();

      // Must center AFTER pack() as the window must know its size in order
      // to calculate the center
      WindowUtils.centerWindow(this, _centerOver);

      // Arms the once-per-show beep in processWindowEvent.
      _firstTime = true;

      super.show();
   }



   /**
    * Dropping the label and icon widget means setMessage and setIcon only update fields until the
    * next show rebuilds them.
    */
   public void hide() {
      if (_messagePanel != null) {
         remove(_messagePanel);
         _messagePanel = null;
      }

      _messageLabel = null;
      _iconWidget = null;

      super.hide();
   }



   public void keyTyped(KeyEvent e) {
   }



   public void keyPressed(KeyEvent e) {
   }



   public void keyReleased(KeyEvent e) {
      // Honor escape and function keys
      if (e.isConsumed()) return;

      Component c = null;

      switch (e.getKeyCode()) {
      case KeyEvent.VK_ESCAPE:
         c = getCancelComponent();
         break;
      case KeyEvent.VK_F1:
      case KeyEvent.VK_HELP:
         c = getHelpComponent();
         break;
      }

      // The event is consumed only when a component takes the key, so other keys and unassigned
      // roles pass through to other listeners.
      if (c != null) {
         e.consume();

         doComponentKey(c);
      }
   }



   public void componentAdded(ContainerEvent e) {
      // Each added child gets this key listener, and componentRemoved takes it off again.
      e.getChild().addKeyListener(this);
   }



   public void componentRemoved(ContainerEvent e) {
      e.getChild().removeKeyListener(this);
   }



   public Insets insets() {
      // Cloned so the superclass's Insets object is not modified; each side grows by 13, so
      // 20/4/4/4 becomes 33/17/17/17.
      Insets i = (Insets) super.insets().clone();

      i.top += _BORDER_INSET;
      i.left += _BORDER_INSET;
      i.bottom += _BORDER_INSET;
      i.right += _BORDER_INSET;

      return i;
   }



   /**
    * Does nothing here; Alert overrides it to push the button.
    */
   protected void doComponentKey(Component c) {
   }



   protected LayoutManager createRowLayout() {
      return new AlertRowLayout();
   }



   protected void processWindowEvent(WindowEvent event) {
      super.processWindowEvent(event);

      // Closing prefers the cancel component, then the default one; with neither, nothing further
      // happens here.
      if (event.getID() == WindowEvent.WINDOW_CLOSING) {
         Component c = getCancelComponent();

         if (c == null) {
            c = getDefaultComponent();
         }

         if (c != null) {
            doComponentKey(c);
         }
      } else if (event.getID() == WindowEvent.WINDOW_ACTIVATED) {
         // If we have a default button, set the focus to it.  Otherwise, try the cancel button.  Finally,
         // fall back to whatever is here
         if (_defaultComponent != null) {
            _defaultComponent.requestFocus();
         } else if (_cancelComponent != null) {
            _cancelComponent.requestFocus();
         } else {
            _buttonPanel.transferFocus();
         }

         // Beep once if this is a stop...
         if ((_alertType == TYPE_STOP) && _firstTime) {
            Toolkit.getDefaultToolkit().beep();
         }

         _firstTime = false;
      }
   }



   // public static final members
   public static final int TYPE_STOP    = 0;
   public static final int TYPE_CAUTION = 1;
   public static final int TYPE_NOTE    = 2;
   public static final int TYPE_MISC    = 3;

   // private members
   private Component _defaultComponent;
   private Component _cancelComponent;
   private Component _helpComponent;

   private Component _pressed;

   private Image     _icon;
   private ImageCanvas _iconWidget;

   private EwtComponent   _messagePanel;

   private Locale _locale;

   private LWComponent _buttonPanel;
   private MultiLineLabel _messageLabel;
   private String _message;

   private int _alertType;

   private boolean _firstTime;

   private Component _centerOver;

   /**
    * These paths are resolved by ImageUtils.getImageResource against getClass(), the runtime
    * class.
    */
   private static final String _STOP_ICON = "images/stop.gif";
   private static final String _CAUTION_ICON = "images/caution.gif";
   private static final String _NOTE_ICON = "images/note.gif";

   /**
    * Pixel sizes: 13 added to every inset, 10 and 13 as the message panel's left and bottom
    * margins, and 23 between the icon and the message.
    */
   private static final int _BORDER_INSET = 13;
   private static final int _MESSAGE_LEFT_BORDER = 10;
   private static final int _MESSAGE_BOTTOM_BORDER = 13;
   private static final int _MESSAGE_ICON_DELTA = 23;
}
