/*
 * Shows a logon dialog with user id, password, host and domain fields, checks the input, tries the
 * logon against the server and reports the outcome to an observer. In normal mode host and domain
 * are prefilled from the current server name and disabled; in switch mode they start blank and
 * editable so another server can be named. Pressing OK, or Enter in a field, runs processLogon,
 * which validates, resolves the host, points VSMWebServer at the new server, sends the credentials
 * through ConfigureCartridge and restores the old server name on failure. Only a successful logon,
 * Cancel or a window close disposes the dialog; windowClosed then stores the status and server
 * string and dispatches event 7007 or 7008 to the observer.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.button.DefaultableButton;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class LogonFrame extends BufferedDialog 
                         implements ActionListener, 
                         KeyListener,
                         WindowListener {

  private final String NO_ERROR = "ERRORTEXT=NONE";
  private final String END_OF_DATA = "[/EOD]";
 

  private Component                 m_observer;
  private boolean                   m_switch=false;
  private LWTextField               m_userid;
  private LWPasswordField           m_password;
  private LWTextField               m_host_name;
  private LWTextField               m_domain_name;
  private DefaultableButton         m_logon_button;
  private LWButton                  m_cancel_button;
  private LWButton                  m_help_button;
  /**
   * Set true only after processLogon succeeds; windowClosed reads it to choose between the success
   * and the cancel event.
   */
  private boolean                   m_validated = false;
  /**
   * Stays -1 until the window closes, then becomes 7007 on success or 7008 otherwise.
   */
  private int                       m_status = -1;
  private String                    m_server;
  /**
   * Set only when the prefilled server name carries a ":port" suffix; in switch mode it stays
   * null, so processLogon falls back to the web server's port while m_server ends up with no port.
   */
  private String                    m_port;
  
  /**
   * switcheroo selects switch mode; after building, the dialog is packed, centered, titled by
   * mode, shown, and the user id field gets focus with its text selected.
   */
  public LogonFrame( Frame f, Component observer, boolean switcheroo ) {

    // Call the super-class constructor to initialize the frame
    super( new Frame(), "", false );

    // We need to set our target observer so he will know
    // *WHEN* we close....
    addWindowListener( this );

    // Set the size of the dialog box...
    setSize( 300, 200 );

    // Save the observer...
    m_observer = observer;
    // Must be assigned before buildDialog, which reads it to decide on prefilling and on enabling
    // the host and domain fields.
    m_switch = switcheroo;

    // Build the dialog
    buildDialog();

    // Size the dialog to fit its contents
    pack();

    // Center the dialog...
    Dimension s = this.getSize();
    Dimension d = this.getToolkit().getScreenSize();
    // Uses the packed size; for example a 1024x768 screen and a 300x200 dialog give x = 362, y =
    // 284.
    int x = (d.width - s.width) / 2;
    int y = (d.height - s.height) / 2;
    this.setLocation(x, y);

    if (m_switch)
      this.setTitle(VSMLabels.LOGON_TITLE + "-" + VSMLabels.VSM_SWITCH);
    else
      this.setTitle(VSMLabels.LOGON_TITLE + "-" + VSMLabels.VSM_LOGON);

    this.setVisible(true);
    this.toFront();
    // Focus is requested only after setVisible, when the dialog is showing and the field can take
    // it.
    m_userid.requestFocus();
    m_userid.selectAll();
  }

  /**
   * Returns -1 until windowClosed has run.
   */
  public int getStatus() {
    return m_status;
  }
  
  /**
   * Null until the window closes after a successful logon.
   */
  public String getServer() {
    return m_server;
  }
  
  private void buildDialog() {

    // Build the dialog here....
    this.setLayout( new GridLayout( 1, 1, 0, 0 ) );
    BufferedPanel p = new BufferedPanel();

    // Remove anything from the BufferedPanel
    p.removeAll();

    // Create the GridBagLayout to be used to layout our components
    // on the panel...
    GridBagLayout gbl = new GridBagLayout();

    // Set the layout in the BufferedPanel
    p.setLayout( gbl );
    p.setBackground( Color.lightGray );

    // Create the GridBagConstraints object to be used to control
    // the look of components in the GridBagLayout
    GridBagConstraints gbc = new GridBagConstraints();

    // Build the initial GBC's..
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 5, 10, 5, 5 );
    gbc.ipadx = 0;
    gbc.ipady = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;

    // Create the items on Panel 1
    // Userid:
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets( 15, 10, 0, 5 );
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    VSMTextLabel l1a = new VSMTextLabel(VSMLabels.VSM_USERID + ":");
    gbl.setConstraints(l1a, gbc);
    p.add( l1a );

    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 15, 0, 0, 30 );
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    m_userid = new LWTextField( "", 15 );
    m_userid.setBorder(new FrameBorder( 2, 
                                        LoweredFramePainter.getFramePainter()  ) );
    m_userid.setBackground( Color.white );
    m_userid.addKeyListener( this );
    gbl.setConstraints( m_userid, gbc );
    p.add( m_userid );

    gbc.gridy++;

    // Password:
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets( 10, 10, 0, 5 );
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    VSMTextLabel l1b = new VSMTextLabel( VSMLabels.VSM_PASSWORD + ":" );
    gbl.setConstraints( l1b, gbc );
    p.add( l1b );

    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 10, 0, 0, 30 );
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    m_password = new LWPasswordField( "", 15 );
    m_password.setBorder(new FrameBorder( 2, 
                                        LoweredFramePainter.getFramePainter()  ) );
    m_password.setBackground( Color.white );
    m_password.addKeyListener( this );
    gbl.setConstraints( m_password, gbc );
    p.add( m_password );

    gbc.gridy++;

    // These stay empty in switch mode, so the host and domain fields start blank.
    String host = new String("");
    String domain = new String("");


    if (!m_switch) {
      // We want to put the hostname & domain in the form
      // if we're not in a switch context.
        String hostdomain = VSMWebServer.getServerName();
        // The name splits at its first dot and the port is looked for only after that dot: a name
        // shaped H.D1.D2:P gives host H, domain D1.D2 and port P, while H:P gives host H, an empty
        // domain and port P.
        int pos = hostdomain.indexOf(".");
        if (pos >= 0) {
          host = hostdomain.substring(0, pos);
          domain = hostdomain.substring(pos+1);
          int cpos = domain.indexOf(":");
          if (cpos >= 0) {
            m_port = domain.substring(cpos+1);
            domain = domain.substring(0, cpos);
          }
        } else {
          host = hostdomain;
          int cpos = host.indexOf(":");
          if (cpos >= 0) {
            m_port = host.substring(cpos+1);
            host = host.substring(0,cpos);
          }
        }
    } 

    // Host name:
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets( 10, 10, 0, 5 );
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    VSMTextLabel l1c = new VSMTextLabel( VSMLabels.VSM_HOSTNAME + ":" );
    gbl.setConstraints( l1c, gbc );
    p.add( l1c );

    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 10, 0, 0, 30 );
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    m_host_name = new LWTextField( host, 10 );

    m_host_name.setBorder(new FrameBorder( 2, 
                                        LoweredFramePainter.getFramePainter()  ) );
    m_host_name.setBackground( Color.white );
    m_host_name.addKeyListener( this );
    gbl.setConstraints( m_host_name, gbc );
    p.add( m_host_name );

    gbc.gridy++;

    // Domain name:
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets( 10, 10, 0, 5 );
    gbc.gridx = 0;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = 1;
    VSMTextLabel l1d = new VSMTextLabel(VSMLabels.VSM_DOMAIN_NAME + ":");
    gbl.setConstraints(l1d, gbc);
    p.add( l1d );

    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 10, 0, 0, 30 );
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    m_domain_name = new LWTextField( domain, 20 );
    m_domain_name.setBorder(new FrameBorder( 2, 
                                        LoweredFramePainter.getFramePainter()  ) );
    m_domain_name.setBackground( Color.white );
    m_domain_name.addKeyListener( this );
    gbl.setConstraints( m_domain_name, gbc );
    p.add( m_domain_name );

    gbc.gridy++;

    //
    // We disable the host/domain name if we're not in a switch context
    //
    if (m_switch) {
      m_host_name.setEnabled(true);
      m_domain_name.setEnabled(true);
    } else {
      m_host_name.setEnabled(false);
      m_domain_name.setEnabled(false);
    }

    // Build the button panel
    LWContainer button_panel = new LWContainer();
    button_panel.setLayout( new GridLayout( 1, 3, 15, 0 ) );
    m_logon_button = new DefaultableButton(VSMLabels.VSM_OK);
    m_logon_button.setDefault( true );
    m_logon_button.addActionListener( this );
    m_logon_button.addKeyListener( this );
    button_panel.add( m_logon_button );

    m_cancel_button = new LWButton(VSMLabels.VSM_CANCEL);
    m_cancel_button.addActionListener( this );
    m_cancel_button.addKeyListener( this );
    button_panel.add( m_cancel_button );

    m_help_button = new LWButton(VSMLabels.VSM_HELP);
    m_help_button.addActionListener( this );
    m_help_button.addKeyListener( this );
    button_panel.add( m_help_button );

    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets( 20, 10, 20, 15 );
    gbc.gridx = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    // Spanning both columns with an east anchor pushes the OK/Cancel/Help row to the right edge.
    gbc.gridwidth = 2;
    gbl.setConstraints( button_panel, gbc );
    p.add( button_panel );

    gbc.gridy++;

    p.validate();
    this.add( p );
    this.validate();
  }

  /**
   * The message box gets a fresh Frame and this dialog; toFront afterwards brings the logon dialog
   * back in front.
   */
  private void showErrorMessage(String text) {
    new VSMMessageBox(new Frame(), this, text);
    this.toFront();
  }

  /**
   * Returns true only when the user id, password and host are non-empty, the host resolves and the
   * logon request succeeds; domain may be empty.
   */
  private boolean processLogon() {

    boolean retval = true;

    // Get information from the four fields...
    String userid = m_userid.getText();
    String password = m_password.getText();
    String host = m_host_name.getText();
    String domain = m_domain_name.getText();

    // Verify the information...
    if (userid.length() == 0) {
      showErrorMessage(VSMLabels.ERROR_USERID);
      m_userid.setText("");
      m_userid.requestFocus();
      return false;
    }

    if (password.length() == 0) {
      showErrorMessage(VSMLabels.ERROR_PASSWORD);
      m_password.setText("");
      m_password.requestFocus();
      return false;
    }

    if (host.length() == 0) {
      showErrorMessage(VSMLabels.ERROR_NO_HOSTNAME);
      m_host_name.setText("");
      m_host_name.requestFocus();
      return false;
    }

    // Build the new server name
    String new_server = host;
    if (domain.length() > 0)
      new_server = new_server + "." + domain;

    if (m_port != null)
      new_server = new_server + ":" + m_port;

    // If no port was given, use the current web server port

    int cpos = new_server.indexOf(":");

    if (cpos < 0) {
      new_server += ":" + VSMWebServer.getPort();
    }

    // Attempt to use the host IP to see if this is a legitimate
    // host name
    try {
      // Only the part before the colon is resolved; any exception from InetAddress.getByName, such
      // as an unknown host, shows the socket error and sends focus to the password field.
      String newHost = new String( new_server );
      int pos = newHost.indexOf( ":" );
      if (pos >= 0) {
        newHost = newHost.substring(0,pos);
      }
      InetAddress.getByName( newHost );
    } catch (Exception e) {
      showErrorMessage(VSMLabels.ERROR_SOCKET_EXCEPTION);
      m_password.setText("");
      m_password.requestFocus();
      return false;
    }

    // The previous name is kept so a failed logon can restore it; the new name is set before the
    // ConfigureCartridge is created and used.
    String old_host = VSMWebServer.getServerName();
    
    // Set the server name (which may have changed)...
    VSMWebServer.setServerName( new_server );

    // Okay, send the logon request and see if we get a
    // positive response
    
    // Make the cursor an hour glass for the moment...
    VSMUtils.beginWaitCursor( this );

    try {
      ConfigureCartridge cc = new ConfigureCartridge();
      // Both values are URL-encoded as ISO-8859-1 form fields, so a space becomes '+' and an '&'
      // becomes %26 and cannot split the request into extra fields.
      String request = new String("Login=" + URLEncoder.encode(userid, StandardCharsets.ISO_8859_1) +
                                  "&Password=" + URLEncoder.encode(password, StandardCharsets.ISO_8859_1));

      if (cc.logon( request )) {
        retval = true;
      } else {
        showErrorMessage(VSMLabels.ERROR_NOT_AUTHORIZED);
        m_password.setText("");
        m_password.requestFocus();
        retval = false;
      }
    } catch ( Exception e ) {
      // Any exception from the logon is shown as its toString text.
      showErrorMessage(e.toString());
      m_password.setText("");
      m_password.requestFocus();
      retval = false;
    }

    // Restores the server name for both the rejected and the exception case; the earlier returns
    // never changed it.
    if (retval == false) {
      // Logon failed, put the previous hostname back...
      VSMWebServer.setServerName(old_host);
    }
    
    // Return the cursor to normal
    VSMUtils.endWaitCursor( this );
    // The wait cursor is always ended here because logon exceptions are caught above; the
    // validation returns never started it.
    return retval;
  }

  /**
   * Cancel disposes with m_validated false; OK disposes only after a successful logon, otherwise
   * the dialog stays open for another try. Sources are compared with equals, so the synthetic
   * events from keyPressed must carry these button objects.
   */
  public void actionPerformed( ActionEvent event ) {

    if (event.getSource().equals( m_cancel_button )) {
      m_validated = false;
      dispose();
    }

    if (event.getSource().equals( m_logon_button )) {
      if (processLogon()) {
        m_validated = true;
        dispose();
      }
    }

    if (event.getSource().equals( m_help_button )) {
      if (m_switch)
        VSMWebServer.VSMHelpTopic( "SwitchVideoServer" );
      else
        VSMWebServer.VSMHelpTopic( "Logon" );
      return;
    }
  }

  public void keyTyped( KeyEvent event ) {}

  public void keyReleased( KeyEvent event ) {}

  /**
   * Enter on Cancel fires a synthetic cancel, Enter on Help is swallowed with no action, and Enter
   * anywhere else (fields or the OK button) fires a synthetic OK; other keys do nothing.
   */
  public void keyPressed(KeyEvent event) {

    if (event.getSource().equals( m_cancel_button )) {
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        ActionEvent ae = new ActionEvent( m_cancel_button, 
                                          ActionEvent.ACTION_PERFORMED,
                                          "Pushed");
        actionPerformed( ae );
        event.consume();
      }
      return;
    }
    if (event.getSource().equals( m_help_button )) {
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        event.consume();
      }
      return;
    }
      
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      ActionEvent ae = new ActionEvent( m_logon_button, 
                                        ActionEvent.ACTION_PERFORMED,
                                        "Pushed" );
      actionPerformed( ae );
      event.consume();
      return;
    }
  }

  /**
   * The server string is rebuilt from the fields and m_port, e.g. host H, domain D, port P gives
   * "H.D:P"; 7007 carries that string as event source, while 7008 carries the dialog.
   */
  public void windowClosed( WindowEvent event ) {

    VSMEvent evt = null;
    
    if (m_validated) {
      m_status = 7007;
      String host = m_host_name.getText();
      String domain = m_domain_name.getText();
      m_server = host;
      if (domain.length() > 0) {
        m_server = m_server + "." + domain;
      }
      if (m_port != null)
        m_server = m_server + ":" + m_port;
      evt = new VSMEvent( m_server, m_status );
    } else {
      m_status = 7008;
      evt = new VSMEvent( this, m_status ); 
    }
    m_observer.dispatchEvent( evt );
  }

  /**
   * A window-manager close leaves m_validated false, so the observer receives the cancel status.
   */
  public void windowClosing( WindowEvent event ) {
    dispose();
  }

  public void windowActivated( WindowEvent event ) {}
  public void windowOpened( WindowEvent event ) {}
  public void windowIconified( WindowEvent event ) {}
  public void windowDeiconified( WindowEvent event ) {}
  public void windowDeactivated( WindowEvent event ) {}

}
