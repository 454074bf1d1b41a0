/*
 * A non-modal dialog in which the user picks volumes to defragment and submits them as a job.
 * Volume names come from the vector passed in and fill the Available list, with the one matching
 * the tree item's label preselected. The Add, All, Remove and Reset buttons copy names into the
 * Selected list or clear it. OK joins the selected names after "mdsdefrag", splits that command
 * into words and spawns it through Dispatch on the web server under the generated task ID. A reply
 * beginning with JOB_SUBMITTED closes the dialog, and any other reply is shown in a message box.
 * Remove and Reset start disabled and are toggled as the Selected list fills or empties.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ewt.hTree.HTreeItem;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWList;

class MdsDefragDlg extends Dialog implements ActionListener, WindowListener
{
	/**
	 * Prefix that submitJob puts on a success reply; actionPerformed tests for it to decide
	 * whether to close the dialog.
	 */
	private final static String JOB_SUBMITTED = "Job was submitted";

	private GridBagLayout m_gbLayout;
	private GridBagConstraints m_gbConstraints;
	private LWButton m_btnOK;
	private LWButton m_btnCancel;
	private LWButton m_btnAdd;
	private LWButton m_btnRemove;
	private LWButton m_btnAll;
	private LWButton m_btnReset;
	private LWList m_avail;
	private LWList m_selected;
	private VSMTextLabel m_lblJob;
	private VSMTextLabel m_lblAvail;
	private VSMTextLabel m_lblSelected;
	/**
	 * MdsVolume objects whose names fill the Available list; when null, the list stays empty.
	 */
	private Vector m_vec;
	/**
	 * Tree node whose label picks the initially selected volume; when null, the first volume is
	 * selected.
	 */
	private HTreeItem m_item;
	private LWButton m_btnHelp;
	/**
	 * Shows the task ID that VSMTaskID generates with the prefix "defragment-"; its text becomes
	 * the job name on OK.
	 */
	private VSMTextLabel m_jobName;

	// Constructor
	public MdsDefragDlg(Vector vec, HTreeItem item)
	{
	        // Non-modal (the false argument) with a new Frame as owner; the size set here is
	        // replaced when pack below sizes the dialog to its layout.
	        super(new Frame(), VSMLabels.VSM_MDS_DEFRAGMENT, false);
	        setSize(300, 300);
	        addWindowListener(this);

		m_vec = vec;
		m_item = item;

        	setBackground(Color.lightGray);
	        createDialogbox();
        	pack();
	        VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());
        	m_avail.requestFocus();
		// Nothing is selected yet, so the buttons that act on the Selected list start disabled.
		m_btnRemove.setEnabled(false);
		m_btnReset.setEnabled(false);
        	setVisible(true);
	}
	private void createDialogbox()
	{
        	m_gbLayout = new GridBagLayout();
	        setLayout(m_gbLayout);
        	// One constraints object is reused for every child of the dialog. addComponent
        	// registers the values current at that moment, since GridBagLayout.setConstraints
        	// stores a copy, so each block below resets the fields it needs.
        	m_gbConstraints = new GridBagConstraints();
        	m_gbConstraints.insets = new Insets(12, 12, 8, 12);

		m_jobName = new VSMTextLabel(VSMTaskID.getTaskID("defragment-"));
	        m_btnOK = new LWButton(VSMLabels.VSM_OK);
        	m_btnOK.addActionListener(this);
	        m_btnCancel = new LWButton(VSMLabels.VSM_CANCEL);
        	m_btnCancel.addActionListener(this);
		m_btnAdd = new LWButton(VSMLabels.VSM_ADD+" >>");
		m_btnAdd.addActionListener(this);
		m_btnRemove = new LWButton("<< "+VSMLabels.VSM_REMOVE);
		m_btnRemove.addActionListener(this);
		m_btnAll = new LWButton(VSMLabels.VSM_ALL+" >>");
		m_btnAll.addActionListener(this);
                m_btnReset = new LWButton("<< "+VSMLabels.VSM_RESET);
                m_btnReset.addActionListener(this);

		m_avail = new LWList(8, true);
		m_avail.setBackground(Color.white);
		m_selected = new LWList(8, true);
		m_selected.setBackground(Color.white);

		m_lblJob = new VSMTextLabel(VSMLabels.VSM_TASK_ID+": ");
		m_lblAvail = new VSMTextLabel(VSMLabels.VSM_AVAILABLE+": ");
		m_lblSelected = new VSMTextLabel(VSMLabels.VSM_SELECTED+": ");
		m_btnHelp = new LWButton(VSMLabels.VSM_HELP);
		m_btnHelp.addActionListener(this);

		// index stays 0 when no volume name equals the tree item's label, so the first volume is
		// preselected.
		int count = 0, index = 0;
		String volName;

		if (m_vec != null) 
		{
			Enumeration e = m_vec.elements();
			if (m_item != null)
				volName = m_item.getLabel();
			else
				volName = "";

			MdsVolume vol;
			while (e.hasMoreElements())
			{
				vol = (MdsVolume)e.nextElement();
				m_avail.addItem(vol.getName());
				if (volName.equals(vol.getName()))
					index = count;
				count++;
			}
			m_avail.select(index);
		}

	        LWContainer available = new LWContainer();
	        available.setLayout(new BorderLayout());
	        available.add("North", m_lblAvail);
	        available.add("Center", m_avail);		

	        // avail
	        m_gbConstraints.anchor = GridBagConstraints.WEST;
	        m_gbConstraints.fill = GridBagConstraints.BOTH;
		m_gbConstraints.insets = new Insets(10, 10, 4, 10);
	        m_gbConstraints.gridheight = 1;
	        m_gbConstraints.gridwidth = 1;
	        m_gbConstraints.gridx = 0;
	        m_gbConstraints.gridy = 0;
	        m_gbConstraints.weightx = 5.0;
	        m_gbConstraints.weighty = 1.0;
	        addComponent(available);

		LWContainer selected = new LWContainer();
                selected.setLayout(new BorderLayout());
                selected.add("North", m_lblSelected);
                selected.add("Center", m_selected);

		// selected;
                m_gbConstraints.anchor = GridBagConstraints.WEST;
                m_gbConstraints.fill = GridBagConstraints.BOTH;
                m_gbConstraints.insets = new Insets(10, 10, 4, 10);
                m_gbConstraints.gridx = 2;
                m_gbConstraints.gridy = 0;
                m_gbConstraints.weightx = 1.0;
                m_gbConstraints.weighty = 1.0;
                addComponent(selected);

        	// command buttons
        	m_gbConstraints.anchor = GridBagConstraints.CENTER;
        	m_gbConstraints.fill = GridBagConstraints.NONE;
        	m_gbConstraints.insets = new Insets(25, 10, 4, 10);
        	m_gbConstraints.gridheight = 1;
        	m_gbConstraints.gridwidth = 1;
        	m_gbConstraints.gridx = 1;
        	m_gbConstraints.gridy = 0;
        	m_gbConstraints.weightx = 0.0;
        	m_gbConstraints.weighty = 0.0;

        	LWContainer panelBtn = new LWContainer();
        	panelBtn.setLayout(new GridLayout(4, 1, 10, 10));
        	panelBtn.add(m_btnAdd);
        	panelBtn.add(m_btnRemove);
        	panelBtn.add(m_btnAll);
		panelBtn.add(m_btnReset);
        	addComponent(panelBtn);

        	LWContainer panelHeader = new LWContainer();
        	GridBagLayout gbHeaderLayout = new GridBagLayout();
        	panelHeader.setLayout(gbHeaderLayout);
        	GridBagConstraints headerConstraints = new GridBagConstraints();

    		// line item
        	VSMLine line = new VSMLine(0, 450);
        	headerConstraints.anchor = GridBagConstraints.WEST;
        	headerConstraints.fill = GridBagConstraints.NONE;
        	headerConstraints.gridheight = 1;
        	headerConstraints.gridwidth = 1;
        	headerConstraints.gridx = 0;
        	headerConstraints.gridy = 0;
        	headerConstraints.ipadx = 0;
        	headerConstraints.ipady = 0;
        	headerConstraints.weightx = 1.0;
        	headerConstraints.weighty = 0.0;
		headerConstraints.insets = new Insets(8, 0, 4, 4);
        	gbHeaderLayout.setConstraints(line, headerConstraints);
        	panelHeader.add(line);

		LWContainer taskPanel = new LWContainer();
		taskPanel.setLayout(gbHeaderLayout);
		GridBagConstraints taskConstraints = new GridBagConstraints();
		taskConstraints.anchor = GridBagConstraints.WEST;
		taskConstraints.fill = GridBagConstraints.NONE;
		taskConstraints.gridheight = 1;
		taskConstraints.gridwidth = 1;
		taskConstraints.gridx = 0;
		taskConstraints.gridy = 0;
		taskConstraints.ipadx = 0;
		taskConstraints.ipady = 0;
		taskConstraints.weightx = 1.0;
		taskConstraints.weighty = 0.0;
		taskConstraints.insets = new Insets(0, 0, 4, 4);
		gbHeaderLayout.setConstraints(m_lblJob, taskConstraints);
		taskPanel.add(m_lblJob);

		taskConstraints.gridx = 1;
                gbHeaderLayout.setConstraints(m_jobName, taskConstraints);
                taskPanel.add(m_jobName);

		headerConstraints.gridy = 1;
                headerConstraints.insets = new Insets(0, 0, 4, 4);
		gbHeaderLayout.setConstraints(taskPanel, headerConstraints);
		panelHeader.add(taskPanel);

        	// The insets of 25, 10, 4 and 10 left over from the command-button block still apply
        	// to the header panel.
        	m_gbConstraints.anchor = GridBagConstraints.WEST;
        	m_gbConstraints.fill = GridBagConstraints.NONE;
        	m_gbConstraints.gridx = 0;
        	m_gbConstraints.gridy = 2;
        	m_gbConstraints.weightx = 0.0;
        	m_gbConstraints.weighty = 0.0;
        	m_gbConstraints.gridheight = 1;
        	m_gbConstraints.gridwidth = 3;
        	addComponent(panelHeader);

        	m_gbConstraints.anchor = GridBagConstraints.WEST;
        	m_gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        	m_gbConstraints.insets = new Insets(10, 0, 14, 10);
        	m_gbConstraints.gridheight = 1;
        	m_gbConstraints.gridwidth = 1;
        	// OK, Cancel and Help sit in row 3, under the Selected column.
        	m_gbConstraints.gridx = 2;
        	m_gbConstraints.gridy = 3;
        	m_gbConstraints.weightx = 1.0;
        	m_gbConstraints.weighty = 0.0;

        	LWContainer panelSubmit = new LWContainer();
		panelSubmit.setLayout(new GridLayout(1, 3, 10, 10));
		panelSubmit.add(m_btnOK);
		panelSubmit.add(m_btnCancel);
		panelSubmit.add(m_btnHelp);
		addComponent(panelSubmit);
	}
	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_btnOK)
		{
			String jobName = m_jobName.getText();
			int count = m_selected.getItemCount();

			// With volumes selected but an empty task ID, nothing happens; with no volumes
			// selected, a message box asks for a selection.
			if (jobName.length() != 0 && count != 0)
			{
				String command = "mdsdefrag";
				for (int idx=0; idx<count; idx++)
				{
					// For example, selected volumes vol1 and vol2 give "mdsdefrag vol1 vol2".
					command = command.concat(" ");
					command = command.concat(m_selected.getItem(idx));
				}
			        setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String message = submitJob(jobName, command);
			        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// Success is detected by the prefix that submitJob writes; otherwise the exception
				// text is shown and the dialog stays open.
				if (message.startsWith(JOB_SUBMITTED))
					removeDialog();
				else
					new VSMMessageBox(VSMWebServer.getAppFrame(), this, message);
			}
			else if (count == 0)
			{
				new VSMMessageBox(VSMWebServer.getAppFrame(), this, VSMLabels.VSM_DEFRAGMENT_MESSAGE);
				m_selected.requestFocus();
			}
		}
		else if (source == m_btnCancel)
		{
		        removeDialog();
		}
		else if (source == m_btnAdd)
		{
			// Duplicates are checked only against the names present before this click, because
			// count is taken once.
			String []item = m_avail.getSelectedItems();
			int size = item.length;
			int count = m_selected.getItemCount();
			boolean found = false;
			if (count == 0)
			{
				for (int idx=0; idx<size; idx++)
					m_selected.addItem(item[idx]);
			}
			else
			{
				for (int idx=0; idx<size; idx++)
				{
					for (int idj=0; idj<count; idj++)
					{
						if (item[idx].equals(m_selected.getItem(idj)))
							found = true;
					}
					if (!found)
						m_selected.addItem(item[idx]);
					// found is reset after each candidate so that one match does not block the
					// names after it.
					found = false;
				}
			}
			count = m_selected.getItemCount();
			if (count > 0)
			{
				m_btnRemove.setEnabled(true);
				m_btnReset.setEnabled(true);
			}
		}
		else if (source == m_btnRemove)
		{
			// Each earlier deletion shifts later rows up by one, so the idx-th index is reduced by
			// idx. Selected rows 1, 3 and 4 are deleted as 1, then 2, then 2. This holds when the
			// indexes come in ascending order.
			int []item = m_selected.getSelectedIndexes();
			int size = item.length;

			if (size != 0)
			{
				for (int idx=0; idx<size; idx++)
				{
					if (idx == 0)
						m_selected.delItem(item[idx]);
					else
						m_selected.delItem(item[idx]-idx);
				}
			}
			if (m_selected.getItemCount() == 0)
			{
				m_btnRemove.setEnabled(false);
				m_btnReset.setEnabled(false);
			}
		}
	        else if (source == m_btnAll)
	        {
			// num is taken before the loop; each available name not already selected is appended
			// in list order.
			int count = m_avail.getItemCount();
			int num = m_selected.getItemCount();
			String item;
			boolean found = false;

			for (int idx = 0; idx < count; idx++)
			{
				item = m_avail.getItem(idx);
				for (int i = 0; i < num; i++)
				{
					if (item.equals(m_selected.getItem(i)))
						found = true;
				}
				if (!found)
					m_selected.addItem(item);
				found = false;
			}
			// Both buttons are enabled even when this click added no names.
			m_btnRemove.setEnabled(true);
			m_btnReset.setEnabled(true);
		}
		else if (source == m_btnReset)
		{
			m_selected.removeAll();
			m_btnRemove.setEnabled(false);
			m_btnReset.setEnabled(false);
		}
		else if (source == m_btnHelp)
		{
			VSMWebServer.VSMHelpTopic("MDSDefragment");
		}
	}

	/**
	 * Splits on whitespace, so "mdsdefrag a b" gives the three arguments mdsdefrag, a and b.
	 */
	public String[] splitArgs(String str)
	{
		StringTokenizer st = new StringTokenizer(str);
		int idx = 0, size = st.countTokens();
		String args[] = new String[size];

		while( st.hasMoreElements() )
		{
			args[idx++] = st.nextToken();
		}
		return( args );
	}

        /**
         * Runs the command on the server from VSMWebServer.getServerName under jobName. Returns
         * "Job was submitted: " plus the pid on success, or "Exception:" plus the exception text
         * when Spawn throws.
         */
        private String submitJob(String jobName, String data)
        {
	        String output = new String("");
        	String args[] = splitArgs(data);
		Dispatch disp = new Dispatch(VSMWebServer.getServerName(),jobName);
        	try
		{
			disp.Spawn(args);
        	}
		catch(Exception ex)
		{
			output = new String("Exception:"+ex);
                	System.out.println(output);
                	return( output );
		}
		int pid = disp.getPid();
		Integer iPid = new Integer(pid);
                output = new String(JOB_SUBMITTED+": "+iPid.toString());
		return( output );
        }
///////  Any Window Event handled here  //////////////////////////////////
        public void windowActivated(WindowEvent evt) {}
        /**
         * Brings the application frame back to the front once the dialog has been disposed.
         */
        public void windowClosed(WindowEvent evt) {VSMWebServer.getAppFrame().toFront();}
        /**
         * Closing the window disposes the dialog the same way Cancel does.
         */
        public void windowClosing(WindowEvent evt) {removeDialog();}
        public void windowDeactivated(WindowEvent evt) {}
        public void windowDeiconified(WindowEvent evt) {}
        public void windowIconified(WindowEvent evt) {}
        public void windowOpened(WindowEvent evt) {}

        /**
         * Hides the dialog, then disposes it; dispose releases its native resources and triggers
         * windowClosed.
         */
        public void removeDialog()
        {
        	setVisible(false);
        	dispose();
        }
        private void addComponent(Component comp)
        {
        	m_gbLayout.setConstraints(comp, m_gbConstraints);
        	add(comp);
        }
}
