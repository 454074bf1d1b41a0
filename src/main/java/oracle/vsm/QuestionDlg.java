package oracle.vsm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;

/**
 * Dialog showing a message above a row of buttons chosen by a bit mask. A button press sends one
 * DlgEvent to the registered listeners and then disposes the dialog. The dialog is shown from
 * inside the constructor.
 */
public class QuestionDlg extends Dialog
implements ActionListener, WindowListener {

	/**
	 * Each flag is a separate bit, so flags can be OR'd into one mask. A DlgEvent carries only the
	 * single flag of the button pressed, or 0.
	 */
	public static final int BUTTON_OK = 0x1;
	public static final int BUTTON_CANCEL = 0x2;
	public static final int BUTTON_YES = 0x4;
	public static final int BUTTON_NO = 0x8;

	LWContainer m_buttons;
	LWContainer m_mesgarea;

        // Declare button objects
        LWButton    m_ok;
        LWButton    m_cancel;
        LWButton    m_yes;
        LWButton    m_no;

        // dialog properties
        Frame  m_parent_frame;
        int    m_vspacing;
        int    m_hspacing;
        int    m_height;
        int    m_width;
        int    m_xpos;
        int    m_ypos;
	String m_message;
	int    m_min_width;
	int    m_min_height;
	Object m_data;

	// Event handling stuff
	Vector m_dlgListeners;

	// constructor

	public QuestionDlg(Frame theframe, String title,
			   boolean modal, String message,
			   Object data, int buttons) {
		// pass up constructor to superclass
		super(theframe,title,modal);

		// init ends with setVisible(true), so for a modal dialog this constructor returns only
		// after the dialog has closed.
		init(theframe,title,modal,message,data,buttons);
	}

	public QuestionDlg(Frame theframe, String title, String message) {
		// pass up constructor to superclass
		super(theframe, title, true);

		init(theframe, title, true, message, null, BUTTON_OK);
	}

	/**
	 * The application frame is both the owner and the parent passed to init.
	 */
	public QuestionDlg(String title, String message) {
	 	// pass up constructor to superclass
                super(VSMWebServer.getAppFrame(), title, true);

                init(VSMWebServer.getAppFrame(), title, true, message, null, BUTTON_OK);
        }

	/**
	 * The order matters. Components must be added before pack(), and pack() must run before
	 * getSize() is used for centering. The window listener must be added before setVisible, which
	 * blocks for a modal dialog.
	 */
	private void init(Frame theframe, String title,
			  boolean modal, String message,
			  Object data, int buttons) {
		// make sure we receive all events
		enableEvents(~0);

		// setup the data members
                m_parent_frame = theframe;
		m_data = data;

		// setup the event listeners
		m_dlgListeners = new Vector();

		// setup the layout of the dialog
		setLayout(new BorderLayout());

                // Initialize the message area
		m_message = message;
		m_mesgarea = getMessage(m_message);
		add(m_mesgarea, BorderLayout.CENTER);

                // initialize the button panel
		m_buttons = getButtons(buttons);
		add(m_buttons, BorderLayout.SOUTH);

		// getSize() below reads the size that pack() sets from the preferred sizes.
		pack();

		// set the location of the dialog based on size of screen
		Dimension scrSize = getToolkit().getScreenSize();
		Dimension dlgSize = getSize();
		// Centered on the screen, not on the parent. For example, a 1024x768 screen and a 300x120
		// dialog give (362, 324).
		setLocation((scrSize.width - dlgSize.width)/2,
			    (scrSize.height - dlgSize.height)/2);

                addWindowListener(this);

                setVisible(true);
	}

	/**
	 * m_buttons and m_message must already be set before this is called. Width is the largest of
	 * the message width, the button row width and m_min_width, plus one maximum character advance
	 * on each side. For example, 200, 150 and 0 with an advance of 10 give 220.
	 */
	protected void setGeometry(Frame theframe) {

	    // Get the parent frame's size and location

	    Point pnt = theframe.getLocation();
	    Dimension dim = theframe.getSize();

	    // We will use the fontmetrics to get information about
	    // heights and widths of text

	    FontMetrics fm = theframe.getFontMetrics(theframe.getFont());

	    m_vspacing = fm.getHeight();
	    m_hspacing = fm.getMaxAdvance();

	    m_width = fm.stringWidth(m_message);

	    if ( m_buttons.getPreferredSize().width > m_width )
	      m_width = m_buttons.getPreferredSize().width;

	    if ( m_min_width > m_width )
	      m_width = m_min_width;

	    m_width += 2*m_hspacing;

	    m_height = m_buttons.getPreferredSize().height +
		       5*m_vspacing;

	    // This is the center of the parent frame, not a top-left corner.
	    m_xpos = pnt.x + dim.width/2;
	    m_ypos = pnt.y + dim.height/2;
	}

	// Returns a panel containing a text label

	public LWContainer getMessage(String message) {
	    LWContainer p;

	    // allocate new area and setup
	    p = new LWContainer();
	    p.setLayout(new FlowLayout(FlowLayout.CENTER));

	    p.add(new VSMTextLabel(message));

	    return (p);
	}

	// Returns the panel containing the buttons

	public LWContainer getButtons(int buttons) {
	    LWContainer p;

	    // allocate new area and set it up
	    p = new LWContainer();
	    p.setLayout(new FlowLayout(FlowLayout.CENTER));

	    // setup the buttons selected by the mask
	    if ((buttons & BUTTON_OK) > 0) {
		// actionPerformed maps these exact labels back to flags, so the labels and that method
		// must stay in step.
		m_ok = new LWButton("OK");
		p.add(m_ok);
		m_ok.addActionListener(this);
	    }

	    if ((buttons & BUTTON_CANCEL) > 0) {
		m_cancel = new LWButton("Cancel");
		p.add(m_cancel);
		m_cancel.addActionListener(this);
	    }

	    if ((buttons & BUTTON_YES) > 0) {
		m_yes = new LWButton("Yes");
		p.add(m_yes);
		m_yes.addActionListener(this);
	    }

	    if ((buttons & BUTTON_NO) > 0) {
		m_no = new LWButton("No");
		p.add(m_no);
		m_no.addActionListener(this);
	    }

	    return(p);
	}

	// Event handler methods
	public void addDlgListener(DlgListener l) {
		m_dlgListeners.addElement(l);
	}

	public void removeActionListener(ActionListener l) {
		m_dlgListeners.removeElement(l);
	}

	// Routine to process events
	protected void processEvent(AWTEvent e) {
		if ( e instanceof DlgEvent ) {
			processDlgEvent((DlgEvent)e);
		} else
			super.processEvent(e);
	}

	// dispatch dialog event to the registered listeners
	protected void processDlgEvent(DlgEvent e) {
		// Listeners are called in the order they were registered, on the calling thread, before
		// this method returns.
		for (int i = 0, len = m_dlgListeners.size();
                     i < len; i++) {
			((DlgListener)m_dlgListeners.elementAt(i)).dialogAction(e);
		}
	}

	// Button event handler
	public void actionPerformed(ActionEvent event) {
		int pressed;

		String btitle = event.getActionCommand();
		if (btitle.equals("OK"))
			pressed = QuestionDlg.BUTTON_OK;
		else if (btitle.equals("Cancel"))
			pressed = QuestionDlg.BUTTON_CANCEL;
		else if (btitle.equals("Yes"))
			pressed = QuestionDlg.BUTTON_YES;
		else if (btitle.equals("No"))
			pressed = QuestionDlg.BUTTON_NO;
                else
                        pressed = 0;

		// fire the event
		processDlgEvent(new DlgEvent(this, pressed, m_data));

		// clean up and dispose
		dispose();
	}

        /* Window listener methods for dialog */
        public void windowClosed(WindowEvent event)
        {
                return;
        }

        public void windowDeiconified(WindowEvent event)
        {
                return;
        }

        public void windowIconified(WindowEvent event)
        {
                return;
        }

        public void windowActivated(WindowEvent event)
        {
                requestFocus();
                return;
        }

        public void windowDeactivated(WindowEvent event)
        {
                return;
        }

        public void windowOpened(WindowEvent event)
        {
                return;
        }


        /**
         * Closing from the window frame disposes the dialog without firing any DlgEvent.
         */
        public void windowClosing(WindowEvent event)
        {
                dispose();
        }
}
