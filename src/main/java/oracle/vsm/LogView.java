/*
 * Builds a frame that shows a LogPanel above a right-aligned row of five buttons, sending View
 * More and Reset presses straight to the panel and handling Close, Preferences and Help itself.
 * The frame also listens for VSM events on itself: event 6019 replays a reset followed by a
 * view-more on the panel, forgets the cached filter dialog and raises the window. Closing the
 * window in any way disposes it, and windowClosed then dispatches event 6025 to the observer given
 * to the constructor, so that component learns the log view is gone.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.LWButton;

class LogView extends VSMEventFrame implements ActionListener, 
                                               WindowListener, 
                                               VSMEventListener {

  private LogPanel     m_logpanel;
  private FilterPanel  m_filters;
  private Component    m_observer;
  private LWButton     m_close_button;
  private LWButton     m_more_button;
  private LWButton     m_reset_button;
  private LWButton     m_pref_button;
  private LWButton     m_help_button;
  private FilterDlg    m_filterdlg;

  static final int m_button_hgap  = 10;
  static final int m_button_vgap   = 0;   

  public LogView( Component observer) {

    super(VSMLabels.VSM_EVENT_LOG_TITLE);

    // Set the observer...
    m_observer = observer;

    // Set the layout for the logview frame...
    setLayout(new GridLayout(1,1, 0, 0));

    // Create the LogPanel
    m_logpanel = new LogPanel();
    
    // getButtons wires the More and Reset buttons to m_logpanel, so the panel must be created
    // before this call.
    EwtContainer buttons = getButtons();

    Panel p = new Panel();
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    p.setBackground( Color.lightGray );
    p.setLayout( gb );

    // The log panel sits in column 0 and takes all spare space in both directions.
    gbc.insets = new Insets( 5, 10, 5, 10 );
    gbc.gridx = 0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gb.setConstraints( m_logpanel, gbc );
    p.add( m_logpanel );

    // The same constraints are reused, so the buttons keep the insets and column 0 but get their
    // preferred size, no vertical weight and an east anchor; the default relative gridy places
    // them below the panel.
    gbc.fill = GridBagConstraints.NONE;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.EAST;
    gb.setConstraints( buttons, gbc );
    p.add( buttons );

    p.validate();
    add( p );
    validate();

    // Centering below uses this 640x480 size, because pack() runs only after it and replaces it
    // with the layout's preferred size.
    setSize( 640, 480 );

    // Listen for VSM events and window events on this frame...
    addVSMEventListener(this);
    addWindowListener( this );

    // Center the frame over the application frame, then display it...
    VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());
    validate();
    pack();
    show();

  }

  public EwtContainer getButtons() {

    EwtContainer buttons = new EwtContainer();
    // One row of five equal cells with 10-pixel gaps; the add order below, not the creation order,
    // fixes left to right: Preferences, More, Reset, Close, Help.
    GridLayout gl = new GridLayout(1, 5,  m_button_hgap, m_button_vgap);
    buttons.setLayout(gl);

    // Create the button objects...
    m_pref_button = new LWButton(VSMLabels.VSM_PREFERENCES);
    m_reset_button = new LWButton(VSMLabels.VSM_RESET);
    m_more_button = new LWButton(VSMLabels.VSM_VIEW_MORE);
    m_close_button = new LWButton(VSMLabels.VSM_CLOSE);
    m_help_button = new LWButton(VSMLabels.VSM_HELP);

    // Add the buttons IN ORDER to the buttons container

    buttons.add(m_pref_button);
    buttons.add(m_more_button);
    buttons.add(m_reset_button);
    buttons.add(m_close_button);
    buttons.add(m_help_button);

    // Add listeners...
    m_more_button.addActionListener(m_logpanel);
    m_reset_button.addActionListener(m_logpanel);
    m_close_button.addActionListener(this);
    m_help_button.addActionListener(this);
    m_pref_button.addActionListener(this);
    return buttons;
  }

  /**
   * Only ID 6019 is acted on; any other event is ignored. The reset is sent before the view-more,
   * the same order as pressing the two buttons by hand.
   */
  public void vsmAction(VSMEvent event) {

    if (event.getID() == 6019) {

      // Do a reset and then a "more"....
      ActionEvent ae;
      
      ae = new ActionEvent( this, 
                            ActionEvent.ACTION_PERFORMED, 
                            VSMLabels.VSM_RESET);
      m_logpanel.actionPerformed( ae );
      ae = new ActionEvent( this, 
                            ActionEvent.ACTION_PERFORMED, 
                            VSMLabels.VSM_VIEW_MORE);
      m_logpanel.actionPerformed( ae );

      // Drop the filter dialog, if it exists
      m_filterdlg = null;

      // Force the window to the front...
      toFront();
    }
  }

  /**
   * Help is matched by its source and returns early; Close and Preferences are matched by action
   * command against the label constants.
   */
  public void actionPerformed( ActionEvent event ) {

    if (event.getSource().equals( m_help_button )) {
      VSMWebServer.VSMHelpTopic( "VSM_SERVICE" );
      return;
    }

    if (event.getActionCommand().equals(VSMLabels.VSM_CLOSE)) {
      dispose();
    } else if ( event.getActionCommand().equals( 
                                 VSMLabels.VSM_PREFERENCES )) {
      // One filter dialog is built lazily from the log panel's filter panel and then reused; after
      // vsmAction clears the reference, the next press builds a new one.
      if (m_filterdlg == null) {
        m_filterdlg= new FilterDlg(this, 
                                   m_logpanel.getFilterPanel());
      }
      m_filterdlg.toFront();
    }
  }

  /**
   * Runs after dispose(), whether from Close or from windowClosing, and needs a non-null observer
   * to deliver 6025 with this frame as source.
   */
  public void windowClosed( WindowEvent event ) {

    // Send an event to the observer indicating that
    // we closed.
    VSMEvent vs = new VSMEvent(this, 6025);

    // Send it
    m_observer.dispatchEvent(vs);   
  }

  // Unused...
  public void windowDeiconified( WindowEvent event ) {}
  public void windowIconified( WindowEvent event ) {}
  public void windowActivated( WindowEvent event ) {}
  public void windowDeactivated( WindowEvent event ) {}
  public void windowOpened( WindowEvent event ) {}

  /**
   * A window-manager close just disposes; the observer is told in windowClosed.
   */
  public void windowClosing( WindowEvent event ) {
    dispose();
  }
}
