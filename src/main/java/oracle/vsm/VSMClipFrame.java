package oracle.vsm;

import java.awt.Color;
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
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * Dialog for creating or editing a clip of a piece of content. The content choice exists only in
 * create mode and the content label only in edit mode, so every access to either is branched on
 * m_edit_only. It reports to the observer with event 6003 after each successful submit and with
 * 6002 when the window closes.
 */
public class VSMClipFrame extends BufferedDialog implements ActionListener,
						     ItemListener,
						     Runnable,
						     WindowListener
{
	/* constant strings */

	private final String BEGINNING	= "Beginning";
	private final String ENDING		= "End";

	/* instance variables */

	private VSMEventComponent	m_observer;
	private LWContainer	m_content_panel;
	private LWChoice	m_pcontent_choice;
	private VSMTextLabel	m_pcontent_text;
	private VSMTextLabel	m_content_length;
	private LWTextField	m_name;
	private LWTextField	m_description;
	private LWTextField	m_start;
	private LWTextField	m_stop;
	private LWButton	m_default_button;
	private LWButton	m_ok_button;
	private LWButton	m_cancel_button;
	private LWButton	m_help_button;
	private boolean 	m_edit_only = false;
	private String		m_original_name;
	private Properties	m_last_property;
	private Hashtable	m_content;
	private VSMContentPanel m_c_panel;

	private int             m_run_type = -1;
	private boolean         m_first_done = false;  /* first refresh done */
	private volatile boolean m_request_done = false;

	private final int       LOAD_CONTENT  = 1;

	private Thread          m_load_thread;

        private boolean         m_used_end = false;
        private String          m_end_time;

	/* constructor */

	public VSMClipFrame(VSMEventComponent observer, VSMContentPanel content_panel)
	{
		// Non-modal, so setVisible below returns at once and the lines after it still run.
		super(new Frame(), VSMLabels.CLIP_CREATE_TITLE, false);

		/* save the observer */

		m_observer = observer;

		/* this is Create mode */

		m_edit_only = false;

		/* save content panel */

		m_c_panel = content_panel;

		/* do standard stuff */

		initialize();

		/* get physical content choice */

		VSMUtils.beginWaitCursor();
		// Both the global and the per-dialog wait cursors are started here and both are ended
		// before pack, including when no content was found.
		VSMUtils.beginWaitCursor(this);
		fillContentChoice();

		/* select the first item on the list */

		boolean no_data = false;
		// No content means there is nothing to clip, so the dialog is packed, disposed and never
		// shown.
		if (m_pcontent_choice.getItemCount() > 0)
		{
			m_pcontent_choice.select(0);
			String item = m_pcontent_choice.getItem(0);
			Properties p = (Properties) m_content.get(item);

			/* set start and stop times */

			String runtime = setRuntime(p);
			m_start.setText("00:00:00");
			m_stop.setText(runtime);

			// clearDialog selects item 0 again and resets the times and m_end_time, so every field
			// is left consistent with the first content.
			clearDialog();
		}
		else
		{
			no_data = true;

			/* put up error message */

			new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_NO_PCONTENT);
		}

		/* end wait cursor */

		VSMUtils.endWaitCursor(this);
		VSMUtils.endWaitCursor();

		/* pack the frame */

		pack();

		/* if we weren't able to load up content then bail */

		if (no_data)
		{
			dispose();
			return;
		}

		/* center on the parent frame */

		VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());

		/* turn us on */

		setVisible(true);
		toFront();

		/* request focus on the clip name field */

		m_name.requestFocus();
	}

	/* another constructor */

	public VSMClipFrame(VSMEventComponent observer, Properties p, VSMContentPanel content_panel)
	{
		// Edit mode: p must hold ClipName, ContentName, StartPosition, StopPosition,
		// ClipDescription and RunTime, and fillDialog writes back into this same object on a
		// successful submit.
		super(new Frame(), VSMLabels.CLIP_EDIT_TITLE, false);

		/* save the observer */

		m_observer = observer;

		/* this is Edit mode */

		m_edit_only = true;

		/* save content panel */

		m_c_panel = content_panel;

		/* do standard stuff */

		initialize();

		/* fill the dialog */

		VSMUtils.beginWaitCursor();
		VSMUtils.beginWaitCursor(this);
		fillDialog(p);
		VSMUtils.endWaitCursor(this);
		VSMUtils.endWaitCursor();

		/* pack the frame */

		pack();

		/* center on the parent frame */

		VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());

		/* turn us on */

		setVisible(true);
		toFront();

		/* request focus on the clip name field */

		m_name.requestFocus();
	}

	/* initialize data */

	private void initialize()
	{
		/* set up window attributes */

		addWindowListener(this);
		setLocation(200, 200);

		/* set frame size */

		setSize(350, 375);

		/* build the dialog */

		buildDialog();

		/* set default position values */

		m_start.setText("");
		m_stop.setText("");
	}

	/* build the content panel */

	private void buildContentPanel(EwtContainer content_panel)
	{
		/* make up the layout  for the content panel */

        	GridBagLayout gbl = new GridBagLayout();
		content_panel.setLayout(gbl);

        	/* create constraints for constant values */

        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.gridheight = 1;
        	gbc.gridwidth = 1;
        	gbc.gridx = 0;
        	gbc.gridy = 0;
        	gbc.insets = new Insets(0, 0, 0, 0);
        	gbc.ipadx = 0;
        	gbc.ipady = 0;
	        gbc.weightx = 0;
        	gbc.weighty = 0;

		/* anchor is west, nofill, 0 insets, 0 ipad */       

       		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.gridx = 0;
        	gbc.weightx = 0;
        	gbc.weighty = 0;

        	VSMTextLabel l1a = new VSMTextLabel(VSMLabels.VSM_CONTENT_ALIAS + ":");
        	gbl.setConstraints(l1a, gbc);
        	content_panel.add(l1a);

		/* anchor is west, full fill, right inset 20, 0 ipad */

        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.BOTH;
        	gbc.insets = new Insets(0, 0, 0, 20);
        	gbc.gridx = 1;
        	gbc.weightx = 1;
        	gbc.weighty = 1;

		/* create a panel to hold the choice */

        	m_content_panel = new LWContainer();
			// A one-cell grid holding either the choice (create) or a plain label (edit).
			m_content_panel.setLayout(new GridLayout(1, 1, 0, 0));

		/* create the item box */

		if (m_edit_only)
		{
        		m_pcontent_text = new VSMTextLabel("");
				m_content_panel.add(m_pcontent_text);
		}
		else
		{
			m_pcontent_choice = new LWChoice();
			m_pcontent_choice.addItemListener(this);

			/* add choice to content panel */

			m_content_panel.add(m_pcontent_choice);
		}

        	gbl.setConstraints(m_content_panel, gbc);
        	content_panel.add(m_content_panel);

        	gbc.gridy++;

		/* validate the container */

		m_content_panel.validate();
	}

	/* build the clip panel */

	private void buildClipPanel(EwtContainer clip_panel)
	{
		/* make up the layout  for the rectangle */

        	GridBagLayout gbl = new GridBagLayout();
		clip_panel.setLayout(gbl);

        	/* create constraints for constant values */

        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.gridheight = 1;
        	gbc.gridwidth = 1;
        	gbc.gridx = 0;
        	gbc.gridy = 0;
        	gbc.insets = new Insets(0, 0, 0, 0);
        	gbc.ipadx = 0;
        	gbc.ipady = 0;
	        gbc.weightx = 0;
        	gbc.weighty = 0;

		/* anchor is west, nofill, 5 insets, 0 ipad */       

       	 	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.insets = new Insets(5, 5, 5, 0);
        	gbc.gridx = 0;
        	gbc.weightx = 0;
        	gbc.weighty = 0;

        	VSMTextLabel l1a = new VSMTextLabel(VSMLabels.VSM_CLIPNAME + ":");
        	gbl.setConstraints(l1a, gbc);
        	clip_panel.add(l1a);

		/* anchor is west, no fill, 5 insets,  0 ipad */

        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.insets = new Insets(5, 5, 5, 0);
        	gbc.gridx = 1;
        	gbc.weightx = 1;
        	gbc.weighty = 0;

        	m_name = new LWTextField(30);
        	m_name.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
        	m_name.setBackground(Color.white);
        	gbl.setConstraints(m_name, gbc);
        	clip_panel.add(m_name);

        	gbc.gridy++;

		/* anchor should be east */

        	gbc.anchor = GridBagConstraints.EAST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.insets = new Insets(5, 5, 5, 0);
        	gbc.gridx = 0;
        	gbc.weightx = 0;
        	gbc.weighty = 0;

		VSMTextLabel l3a = new VSMTextLabel(VSMLabels.VSM_DESCRIPTION + ":");
        	gbl.setConstraints(l3a, gbc);
        	clip_panel.add(l3a);

		/* anchor back to west, no fill, 5 insets, 0 ipad */

       		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.insets = new Insets(5, 5, 5, 0);
        	gbc.gridx = 1;
        	gbc.weightx = 1;
        	gbc.weighty = 0;

        	m_description = new LWTextField(30);
        	m_description.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
        	m_description.setBackground(Color.white);
        	gbl.setConstraints(m_description, gbc);
        	clip_panel.add(m_description);

        	gbc.gridy++;

		/* done with this panel */

		clip_panel.validate();
	}

	/* build the position panel */

	private void buildPositionPanel(EwtContainer pos_panel)
	{
		/* make up the layout  for the rectangle */

        	GridBagLayout gbl = new GridBagLayout();
		pos_panel.setLayout(gbl);

		/* make a border for the panel */

		GroupBoxBorder gbb = new GroupBoxBorder(VSMLabels.VSM_CLIP_POSITION,
							InsetFramePainter.getFramePainter(),
							3);
		pos_panel.setBorder(gbb);

        	/* create constraints for constant values */

        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.gridheight = 1;
        	gbc.gridwidth = 1;
        	gbc.gridx = 0;
        	gbc.gridy = 0;
        	gbc.insets = new Insets(0, 0, 0, 0);
        	gbc.ipadx = 0;
        	gbc.ipady = 0;
	        gbc.weightx = 0;
        	gbc.weighty = 0;

		/* anchor is west, nofill, 5 insets, 0 ipad */       

       		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
        	gbc.insets = new Insets(5, 10, 5, 10);
        	gbc.gridx = 0;
        	gbc.weightx = 0;
        	gbc.weighty = 0;

        	VSMTextLabel l2a = new VSMTextLabel(VSMLabels.VSM_CONTENT_LENGTH + ":");
        	gbl.setConstraints(l2a, gbc);
        	pos_panel.add(l2a);

		/* anchor is west, full fill, 5 insets, 0 ipad */

        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.BOTH;
        	gbc.insets = new Insets(5, 10, 5, 10);
        	gbc.gridx = 1;
        	gbc.weightx = 1;
        	gbc.weighty = 1;
		gbc.gridwidth = 2;

		/* create the rectangle */

        	m_content_length = new VSMTextLabel(" ");
        	gbl.setConstraints(m_content_length, gbc);
        	pos_panel.add(m_content_length);

        	gbc.gridy++;

		/* anchor is again west, beside the default button */

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
        	// Column 2 of the content-length row, which is why the length label spans two columns
        	// above.
        	gbc.gridx = 2;
        	gbc.weightx = 0;
        	gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 10, 5, 10);

        	m_default_button = new LWButton(VSMLabels.VSM_DEFAULT);
		m_default_button.addActionListener(this);
        	gbl.setConstraints(m_default_button, gbc);
        	pos_panel.add(m_default_button);

        	VSMTextLabel l2 = new VSMTextLabel(VSMLabels.VSM_START + ":");

		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 10, 5, 10);
        	gbc.gridx = 0;
        	gbc.weightx = 0;
        	gbc.weighty = 0;
		gbc.gridwidth = 1;

		gbl.setConstraints(l2, gbc);
        	pos_panel.add(l2);

        	m_start = new LWTextField(18);
        	m_start.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
        	m_start.setBackground(Color.white);

		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 10, 5, 10);
        	gbc.gridx = 1;
		gbc.gridwidth = 1;
        	gbc.weightx = 1;
        	gbc.weighty = 0;

        	gbl.setConstraints(m_start, gbc);
        	pos_panel.add(m_start);

        	gbc.gridy++;

        	VSMTextLabel l3 = new VSMTextLabel(VSMLabels.VSM_STOP + ":");

		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 10, 10, 10);
        	gbc.gridx = 0;
		gbc.gridwidth = 1;
        	gbc.weightx = 0;
        	gbc.weighty = 0;

		gbl.setConstraints(l3, gbc);
        	pos_panel.add(l3);

        	m_stop = new LWTextField(18);
        	m_stop.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));
        	m_stop.setBackground(Color.white);

		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5, 10, 10, 10);
        	gbc.gridx = 1;
		gbc.gridwidth = 1;
        	gbc.weightx = 1;
        	gbc.weighty = 0;

        	gbl.setConstraints(m_stop, gbc);
        	pos_panel.add(m_stop);

        	gbc.gridy++;

		/* done with this panel */

		pos_panel.validate();
	}

	/* build the dialog */

	private void buildDialog()
	{
		/* set up this as a single-cell grid */

		removeAll();
		setLayout(new GridLayout(1, 1, 0, 0));

		/* make up a panel to hold everything */

       		BufferedPanel p = new BufferedPanel();
        	GridBagLayout gbl = new GridBagLayout();
       	 	p.setLayout(gbl);
        	p.setBackground(Color.lightGray);

        	/* create constraints for constant values */

        	GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.BOTH;
        	gbc.gridheight = 1;
        	gbc.gridwidth = 1;
        	gbc.gridx = 0;
        	gbc.gridy = 0;
        	gbc.insets = new Insets(5, 10, 5, 10);
        	gbc.ipadx = 0;
        	gbc.ipady = 0;
        	gbc.weightx = 1;
        	gbc.weighty = 0;

		/* anchor is west, full fill, 15 top inset, 0 ipad weighty 0 gw 1 gh 1 */

        	EwtContainer content_panel = new EwtContainer();
        	buildContentPanel(content_panel);

        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(15, 10, 5, 10);
        	gbc.gridx = 0;
        	gbc.weightx = 1;
        	gbc.weighty = 0;
		gbc.gridheight = 1;

		gbl.setConstraints(content_panel, gbc);
        	p.add(content_panel);

        	gbc.gridy++;

		/* anchor is centered, horizontal fill, 10 insets, 0 ipad, 1 gh */

		VSMLine line = new VSMLine(true);

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
        	gbc.gridx = 0;
		gbc.insets = new Insets(10, 5, 10, 10);
        	gbc.weightx = 1;
        	gbc.weighty = 0;
		gbc.gridheight = 1;

		gbl.setConstraints(line, gbc);
       	 	p.add(line);

        	gbc.gridy++;

		/* anchor is west, full fill, 5 insets, 0 ipad weighty 0 gw 1 gh 1 */

        	EwtContainer clip_panel = new EwtContainer();
        	buildClipPanel(clip_panel);

        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.BOTH;
        	gbc.gridx = 0;
		gbc.insets = new Insets(5, 10, 5, 10);
        	gbc.weightx = 1;
        	gbc.weighty = 0;
		gbc.gridheight = 1;

		gbl.setConstraints(clip_panel, gbc);
        	p.add(clip_panel);

        	gbc.gridy++;

		/* anchor is west, full fill, 5 insets, 0 ipad weighty 0 gw 1 gh 1 */

        	EwtContainer pos_panel = new EwtContainer();
        	buildPositionPanel(pos_panel);

        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.BOTH;
        	gbc.gridx = 0;
		gbc.insets = new Insets(5, 10, 5, 10);
        	gbc.weightx = 1;
        	gbc.weighty = 0;
		gbc.gridheight = 1;

		gbl.setConstraints(pos_panel, gbc);
        	p.add(pos_panel);

        	gbc.gridy++;

		/* put the button panel on the right */

		LWContainer button_panel = new LWContainer();
		// With the row count fixed at 1, GridLayout adds columns as needed, so the three buttons
		// end up in one row of three.
		button_panel.setLayout(new GridLayout(1, 2, 10, 0));

		m_ok_button = new LWButton(VSMLabels.VSM_OK);
		m_ok_button.addActionListener(this);
		button_panel.add(m_ok_button);

		m_cancel_button = new LWButton(VSMLabels.VSM_CANCEL);
		m_cancel_button.addActionListener(this);
		button_panel.add(m_cancel_button);

		m_help_button = new LWButton(VSMLabels.VSM_HELP);
		m_help_button.addActionListener(this);
		button_panel.add(m_help_button);

		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(15, 0, 10, 10);
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.weighty = 0;

		gbl.setConstraints(button_panel, gbc);
		p.add(button_panel);

		gbc.gridy++;

		/* add the panel to the frame */

		p.validate();
		add(p);
		validate();
	}

	/* this just puts up an error message */

	private void showErrorMessage(String text)
	{
		// The message box is attached to this dialog; toFront keeps the dialog above the
		// application frame afterwards.
		new VSMMessageBox(new Frame(), this, text);
		toFront();
	}

	/* fill dialog with clip data */

	public void fillDialog(Properties p)
	{
		/* get relative data into local strings */

		String clip_name = p.getProperty("ClipName");
		// A missing StartPosition or StopPosition makes the equals calls below throw, so both must
		// be present.
		String content_name = p.getProperty("ContentName");
		String start = p.getProperty("StartPosition");
		String stop = p.getProperty("StopPosition");
		String description = p.getProperty("ClipDescription");

		/* EDIT MODE */

		if (m_edit_only)
		{
			/* set up item choice */

		       	m_content = new Hashtable();
			// The table holds only p itself, so later lookups by the label text return the
			// caller's own Properties.
			m_content.put(content_name, p);
			m_pcontent_text.setText(content_name);
		}
		else
		{
			// Outside edit mode the content is fixed to the clip's content and can no longer be
			// changed.
			m_pcontent_choice.select(content_name);
			m_pcontent_choice.setEnabled(false);
		}

		/* set up content length field */

		String runtime = setRuntime(p);

                /* if the clip goes to the end use the runtime */

                if (start.equals(BEGINNING))
                        start = new String("00:00:00");

                // The markers are turned into times for display: Beginning becomes 00:00:00 and
                // End becomes the content run time.
                m_used_end = false;
                if (stop.equals(ENDING))
                {
                        m_used_end = true;
                        stop = new String(runtime);
                }

                /* preserve the end time for later */

                m_end_time = new String(runtime);

		/* chop off hundredths */

		int pos = start.indexOf(".");
		// Everything from the first dot on is dropped, e.g. 00:01:30.25 becomes 00:01:30.
		if (pos >= 0)
			start = start.substring(0, pos);

		pos = stop.indexOf(".");
		if (pos >= 0)
			stop = stop.substring(0, pos);

		/* set values into fields */

		m_name.setText(clip_name);
		m_description.setText(description);
		m_start.setText(start);
		m_stop.setText(stop);

		/* set up original name */

		m_original_name = clip_name;
	}

	/* clear dialog for the next time around */

	private void clearDialog()
	{
		// Stays empty when there is no content, which leaves the stop field and m_end_time empty.
		String runtime = "";

		/* EDIT MODE */

		if (m_edit_only)
		{
			m_pcontent_text.setText("");
		}
		else
		{
			/* select the first item on the list */

			if (m_pcontent_choice.getItemCount() > 0)
			{
				m_pcontent_choice.select(0);
				String item = m_pcontent_choice.getItem(0);
				Properties p = (Properties) m_content.get(item);

				/* set start and stop times */

				runtime = setRuntime(p);
			}
		}

		/* clear other fields */

		m_name.setText("");
		m_description.setText("");
		m_start.setText("00:00:00");
		m_stop.setText(runtime);

                /* preserve the end time for later */

                m_end_time = new String(runtime);
	}

	/* set runtime into dialog */

	private String setRuntime(Properties p)
	{
		// RunTime must be present; the label is written as a side effect of every caller.
		String runtime = p.getProperty("RunTime");

                /* remove hundredths */

                runtime = VSMUtils.clipHundredths(runtime);

		/* add a label before the displayed value */

		m_content_length.setText(runtime + " (HH:MM:SS)");
		return (runtime);
	}

	/* this processes a submit and returns true if processing is complete */

	private boolean processSubmit()
	{
		/* get the clip name string from the text field */

		String name = m_name.getText();

		/* look for some special characters not allowed */

		if (name.length() == 0)
		{
			showErrorMessage(VSMLabels.ERROR_NO_NAME);
			m_name.requestFocus();
			m_name.selectAll();
			return (false);
		}

		// Rejects '&', '=' and '+', which would clash with the separators and the space encoding
		// of the request string built below; the same check runs again for the description.
		if (name.indexOf('&') >= 0 || name.indexOf('+') >= 0 || name.indexOf('|') >= 0
				|| name.indexOf(',') >= 0 || name.indexOf('=') >= 0)
		{
			showErrorMessage(VSMLabels.ERROR_SPECIAL_CHARS);
			m_name.requestFocus();
			m_name.selectAll();
			return (false);
		}

		/* name can't be longer than 254 characters */

		if (name.length() > 254)
		{
			showErrorMessage(VSMLabels.ERROR_NAME_TOO_LONG);
			m_name.requestFocus();
			m_name.selectAll();
			return (false);
		}

		String description = m_description.getText();

		/* look for special characters again */

		if (description.indexOf('&') >= 0 || description.indexOf('+') >= 0 || description.indexOf('|') >= 0
				|| description.indexOf(',') >= 0 || description.indexOf('=') >= 0)
		{
			showErrorMessage(VSMLabels.ERROR_SPECIAL_CHARS);
			m_description.requestFocus();
			m_description.selectAll();
			return (false);
		}

		/* description also can't be longer than 254 chars */

		if (description.length() > 254)
		{
			showErrorMessage(VSMLabels.ERROR_DESC_TOO_LONG);
			m_description.requestFocus();
			m_description.selectAll();
			return (false);
		}

		String start_time = m_start.getText();

		/* time must at least be provided */

		if (start_time.length() == 0)
		{
			showErrorMessage(VSMLabels.ERROR_NO_START_TIME);
			m_start.requestFocus();
			m_start.selectAll();
			return (false);
		}

		String stop_time = m_stop.getText();
		// An empty stop field only gets focus, without the text being selected.
		if (stop_time.length() == 0)
		{
			showErrorMessage(VSMLabels.ERROR_NO_STOP_TIME);
			m_stop.requestFocus();
			return (false);
		}

		// Start is always sent as a time; only the stop can become the end marker, type E.
		String start_type = new String("T");
		String stop_type = new String("T");

		/* time must have proper format */

		if (start_time.length() != 8)
		{
			// Times must be exactly 8 characters, HH:MM:SS, e.g. 01:05:30, with colons at indexes
			// 2 and 5 and digits elsewhere.
			showErrorMessage(VSMLabels.ERROR_BAD_TIME_LEN);
			m_start.requestFocus();
			m_start.selectAll();
			return (false);
		}

		/* check the time format too */

		for (int i = 0; i < start_time.length(); i++)
		{
			/* check for digit or colon */

			if (!Character.isDigit(start_time.charAt(i)) && start_time.charAt(i) != ':'
					&& i != 2 && i != 5)
			{
				showErrorMessage(VSMLabels.ERROR_NOT_DIGIT);
				m_start.requestFocus();
				m_start.selectAll();
				return (false);
			}

			/* there should be colons in 2 and 5 positions */

			if (i == 2 || i == 5)
			{
				if (start_time.charAt(i) != ':')
				{
					showErrorMessage(VSMLabels.ERROR_BAD_TIME_FMT);
					m_start.requestFocus();
					m_start.selectAll();
					return (false);
				}
			}
		}

		/* get physical content */

		String contentName = null;

		if (m_edit_only)
			contentName = m_pcontent_text.getText();
		else
			contentName = m_pcontent_choice.getSelectedItem();

		// The selected or shown name must be a key of m_content; a null lookup would make the next
		// line throw.
		Properties cp = (Properties) m_content.get(contentName);
		// The time checks below compare strings, which orders times correctly only because both
		// sides are zero-padded HH:MM:SS, e.g. 00:09:59 sorts before 00:10:00.
		String run_time = cp.getProperty("RunTime");

                /* remove hundredths */

                run_time = VSMUtils.clipHundredths(run_time);

		/* start time must be less than run time of content */

		if (start_time.compareTo(run_time) >= 0)
		{
			// The start must be strictly before the run time, so a start equal to the run time is
			// rejected.
			showErrorMessage(VSMLabels.ERROR_START_TOO_LONG);
			m_start.requestFocus();
			m_start.selectAll();
			return (false);
		}

		/* stop time must have proper format */

		if (stop_time.length() != 8)
		{
			showErrorMessage(VSMLabels.ERROR_BAD_TIME_LEN);
			m_stop.requestFocus();
			m_stop.selectAll();
			return (false);
		}

		/* check the time format too */

		for (int i = 0; i < stop_time.length(); i++)
		{
			/* check for digit or colon */

			if (!Character.isDigit(stop_time.charAt(i)) && stop_time.charAt(i) != ':'
					&& i != 2 && i != 5)
			{
				showErrorMessage(VSMLabels.ERROR_NOT_DIGIT);
				m_stop.requestFocus();
				m_stop.selectAll();
				return (false);
			}

			/* there should be colons in 2 and 5 positions */

			if (i == 2 || i == 5)
			{
				if (stop_time.charAt(i) != ':')
				{
					showErrorMessage(VSMLabels.ERROR_BAD_TIME_FMT);
					m_stop.requestFocus();
					m_stop.selectAll();
					return (false);
				}
			}
		}

		/* get physical content or run time again */

		contentName = null;
		if (m_edit_only)
			contentName = m_pcontent_text.getText();
		else
			contentName = m_pcontent_choice.getSelectedItem();

		cp = (Properties) m_content.get(contentName);
		// RunTime must have at least 8 characters, or substring throws here.
		run_time = cp.getProperty("RunTime");

                /* remove fractions */

                run_time = run_time.substring(0, 8);

		/* stop time must not exceed run time of content */

		if (stop_time.compareTo(run_time) > 0)
		{
			// A stop equal to the run time is allowed and is turned into the end marker below.
			showErrorMessage(VSMLabels.ERROR_END_TOO_LONG);
			m_stop.requestFocus();
			m_stop.selectAll();
			return (false);
		}

		/* stop time must be later than start time */

		String sStart = new String(start_time);
		// Equal start and stop are rejected as well, so a clip is always at least one second long.
		if (sStart.compareTo(stop_time) >= 0)
		{
			showErrorMessage(VSMLabels.ERROR_START_PAST_STOP);
			m_stop.requestFocus();
			m_stop.selectAll();
			return (false);
		}

                /* a stop time equal to the end time is sent as the end marker */

                m_end_time = VSMUtils.clipHundredths(m_end_time);
                // A stop equal to the full content length is sent as End with type E instead of a
                // time, e.g. a stop of 00:42:10 against a run time of 00:42:10.73.
                if (m_end_time.equals(stop_time))
                {
                        stop_type = new String("E");
                        stop_time = new String(ENDING);
                }

		/* passed all tests */

		contentName = null;
		if (m_edit_only)
			contentName = m_pcontent_text.getText();
		else
			contentName = m_pcontent_choice.getSelectedItem();

		// cp is the same object stored in m_content, so the puts below change the cached content
		// entry, and in edit mode the Properties passed to the constructor.
		cp = (Properties) m_content.get(contentName);

		/* put up the wait cursor */

		VSMUtils.beginWaitCursor(this);

		if (m_edit_only)
		{
			String data = new String("");
			data += ("ClipName=" + m_name.getText());
			// Carries the name the dialog was filled with, so the new ClipName can differ from it.
			data += ("&ClipModifyName=" + m_original_name);
			data += ("&ClipDescription=" + m_description.getText());
			data += ("&StartFormat=" + start_type);
			data += ("&StartPosition=" + start_time);
			data += ("&StopFormat=" + stop_type);
			data += ("&StopPosition=" + stop_time);

			// Spaces are encoded as '+', the reason '+' itself is refused in the name and
			// description.
			String translated = data.replace(' ', '+');

	        	ContentCartridge c = new ContentCartridge();
			try
			{
				c.modifyClip(translated);

				/* modify the properties to have the latest name */

				cp.put("OriginalName", m_original_name);
				cp.put("ContentName", contentName);
				cp.put("ClipName", m_name.getText());
				cp.put("ClipDescription", m_description.getText());
				cp.put("StartPosition", start_time);
				cp.put("StopPosition", stop_time);
				cp.put("ClipAssigned", "No");

				// Kept so the closing event in windowClosed carries the last submitted clip.
				m_last_property = cp;

				/* create an event for the modification and send it home */

                		VSMEvent evt = new VSMEvent(cp, 6003);
				// 6003 signals a successful create or modify; the same code is used for both
				// modes.
				m_observer.dispatchEvent(evt);
			}
			catch (CartridgeException e)
			{
				VSMUtils.endWaitCursor(this);
				showErrorMessage(e.toString());
				return (false);
			}
		}
		else
		{
			String data = new String("");
			data += ("ContentName=" + contentName);
			data += ("&ClipName=" + m_name.getText());
			data += ("&ClipDescription=" + m_description.getText());
			data += ("&StartFormat=" + start_type);
			data += ("&StartPosition=" + start_time);
			data += ("&StopFormat=" + stop_type);
			data += ("&StopPosition=" + stop_time);

			String translated = data.replace(' ', '+');

		        ContentCartridge c = new ContentCartridge();
			try
			{
				c.putClip(translated);

				/* modify the properties so we have a complete snapshot */

				cp.put("ContentName", contentName);
				cp.put("ClipName", m_name.getText());
				cp.put("ClipDescription", m_description.getText());
				cp.put("StartPosition", start_time);
				cp.put("StopPosition", stop_time);
				cp.put("ClipAssigned", "No");

				/* create an event for the addition and send it home */

                		VSMEvent evt = new VSMEvent(cp, 6003);
				m_observer.dispatchEvent(evt);
				m_last_property = cp;
			}
			catch (Exception e)
			{
				// The wait cursor is ended before the message so it does not stay on while the
				// error is shown.
				VSMUtils.endWaitCursor(this);
				showErrorMessage(e.toString());
				return (false);
			}
		}

		/* request focus on the clip name field again */

		m_name.requestFocus();

		/* end the wait cursor */

		VSMUtils.endWaitCursor(this);

		/* everything went ok */

		return (true);
	}

	/* refresh the list of physical content */

	private void fillContentChoice()
	{
		/* start with empty choice */

		m_pcontent_choice.removeAll();
		// The table is rebuilt together with the choice so item names and keys stay in step.
		m_content = new Hashtable();

		// In threaded mode the load runs on this dialog's own thread, which run() picks up through
		// m_run_type.
		if (VSMWebServer.isThreaded())
		{
			/* start the thread to populate the list */

			m_load_thread = new Thread(this);
			// m_run_type is set before start, so the first poll in run() after its 200 ms sleep
			// already sees the request.
			m_run_type = LOAD_CONTENT;
			// The caller then spins until run() sets m_request_done, which starts out false, so
			// control returns only after getContent has finished on the other thread.
			m_load_thread.start();

			/* wait for request to finish */

			while (!m_request_done)
				;
		}
		else
			getContent();
	}


	/* populate physical content methods */

	private boolean getContent()
	{
		// Blocks are numbered from 0 and fetched 50 entries at a time until the cartridge reports
		// the end of data.
		int block = 0;
		ContentCartridge c = new ContentCartridge();

		if (VSMWebServer.isThreaded())
		{
			/* start a thread for the content request */

			Thread t = new Thread(c);
			// The cartridge runs on its own thread and is driven through request flags; each page
			// is waited for by spinning on requestPCCompleted.
			m_first_done = false;
			try
			{
				c.setBlocksize(50);
				c.resetEndOfPCData();

				t.start();

				while (!c.endOfPCData())
				{
					c.resetPCCompleted();
					c.setBlocknumber(block);
					// Request code 5 asks the cartridge thread for the current block of content.
					c.setRequest(5);
					while (!c.requestPCCompleted())
					{
						/* wait for the page to finish */
					}

					/* refresh the display */

					Vector content = c.getVectorResult();
					for (int cx = 0; cx < content.size(); cx++)
					{
						Properties p = (Properties) content.elementAt(cx);
		        			String cname = p.getProperty("ContentName");
						m_pcontent_choice.addItem(cname);
						// A repeated ContentName keeps only the last Properties in the table.
						m_content.put(cname, p);
					}

					m_first_done = true;
					block++;
				}

				/* kill content thread */

				t.stop();
				// The cartridge thread is stopped on both the normal and the error path.
				return (true);
			}
			catch (Exception e)
			{
				/* kill content thread */

				t.stop();

				m_first_done = true;
				// Any exception while paging ends the load; entries already added stay in the
				// choice.
				new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				return (false);
			}
		}

		c.setBlocksize(50);
		c.resetEndOfPCData();

		while (!c.endOfPCData())
		{
			try
			{
				c.setBlocknumber(block);
				// Without threading each block is fetched directly on the calling thread.
				Vector content = c.getPhysicalContent();
				for (int cx = 0; cx < content.size(); cx++)
				{
					Properties p = (Properties) content.elementAt(cx);
		        		String cname = p.getProperty("ContentName");
					m_pcontent_choice.addItem(cname);
					m_content.put(cname, p);
				}

				block++;
			}
			catch (Exception e)
			{
				/* show an error message */

				new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.ERROR_SERVER_DOWN);
				// One failed block ends the whole load after the error message.
				return (false);

			}
		}

		return (true);
	}

	/* event methods */

	public void itemStateChanged(ItemEvent event)
	{
		/* get name of chosen item */

		String item = (String) event.getItem();
		// Choosing another content resets start, stop and m_end_time to the full length of that
		// content.
		Properties p = (Properties) m_content.get(item);

		/* set up start and stop field stuff */

		String runtime = setRuntime(p);

		m_start.setText("00:00:00");
		m_stop.setText(runtime);

                /* preserve this end time for later */

                m_end_time = new String(runtime);

		/* put focus in name field */

		m_name.requestFocus();
	}

	/**
	 * Handles the choice, Default, Cancel, OK and Help buttons; sources are compared by identity,
	 * in that order.
	 */
	public void actionPerformed(ActionEvent event)
	{
		/* selection of item has been made */

		if (event.getSource().equals(m_pcontent_choice))
		{
			/* put focus in name field */

			m_name.requestFocus();
			return;
		}

		/* set defaults if button pushed */

		if (event.getSource().equals(m_default_button))
		{
			// Default restores start 00:00:00 and stop at the full run time of the current
			// content.
			String item = null;

			if (m_edit_only)
			{
				item = m_pcontent_text.getText();
			}
			else
			{
				item = m_pcontent_choice.getSelectedItem();
			}

			Properties p = (Properties) m_content.get(item);

			/* set up stop field stuff */

			String runtime = setRuntime(p);
			m_start.setText("00:00:00");
			m_stop.setText(runtime);

                	/* preserve this end time for later */

               		m_end_time = new String(runtime);

			m_name.requestFocus();
			return;
		}

		/* cancel and dispose if cancel button pushed */

		if (event.getSource().equals(m_cancel_button))
		{
			// Dispose leads to windowClosed, which sends the 6002 closing event.
			dispose();
			return;
		}

		/* handle submit */

		if (event.getSource().equals(m_ok_button))
		{
			// The dialog closes only when the submit passed every check and the request succeeded;
			// on failure it stays open with focus on the bad field.
			if (processSubmit())
			{
				dispose();
			}
			return;
		}

		/* help browser */

		if (event.getSource().equals(m_help_button))
		{
			/* add mode */

			if (!m_edit_only)
			{
				/* go to VSM help */

				VSMWebServer.VSMHelpTopic("ClipAdd");
			}

			/* modify mode */

			else
			{
				/* go to VSM help */

				VSMWebServer.VSMHelpTopic("ClipModify");
			}

			return;
		}
	}

	/* window events */

	public void windowActivated(WindowEvent event) {}

	public void windowOpened(WindowEvent event) {}

	public void windowClosed(WindowEvent event)
	{
		// An observer always receives a Properties object with 6002; it is empty when nothing was
		// submitted.
		if (m_last_property == null)
			m_last_property = new Properties();

		/* generate closing event */

		VSMEvent evt = new VSMEvent(m_last_property, 6002);
		m_observer.dispatchEvent(evt);

		/* put parent frame at focus */

		VSMWebServer.getAppFrame().toFront();
	}

	public void windowClosing(WindowEvent event)
	{
		// Closing from the title bar goes through the same dispose path as Cancel.
		dispose();
	}

	public void windowIconified(WindowEvent event) {}

	public void windowDeiconified(WindowEvent event) {}

	public void windowDeactivated(WindowEvent event) {}

	/* run method */

	public void run()
	{
		// Polls every 200 ms for a requested job; an interrupt during the sleep ends the thread.
		while (true)
		{
			try
			{
				Thread.sleep(200);
			}
			catch (Exception e)
			{
				return;
			}

			switch (m_run_type)
			{
				case LOAD_CONTENT:

					m_run_type = -1;
					// m_request_done is cleared before the load and set after it, and m_run_type
					// is reset first so each request runs once.
					m_request_done = false;
					getContent();
					m_request_done = true;
					Thread.yield();
					break;

				default:
					break;

			}
		}
	}
}
