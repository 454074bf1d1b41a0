/*
 * Shows a dialog for choosing one of three server start configurations and editing its options,
 * loading current values into a Properties map and sending them back as one ampersand-joined
 * key=value string. The constructor fetches the preferences first, and only when that works does
 * it build the layout. The options group box is filled by one of three panel builders, picked from
 * the stored ServerConfig code, and setDialogData then copies stored values into the new fields.
 * Changing the choice saves every existing field into m_prefs before rebuilding the box, so typed
 * values carry across configurations. OK validates and sends the data, Cancel or closing disposes
 * the dialog, and closing notifies the observer.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class StartupPrefs extends BufferedDialog implements ItemListener, WindowListener,
			ActionListener {
	/**
	 * Display labels for the choice; index i here pairs with code i in m_configs and with the
	 * ADVANCED and CUSTOM index values, so all three must keep the same order.
	 */
	private final String[] m_configurations={VSMLabels.STANDARD,VSMLabels.ADVANCED,VSMLabels.CUSTOM};
	/**
	 * Codes stored under ServerConfig: buildDialog matches the stored value against these to find
	 * the index, and putPreferences writes the code at the selected index.
	 */
	private final String[] m_configs={"STD","ADV","Custom"};
	private int STANDARD;
  /**
   * Index values used by every switch in this class; index 0 is not named in any switch and takes
   * the default, standard, branch.
   */
  private final int ADVANCED=1;
  private final int CUSTOM=2;
  
	/**
	 * Property keys shared by the m_prefs lookups in setDialogData and itemStateChanged and by the
	 * key=value pairs built in putPreferences.
	 */
	private final String PROP_CONFIG="ServerConfig";
	private final String PROP_CLIENTS="-s";
	private final String PROP_BUFFERS="-B";
	private final String PROP_BITRATE="-b";
	private final String PROP_CONTENT="-L";
	/**
	 * For the NVOD, MDSFTP and RTFEED keys only presence matters: a present key ticks its box
	 * whatever its value, and a ticked box is sent with an empty value.
	 */
	private final String PROP_NVOD="-N";
	private final String PROP_VCM="-f";
	private final String PROP_VOLTAB="-F";
	private final String PROP_MDSFTP="-P";
	private final String PROP_RTFEED="-R";
	private final String PROP_TIMEOUT="-o";
	private final String PROP_STARTUP="ServerStartupScript";
	private final String PROP_SHUTDOWN="ServerShutdownScript";
	
	/**
	 * Fallbacks used only by the advanced layout when the stored value is missing or empty; the
	 * standard layout shows the stored client count as it is.
	 */
	private final String DEF_CLIENTS="5";
	private final String DEF_BUFFERS="8192";
	private final String DEF_BITRATE="3100000";

	/**
	 * Receives a VSMEvent when this window is closed.
	 */
	private Component m_observer;
	private LWChoice m_server_config;
	private EwtContainer m_options;
	/**
	 * Widgets are created by the panel builders and stay null until their panel is first built;
	 * building another panel replaces only the fields that panel creates.
	 */
	private LWTextField m_pump_buffer_size,m_pump_max_br,m_vcm,m_voltab,m_clients;
private	LWCheckbox m_start_nvod, m_start_mdsftp, m_start_rtfeed;
	private LWTextField m_startup_script, m_shutdown_script;
	private LWButton m_ok,m_cancel,m_help;
	/**
	 * Preferences loaded by getPreferences; the builders, setDialogData and itemStateChanged all
	 * read or write this one map.
	 */
	private Properties m_prefs;
	/**
	 * One border instance shared by every text field in all three layouts.
	 */
	private FrameBorder m_lwBorder;
	/*
	 * Constructor
	 */
	public StartupPrefs(Component observer) {
		super(new Frame(),VSMLabels.STARTUP_PREFS,false);

		m_observer=observer;
		setSize(400,400);
		MarginBorder mb=new MarginBorder(0,2,0,0);
		m_lwBorder=new FrameBorder(2,LoweredFramePainter.getFramePainter(),mb);

		addWindowListener(this);

		// The wait cursor stays on while the preferences are fetched, and each branch below turns
		// it off again.
		VSMUtils.beginWaitCursor();

		// Preferences must load before buildDialog, which reads m_prefs; on failure getPreferences
		// has already shown the error, so the dialog is disposed without ever being shown.
		if (getPreferences()) {
			buildDialog();
			VSMUtils.endWaitCursor();
			// Packing after the build sizes the dialog to its content in place of the 400 by 400
			// set above.
			pack();
			VSMUtils.centerComponent(this,VSMWebServer.getAppFrame());
			setVisible(true);
			toFront();
			// Focus goes to the configuration choice only after the dialog is visible.
			m_server_config.requestFocus();
		}
		else {
			VSMUtils.endWaitCursor();
			dispose();
		}

	}

	private void buildDialog() {
		/*
		 * Get configuration type
		 */

		String cfg=(String)m_prefs.getProperty(PROP_CONFIG);
		// Linear search for the stored code; for example "ADV" stops at index 1, while a missing
		// or unknown value runs the loop to 3 and is reset to 0 below.
		int config_type;
		for (config_type=0;config_type<m_configs.length;config_type++)
			if (m_configs[config_type].equals(cfg))
				break;

		/*
		 * If not a recognized configuration, use STANDARD
		 */
		if (config_type>=m_configs.length)
			config_type=0;

		/*
		 * Main panel
		 */
		removeAll();
		// Clears earlier content, then uses a single-cell grid so the one panel fills the whole
		// dialog.
		setLayout(new GridLayout(1,1,0,0));
		BufferedPanel bp = new BufferedPanel();
		GridBagLayout gbl=new GridBagLayout();
		bp.setLayout(gbl);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.gridheight=1;
		gbc.gridwidth=1;
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.insets=new Insets(0,0,0,0);
		gbc.ipadx=0;
		gbc.ipady=0;
		gbc.weightx=1.0;
		gbc.weighty=0.0;

		/*
		 * Server Configuration: text
		 */
		VSMTextLabel tl1=new VSMTextLabel(VSMLabels.VSM_SELECT_SERVER_CFG+":");
		// Each row reuses the same constraints object; GridBagLayout.setConstraints stores a copy,
		// so changing gbc afterward does not affect components already placed.
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(10,10,0,0);
		gbc.gridx=0;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbc.gridwidth=1;
		gbl.setConstraints(tl1,gbc);
		bp.add(tl1);
		
		/*
		 * Server Configuration: choice
		 */
		m_server_config=new LWChoice();
		for (int cx=0;cx<m_configurations.length;cx++)
			m_server_config.addItem(m_configurations[cx]);
		
		m_server_config.addItemListener(this);
		
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		// The large right inset keeps the choice narrower than its stretched cell.
		gbc.insets=new Insets(10,0,0,150);
		gbc.gridx=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;
		gbc.gridwidth=1;
		gbl.setConstraints(m_server_config,gbc);
		bp.add(m_server_config);
		// Moves to the next row; the label and the choice above share row 0.
		gbc.gridy++;
		
		/*
		 * Build options content based on server configuration
		 */
		m_options=new EwtContainer();
		GroupBoxBorder gbb=new GroupBoxBorder(VSMLabels.VSM_OPTIONS+": ",
																					InsetFramePainter.getFramePainter(),3);
		m_options.setBorder(gbb);

		// The builder creates the widgets that setDialogData fills at the end of buildDialog, so
		// it must run first.
		switch(config_type) {
		case ADVANCED:
			buildAdvancedOptionsPanel(m_options);
			break;
		case CUSTOM:
			buildCustomOptionsPanel(m_options);
			break;
		default:
			buildStandardOptionsPanel(m_options);
		}

		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.insets=new Insets(10,10,5,10);
		gbc.gridx=0;
		gbc.weightx=1.0;
		// Only the options box gets vertical weight, so it takes all extra height when the dialog
		// grows.
		gbc.weighty=1.0;
		gbc.gridwidth=2;
		gbl.setConstraints(m_options,gbc);
		bp.add(m_options);
		gbc.gridy++;
		
		/*
		 * OK, Cancel, Help buttons
		 */
		LWContainer button_panel=new LWContainer();
		// Three equal cells with 20 pixel gaps, one for each button.
		button_panel.setLayout(new GridLayout(1,3,20,0));
		m_ok=new LWButton(VSMLabels.VSM_OK);
		m_ok.addActionListener(this);
		button_panel.add(m_ok);
		m_cancel=new LWButton(VSMLabels.VSM_CANCEL);
		m_cancel.addActionListener(this);
		button_panel.add(m_cancel);
		m_help=new LWButton(VSMLabels.VSM_HELP);
		m_help.addActionListener(this);
		button_panel.add(m_help);
		gbc.anchor=GridBagConstraints.SOUTH;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(10,10,10,10);
		gbc.gridx=0;
		gbc.weighty=0.0;
		gbc.weightx=1.0;
		gbc.gridwidth=2;
		gbl.setConstraints(button_panel,gbc);
		bp.add(button_panel);
		gbc.gridy++;

		bp.validate();
		add(bp);
		// The last step loads stored values into the fields that were just created.
		validate();
		
		/*
		 * Set up dialog fields
		 */
		setDialogData(config_type);

	}
	
	/*
	 * Assign dialog field values
	 */
	private void setDialogData(int config_type) {
		// Shows the matching label for the index; the same index picks which fields are filled
		// below.
		m_server_config.select(config_type);

		switch(config_type) {
		case ADVANCED:
      String clients=(String)m_prefs.getProperty(PROP_CLIENTS);
      String pumpbuffer=(String)m_prefs.getProperty(PROP_BUFFERS);
			String pumpbr=(String)m_prefs.getProperty(PROP_BITRATE);
			String startnvod=(String)m_prefs.getProperty(PROP_NVOD);
			String vcm=(String)m_prefs.getProperty(PROP_VCM);
			String voltab=(String)m_prefs.getProperty(PROP_VOLTAB);
      String startmdsftp=(String)m_prefs.getProperty(PROP_MDSFTP);
      String startrtfeed=(String)m_prefs.getProperty(PROP_RTFEED);
			// A missing or empty stored value falls back to the default; for example an empty
			// client count shows as 5.
			if ((clients!=null)&&(clients.length()!=0))
				m_clients.setText(clients);
			else
				m_clients.setText(DEF_CLIENTS);
			if ((pumpbuffer!=null)&&(pumpbuffer.length()!=0))
				m_pump_buffer_size.setText(pumpbuffer);
			else
				m_pump_buffer_size.setText(DEF_BUFFERS);		
			if ((pumpbr!=null)&&(pumpbr.length()!=0))
				m_pump_max_br.setText(pumpbr);
			else
				m_pump_max_br.setText(DEF_BITRATE);		
			// VCM and volume table have no defaults and are set straight from the stored values.
			m_vcm.setText(vcm);
			m_voltab.setText(voltab);
			// Presence test: itemStateChanged stores an empty string for a ticked box, and that
			// still counts as set here.
			if (startnvod!=null)
				m_start_nvod.setState(true);
			else
				m_start_nvod.setState(false);
      if (startmdsftp!=null)
        m_start_mdsftp.setState(true);
      else
        m_start_mdsftp.setState(false);
      if (startrtfeed!=null)
        m_start_rtfeed.setState(true);
      else
        m_start_rtfeed.setState(false);
			// Each branch repacks because the three layouts differ in size.
			pack();
			break;
			
     	case CUSTOM:
			// buildCustomOptionsPanel has already seeded missing script keys with SCRIPT_LOCATION,
			// so these lookups find a value.
			String startup_script=(String)m_prefs.getProperty(PROP_STARTUP);
			String shutdown_script=(String)m_prefs.getProperty(PROP_SHUTDOWN);
			m_startup_script.setText(startup_script);
			m_shutdown_script.setText(shutdown_script);
			pack();
			break;
			
     	default:
      // Reuses variables declared in the ADVANCED case, which share the switch block's scope;
      // unlike that case, the client count gets no default here.
      clients=(String)m_prefs.getProperty(PROP_CLIENTS);
			startnvod=(String)m_prefs.getProperty(PROP_NVOD);
			m_clients.setText(clients);
			if (startnvod!=null)
				m_start_nvod.setState(true);
			else
				m_start_nvod.setState(false);
			pack();
			break;
		}
	}
	
	/*
	 * m_options content for STANDARD configuration
	 */
	private void buildStandardOptionsPanel(EwtContainer panel) {
		/*
		 * Set layout
		 */
		panel.removeAll();
		// Builders start from an empty container, so a configuration switch fully replaces the
		// previous rows.
		GridBagLayout gbl=new GridBagLayout();
		panel.setLayout(gbl);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.gridheight=1;
		gbc.gridwidth=1;
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.insets=new Insets(0,0,0,0);
		gbc.ipadx=0;
		gbc.ipady=0;
		gbc.weightx=1.0;
		gbc.weighty=0.0;
		
		/*
		 * Number of streams
		 */
		VSMTextLabel tl1=new VSMTextLabel(VSMLabels.VSM_NUM_CLIENTS+":");
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(10,10,0,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbl.setConstraints(tl1,gbc);
		panel.add(tl1);
		// Four columns wide, enough for a short stream count.
		m_clients=new LWTextField("",4);
		m_clients.setBorder(m_lwBorder);
    m_clients.setBackground(Color.white);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(10,10,0,0);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;
		gbl.setConstraints(m_clients,gbc);
		panel.add(m_clients);
		gbc.gridy++;

		/* 
		 * CHECKBOX lists
		 */
		m_start_nvod=new LWCheckbox(VSMLabels.VSM_NVOD);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,10,0);
		gbc.gridx=0;
		gbc.gridwidth=2;
		gbc.weightx=1.0;
		// Vertical weight on the last row pushes the rows to the top of the box.
		gbc.weighty=1.0;
		gbl.setConstraints(m_start_nvod,gbc);
		panel.add(m_start_nvod);
		gbc.gridy++;

		// Without a database the NVOD box is cleared and greyed out.
		if (!VSMWebServer.getUsesDatabase()) {
			m_start_nvod.setState(false);
			m_start_nvod.setEnabled(false);
		}

		// Focus is requested on the first field of the new panel.
		m_clients.requestFocus();
	}
  
  /*
	 * m_options content for ADVANCED configuration
	 */
	private void buildAdvancedOptionsPanel(EwtContainer panel) {
		/*
		 * Set layout
		 */
		panel.removeAll();
		GridBagLayout gbl=new GridBagLayout();
		panel.setLayout(gbl);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.gridheight=1;
		gbc.gridwidth=1;
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.insets=new Insets(0,0,0,0);
		gbc.ipadx=0;
		gbc.ipady=0;
		gbc.weightx=1.0;
		gbc.weighty=0.0;
		
		/*
		 * Number of streams
		 */
		VSMTextLabel tl1=new VSMTextLabel(VSMLabels.VSM_NUM_CLIENTS+":");
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbl.setConstraints(tl1,gbc);
		panel.add(tl1);
		// Creates a new clients field, which replaces the one from any earlier panel.
		m_clients=new LWTextField("",4);
		m_clients.setBorder(m_lwBorder);
    m_clients.setBackground(Color.white);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,0);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;
		gbl.setConstraints(m_clients,gbc);
		panel.add(m_clients);
		gbc.gridy++;
	
		/*
		 * Pump Buffer Size
		 */
		String tlab2=new String(VSMLabels.VSM_PUMP_BUFFERS+" ("+VSMLabels.VSM_BYTES+")"+":"); 
		VSMTextLabel tl2=new VSMTextLabel(tlab2);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbl.setConstraints(tl2,gbc);
		panel.add(tl2);
		// Buffer size and bit rate fields are eight columns wide; the path fields below are
		// twenty.
		m_pump_buffer_size=new LWTextField("",8);
		m_pump_buffer_size.setBorder(m_lwBorder);
    m_pump_buffer_size.setBackground(Color.white);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,0);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;		
		gbl.setConstraints(m_pump_buffer_size,gbc);
		panel.add(m_pump_buffer_size);
		gbc.gridy++;

		/*
		 * Maximum Stream Bitrate
		 */
		String tlab3=new String(VSMLabels.VSM_MAX_BIT_RATE+" ("+VSMLabels.VSM_BPS+")"+":"); 
		VSMTextLabel tl3=new VSMTextLabel(tlab3);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbl.setConstraints(tl3,gbc);
		panel.add(tl3);
		m_pump_max_br=new LWTextField("",8);
		m_pump_max_br.setBorder(m_lwBorder);
    m_pump_max_br.setBackground(Color.white);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,10);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;		
		gbl.setConstraints(m_pump_max_br,gbc);
		panel.add(m_pump_max_br);
		gbc.gridy++;
	
		/*
		 * VCM 
		 */
		VSMTextLabel tlv1=new VSMTextLabel(VSMLabels.VSM_VCM_CONFIG+":");
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbl.setConstraints(tlv1,gbc);
		panel.add(tlv1);
		m_vcm=new LWTextField("",20);
		m_vcm.setBorder(m_lwBorder);
    m_vcm.setBackground(Color.white);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,0,10);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;		
		gbl.setConstraints(m_vcm,gbc);
		panel.add(m_vcm);
		gbc.gridy++;
	
		/*
		 * m_voltab 
		 */
		VSMTextLabel tlv2=new VSMTextLabel(VSMLabels.VSM_VOLTAB+":");
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,10,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbl.setConstraints(tlv2,gbc);
		panel.add(tlv2);
		m_voltab=new LWTextField("",20);
		m_voltab.setBorder(m_lwBorder);
    m_voltab.setBackground(Color.white);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(5,10,10,10);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;		
		gbl.setConstraints(m_voltab,gbc);
		panel.add(m_voltab);
		gbc.gridy++;

		/* 
		 * CHECKBOX lists
		 */
		 EwtContainer soptions=new EwtContainer();
		 
		 // The margin sits inside the nested group box so the checkboxes do not touch its frame.
		 MarginBorder margin=new MarginBorder(5,5,5,5);
		 GroupBoxBorder gbb=new GroupBoxBorder(VSMLabels.START_SERVICES_SERVERS+": ",
				InsetFramePainter.getFramePainter(),3,margin);
		 soptions.setBorder(gbb);
		 // One row for each of the three service checkboxes.
		 soptions.setLayout(new GridLayout(3,1,0,0));
	
		m_start_nvod=new LWCheckbox(VSMLabels.VSM_NVOD);
		soptions.add(m_start_nvod);
		
    m_start_mdsftp=new LWCheckbox(VSMLabels.VSM_START_MDSFTP);
		soptions.add(m_start_mdsftp);

    m_start_rtfeed=new LWCheckbox(VSMLabels.VSM_START_RTFEED);
		soptions.add(m_start_rtfeed);
		
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(5,10,10,10);
		gbc.gridx=0;
		gbc.gridwidth=2;
		gbc.weightx=1.0;
		gbc.weighty=0.0;
		gbl.setConstraints(soptions,gbc);
		panel.add(soptions);
		gbc.gridy++;

		// Same database rule as the standard layout, applied to the nested NVOD box.
		if (!VSMWebServer.getUsesDatabase()) {
			m_start_nvod.setState(false);
			m_start_nvod.setEnabled(false);
		}

		m_clients.requestFocus();
	}
	
	/*
	 * m_options content for CUSTOM configuration
	 */
	private void buildCustomOptionsPanel(EwtContainer panel) {
		/*
		 * Set Layout
		 */
		panel.removeAll();
		GridBagLayout gbl=new GridBagLayout();
		panel.setLayout(gbl);
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.anchor=GridBagConstraints.WEST;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.gridheight=1;
		gbc.gridwidth=1;
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.insets=new Insets(0,0,0,0);
		gbc.ipadx=0;
		gbc.ipady=0;
		gbc.weightx=1.0;
		gbc.weighty=0.0;
		
		/*
		 * Startup Script pathname
		 */
		VSMTextLabel tl1=new VSMTextLabel(VSMLabels.VSM_STARTUP_SCRIPT+":");
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(10,10,0,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbl.setConstraints(tl1,gbc);
		panel.add(tl1);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(10,10,0,10);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=0.0;

		// The field starts with SCRIPT_LOCATION and setDialogData overwrites it; a missing stored
		// key is seeded with the same text so the lookup there is not null.
		m_startup_script=new LWTextField(VSMLabels.SCRIPT_LOCATION,30);

			// initialize the server startup script
		if (m_prefs.getProperty(PROP_STARTUP)==null)
			m_prefs.put(PROP_STARTUP,VSMLabels.SCRIPT_LOCATION);

		m_startup_script.setBorder(m_lwBorder);
    m_startup_script.setBackground(Color.white);
		// Selecting all the text lets typing replace it at once.
		m_startup_script.selectAll();
		gbl.setConstraints(m_startup_script,gbc);
		panel.add(m_startup_script);
		gbc.gridy++;

		/*
		 * Shutdown Script Pathname
		 */
		VSMTextLabel tl2=new VSMTextLabel(VSMLabels.VSM_SHUTDOWN_SCRIPT+":");
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.NONE;
		gbc.insets=new Insets(10,10,10,0);
		gbc.gridx=0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		// Vertical weight on the last row keeps both rows at the top of the box.
		gbc.weighty=1.0;
		gbl.setConstraints(tl2,gbc);
		panel.add(tl2);
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(10,10,10,10);
		gbc.gridx=1;
		gbc.gridwidth=1;
		gbc.weightx=1.0;
		gbc.weighty=1.0;

		m_shutdown_script=new LWTextField(VSMLabels.SCRIPT_LOCATION,30);
			// initialize the server shutdown script
		if (m_prefs.getProperty(PROP_SHUTDOWN)==null)
			m_prefs.put(PROP_SHUTDOWN,VSMLabels.SCRIPT_LOCATION);

		m_shutdown_script.setBorder(m_lwBorder);
    m_shutdown_script.setBackground(Color.white);
		m_shutdown_script.selectAll();
		gbl.setConstraints(m_shutdown_script,gbc);
		panel.add(m_shutdown_script);
		gbc.gridy++;
		
		// Focus is requested on the startup script field.
		m_startup_script.requestFocus();
	}

	/*
	 * get VSM preferences
	 */
	private boolean getPreferences() {
		// Cleared first so a failed fetch leaves no earlier map in place.
		m_prefs=null;
		ConfigureCartridge c=new ConfigureCartridge();
		try {
			m_prefs=c.getPreferences();
			return true;
		} catch (Exception e) {
			// The first ten characters of the exception text are dropped before it is shown.
			String msg=e.toString().substring(10);
			showErrorMessage(msg);
			return false;
		}
	}

	private void showErrorMessage(String msg) {
		// Each message box gets its own new Frame, and the dialog is brought back to the front
		// after it.
		new VSMMessageBox(new Frame(),this,msg);
		toFront();
	}

	/**
	 * Checks the client count, buffer size, bit rate and volume table in that order and stops at
	 * the first failure, showing its message and focusing that field; VCM is optional and is not
	 * checked.
	 */
	private boolean editAdvanced() {
		/*
		 * number of streams
		 */
		String sCl=m_clients.getText();
		if (sCl.length()==0) {
			showErrorMessage(VSMLabels.ERROR_BAD_STREAMS);
			m_clients.requestFocus();
			return false;
		}
		// An empty field only gets focus, while a field that has text but fails the numeric test
		// is also fully selected so it can be retyped.
		if (!VSMUtils.isNumeric(sCl)) {
			showErrorMessage(VSMLabels.ERROR_BAD_STREAMS);
			m_clients.requestFocus();
			m_clients.selectAll();
			return false;
		}

		/*
		 * pump buffer size
		 */
		String sPbs=m_pump_buffer_size.getText();
		if (sPbs.length()==0) {
			showErrorMessage(VSMLabels.ERROR_BAD_PACKETSIZE);
			m_pump_buffer_size.requestFocus();
			return false;
		}
		if (!VSMUtils.isNumeric(sPbs)) {
			showErrorMessage(VSMLabels.ERROR_BAD_PACKETSIZE);
			m_pump_buffer_size.requestFocus();
			m_pump_buffer_size.selectAll();
			return false;
		}

		/*
		 * maximum bits per second
		 */
		String sPmbr=m_pump_max_br.getText();
		if (sPmbr.length()==0) {
			showErrorMessage(VSMLabels.ERROR_BAD_MAXBPS);
			m_pump_max_br.requestFocus();
			return false;
		}
		if (!VSMUtils.isNumeric(sPmbr)) {
			showErrorMessage(VSMLabels.ERROR_BAD_MAXBPS);
			m_pump_max_br.requestFocus();
			m_pump_max_br.selectAll();
			return false;
		}

		/*
		 * VOLTAB
		 */
		String sVoltab=m_voltab.getText();
		if (sVoltab.length()==0) {
			showErrorMessage(VSMLabels.ERROR_NO_VOLTAB);
			m_voltab.requestFocus();
			return false;
		}

		return true;
	}

	private boolean putPreferences() {
		// The selected index picks the code sent under ServerConfig.
		int cType=m_server_config.getSelectedIndex();
		String config=new String(m_configs[cType]);
		String data=new String("");

		data+=PROP_CONFIG+"=";
		data+=config;

		switch(cType) {
		case ADVANCED: {
			// Validation runs before anything is sent; returning false keeps the dialog open. The
			// custom and standard layouts have no such check.
			if (!editAdvanced())
				return false;

			String sCl=m_clients.getText();
			data+="&"+PROP_CLIENTS+"="+sCl;
			
			String sPbs=m_pump_buffer_size.getText();
			String sPmbr=m_pump_max_br.getText();
			String sVcm=m_vcm.getText();
			String sVoltab=m_voltab.getText();

			data+="&"+PROP_BUFFERS+"="+sPbs;
			data+="&"+PROP_BITRATE+"="+sPmbr;
			// The timeout is always sent as 30, in both the advanced and the standard layouts.
			data+="&"+PROP_TIMEOUT+"=30";

			// VCM is sent only when it is filled in; the volume table is always sent because
			// validation has made it non-empty.
			if(sVcm.length()>0) {
				String sv1=VSMUtils.backSlasher(sVcm);
				data+="&"+PROP_VCM+"="+sv1;
			}

			String svt=VSMUtils.backSlasher(sVoltab);
			data+="&"+PROP_VOLTAB+"="+svt;
			// The content flag is sent with an empty value; the service flags below follow the
			// same form.
			data+="&"+PROP_CONTENT+"=";

			if (m_start_nvod.getState())
				data+="&"+PROP_NVOD+"=";

      if (m_start_mdsftp.getState())
				data+="&"+PROP_MDSFTP+"=";

      if (m_start_rtfeed.getState())
				data+="&"+PROP_RTFEED+"=";

			// A newline ends the record; for example a standard setup with 5 clients and NVOD
			// ticked gives "ServerConfig=STD&-s=5&-L=&-o=30&-N=\n".
			data+="\n";
			} // ADVANCED

			break;

		case CUSTOM: {
			String sup_script=m_startup_script.getText();
			// Script paths go through backSlasher before being appended.
			String script1=VSMUtils.backSlasher(sup_script);
			data+="&"+PROP_STARTUP+"="+script1;
			String sdown_script=m_shutdown_script.getText();
			String script2=VSMUtils.backSlasher(sdown_script);
			data+="&"+PROP_SHUTDOWN+"="+script2+"\n";
			} // CUSTOM
			break;

		default: {
			String sCl=m_clients.getText();
			data+="&"+PROP_CLIENTS+"="+sCl;
			data+="&"+PROP_CONTENT+"=";
			data+="&"+PROP_TIMEOUT+"=30";
			if (m_start_nvod.getState())
				data+="&"+PROP_NVOD+"=";
			data+="\n";
			} // default
		}

		/*
		 * putPreferences
		 */
		VSMUtils.beginWaitCursor(this);
		// Spaces become plus signs before sending; for example "my script" is sent as "my+script".
		String translated=data.replace(' ','+');
		ConfigureCartridge c=new ConfigureCartridge();
		try {
			c.putPreferences(translated);
			return true;
		} catch (Exception e) {
			VSMUtils.endWaitCursor(this);
			// On failure the full exception text is shown.
			new VSMMessageBox(new Frame(),this,e.toString());
			return false;
		}
	}

	/*
	 * ActionListener
	 */
	public void actionPerformed(ActionEvent event) {
		// OK closes the dialog only when the save succeeded, so on a validation or send error the
		// user can correct the field.
		if (event.getSource().equals(m_ok)) {
			if (putPreferences())
				dispose();
		}

		if (event.getSource().equals(m_cancel)) {
			// Cancel discards all edits; m_prefs is not sent.
			dispose();
		}
		
		if (event.getSource().equals(m_help)) {
			// Opens the help topic for this dialog.
			VSMWebServer.VSMHelpTopic("StartupPreferences");
		}
	}

	/*
	 * ItemStateListener
	 */
	public void itemStateChanged(ItemEvent event) {
		/*
		 * Store information in m_prefs
		 */
		if (m_clients!=null) {
			// Every widget created so far copies its value into m_prefs before any rebuild; for
			// example typing 12 in the standard layout and switching to advanced stores "12",
			// which setDialogData then shows instead of the default 5.
			String sCl=m_clients.getText();
			m_prefs.put(PROP_CLIENTS,sCl);
		}
	
		if (m_pump_buffer_size!=null) {
			String sPbs=m_pump_buffer_size.getText();
			m_prefs.put(PROP_BUFFERS,sPbs);
		}
	
		if (m_pump_max_br!=null) {
			String sPmbr=m_pump_max_br.getText();
			m_prefs.put(PROP_BITRATE,sPmbr);
		}
	
		if (m_vcm!=null) {
			String sVcm=m_vcm.getText();
			m_prefs.put(PROP_VCM,sVcm);
		}
		
		if (m_voltab!=null) {
			String sVoltab=m_voltab.getText();
			m_prefs.put(PROP_VOLTAB,sVoltab);
		}
		
		if (m_start_nvod!=null) {
			// A ticked box is stored as an empty value and an unticked one is removed, matching
			// the presence test in setDialogData.
			if (m_start_nvod.getState())
				m_prefs.put(PROP_NVOD,"");
			else
				m_prefs.remove(PROP_NVOD);
		}
		
		if (m_start_mdsftp!=null) {
			if (m_start_mdsftp.getState())
				m_prefs.put(PROP_MDSFTP,"");
			else
				m_prefs.remove(PROP_MDSFTP);
		}
		
		if (m_start_rtfeed!=null) {
			if (m_start_rtfeed.getState())
				m_prefs.put(PROP_RTFEED,"");
			else
				m_prefs.remove(PROP_RTFEED);
		}
		
		if (m_startup_script!=null){
			String sup_script=m_startup_script.getText();
			m_prefs.put(PROP_STARTUP,sup_script);
		}
		
		if (m_shutdown_script!=null){
			String sdown_script=m_shutdown_script.getText();
			m_prefs.put(PROP_SHUTDOWN,sdown_script);
		}

		// The save above runs on every item event, but the options box is rebuilt only when the
		// event comes from the configuration choice.
		if (event.getSource().equals(m_server_config)) {
			int idx=m_server_config.getSelectedIndex();

				// Swap to new configuration options content
			switch(idx) {
			case ADVANCED:
				buildAdvancedOptionsPanel(m_options);
				setDialogData(idx);
				break;
			case CUSTOM:
				buildCustomOptionsPanel(m_options);
				setDialogData(idx);
				break;
			default:
				buildStandardOptionsPanel(m_options);
				setDialogData(idx);
				break;
			}
			// The options box changes size between layouts, so the dialog is packed again.
			pack();

		}
	}
	
	/*
	 * WindowListener
	 */
	public void windowClosed(WindowEvent event) {
		// Runs after dispose from OK, Cancel or the close box, and tells the observer the dialog
		// has gone by dispatching an event to it.
		VSMEvent ve=new VSMEvent(this,6026);
		m_observer.dispatchEvent(ve);
	}

	public void windowClosing(WindowEvent event) {
		// The close box acts like Cancel, so nothing is saved.
		dispose();
	}

	/**
	 * The remaining WindowListener callbacks are required by the interface and do nothing.
	 */
	public void windowDeiconified(WindowEvent event) {}
	
	public void windowIconified(WindowEvent event) {}
	
	public void windowActivated(WindowEvent event) {}
	
	public void windowDeactivated(WindowEvent event) {}
	
	public void windowOpened(WindowEvent event) {}

}
