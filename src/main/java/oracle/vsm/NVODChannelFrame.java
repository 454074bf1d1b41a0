/*
 * Presents a dialog for adding a new channel or editing an existing one, with name, number and
 * address fields and OK, Cancel and Help buttons. The one-argument constructor opens it empty in
 * add mode, and the Properties constructor opens it prefilled and remembers the old name for edit
 * mode. On OK, validateData checks each field in turn, then processSubmit builds a form-style
 * request string and passes it to an NVODCartridge. A failure shows a message box, and a success
 * dispatches a VSMEvent to the observer. Closing the window by any route dispatches one more
 * event, which tells the observer whether a submit succeeded.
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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class NVODChannelFrame extends BufferedDialog
					implements ActionListener, WindowListener
{
	/**
	 * Field selectors passed to validateData; they choose which empty-field message is shown and
	 * which extra checks apply.
	 */
	private final int NAME    = 1;
	private final int NUMBER  = 2;
	private final int ADDRESS = 3;

	/**
	 * Markers searched for in the text of an exception from the cartridge; either one leads to the
	 * duplicate-channel message instead of the raw error.
	 */
	private final String DUPLICATENAME   = "SQLError:1";
	private final String DUPLICATENUMBER = "SQLError:-1";

	/**
	 * Receives every VSMEvent this dialog dispatches: one after a successful add or edit, and one
	 * when the window closes.
	 */
	private Component 	m_observer;
	private LWTextField 	m_name;
	private LWTextField 	m_number;
	private LWTextField 	m_address;
	private LWButton	m_btnOK;
	private LWButton	m_btnCancel;
	private LWButton	m_btnHelp;
	/**
	 * Channel name as loaded by fillDialog, sent as ChannelModifyName and OriginalName so the edit
	 * refers to the record under its old name even if the name field was changed; it stays null in
	 * add mode.
	 */
	private String		m_originalName;

	/**
	 * True in edit mode, where it selects modifyChannel, event id 6011 and the ChannelModify help
	 * topic.
	 */
	private boolean		m_modify = false;
	/**
	 * Set only after processSubmit succeeds and reported by windowClosed, so closing through
	 * Cancel or the close box yields false.
	 */
	private boolean		m_rebuild = false;

	/**
	 * buildDialog must run before pack so the preferred size is known, and centering follows pack
	 * for the same reason; focus is requested only after the dialog is shown.
	 */
	public NVODChannelFrame(Component observer)
	{
		super(new Frame(), VSMLabels.VSM_ADD				+
				   " "				+
				   VSMLabels.VSM_CHANNEL,
				   false);
		this.addWindowListener(this);

		m_observer = observer;
		m_modify = false;

		VSMUtils.beginWaitCursor(this);
		buildDialog();
		pack();
		VSMUtils.centerComponent(this, VSMWebServer.getProgramFrame());
		VSMUtils.endWaitCursor(this);

		validate();
		setVisible(true);
		toFront();

		m_name.requestFocus();
	} // NVODChannelFrame()

	/**
	 * fillDialog runs after buildDialog because it writes into the text fields buildDialog
	 * creates, and before pack so the filled text takes part in sizing.
	 */
	public NVODChannelFrame(Component observer, Properties prop)
	{
		super(new Frame(), VSMLabels.VSM_EDIT_CHANNEL, false);
		this.addWindowListener(this);

		m_observer = observer;
		m_modify = true;

		VSMUtils.beginWaitCursor(this);
		buildDialog();
		fillDialog(prop);
		pack();
		VSMUtils.centerComponent(this, VSMWebServer.getProgramFrame());
		VSMUtils.endWaitCursor(this);

		validate();
		setVisible(true);
		toFront();

		m_name.requestFocus();
	} // NVODChannelFrame(Properties)

	/**
	 * One GridBagConstraints object is reused for every component, so each block resets only the
	 * values that differ from the previous one; labels sit in column 0, fields in column 1 of rows
	 * 0 to 2, and the buttons in row 3.
	 */
	private void buildDialog()
	{
		this.setLayout(new GridLayout(1, 1, 0, 0));
		BufferedPanel p = new BufferedPanel();
		p.removeAll();

		m_name = new LWTextField(18);
		m_name.setBorder(new FrameBorder
					(2,
					 LoweredFramePainter.getFramePainter()));
		m_name.setBackground(Color.white);
		m_number = new LWTextField(18);
		m_number.setBorder(new FrameBorder
					(2,
					 LoweredFramePainter.getFramePainter()));
		m_number.setBackground(Color.white);
		m_address = new LWTextField(18);
		m_address.setBorder(new FrameBorder
					(2,
					 LoweredFramePainter.getFramePainter()));
		m_address.setBackground(Color.white);

		m_btnOK = new LWButton(VSMLabels.VSM_OK);
		m_btnOK.addActionListener(this);
		m_btnCancel = new LWButton(VSMLabels.VSM_CANCEL);
		m_btnCancel.addActionListener(this);

		VSMTextLabel lblName = new VSMTextLabel(VSMLabels.VSM_NAME + ": ");
		VSMTextLabel lblNumber = new VSMTextLabel(VSMLabels.VSM_NUMBER + ": ");
		VSMTextLabel lblAddress = new VSMTextLabel(VSMLabels.VSM_ADDRESS + ": ");

		m_btnHelp = new LWButton(VSMLabels.VSM_HELP);
		m_btnHelp.addActionListener(this);

		GridBagLayout gbl = new GridBagLayout();
		p.setLayout(gbl);
		p.setBackground(Color.lightGray);

		GridBagConstraints gbc = new GridBagConstraints();
	 	gbc.anchor		= GridBagConstraints.WEST;
	 	gbc.fill		= GridBagConstraints.NONE;
		gbc.gridheight		= 1;
		gbc.gridwidth		= 1;
		gbc.gridx		= 0;
		gbc.gridy		= 0;
		gbc.insets		= new Insets(14, 10, 0, 0);
		gbc.ipadx		= 0;
		gbc.ipady		= 0;
		// Spare width is spread over the columns here; the button row sets weightx back to 0.0.
		gbc.weightx		= 1.0;
		gbc.weighty		= 0.0;
		gbl.setConstraints(lblName, gbc);
		p.add(lblName);

		gbc.insets		= new Insets(14, 0, 0, 0);
		gbc.gridx		= 1;
		gbc.gridy		= 0;
		gbl.setConstraints(m_name, gbc);
		p.add(m_name);

		gbc.insets		= new Insets(10, 10, 0, 0);
		gbc.gridx		= 0;
		gbc.gridy		= 1;
		gbl.setConstraints(lblNumber, gbc);
		p.add(lblNumber);

		gbc.insets		= new Insets(10, 0, 0, 0);
		gbc.gridx		= 1;
		gbc.gridy		= 1;
		gbl.setConstraints(m_number, gbc);
		p.add(m_number);

		gbc.insets		= new Insets(10, 10, 0, 0);
		gbc.gridx		= 0;
		gbc.gridy		= 2;
		gbl.setConstraints(lblAddress, gbc);
		p.add(lblAddress);

		gbc.insets		= new Insets(10, 0, 0, 0);
		gbc.gridx		= 1;
		gbc.gridy		= 2;
		gbl.setConstraints(m_address, gbc);
		p.add(m_address);

		gbc.insets		= new Insets(20, 0, 20, 10);
		gbc.gridheight		= 1;
		gbc.gridwidth		= 1;
		gbc.gridx		= 1;
		gbc.gridy		= 3;
		gbc.weightx		= 0.0;
		gbc.weighty		= 0.0;
		LWContainer panelSubmit = new LWContainer();
		panelSubmit.setLayout(new GridLayout(1, 3, 15, 0));
		panelSubmit.add(m_btnOK);
		panelSubmit.add(m_btnCancel);
		panelSubmit.add(m_btnHelp);
		gbl.setConstraints(panelSubmit, gbc);
		p.add(panelSubmit);

		p.validate();
		add(p);
		validate();
	} // buildDialog()

	/**
	 * A missing key gives null for that field and, for ChannelName, for m_originalName too.
	 */
	private void fillDialog(Properties prop)
	{
		String channelName =
			prop.getProperty("ChannelName");
		String channelNumber =
			prop.getProperty("ChannelNumber");
		String channelAddress =
			prop.getProperty("ChannelAddress");
		m_originalName = channelName;

		m_name.setText(channelName);
		m_number.setText(channelNumber);
		m_address.setText(channelAddress);
		m_originalName = channelName;
	} // fillDialog(Properties)

	/**
	 * Returns true on success and false after showing an error. For name News 1, number 5 and
	 * address a b in add mode, the request becomes
	 * ChannelName=News+1&ChannelNumber=5&ChannelAddress=a+b.
	 */
	private boolean processSubmit()
	{
		VSMUtils.beginWaitCursor(this);

		if (m_modify)
		{
			String data = new String("");
			// Only the names pass through URLEncoder; number and address are appended as typed,
			// after validateData has already barred &, +, =, comma and backslash from all three.
			data = data+"ChannelName="+URLEncoder.encode(m_name.getText(), StandardCharsets.ISO_8859_1);
			data = data+"&ChannelModifyName="+URLEncoder.encode(m_originalName, StandardCharsets.ISO_8859_1);
			data = data+"&ChannelNumber="+
					 m_number.getText();
			data = data+"&ChannelAddress="+m_address.getText();
			// Spaces in the unencoded number and address become '+', matching what URLEncoder does
			// to spaces in the names.
			String translated = data.replace(' ', '+');

			NVODCartridge n = new NVODCartridge();
			try
			{
				n.modifyChannel(translated);
			} // try
			catch (Exception e)
			{
				VSMUtils.endWaitCursor(this);

				// The exception text is matched rather than its type; the wait cursor is ended
				// here because the early return skips the call at the end of the method.
				String error = e.toString();
				if (error.indexOf(DUPLICATENAME) >= 0)
				{
					new VSMMessageBox(new Frame(), this,
					VSMLabels.ERROR_DUPLICATE_CHANNEL);
				} // if
				else if (error.indexOf(DUPLICATENUMBER) >= 0)
				{
					new VSMMessageBox(new Frame(), this,
					VSMLabels.ERROR_DUPLICATE_CHANNEL);
				} // else
				else
				{
					// Drops the first ten characters of the exception text and shows the rest.
					error = error.substring(10);
					new VSMMessageBox(new Frame(),
						this, error);
				} // else
				toFront();
				return(false);
			} // catch

			// The observer is told only after the cartridge call returned without an exception;
			// the event carries the new values plus the old name.
			Properties prop = new Properties();
			prop.put("ChannelName", m_name.getText());
			prop.put("ChannelNumber", m_number.getText());
			prop.put("ChannelAddress", m_address.getText());
			prop.put("OriginalName", m_originalName);
			VSMEvent evt = new VSMEvent(prop, 6011);
			m_observer.dispatchEvent(evt);
		} // if
		else
		{
			String data = new String("");
			data = data+"ChannelName="+URLEncoder.encode(m_name.getText(), StandardCharsets.ISO_8859_1);
			data = data+"&ChannelNumber="+
					 m_number.getText();
			data = data+"&ChannelAddress="+m_address.getText();
			String translated = data.replace(' ', '+');

			NVODCartridge n = new NVODCartridge();
			try
			{
				n.putChannel(translated);
			} // try
			catch (Exception e)
			{
				VSMUtils.endWaitCursor(this);

				String error = e.toString();
				if (error.indexOf(DUPLICATENAME) >= 0)
				{
					new VSMMessageBox(new Frame(), this,
					VSMLabels.ERROR_DUPLICATE_CHANNEL);
				} // if
				else if (error.indexOf(DUPLICATENUMBER) >= 0)
				{
					new VSMMessageBox(new Frame(), this,
					VSMLabels.ERROR_DUPLICATE_CHANNEL);
				} // else
				else
				{
					error = error.substring(10);
					new VSMMessageBox(new Frame(),
						this, error);
				} // else
				toFront();
				return(false);
			} // catch

			Properties prop = new Properties();
			prop.put("ChannelName", m_name.getText());
			prop.put("ChannelNumber", m_number.getText());
			prop.put("ChannelAddress", m_address.getText());
			VSMEvent evt = new VSMEvent(prop, 6013);
			m_observer.dispatchEvent(evt);
		} // else

		m_name.requestFocus();
		VSMUtils.endWaitCursor(this);
		return(true);
	} // processSubmit()

	/**
	 * Returns false at the first failed check, after showing one message, refocusing the field and
	 * selecting its text for retyping. The checks run in this order: empty, forbidden characters,
	 * name length, then numeric number.
	 */
	private boolean validateData(LWTextField field, int index)
	{
		String data = field.getText();

		if (data.length() == 0)
		{
			switch(index)
			{
			case NAME:
			new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_NO_NAME);
					break;
			case NUMBER:
			new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_NO_NUMBER);
					break;
			case ADDRESS:
			new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_NO_ADDRESS);
					break;
			} // switch index
			toFront();
			field.requestFocus();
			field.selectAll();
			return(false);
		} // if length == 0

		// &, = and + carry meaning in the request string processSubmit builds, where '+' stands
		// for a space; comma and backslash are refused too.
		if ((data.indexOf('&') >= 0) || (data.indexOf('+') >= 0) ||
		    (data.indexOf('=') >= 0) || (data.indexOf(',') >= 0) ||
		    (data.indexOf('\\') >= 0))
		{
			new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_SPECIAL_CHARS);
			toFront();
			field.requestFocus();
			field.selectAll();
			return(false);
		} // if special characters

		// A 41-character name fails and a 40-character one passes; only the name has a length
		// limit.
		if ((index == NAME) && (data.length() > 40))
		{
			new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_CHANNEL_TOO_LONG);
			toFront();
			field.requestFocus();
			field.selectAll();
			return(false);
		} // if length name

		if (index == NUMBER)
		{
			if (!VSMUtils.isNumeric(data))
			{
				new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_CHANNEL_NOT_NUMERIC);
				toFront();
				field.requestFocus();
				field.selectAll();
				return(false);
			}
		} // if number

		return(true);
	} // validateData(LWTextField, int)

	/**
	 * OK checks name, number and address in that order and stops at the first failure, so at most
	 * one message box appears; the dialog closes only if processSubmit also succeeds. Help leaves
	 * it open.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource().equals(m_btnOK))
		{
			if (!validateData(m_name, NAME))
				return;
			if (!validateData(m_number, NUMBER))
				return;
			if (!validateData(m_address, ADDRESS))
				return;

			if (processSubmit())
			{
				// Set before dispose, because dispose leads to windowClosed, which reads this
				// flag.
				m_rebuild = true;
				dispose();
			} // if
		} // if
		else if (event.getSource().equals(m_btnCancel))
		{
			dispose();
		} // else if
		else if (event.getSource().equals(m_btnHelp))
		{
		    if(m_modify)
		        VSMWebServer.VSMHelpTopic("ChannelModify");
		    else
		        VSMWebServer.VSMHelpTopic("ChannelAdd");
		} // else if
	} // actionPerformed(ActionEvent)

	/**
	 * Runs after dispose from OK, Cancel or the close box, and hands the observer m_rebuild as a
	 * Boolean with event id 6012.
	 */
	public void windowClosed(WindowEvent event)
	{
		Boolean rebuild = new Boolean(m_rebuild);
		VSMEvent evt = new VSMEvent(rebuild, 6012);
		m_observer.dispatchEvent(evt);
	} // windowClosed(WindowEvent)
	/**
	 * The close box disposes the dialog, which in turn triggers windowClosed and its event; the
	 * remaining listener methods do nothing.
	 */
	public void windowClosing(WindowEvent event)    { dispose(); }
	public void windowActivated(WindowEvent event)  {  }
	public void windowOpened(WindowEvent event)     {  }
	public void windowIconified(WindowEvent event)  {  }
	public void windowDeiconified(WindowEvent event){  }
	public void windowDeactivated(WindowEvent event){  }
} // NVODChannelFrame
