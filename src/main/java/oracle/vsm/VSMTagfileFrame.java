/*
 * Presents a dialog for registering content: the user picks a volume and a content file, sees the
 * tag file name derived from that file, adds a description and option checkboxes, and submits a
 * "vstag" command line as a job. The constructor builds the widgets first, then asks the server
 * for volumes and for the first volume's files, selects the first of each and derives the names
 * before showing the dialog. If the volume query fails, the dialog is disposed without being
 * shown. Changes to either choice refill or rename through itemStateChanged, and OK assembles the
 * command in processSubmit and dispatches it through submitJob.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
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
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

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

//
// Title:		Special Frame for doing tag File
// Description:	VSMTagfileFrame Class
//
public class VSMTagfileFrame extends BufferedDialog
	implements ActionListener, ItemListener, WindowListener
{

	private final String		NO_ERROR		= "ERRORTEXT=NONE";
	private final String		END_OF_DATA		= "[/EOD]";

	/**
	 * Suffixes that getMPGFiles accepts. A file is listed only when the text after its last dot
	 * equals one of these exactly, so the match is case-sensitive and "clip.MPG" is dropped.
	 */
	private final String[] FILE_TYPES =
	{
		"mpg",
		"osf",
		"mp2",
		"m2t",
		"rkf"
	};

	/**
	 * Receives the 5999 event that windowClosed sends.
	 */
	private Component			m_observer;
	private LWChoice			m_volume;
	private LWChoice			m_mpgfile;
	private VSMTextLabel		m_jobname;
	/**
	 * In non-database mode this holds the tag file name with ".mpi" appended; in database mode it
	 * holds only the stem, and the full path goes to m_tagfile. processSubmit reads it back and
	 * strips any extension.
	 */
	private VSMTextLabel		m_name;
	/**
	 * Created only in the database branch of buildToPanel; setNames tests the same flag before
	 * touching it.
	 */
	private EwtContainer		m_tagfile_panel;
	private VSMTextLabel		m_tagfile;
	private LWTextField			m_description;
	private LWCheckbox			m_abort_error;
	private LWCheckbox			m_pause;
	private LWCheckbox			m_f_scan;
	private LWCheckbox			m_b_scan;
	private LWButton			m_submit_button;
	private LWButton			m_cancel_button;
	private LWButton			m_help_button;
	private DispatchMgr			m_dispatch_mgr;

	public VSMTagfileFrame(Component observer, DispatchMgr dmgr)
	{
		super( new Frame(),
			   VSMLabels.VSM_REGISTER_CONTENT,
			   false );

		this.addWindowListener( this );
		this.setLocation( 200, 200 );
		this.setSize( 320, 400 );

		m_observer		= observer;
		m_dispatch_mgr	= dmgr;
		
		// Must run before getVolumes and getMPGFiles, which fill the m_volume and m_mpgfile
		// choices created here.
		buildDialog();

		// Both wait cursors are started together and ended in reverse order once the server
		// queries finish.
		VSMUtils.beginWaitCursor();
		VSMUtils.beginWaitCursor(this);
		boolean bOK = getVolumes();

		// Even when the query succeeds, the volume list can be empty. The file list then stays
		// empty and both name labels keep their single space.
		if ( bOK && m_volume.getItemCount() > 0 ) 
		{
			m_volume.select(0);
			// The volume's position in the list is passed as the server row number.
			getMPGFiles(0);
			
			if ( m_mpgfile.getItemCount() > 0)
			{
				m_mpgfile.select(0);
				String fname = m_mpgfile.getSelectedItem();
				setNames(fname);	
			}	
		}	
		VSMUtils.endWaitCursor(this);
		VSMUtils.endWaitCursor();

		pack();

		if ( !bOK )
		{
			dispose();
		}
		else 
		{
			VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());
			m_volume.requestFocus();
			setVisible(true);
		}	
	}

	/**
	 * Builds a two-row grid, with labels in column 0 and choices in column 1. Column 1 has weightx
	 * 1, so it takes the extra width. Both choices report to this object's itemStateChanged.
	 */
	private void buildFromPanel(EwtContainer header_panel)
	{
		GridBagLayout 		hgbl 	= new GridBagLayout();
		GridBagConstraints 	hgbc 	= null;
		GroupBoxBorder 		h_gbb 	= null;

		header_panel.setLayout(hgbl);
		h_gbb = new GroupBoxBorder(VSMLabels.VSM_FROM + ": ",
			InsetFramePainter.getFramePainter(),
			3);
		header_panel.setBorder(h_gbb);
			
		hgbc = new GridBagConstraints();
		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill	 	= GridBagConstraints.NONE;
		hgbc.gridheight	= 1;
		hgbc.gridwidth	= 1;
		hgbc.gridx		= 0;
		hgbc.gridy		= 0;
		hgbc.insets		= new Insets(0, 0, 5, 0);
		hgbc.ipadx		= 0;
		hgbc.ipady		= 0;
		hgbc.weightx	= 0.0;
		hgbc.weighty	= 0.0;

		// Overrides the defaults set above. Only gridy, gridwidth, gridheight and the ipad values
		// carry over unchanged.
		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill		= GridBagConstraints.NONE;
		hgbc.gridx		= 0;
		hgbc.weightx	= 0.0;
		hgbc.weighty	= 0.0;
		hgbc.insets		= new Insets(10, 10, 5, 0);

		VSMTextLabel l1c = new VSMTextLabel(VSMLabels.VSM_VOLUME + ":");
		hgbl.setConstraints(l1c, hgbc);
		header_panel.add(l1c);

		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill		= GridBagConstraints.NONE;
		hgbc.gridx		= 1;
		hgbc.weightx	= 1.0;
		hgbc.weighty	= 0.0;
		hgbc.insets		= new Insets(10, 10, 5, 20);
		m_volume 		= new LWChoice();
		m_volume.addItemListener(this);
		m_volume.setBackground(Color.white);
		hgbl.setConstraints(m_volume, hgbc);
		header_panel.add(m_volume);
		// Moves to the next row; every later component placed in this method relies on gridy
		// advancing this way.
		hgbc.gridy++;

		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill		= GridBagConstraints.NONE;
		hgbc.gridx		= 0;
		hgbc.weightx	= 0.0;
		hgbc.weighty	= 0.0;
		hgbc.insets		= new Insets(0, 10, 10, 0);

		VSMTextLabel l1b = new VSMTextLabel(VSMLabels.VSM_CONTENT + ":");
		hgbl.setConstraints(l1b, hgbc);
		header_panel.add(l1b);

		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill		= GridBagConstraints.NONE;
		hgbc.gridx		= 1;
		hgbc.weightx	= 1.0;
		hgbc.weighty	= 0.0;
		hgbc.insets		= new Insets(0, 10, 10, 20);
		m_mpgfile		= new LWChoice();
		m_mpgfile.addItemListener(this);
		m_mpgfile.setBackground(Color.white);
		hgbl.setConstraints(m_mpgfile, hgbc);
		header_panel.add(m_mpgfile);
		hgbc.gridy++;

		m_mpgfile.validate();
		header_panel.validate();
	}

	/**
	 * The layout depends on getUsesDatabase. Without a database there is one row pairing the tag
	 * file label with m_name. With a database there are two rows: the alias with m_name, and the
	 * tag file label with m_tagfile. The description row follows in both cases.
	 */
	private void buildToPanel(EwtContainer header_panel)
	{

		GridBagLayout 		hgbl 	= new GridBagLayout();
		GridBagConstraints 	hgbc 	= null;
		GroupBoxBorder 		h_gbb 	= null;

		header_panel.setLayout(hgbl);
		h_gbb = new GroupBoxBorder(VSMLabels.VSM_TO + ": ",
			InsetFramePainter.getFramePainter(),
			3);
		header_panel.setBorder(h_gbb);
			
		hgbc = new GridBagConstraints();
		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill	 	= GridBagConstraints.NONE;
		hgbc.gridheight	= 1;
		hgbc.gridwidth	= 1;
		hgbc.gridx		= 0;
		hgbc.gridy		= 0;
		hgbc.insets		= new Insets(0, 0, 5, 0);
		hgbc.ipadx		= 0;
		hgbc.ipady		= 0;
		hgbc.weightx	= 0.0;
		hgbc.weighty	= 0.0;

		if ( !VSMWebServer.getUsesDatabase() )
		{
			hgbc.anchor		= GridBagConstraints.WEST;
			hgbc.fill		= GridBagConstraints.NONE;
			hgbc.gridx		= 0;
			hgbc.weightx	= 0.0;
			hgbc.weighty	= 0.0;
			hgbc.insets 	= new Insets(10, 10, 5, 0);
			VSMTextLabel l1d = new VSMTextLabel(
			VSMLabels.VSM_TAGFILE + ":");
			hgbl.setConstraints(l1d, hgbc);
			header_panel.add(l1d);

			hgbc.anchor		= GridBagConstraints.WEST;
			hgbc.fill		= GridBagConstraints.BOTH;
			hgbc.gridx		= 1;
			hgbc.weightx	= 1.0;
			hgbc.weighty	= 0.0;
			hgbc.insets		= new Insets(10, 10, 5, 0);
			m_name = new VSMTextLabel(" ");
			hgbl.setConstraints(m_name, hgbc);
			header_panel.add(m_name);
			hgbc.gridy++;
		}
		else
		{
			VSMTextLabel l1da = new VSMTextLabel(VSMLabels.VSM_CONTENT_ALIAS + ":");
			hgbc.anchor		= GridBagConstraints.WEST;
			hgbc.fill		= GridBagConstraints.NONE;
			hgbc.gridx		= 0;
			hgbc.weightx	= 0.0;
			hgbc.weighty	= 0.0;
			hgbc.insets 	= new Insets(10, 10, 5, 0);
			hgbl.setConstraints(l1da, hgbc);
			header_panel.add(l1da);

			m_name = new VSMTextLabel(" ");
			hgbc.anchor		= GridBagConstraints.WEST;
			hgbc.fill		= GridBagConstraints.BOTH;
			hgbc.gridx		= 1;
			hgbc.weightx	= 1.0;
			hgbc.weighty	= 0.0;
			hgbc.insets		= new Insets(10, 10, 5, 0);
			hgbl.setConstraints(m_name, hgbc);
			header_panel.add(m_name);

			hgbc.gridy++;

			VSMTextLabel l1db = new VSMTextLabel(VSMLabels.VSM_TAGFILE + ":");
			hgbc.anchor		= GridBagConstraints.WEST;
			hgbc.fill		= GridBagConstraints.NONE;
			hgbc.gridx		= 0;
			hgbc.weightx	= 0.0;
			hgbc.weighty	= 0.0;
			hgbc.insets 	= new Insets(3, 10, 5, 0);
			hgbl.setConstraints(l1db, hgbc);
			header_panel.add(l1db);

			// The 1x1 wrapper lets setNames swap the m_tagfile label with removeAll/add without
			// touching the outer GridBag constraints.
			m_tagfile_panel = new EwtContainer();
			m_tagfile_panel.setLayout(new GridLayout(1,1,0,0));
			m_tagfile = new VSMTextLabel(" ");
			m_tagfile_panel.add(m_tagfile);

			hgbc.anchor		= GridBagConstraints.WEST;
			hgbc.fill		= GridBagConstraints.BOTH;
			hgbc.gridx		= 1;
			hgbc.weightx	= 1.0;
			hgbc.weighty	= 0.0;
			hgbc.insets		= new Insets(3, 10, 5, 0);
			hgbl.setConstraints(m_tagfile_panel, hgbc);
			header_panel.add(m_tagfile_panel);

			hgbc.gridy++;
		}	
		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill	 	= GridBagConstraints.NONE;
		hgbc.gridx		= 0;
		hgbc.weightx	= 0.0;
		hgbc.weighty	= 0.0;
		hgbc.insets		= new Insets(0, 10, 10, 0);
		VSMTextLabel l1f = new VSMTextLabel(VSMLabels.VSM_DESCRIPTION + ":");
		hgbl.setConstraints(l1f, hgbc);
		header_panel.add(l1f);

		hgbc.anchor		= GridBagConstraints.WEST;
		hgbc.fill		= GridBagConstraints.NONE;
		hgbc.gridx		= 1;
		hgbc.weightx	= 0.0;
		hgbc.weighty	= 0.0;
		hgbc.insets		= new Insets(0, 10, 10, 10);
		// Sized to 30 columns. With fill NONE and weightx 0, the field keeps that preferred width
		// instead of stretching.
		m_description 	= new LWTextField(30);
		m_description.setBorder(new FrameBorder(2,
			LoweredFramePainter.getFramePainter()));
		m_description.setBackground(Color.white);
		hgbl.setConstraints(m_description, hgbc);
		header_panel.add(m_description);
		hgbc.gridy++;

		header_panel.validate();
	}

	/**
	 * Places the abort checkbox in row 0 and the grouped operation checkboxes in row 1. All four
	 * start checked, and processSubmit adds a flag only for each one the user unchecks.
	 */
	private void buildControlPanel(EwtContainer control_panel)
	{
		GridBagLayout 		cgbl 	= new GridBagLayout();
		GridBagConstraints 	cgbc 	= null;
		GroupBoxBorder 		reg_gbb = null;

		control_panel.setLayout(cgbl);
		reg_gbb = new GroupBoxBorder(VSMLabels.VSM_REGISTER_OPTIONS + ": ",
			InsetFramePainter.getFramePainter(),
			3);
		control_panel.setBorder(reg_gbb);

		cgbc 			= new GridBagConstraints();
		cgbc.anchor		= GridBagConstraints.WEST;
		cgbc.fill	 	= GridBagConstraints.BOTH;
		cgbc.gridheight	= 1;
		cgbc.gridwidth	= 1;
		cgbc.gridx		= 0;
		cgbc.gridy		= 0;
		cgbc.insets		= new Insets(0, 0, 0, 0);
		cgbc.ipadx		= 0;
		cgbc.ipady		= 0;
		cgbc.weightx	= 0.0;
		cgbc.weighty	= 0.0;

		cgbc.anchor		= GridBagConstraints.WEST;
		cgbc.fill		= GridBagConstraints.NONE;
		cgbc.gridx		= 0;
		cgbc.weightx	= 0.0;
		cgbc.weighty	= 0.0;
		cgbc.gridwidth 	= 1;
		cgbc.insets 	= new Insets(10, 10, 5, 20);
		m_abort_error	= new LWCheckbox( VSMLabels.VSM_ABORT_ON_ERROR);
		m_abort_error.setState( true );
		cgbl.setConstraints(m_abort_error, cgbc);
		control_panel.add(m_abort_error);
		cgbc.gridy++;

		EwtContainer		supp_ops 	= new EwtContainer();
		String				label		= " " + VSMLabels.VSM_SUPPORTED_OPS + ": ";
		MarginBorder		margin		= new MarginBorder(10, 0, 10, 0);
		GroupBoxBorder 		ops_gbb 	= new GroupBoxBorder( label,
										InsetFramePainter.getFramePainter(),
										3,
										margin );

		supp_ops.setBorder(ops_gbb);
		supp_ops.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 0 ) );

		m_pause = new LWCheckbox( VSMLabels.VSM_PAUSE );
		m_pause.setState( true );
		supp_ops.add( m_pause );

		String flabel	= VSMLabels.VSM_FORWARD + " " + VSMLabels.VSM_SCAN;
		m_f_scan	= new LWCheckbox( flabel );
		m_f_scan.setState( true );
		supp_ops.add( m_f_scan );

		String rlabel	= VSMLabels.VSM_REVERSE + " " + VSMLabels.VSM_SCAN;
		m_b_scan	= new LWCheckbox( rlabel );
		m_b_scan.setState( true );
		supp_ops.add( m_b_scan );

		cgbc.anchor		= GridBagConstraints.WEST;
		cgbc.fill		= GridBagConstraints.NONE;
		cgbc.gridx		= 0;
		cgbc.weightx	= 0.0;
		cgbc.weighty	= 0.0;
		cgbc.gridwidth 	= 1;
		cgbc.insets 	= new Insets(0, 10, 15, 10);
		cgbl.setConstraints(supp_ops, cgbc);
		control_panel.add(supp_ops);

		control_panel.validate();
	}

	/**
	 * Shows the task identifier. Its text is fetched once from VSMTaskID.getTaskID("Register")
	 * when the dialog is built, and processSubmit refuses to submit if it is empty.
	 */
	private void buildJobPanel(LWContainer job_panel)
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = null;

		job_panel.setLayout(gbl);
		gbc = new GridBagConstraints();
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill	 	= GridBagConstraints.NONE;
		gbc.gridheight	= 1;
		gbc.gridwidth	= 1;
		gbc.gridx		= 0;
		gbc.gridy		= 0;
		gbc.insets		= new Insets(0, 0, 5, 0);
		gbc.ipadx		= 0;
		gbc.ipady		= 0;
		gbc.weightx		= 0.0;
		gbc.weighty		= 0.0;

		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.NONE;
		gbc.gridx		= 0;
		gbc.gridy		= 0;
		gbc.weightx		= 0.0;
		gbc.weighty		= 0.0;
		gbc.insets 		= new Insets(15, 0, 5, 0);
		VSMTextLabel l1a = new VSMTextLabel(VSMLabels.VSM_TASK_ID + ":");
		gbl.setConstraints(l1a, gbc);
		job_panel.add(l1a);

		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.NONE;
		gbc.gridx		= 1;
		gbc.weightx		= 1.0;
		gbc.weighty		= 0.0;
		m_jobname		= new VSMTextLabel( );
		m_jobname.setText(VSMTaskID.getTaskID("Register"));
		gbl.setConstraints(m_jobname, gbc);
		job_panel.add(m_jobname);
		gbc.gridy++;

		job_panel.validate();
	}

	/**
	 * Fills the dialog through a 1x1 GridLayout with one panel stacking five rows in column 0:
	 * source, destination, options, task id and buttons. Only the options row gets weighty 1.0, so
	 * extra height goes to it.
	 */
	private void buildDialog()
	{
		GridBagLayout gbl	= null;

		this.setLayout(new GridLayout(1, 1, 0, 0));
		BufferedPanel p = new BufferedPanel();
		p.removeAll();
		gbl = new GridBagLayout();
		p.setLayout(gbl);
		p.setBackground(Color.lightGray);

		GridBagConstraints 	gbc = new GridBagConstraints();
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.gridheight	= 1;
		gbc.gridwidth	= 1;
		gbc.gridx		= 0;
		gbc.gridy		= 0;
		gbc.insets		= new Insets(5, 10, 5, 10);
		gbc.ipadx		= 0;
		gbc.ipady		= 0;
		gbc.weightx		= 1.0;
		gbc.weighty		= 0.0;

		EwtContainer from_panel = new EwtContainer();
		buildFromPanel(from_panel);
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.gridx		= 0;
		gbc.gridy		= 0;
		gbc.weightx		= 1.0;
		gbc.weighty		= 0.0;
		gbc.gridheight	= 1;
		gbl.setConstraints(from_panel, gbc);
		p.add(from_panel);
		gbc.gridy++;

		EwtContainer to_panel = new EwtContainer();
		buildToPanel(to_panel);
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.gridx		= 0;
		gbc.weightx		= 1.0;
		gbc.weighty		= 0.0;
		gbc.gridheight	= 1;
		gbl.setConstraints(to_panel, gbc);
		p.add(to_panel);
		gbc.gridy++;

		EwtContainer control_panel = new EwtContainer();
		buildControlPanel(control_panel);
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.gridx		= 0;
		gbc.weightx		= 1.0;
		gbc.weighty		= 1.0;
		gbc.gridheight	= 1;
		// These insets would carry into the job row, but that row sets its own insets again below.
		gbc.insets 		= new Insets(0, 10, 5, 10);
		gbl.setConstraints( control_panel, gbc);
		p.add(control_panel);
		gbc.gridy++;

		LWContainer job_panel = new LWContainer();
		buildJobPanel(job_panel);
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.gridx		= 0;
		gbc.weightx		= 1.0;
		gbc.weighty		= 0.0;
		gbc.insets		= new Insets(5, 10, 5, 0);
		gbl.setConstraints( job_panel, gbc);
		p.add(job_panel);
		gbc.gridy++;

		LWContainer button_panel = new LWContainer();
		// A GridLayout with a nonzero row count ignores its column count. The three buttons
		// therefore end up as three equal cells in one row.
		button_panel.setLayout(new GridLayout(1, 2, 10, 0));
		m_submit_button = new LWButton( VSMLabels.VSM_OK );
		m_submit_button.addActionListener(this);
		button_panel.add(m_submit_button);

		m_cancel_button = new LWButton( VSMLabels.VSM_CANCEL);
		m_cancel_button.addActionListener(this);
		button_panel.add(m_cancel_button);

		m_help_button = new LWButton( VSMLabels.VSM_HELP );
		m_help_button.addActionListener(this);
		button_panel.add(m_help_button);

		// EAST with fill NONE keeps the button row at its preferred width and pushes it to the
		// right edge.
		gbc.anchor		= GridBagConstraints.EAST;
		gbc.fill		= GridBagConstraints.NONE;
		gbc.insets 		= new Insets(5, 0, 15, 10);
		gbc.gridx		= 0;
		gbc.weightx		= 1.0;
		gbc.weighty		= 0.0;
		gbl.setConstraints(button_panel, gbc);
		p.add(button_panel);
		gbc.gridy++;

		p.validate();
		this.add(p);
		this.validate();
	}

	/**
	 * Shows text in a VSMMessageBox. processSubmit also uses it for the success notice, so it is
	 * not limited to errors.
	 */
	private void showErrorMessage( String text )
	{
		new VSMMessageBox( new Frame(),
			  this,
			  text );
	}

	/**
	 * Returns true only when submitJob returns a message. Validation or dispatch failures return
	 * false, which keeps the dialog open. Example: volume "vol1", content "clip.mpg", description
	 * "my clip", Pause unchecked and everything else checked gives "vstag  -D sp -d my+clip
	 * /mds/vol1/clip.mpg /mds/vol1/clip.mpi".
	 */
	private boolean processSubmit( )
	{
		String 		jobName 	= null; // submission information
		String 		mpgName 	= null; // submission information
		String 		tagName 	= null; // submission information
		String 		description	= null; // submission information
		String 		directory	= null; // build information
		String 		mpgfileName	= null; // submission information
		String 		tagfileName	= null; // submission information
		String      to_directory= null; // build information

		// intermediate strings
		String 		controlFlags= null; // intermediate data
		String 		jobString	= null; // submission data
		String  	to_volume	= null; // intermediate data

		jobName = m_jobname.getText();
		if ( jobName.length() == 0 )
		{
			showErrorMessage( VSMLabels.ERROR_NO_JOBNAME );
			return false;
		}

		mpgName = m_mpgfile.getSelectedItem();

		if ( mpgName != null )
		{
			// Trimming makes the all-blank placeholder from getMPGFiles count as empty, so it
			// triggers ERROR_NO_CONTENT.
			mpgName = mpgName.trim();
		}	

		if ( mpgName == null || mpgName.length() == 0 )
		{
			showErrorMessage( VSMLabels.ERROR_NO_CONTENT );
			return false;
		}

		tagName = m_name.getText();

		// m_name starts as a single space, so this fallback to the selected content name only
		// fires if the label has been set to empty text.
		if ( tagName.length() == 0 )
		{
			tagName = m_mpgfile.getSelectedItem();
			m_name.setText(tagName);
		}	

		// strip any extension from the tag file name
		int px = tagName.indexOf('.');

		// Cuts at the first dot, so "a.b.mpg" becomes "a". In non-database mode m_name holds
		// "clip.mpi", which becomes "clip" here before ".mpi" is added again below.
		if ( px >= 0 )
		{
			tagName = tagName.substring(0,px);
			m_name.setText(tagName);
		}	

		description = m_description.getText();

		directory = new String(	"/mds/" + m_volume.getSelectedItem( ) + "/" );
		mpgfileName = new String( directory + m_mpgfile.getSelectedItem( ) );

		// "s" is always present, then "p", "n" and "N" are added in that order for each unchecked
		// option. With all three unchecked the result is "spnN".
		controlFlags = new String("s");
		if ( ! m_pause.getState( ) )	// Pause
		{
			controlFlags += "p";						
		}

		if ( ! m_f_scan.getState( ) )	// Forward Scan
		{
			controlFlags += "n";						
		}

		if ( ! m_b_scan.getState( ) )	// Reverse Scan
		{
			controlFlags += "N";						
		}

		jobString  = new String("vstag " );
		// The doubled space after "vstag" is harmless because splitArgs splits on runs of
		// whitespace.
		jobString += new String(" -D " + controlFlags);
		if ( description.length( ) > 0 )
		{
			// Encoding turns spaces into '+', which keeps the description a single token when
			// splitArgs splits the command line.
			description = URLEncoder.encode(description);
			jobString += " -d " + description;
		}

		if ( ! m_abort_error.getState( ) )	// Abort On Error
		{
			// Added only when Abort On Error is unchecked.
			jobString += " -i ";						
		}

		to_volume			= m_volume.getSelectedItem( );
		to_directory 		= "/mds/" + to_volume + "/";
		// The tag file always goes in the same volume directory as the content, with the extension
		// ".mpi".
		tagfileName 		= new String(to_directory + tagName + ".mpi");
		jobString 			+= " " + mpgfileName;
		jobString 			+= " " + tagfileName;

		// The cursor is restored on both the failure and success paths below.
		VSMUtils.beginWaitCursor( this );

		// A null result means Spawn threw an exception, and submitJob has already shown it.
		String message = submitJob( jobName, jobString );
		if ( message == null )
		{
			VSMUtils.endWaitCursor( this );
			return false;
		}
		showErrorMessage( message );
		m_volume.requestFocus();
		VSMUtils.endWaitCursor( this );

		return true;
	}

   	/**
   	 * Sends a "volume" request with row -1 to the server, either on a new thread or inline
   	 * depending on isThreaded, then lists the parsed MdsVolume names. Returns false when the
   	 * inline request reports failure, or when an exception escapes the polling loop in threaded
   	 * mode.
   	 */
   	private boolean getVolumes( )
	{
		boolean 			retval		= true;
		m_volume.removeAll();
		MdsCartridge 		mdsCart  	= new MdsCartridge();
		String server 	 				= new String(VSMWebServer.getServerName() + "/");
		mdsCart.resetCompleted();
		mdsCart.setServer(server);
		mdsCart.setRow(-1);
		mdsCart.setDebug(false);
		mdsCart.setRequest("volume");	

		if ( VSMWebServer.isThreaded() )
		{
			Thread t = new Thread( mdsCart );
			t.start();

			try 
			{
				// Polls until the cartridge reports completion; the calling thread waits here the
				// whole time.
				while (  !(mdsCart.requestCompleted()) )
					;
			}
			catch ( Exception e )
			{
				new VSMMessageBox( new Frame(),
					  this,
					  VSMLabels.ERROR_SERVER_DOWN );
				retval = false;
			}
			t.stop();
		}
		else
		 {
			if (!mdsCart.processRequest())
			{
				String excpt = mdsCart.getException();
				new VSMMessageBox( new Frame(),
					  this,
					  VSMLabels.ERROR_SERVER_DOWN );
				excpt = null;
				retval = false;
			}	
		}

		// Output is parsed whatever retval is, so the list may still get entries after a reported
		// failure.
		String output 					= mdsCart.getOutput();
		Vector vecVol 					= mdsCart.parseVolumeData(output);

		// A null parse result leaves the list empty.
		if (vecVol != null)
		{
			Enumeration enumeration 		= vecVol.elements();
			while (enumeration.hasMoreElements()) 
			{
				MdsVolume vol 			= (MdsVolume)enumeration.nextElement();
				m_volume.addItem(vol.getName());			
			}
		}

		m_volume.validate();

		return retval;
	}

	/**
	 * The row passed to the server is the volume's index in m_volume, which matches the order in
	 * which getVolumes added the names. A failed request is only printed in threaded mode and not
	 * checked inline. Either way the list can end up holding only the placeholder.
	 */
	private void getMPGFiles( int volume )
	{

		m_mpgfile.removeAll();
		MdsCartridge 	mdsCart  		= new MdsCartridge();
	
		String server 	 				= new String(VSMWebServer.getServerName() + "/");
		mdsCart.setServer(server);
		mdsCart.setRow(volume);
		mdsCart.setDebug(false);
		mdsCart.resetCompleted();
		mdsCart.setRequest("mdsfile");	

		if ( VSMWebServer.isThreaded() )
		{
			Thread t = new Thread( mdsCart );
			t.start();

			try 
			{
				while (  !(mdsCart.requestCompleted()) )
					;
			}
			catch ( Exception e )
			{
				System.out.println(e.toString());
			}
			t.stop();
		}
		else
		{
			mdsCart.processRequest();
		}

		String output 					= mdsCart.getOutput();
		Vector vecFile 					= mdsCart.parseFileData(output);

		if (vecFile != null )
		{
			Enumeration enumeration 		= vecFile.elements();
			while (enumeration.hasMoreElements()) 
			{
				MdsFile file 			= (MdsFile)enumeration.nextElement();

	  			// Each file is tried against every suffix, and the break stops after the first
	  			// match, so a file is added at most once. "show.m2t" matches "m2t", while a name
	  			// with no dot, such as "archive", is never listed.
	  			for ( int ix = 0; ix < FILE_TYPES.length; ix++ ) 
				{
					String suffix 		= new String(FILE_TYPES[ix]);
					String name 		= file.getName();
					int pos 			= name.lastIndexOf('.');

					if ( pos >= 0 )
					{
						String suff = name.substring(pos+1);

						if (suff.equals(suffix))
						{
							m_mpgfile.addItem(name);
							break;
						}	
					}	
				}	
			}
		}

		// When nothing matches, a 30-space entry keeps the choice non-empty. Callers still select
		// it and setNames builds names from it, but processSubmit trims it and rejects it.
		if ( m_mpgfile.getItemCount() == 0 )
		{
			String blanks = new String("");

			for ( int	 bx = 0; bx < 30; bx++) 
			{
				blanks += " ";
			}

			m_mpgfile.addItem( blanks );
		}	

		m_mpgfile.validate();
	}


	/**
	 * Splits on StringTokenizer's default whitespace delimiters. The array is sized by
	 * countTokens, so it is filled exactly, and an empty string yields a zero-length array.
	 */
	private String[] splitArgs( String str )
	{
		int size;
		int i = 0;

      	StringTokenizer st = new StringTokenizer( str );
		
		size = st.countTokens( );

		String args[] = new String[ size ];
		
		while( st.hasMoreElements( ) )
		{
			args[i++] = st.nextToken( );
		}
	
		return args;
	}   

    /**
     * Spawns the split command through a Dispatch built from the server name and job name. On any
     * exception it shows "Exception:" plus the exception in a box owned by the application frame,
     * brings this dialog forward and returns null. Otherwise it returns the job name followed by
     * the JOB_SUBMITTED text for the caller to display.
     */
    private String submitJob(String jobName, String data)
	{

		String output = new String("");
		String args[] = splitArgs( data );

		Dispatch dispatch =  new Dispatch(VSMWebServer.getServerName(), jobName );

		try
		{
			dispatch.Spawn(args);
		} 
		catch( Exception e )
		{
			output = "Exception:" + e;
			new VSMMessageBox( VSMWebServer.getAppFrame(),
				  this,
				  output );
			this.toFront();
			return null;
		}	

		output = jobName + " " + VSMLabels.JOB_SUBMITTED;
	
		return output;

	}

	/**
	 * Cancel disposes the dialog. OK disposes it only when processSubmit succeeds. Help opens the
	 * "TagfileCreate" topic. Events from any other source are ignored.
	 */
	public void actionPerformed(ActionEvent event)
	{

		if (event.getSource().equals(m_cancel_button))
		{
			dispose();
			return;
		}
		else if (event.getSource().equals(m_submit_button))
		{
			if ( processSubmit() ) 
			{
				dispose();
			}	
			this.toFront();
			return;
		}
		else if  (event.getSource().equals(m_help_button))
		{
			VSMWebServer.VSMHelpTopic("TagfileCreate");
			return;
		}
	}

	/**
	 * Cuts the content name at its first dot, so "clip.v2.mpg" gives "clip". Without a database,
	 * m_name shows "clip.mpi". With a database, m_name shows "clip" and the tag label shows
	 * "/mds/vol1/clip.mpi" when "vol1" is selected.
	 */
	private void setNames(String content_name)
	{
		int pos = content_name.indexOf(".");
		
		if ( pos >= 0 ) 
		{
			content_name = content_name.substring(0,pos);
		}	

		if ( !VSMWebServer.getUsesDatabase() )
		{
			content_name = content_name + ".mpi";
			m_name.setText(content_name);
		}	
		else
		{
			m_name.setText(content_name);
			String volume = m_volume.getSelectedItem();
			String tag_name = "/mds/" + volume + "/" + content_name + ".mpi";
			// The old label is removed and a new one is added, instead of updating the text in
			// place.
			m_tagfile_panel.removeAll();
			m_tagfile = new VSMTextLabel(tag_name);
			m_tagfile_panel.add(m_tagfile);
			m_tagfile_panel.validate();
		}	

		// Moves focus to the description after each new selection, ready for typing.
		m_description.requestFocus();
	}

	/**
	 * A volume change refetches that volume's files, selects the first one and renames. A file
	 * change only renames. Both then revalidate so relabelled components are laid out again.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		if (event.getSource().equals(m_volume))
		{
			VSMUtils.beginWaitCursor(this);
			int vx = m_volume.getSelectedIndex();
			getMPGFiles(vx);
			if ( m_mpgfile.getItemCount() > 0)
			{
				m_mpgfile.select(0);
				String fname = m_mpgfile.getSelectedItem();
				setNames(fname);	
			}	
			VSMUtils.endWaitCursor(this);
			validate();
			
		}	
		else if (event.getSource().equals(m_mpgfile))
		{
			String content_name = m_mpgfile.getSelectedItem();
			setNames(content_name);
			m_mpgfile.validate();
			validate();
		}	
	}	

	/**
	 * Notifies the observer with a VSMEvent of id 5999 through dispatchEvent once the dialog has
	 * closed.
	 */
	public void windowClosed( WindowEvent event )
	{
		VSMEvent evt = new VSMEvent(this, 5999);
		m_observer.dispatchEvent(evt);
	}	

	/**
	 * The window's close box behaves like Cancel and simply disposes the dialog.
	 */
	public void windowClosing( WindowEvent event )
	{
		dispose();
	}	

	/**
	 * The remaining window events need no handling; these empty bodies only satisfy
	 * WindowListener.
	 */
	public void windowOpened( WindowEvent event ){}
	public void windowIconified( WindowEvent event ){}
	public void windowDeiconified( WindowEvent event ){}
	public void windowActivated( WindowEvent event ){}
	public void windowDeactivated( WindowEvent event	){}
}
