package oracle.vsm;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;

/*
+	Title:		VSMVSPropertyPanel
+
+	Abstract:	Panel for showing / selecting video server properties
*/

public class VSMVSPropertyPanel extends VSMEventComponent implements ActionListener, VSMEventListener, DlgListener
	{
	// Private - Local member data
	private VSMEventComponent m_observer;

	private LWContainer m_display_panel;		// container for all panel controls
	private LWButton m_status_button;			// button to get at more server status information
	private boolean m_status_hidden = true;		// flag to indicate show status button state
	private EwtContainer m_status_panel;		// Panel to hold status information.

	private VSMGlancePanel m_glance_panel;		// items related to glance status display

	private LWButton m_start_button;			// start server  button
	private LWButton m_stop_button;				// stop server button
	private LWButton m_preference_button;		// preference button

	private StartupPrefs m_prefs_panel;			// ovsstart preferences panel
	
	private QuestionDlg m_accept_sd;			// dialog to confirm server shutdown

	/**
	 * Interfaces passed to vsmglance_getStatuses by the Start and Stop handlers to decide whether
	 * the server is already running.
	 */
	private static String [] m_interfaces = {
		"IDL:mds/srvObj:1.0",
		"IDL:mzz/sesMgr:1.0",
		"IDL:mzs/factory:1.0"
		};

	public VSMVSPropertyPanel( VSMEventComponent observer )
		{
		// Add ourself as an event listener, make the event thread responsible for notification.
		m_observer = observer;
		// Registers before the panel is built so that vsmAction receives panel events from the
		// start.
		addVSMEventListener( this );

		buildPanel();
		}

	private void buildPanel()
		{
		// clear out any previous items
		removeAll();

		GridBagLayout gbl = new GridBagLayout();
		setLayout( gbl );
		setBackground( Color.lightGray );

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;		// alignment from left
		gbc.fill = GridBagConstraints.BOTH;			// expansion direction
		gbc.gridheight = 1;							// height in cells
		gbc.gridwidth = 1;							// width in cells
		gbc.gridx = 0;								// start cell, count from zero
		gbc.gridy = 0;								// start cell, count from zero
		gbc.insets = new Insets( 0, 0, 0, 0 );		// protect against overlap
		gbc.ipadx = 0;								// no extra space inserted
		gbc.ipady = 0;								// no extra space inserted
		gbc.weightx = 1.0;							// width stretch factor
		gbc.weighty = 0.0;							// height stretch factor


		// lw-tab panel
		TabPanel tabPanel = new TabPanel( SquareTabStyle.getTabStyle(), true );
		tabPanel.setOrientation( 0 );				// tabs on top
		tabPanel.setBackground( Color.lightGray );
		tabPanel.setForeground( Color.black );

		// General display panel
		m_display_panel = new LWContainer();
		// Fills the general page before it is handed to the tab panel.
		buildDisplayPanel();
		tabPanel.addPage( VSMLabels.VSM_GENERAL, m_display_panel );

		// add panel to this container - Trick to make sure the border
		//  around the panel is always kept the same no matter how
		//  small or large the container gets.
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;			// expansion direction
		gbc.insets = new Insets( 10, 10, 10, 10 );	// protect against overlap
		gbc.gridx = 0;								// start cell, count from zero
		gbc.gridy = 0;								// start cell, count from zero
		gbc.weightx = 1.0;							// width stretch factor
		// The tab panel is the only cell, and its weights give it all extra space while the insets
		// keep a fixed 10 pixel margin.
		gbc.weighty = 1.0;							// height stretch factor
		gbl.setConstraints( tabPanel, gbc );
		add( tabPanel );

		// Increment position
		gbc.gridy++;

		validate();

		}



	// Create General Panel for display
	private void buildDisplayPanel()
		{
		m_display_panel.removeAll();

		GridBagLayout dgbl = new GridBagLayout();
		m_display_panel.setLayout( dgbl );

		GridBagConstraints dgbc = new GridBagConstraints();
		dgbc.anchor = GridBagConstraints.WEST;		// alignment from left
		dgbc.fill = GridBagConstraints.NONE;		// expansion direction
		dgbc.gridheight = 1;						// height in cells
		dgbc.gridwidth = 1;							// width in cells
		dgbc.gridx = 0;								// start cell, count from zero
		dgbc.gridy = 0;								// start cell, count from zero
		dgbc.insets = new Insets( 0, 0, 0, 0 );		// protect against overlap
		dgbc.ipadx = 0;								// no extra space inserted
		dgbc.ipady = 0;								// no extra space inserted
		dgbc.weightx = 0.0;							// width stretch factor
		dgbc.weighty = 0.0;							// height stretch factor

		// Display server properties
		String host_name = VSMWebServer.getServerName();
		// Truncate domain name. e.g. turn host.domain to host
		int pos = host_name.indexOf( "." );
		// Domain name
		String domain_name = new String("");
		String port = new String("");
		// Splits the server name at the first dot, then at a colon after it. For example,
		// "vs1.example.com:8080" gives host "vs1", domain "example.com" and port "8080". A name
		// without a dot keeps only the part before any colon, and the domain stays empty.
		if ( pos >= 0 )
			{
			domain_name = host_name.substring( pos+1 );
			host_name = host_name.substring( 0, pos );
			int pos2 = domain_name.indexOf( ":" );
			if ( pos2 >= 0 )
				{
				port = domain_name.substring( pos2+1 );
				domain_name = domain_name.substring( 0, pos2 );
				}
			}
		else if ( host_name.indexOf( ":" ) >= 0 )
			host_name = host_name.substring( 0, host_name.indexOf( ":" ) );

		// if no port number, put "Default"
		if ( port.length() == 0 )
			port = "Default";

		// Hostname
		dgbc.anchor = GridBagConstraints.WEST;		// alignment from left
		dgbc.fill = GridBagConstraints.NONE;		// expansion direction
		dgbc.insets = new Insets( 20, 10, 0, 5 );	// protect against overlap
		dgbc.gridx = 0;								// start cell, count from zero
		dgbc.weightx = 0.0;							// width stretch factor
		dgbc.weighty = 0.0;							// height stretch factor

		// Hostname label
		VSMTextLabel lhostt = new VSMTextLabel( VSMLabels.VSM_HOSTNAME + ":" );
		dgbl.setConstraints( lhostt, dgbc );
		m_display_panel.add( lhostt );
		// Hostname entry
		dgbc.anchor = GridBagConstraints.WEST;		// alignment from left
		dgbc.fill = GridBagConstraints.NONE;		// expansion direction
		dgbc.insets = new Insets( 20, 0, 0, 0 );	// protect against overlap
		dgbc.gridx = 1;								// start cell, count from zero
		dgbc.weightx = 1.0;							// width stretch factor
		dgbc.weighty = 0.0;							// height stretch factor
		VSMTextLabel host_label = new VSMTextLabel( host_name );
		dgbl.setConstraints( host_label, dgbc );
		m_display_panel.add( host_label );

		// Increment position
		dgbc.gridy++;

		// Domain name
		dgbc.anchor = GridBagConstraints.WEST;		// alignment from left
		dgbc.fill = GridBagConstraints.NONE;		// expansion direction
		dgbc.insets = new Insets( 5, 10, 10, 5 );	// protect against overlap
		dgbc.gridx = 0;								// start cell, count from zero
		dgbc.weightx = 0.0;							// width stretch factor
		dgbc.weighty = 0.0;							// height stretch factor

		// Domain label
		VSMTextLabel domaint = new VSMTextLabel( VSMLabels.VSM_DOMAIN_NAME + ":" );
		dgbl.setConstraints( domaint, dgbc );
		m_display_panel.add( domaint );
		// Domain name entry
		dgbc.anchor = GridBagConstraints.WEST;		// alignment from left
		dgbc.fill = GridBagConstraints.NONE;		// expansion direction
		dgbc.insets = new Insets( 5, 0, 10, 0 );	// protect against overlap
		dgbc.gridx = 1;								// start cell, count from zero
		dgbc.weightx = 1.0;							// width stretch factor
		dgbc.weighty = 0.0;							// height stretch factor
		VSMTextLabel domain_label = new VSMTextLabel( domain_name );
		dgbl.setConstraints( domain_label, dgbc );
		m_display_panel.add( domain_label );

		// Increment position
		dgbc.gridy++;


		// Sub-container for buttons
		LWContainer control_panel = new LWContainer();
		// With a non-zero row count GridLayout ignores the column count, so the three buttons sit
		// in one row of three equal cells with 40 pixel gaps.
		control_panel.setLayout( new GridLayout(1,2, 40, 0 ) );

		// Start server button
		m_start_button = new LWButton( VSMLabels.VSM_STARTUP );
		m_start_button.addActionListener( this );
		control_panel.add( m_start_button );

		// Stop server button
		m_stop_button = new LWButton( VSMLabels.VSM_SHUTDOWN );
		m_stop_button.addActionListener( this );
		control_panel.add( m_stop_button );

		// Preferences button
		m_preference_button = new LWButton( VSMLabels.VSM_PREFERENCES );
		m_preference_button.addActionListener( this );
		control_panel.add( m_preference_button );

		// place on the panel
		dgbc.anchor = GridBagConstraints.EAST;		// alignment from right
		dgbc.fill = GridBagConstraints.NONE;		// expansion direction
		dgbc.insets = new Insets( 10, 10, 0, 20 );	// protect against overlap
		dgbc.gridx = 0;								// start cell, count from zero
		dgbc.weighty = 0.0;							// height stretch factor
		dgbc.weightx = 1.0;							// width stretch factor
		// Spans both the label and the value columns so that the EAST anchor aligns the buttons
		// with the right edge of the page.
		dgbc.gridwidth = 2;							// width in cells
		dgbl.setConstraints( control_panel, dgbc );
		m_display_panel.add( control_panel );


		// Increment position
		dgbc.gridy++;

		// Draw a line ...
		VSMLine line1 = new VSMLine( true );
		dgbc.anchor = GridBagConstraints.CENTER;		// centered alignment
		dgbc.fill = GridBagConstraints.HORIZONTAL;		// expansion direction
		dgbc.insets = new Insets( 10, 5, 0, 20 );	// protect against overlap
		dgbc.gridx = 0;								// start cell, count from zero
		dgbc.weighty = 0.0;							// height stretch factor
		dgbc.weightx = 1.0;							// width stretch factor
		dgbc.gridwidth = 2;							// width in cells
		dgbl.setConstraints( line1, dgbc );
		m_display_panel.add( line1 );

		// Increment position
		dgbc.gridy++;

		// Create status button
		m_status_button = new LWButton( " " + VSMLabels.VSM_SHOW_STATUS + " " );
		// need to reset this flag
		m_status_hidden = true;
		m_status_button.addActionListener( this );

		// place on the panel
		dgbc.anchor = GridBagConstraints.EAST;		// alignment from right
		dgbc.fill = GridBagConstraints.NONE;		// expansion direction
		dgbc.insets = new Insets( 10, 10, 0, 20 );	// protect against overlap
		dgbc.gridx = 0;								// start cell, count from zero
		dgbc.weighty = 0.0;							// height stretch factor
		dgbc.weightx = 1.0;							// width stretch factor
		dgbc.gridwidth = 2;							// width in cells
		dgbl.setConstraints( m_status_button, dgbc );
		m_display_panel.add( m_status_button );

		// Increment position
		dgbc.gridy++;


		// Create a panel to hold the server status.
		m_status_panel = new EwtContainer();

		dgbc.anchor = GridBagConstraints.NORTHWEST;	// alignment from upper left
		dgbc.fill = GridBagConstraints.BOTH;		// expansion direction
		dgbc.insets = new Insets( 10, 10, 10, 20 );	// protect against overlap
		dgbc.gridx = 0;								// start cell, count from zero
		// Only the status row has a vertical weight, so it takes all extra height and the rows
		// above keep their preferred size.
		dgbc.weighty = 1.0;							// height stretch factor
		dgbc.weightx = 1.0;							// width stretch factor
		dgbc.gridwidth = 2;							// width in cells
		dgbl.setConstraints( m_status_panel, dgbc );
		m_display_panel.add( m_status_panel );

		// Increment position
		dgbc.gridy++;


		// Finally validate main panel .
		m_display_panel.validate();

		}

	// Implement public methods required to do our job.
	public LWButton getStartButton()
		{
		return m_start_button;
		}

	// Implement public methods required to do our job.
	public LWButton getStopButton()
		{
		return m_stop_button;
		}

	// Layout Glance panel
	private void layoutGlancePanel()
		{
		// clear out any previous items
		m_status_panel.removeAll();

		// Only called once m_glance_panel has been created; it becomes the single cell of the
		// status panel and fills it.
		GridBagLayout gbl = new GridBagLayout();
		m_status_panel.setLayout( gbl );


		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;// alignment from northwest corner
		gbc.fill = GridBagConstraints.BOTH;			// expansion direction
		gbc.gridheight = 1;							// height in cells
		gbc.gridwidth = 1;							// width in cells
		gbc.gridx = 0;								// start cell, count from zero
		gbc.gridy = 0;								// start cell, count from zero
		gbc.insets = new Insets( 0, 0, 0, 0 );		// protect against overlap
		gbc.ipadx = 0;								// no extra space inserted
		gbc.ipady = 0;								// no extra space inserted
		gbc.weightx = 1.0;							// width stretch factor
		gbc.weighty = 1.0;							// height stretch factor


		// Add status panel to this screen
		gbl.setConstraints( m_glance_panel, gbc );
		m_status_panel.add( m_glance_panel );

		// Increment position
		gbc.gridy++;

		// Finally validate the status panel.
		m_status_panel.validate();

		}

	// StartServer does exactly that.
	private void startServer()
		{
		// prepare default data to send to the cartridge
		Properties p = null;
		// The cartridge preferences become the parameters of the start request. If they cannot be
		// read, nothing is sent.
		ConfigureCartridge c = new ConfigureCartridge();
		try { p = c.getPreferences(); }
		catch ( Exception e )
			{
			// system exception
			System.out.println( "Exception: " + VSMLabels.ERROR_SOCKET_EXCEPTION );
			return;
			}

		// call & check status from server
		try
			{
			// A false result shows a warning, and an exception shows a communication error. Only
			// success triggers the refresh event.
			if ( VSMDataReader.vsmctrl( "ovsstart", p ) == false )
				{
				VSMUtils.endWaitCursor();
				new QuestionDlg( VSMLabels.VSM_WARNING, VSMLabels.VSM_START_FAILED );
				}
			else
				{
				VSMUtils.endWaitCursor();
				new QuestionDlg( VSMLabels.VSM_INFORMATION, VSMLabels.VSM_START_SUCCEEDED );
				// send message to all to update screen now.
				VSMEvent ve = new VSMEvent( this, 8011 );
				m_observer.dispatchEvent( ve );
				}
			}
		catch ( Exception e )
			{
			// System exception
			VSMUtils.endWaitCursor();
			new QuestionDlg( VSMLabels.VSM_ERROR, VSMLabels.ERROR_CARTRIDGE_COMMUNICATION );
			return;
			}
		}


	// StopServer does exactly that.
	private void stopServer()
		{
		// prepare default data to send to the cartridge
		Properties p = null;
		// Same preference lookup as startServer; if it fails, no stop request is sent.
		ConfigureCartridge c = new ConfigureCartridge();
		try { p = c.getPreferences(); }
		catch ( Exception e )
			{
			// system exception
			System.out.println( "Exception: " + VSMLabels.ERROR_SOCKET_EXCEPTION );
			return;
			}

		// call & check status from server
		try
			{
			if ( VSMDataReader.vsmctrl( "ovsstop", p ) == false )
				{
				VSMUtils.endWaitCursor();
				new QuestionDlg( VSMLabels.VSM_WARNING, VSMLabels.VSM_STOP_FAILED );
				}
			else
				{
				VSMUtils.endWaitCursor();
				new QuestionDlg( VSMLabels.VSM_INFORMATION, VSMLabels.VSM_STOP_SUCCEDED );
				// send message to all to update screen now.
				VSMEvent ve = new VSMEvent( this, 8011 );
				m_observer.dispatchEvent( ve );
				}
			}
		catch ( Exception e )
			{
			// System exception
			new QuestionDlg( VSMLabels.VSM_ERROR, VSMLabels.ERROR_CARTRIDGE_COMMUNICATION );
			return;
			}
		}


	/**
	 * Handles panel events by id. 6026 forgets the preferences panel, 7999 refreshes the status,
	 * 8015 empties the panel and 7009 opens help. Other ids are ignored.
	 */
	public void vsmAction( VSMEvent event )
		{
		// Close the StartupPrefs panel if requested.
		if ( event.getID() == 6026 )
			m_prefs_panel = null;

		// Screen update request
		if ( event.getID() == 7999 )
			{
	    	// Refresh data if necessary
			VSMUtils.beginWaitCursor();
			// The status is fetched only while it is shown. Hidden status is refreshed on the next
			// Show click instead.
			if ( m_status_hidden == false )	// If hidden getting data is wasted work
				{
				try
					{
					// Get new data and format for visual display
					m_glance_panel.update();
					m_status_panel.validate();
					validate();
					}
				catch( CartridgeException e )
					{
					// got an error processing data
					new QuestionDlg( VSMLabels.VSM_ERROR, VSMLabels.ERROR_VIEW_SERVICES );
					}
				}

			VSMUtils.endWaitCursor();
			return;
			}

		// panel shut down requested
		if ( event.getID() == 8015 )
			{
			// Drops all child components; this panel stays registered as a listener.
			removeAll();
			return;
			}

		// Show help
		if ( event.getID() == 7009 )
			{
			VSMWebServer.VSMHelpTopic( "ServerProperties" );
			return;
			}
		}

	public void actionPerformed( ActionEvent event )
		{
		// 1st Check for status button - show or hide extra info
		if ( event.getSource().equals( m_status_button ) )
			{

			VSMUtils.beginWaitCursor();

			// display it ...
			if ( m_status_hidden == true )
				{
				// The titled border is shown only while the status is visible and is removed again
				// when it is hidden.
				GroupBoxBorder gbb = new GroupBoxBorder( VSMLabels.VSM_SERVER_STATUS, InsetFramePainter.getFramePainter(), 3 );
				m_status_panel.setBorder( gbb );

				// The glance panel is created and laid out only once. Hiding only makes it
				// invisible, so later Show clicks reuse it and just refresh its data.
				if ( m_glance_panel == null )
					{
					m_glance_panel = new VSMGlancePanel();
					m_glance_panel.validate();
					// Layout the status panels
					layoutGlancePanel();
					}
				// A failed update shows an error dialog but still leaves the glance panel created.
				try
					{
					// Get new data and format for visual display
					m_glance_panel.update();
					m_glance_panel.setVisible( true );
					m_status_panel.validate();
					validate();

					// adjust button to show hide button
					m_status_button.setLabel( VSMLabels.VSM_HIDE_STATUS );
					}
				catch( CartridgeException e )
					{
					// got an error processing data
					new QuestionDlg( VSMLabels.VSM_ERROR, VSMLabels.ERROR_VIEW_SERVICES );
					}
				}
			// hide it ...
			else
				{
				m_status_panel.setBorder( null );
				m_status_button.setLabel( VSMLabels.VSM_SHOW_STATUS  );
				// The glance panel is non-null here because the state can only be "shown" after a
				// Show click, which creates it before anything can throw.
				m_glance_panel.setVisible( false );
				m_status_panel.validate();
				validate();
				}

			// switch to opposite state
			m_status_hidden = !m_status_hidden;

			VSMUtils.endWaitCursor();
			}


		// Start button pressed.
		if ( event.getSource().equals( m_start_button ) )
			{

			// look at the state of the server first.
			VSMUtils.beginWaitCursor();

			try
				{
				// already running so warn
				if ( VSMDataReader.vsmglance_getStatuses( m_interfaces, true ) )
					{
					VSMUtils.endWaitCursor();
					new QuestionDlg( VSMLabels.VSM_WARNING, VSMLabels.VSM_OVS_ALREADY_RUNNING );
					}
				else
					{
					// really going to start the server now.
					startServer();
					VSMUtils.endWaitCursor();
					}
				}
			catch ( CartridgeException e )
				{
				// System exception
				VSMUtils.endWaitCursor();
				new QuestionDlg( VSMLabels.VSM_ERROR, VSMLabels.ERROR_CARTRIDGE_COMMUNICATION );
				}
			}

		// Stop button pressed.
		if ( event.getSource().equals( m_stop_button ) )
			{

			// look at the state of the server first.
			VSMUtils.beginWaitCursor();

			try
				{
				// Not running so warn, otherwise ask
				if ( VSMDataReader.vsmglance_getStatuses( m_interfaces, false ) == false )
					{
					VSMUtils.endWaitCursor();
					new QuestionDlg( VSMLabels.VSM_WARNING, VSMLabels.VSM_OVS_NOT_RUNNING );
					}
				else
					{
					VSMUtils.endWaitCursor();
					m_accept_sd = new QuestionDlg( VSMWebServer.getAppFrame(),
												VSMLabels.VSM_INFORMATION, false,
												VSMLabels.VSM_Q_STOP_SERVER,
												this,
												12 );
					// Add as a listener for dialog actions.
					m_accept_sd.addDlgListener( this );
					}
				}
			catch ( CartridgeException e )
				{
				// System exception
				VSMUtils.endWaitCursor();
				new QuestionDlg( VSMLabels.VSM_ERROR, VSMLabels.ERROR_CARTRIDGE_COMMUNICATION );
				}
			}

		// Show Startup Preference Panel
		if ( event.getSource().equals( m_preference_button ) )
			{
			// create the static panel
			if ( m_prefs_panel == null )
				m_prefs_panel = new StartupPrefs( this );
			// Brings an already open preferences panel forward instead of opening a second one.
			m_prefs_panel.toFront();
			return;
			}

		}

	/**
	 * Called when the shutdown confirmation closes. It relies on m_accept_sd, which is set only by
	 * the Stop handler. The dialog is disposed whatever button was pressed.
	 */
	public void dialogAction( DlgEvent event )
		{
		// stop dialog
		m_accept_sd.dispose();

		// confirmed, stop the server
		if ( event.getButtonId() == 4 )
			{
			VSMUtils.beginWaitCursor();
			stopServer();
			VSMUtils.endWaitCursor();
			}
		}

	}
