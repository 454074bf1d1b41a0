/*
 * Shows an alert dialog whose button row is built from a bitmask of Yes, No, Cancel and Help
 * flags, and reports which button ended it. The constructor checks the mask, creates each
 * requested button and wires it to actionPerformed. It also assigns the default, cancel and help
 * roles that BaseAlert uses for initial focus, Escape, F1 and window closing. runAlert shows the
 * dialog and maps the component recorded by dismissAlert back to a flag. Help never dismisses; it
 * fires a HelpEvent that processEventImpl routes to the registered HelpListeners. Button captions
 * come from the AlertBundle resource bundle and are reloaded whenever the locale changes.
 */
package oracle.ewt.alert;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.button.EwtButton;
import oracle.ewt.button.TextContent;
import oracle.ewt.event.HelpEvent;
import oracle.ewt.event.HelpListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.util.WindowUtils;

public class Alert extends BaseAlert implements ActionListener {
   public Alert(Frame parent, int alertType, int buttons) {
      this(parent, "", alertType, buttons);
   }



   /**
    * The frame passed on is the one WindowUtils finds from the dialog's own parent. The Frame
    * constructor centers over that frame (its setCenterOver at the end), and the setCenterOver
    * call after it replaces that with the dialog itself.
    */
   public Alert(Dialog parent, String msg, int alertType, int buttons) {
      this(WindowUtils.parentFrame(parent.getParent()), msg, alertType, buttons);
      setCenterOver(parent);
   }



   public Alert(Frame parent, String msg, int alertType, int buttons) {
      super(parent, msg, alertType);

      // Rejects a mask with no known button or with any bit outside 0xf: both 0 and 0x10 throw,
      // while 0x5 (Yes plus Cancel) passes.
      if (((buttons & _ALL_BUTTONS_MASK) == 0) || ((buttons & ~_ALL_BUTTONS_MASK) != 0)) {
         throw new IllegalArgumentException("Illegal button bitmask");
      }

      // Add the "Yes" button, if the caller requests...
      if ((buttons & BUTTON_YES) != 0) {
         _yes = createButton(BUTTON_YES, buttons);
         _yes.addActionListener(this);
         addUserButton(AlertRowLayout.CONSTRAINT_YES, _yes);
         // Yes is always the default when present, and takes Escape only when neither No nor
         // Cancel exists, so a lone Yes both confirms and cancels.
         setDefaultComponent(_yes);

         // Allow common <Escape> behavior for the cancel/ok.
         if ((buttons & (BUTTON_NO | BUTTON_CANCEL)) == 0) {
            setCancelComponent(_yes);
         }
      }

      // Add the "No" button, if the caller requests...
      if ((buttons & BUTTON_NO) != 0) {
         _no = createButton(BUTTON_NO, buttons);
         _no.addActionListener(this);
         addUserButton(AlertRowLayout.CONSTRAINT_NO, _no);

         // Allow common <Escape> behavior.
         if ((buttons & BUTTON_CANCEL) == 0) {
            // No takes Escape only when there is no Cancel, so with Yes|No pressing Escape answers
            // No.
            setCancelComponent(_no);
         }
      }

      // Add the "Cancel" button, if the caller requests...
      if ((buttons & BUTTON_CANCEL) != 0) {
         _cancel = createButton(BUTTON_CANCEL, buttons);
         _cancel.addActionListener(this);
         addUserButton(AlertRowLayout.CONSTRAINT_CANCEL, _cancel);

         // Without a "Yes" button, "Cancel" is the default; it always handles <Escape>.
         if ((buttons & BUTTON_YES) == 0) {
            setDefaultComponent(_cancel);
         }

         // This block runs after the Yes and No blocks, so Cancel replaces any cancel role they
         // assigned.
         setCancelComponent(_cancel);
      }

      // Add the "Help" button, if the caller requests...
      if ((buttons & BUTTON_HELP) != 0) {
         _help = createButton(BUTTON_HELP, buttons);
         _help.addActionListener(this);
         addUserButton(AlertRowLayout.CONSTRAINT_HELP, _help);
         // Registering it as the help component lets F1 or the Help key in BaseAlert push this
         // button.
         setHelpComponent(_help);
      }

      setCenterOver(parent);

      // Install the text on the buttons ...
      loadButtonText(getLocale());
   }



   public int runAlert() {
      // Display the alert and wait for the user to respond. Note that "hide"
      // is called as a result of calling the Alert's actionPerformed() method
      // or as a result of pressing <Escape>
      setVisible(true);
      // Converts the recorded component to a flag; a dismissal by a button added through
      // addDismissButton yields BUTTON_USER.
      return _whichButton(getPressed());
   }



   public String getButtonLabel(int whichButton) {
      // whichButton must be a single flag, because combined values such as 3 throw in
      // _whichComponent.
      return ((TextContent) _whichComponent(whichButton).getContent()).getText();
   }



   public void setButtonLabel(int whichButton, String label) {
      ((TextContent) _whichComponent(whichButton).getContent()).setText(label);
   }



   public int getDefaultButton() {
      return _whichButton(getDefaultComponent());
   }



   public void setDefaultButton(int whichButton) {
      // Passing BUTTON_USER clears the default, because _whichComponent returns null for it.
      setDefaultComponent(_whichComponent(whichButton));
   }



   /**
    * The manager is created lazily; processHelpEvent treats a manager that was never created as
    * having no listeners.
    */
   public synchronized void addHelpListener(HelpListener l) {
      if (_helpListeners == null) {
         _helpListeners = new ListenerManager();
      }

      _helpListeners.addListener(l);
   }



   public synchronized void removeHelpListener(HelpListener l) {
      if (_helpListeners != null) {
         _helpListeners.removeListener(l);
      }
   }



   /**
    * Registering this alert as the listener makes a click on the extra button end runAlert with
    * BUTTON_USER. With a null constraint, AlertRowLayout places it among the other components,
    * between No and Cancel.
    */
   public Component addDismissButton(String constraint, EwtButton button) {
      button.addActionListener(this);
      return addUserButton(constraint, button);
   }



   public final Component addDismissButton(EwtButton button) {
      return addDismissButton(null, button);
   }



   /**
    * Relabels the existing buttons at once, so a locale set after construction still changes their
    * captions.
    */
   public void setLocale(Locale l) {
      super.setLocale(l);
      loadButtonText(l);
   }



   public void actionPerformed(ActionEvent event) {
      Component source = (Component) event.getSource();

      // Help is the only button that leaves the alert open; any other source, user buttons
      // included, becomes the pressed component and the dialog hides.
      if (source == _help) {
         // 2000: help requested
         processEvent(new HelpEvent(this, 2000));
      } else {
         dismissAlert(source);
      }
   }



   protected void doComponentKey(Component component) {
      // Escape, F1/Help and window closing in BaseAlert arrive here. They act by simulating a push
      // on the button rather than dismissing directly, and components that are not EwtButtons are
      // ignored.
      if (component instanceof EwtButton) {
         ((EwtButton) component).simulatePush();
      }
   }



   protected void processEventImpl(AWTEvent event) {
      // Routes the HelpEvent created in actionPerformed to processHelpEvent; all other events go
      // to the superclass.
      if (event instanceof HelpEvent) {
         processHelpEvent((HelpEvent) event);
      } else {
         super.processEventImpl(event);
      }
   }



   protected void processHelpEvent(HelpEvent event) {
      if (_helpListeners != null) {
         Enumeration listeners = _helpListeners.getListeners();

         if (listeners != null) {
            while (listeners.hasMoreElements()) {
               HelpListener listener = (HelpListener) listeners.nextElement();

               // Only id 2000 is dispatched; an event with any other id reaches no listener.
               switch (event.getID()) {
               case 2000: // help requested
                  listener.helpRequested(event);
                  break;
               }
            }
         }
      }
   }



   protected void loadButtonText(Locale locale) {
      if (locale == null) {
         locale = Locale.getDefault();
      }

      // ResourceBundle.getBundle, and getString below, throw MissingResourceException when the
      // bundle or a key cannot be found.
      ResourceBundle bundle = ResourceBundle.getBundle("oracle.ewt.alert.resource.AlertBundle", locale);


      if (_yes != null) {
         String key = _YES_KEY;

         // With Yes but no No button, the Yes caption uses the OK key. So Yes|Cancel reads OK and
         // Cancel, while Yes|No|Cancel reads Yes, No and Cancel.
         if (_no == null) {
            key = _OK_KEY;
         }

         ((TextContent) _yes.getContent()).setText(bundle.getString(key));
      }

      if (_no != null) {
         ((TextContent) _no.getContent()).setText(bundle.getString(_NO_KEY));
      }

      if (_cancel != null) {
         ((TextContent) _cancel.getContent()).setText(bundle.getString(_CANCEL_KEY));
      }

      if (_help != null) {
         ((TextContent) _help.getContent()).setText(bundle.getString(_HELP_KEY));
      }
   }



   /**
    * Overridable factory that receives the flag being built and the full mask. The label starts
    * empty and is filled by loadButtonText at the end of the constructor.
    */
   protected EwtButton createButton(int whichButton, int flags) {
      return new EwtButton("");
   }



   /**
    * Maps a single flag to its button field, which is null when that button was not requested.
    */
   private EwtButton _whichComponent(int whichButton) {
      EwtButton button = null;

      switch (whichButton) {
      case BUTTON_USER:
         button = null; // Not available for user buttons
         break;
      case BUTTON_YES:
         button = _yes;
         break;
      case BUTTON_NO:
         button = _no;
         break;
      case BUTTON_CANCEL:
         button = _cancel;
         break;
      case BUTTON_HELP:
         button = _help;
         break;
      default:
         throw new IllegalArgumentException();
      }

      return button;
   }



   /**
    * Reverse lookup by identity; a component that is none of the four fields maps to BUTTON_USER.
    */
   private int _whichButton(Component c) {
      int whichButton = BUTTON_USER;

      if (c == _yes) {
         whichButton = BUTTON_YES;
      } else if (c == _no) {
         whichButton = BUTTON_NO;
      } else if (c == _cancel) {
         whichButton = BUTTON_CANCEL;
      } else if (c == _help) {
         whichButton = BUTTON_HELP;
      }

      return whichButton;
   }



   // public static final members
   public static final int BUTTON_YES     = 0x1;
   /**
    * The flags are single bits so they can be ORed into the constructor mask, for example
    * BUTTON_YES | BUTTON_NO | BUTTON_HELP = 0xB.
    */
   public static final int BUTTON_NO      = 0x2;
   public static final int BUTTON_CANCEL  = 0x4;
   public static final int BUTTON_HELP    = 0x8;

   /**
    * Zero lies outside the mask bits, so it never collides with a built-in flag.
    */
   public static final int BUTTON_USER    = 0;

   public static final int TYPE_STOP      = BaseAlert.TYPE_STOP;
   public static final int TYPE_CAUTION   = BaseAlert.TYPE_CAUTION;
   public static final int TYPE_NOTE      = BaseAlert.TYPE_NOTE;
   public static final int TYPE_MISC      = BaseAlert.TYPE_MISC;


   // private members
   private EwtButton _yes;
   private EwtButton _no;
   private EwtButton _cancel;
   private EwtButton _help;

   private ListenerManager _helpListeners;

   /**
    * The union of the four button flags: 0x1|0x2|0x4|0x8.
    */
   private static final int _ALL_BUTTONS_MASK = 0xf;

   private static final String _YES_KEY            = "YES";
   private static final String _OK_KEY             = "OK";
   private static final String _CANCEL_KEY         = "CANCEL";
   private static final String _NO_KEY             = "NO";
   private static final String _HELP_KEY           = "HELP";
}
