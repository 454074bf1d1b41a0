/*
 * Shows a modal confirmation dialog for rebuilding one named disk and, on OK, launches the rebuild
 * as a named job. The constructor lays out the widgets and then blocks in show() until the dialog
 * is disposed. On OK, actionPerformed runs a "voltab" request through an MdsCartridge on its own
 * thread. parseData pulls the voltab value out of the reply and sets m_parsedOK, and submitJob
 * splits an "mdsrebuild -f <voltab> <disk>" command with splitArgs and spawns it through Dispatch.
 * The dialog closes only on a JOB_SUBMITTED reply, on Cancel, or on window close; otherwise the
 * error text goes to a message box.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;

public class MdsRebuildDlg extends Dialog implements ActionListener, WindowListener
{
   /**
    * Prefix of submitJob's success reply, which actionPerformed tests with startsWith to decide
    * whether to close the dialog.
    */
   private static final String JOB_SUBMITTED = "Job was submitted";

   private VSMTextLabel		m_lblJob;
   private VSMTextLabel		m_lblMsg;
   /**
    * Holds the task id from VSMTaskID; its text becomes the job name given to Dispatch, and an
    * empty text blocks submission.
    */
   private VSMTextLabel		m_tfJobName;
   private String		m_diskName;
   private LWButton 		m_btnSubmit;
   private LWButton 		m_btnCancel;

   private GridBagLayout	m_gbLayout;
   private GridBagConstraints	m_gbConstraints;

   private LWButton		m_btnHelp;

   /**
    * Set by parseData and read right after that call in actionPerformed; true only when the reply
    * contained errortext=none.
    */
   private boolean		m_parsedOK = false;

   public MdsRebuildDlg(String diskName)
   {
      // Modal child of the application frame, so show() below does not return until removeDialog
      // disposes the dialog.
      super(VSMWebServer.getAppFrame(), "VSMLabels.VSM_MDS_REBUILD", true);

      addWindowListener(this);

      m_diskName = diskName;

      // start the form to get the information
      setBackground(Color.lightGray);
      createDialogbox();

      // pack() sizes the dialog to its contents first, so getSize() below returns the real size
      // used for centring; e.g. a 400x200 dialog on a 1024x768 screen lands at (312, 284).
      pack();
      // centre the dialog box
      Dimension	scrSize = getToolkit().getScreenSize();
      Dimension	dlgSize = getSize();
      setLocation((scrSize.width-dlgSize.width)/2, (scrSize.height-dlgSize.height)/2);

      m_tfJobName.requestFocus();
      // Blocks here for as long as the modal dialog is open.
      show();
   }

   /**
    * Builds a three-row grid: row 0 holds the task-id label pair, row 1 the confirmation text
    * naming m_diskName, and row 2 the OK, Cancel and Help buttons in equal cells. m_gbConstraints
    * is changed between addComponent calls, and GridBagLayout copies constraints in
    * setConstraints, so each component keeps the values set just before it was added.
    */
   private void createDialogbox()
   {
			// define layout scheme
      m_gbLayout = new GridBagLayout();
      setLayout(m_gbLayout);
      m_gbConstraints = new GridBagConstraints();
      m_gbConstraints.insets = new Insets(12, 12, 8, 12);
			// initialise component objects
      m_tfJobName = new VSMTextLabel(VSMTaskID.getTaskID("MDSRebuild"));
      m_lblJob    = new VSMTextLabel(VSMLabels.VSM_TASK_ID + ": ");

      String msg = "Are you sure you want to rebuild the disk ";

      msg += m_diskName + "?";

      m_lblMsg = new VSMTextLabel(msg);

      m_btnSubmit = new LWButton(VSMLabels.VSM_OK);
      m_btnSubmit.addActionListener(this);
 
      m_btnCancel = new LWButton(VSMLabels.VSM_CANCEL);
      m_btnCancel.addActionListener(this);

      m_btnHelp = new LWButton(VSMLabels.VSM_HELP);
      m_btnHelp.addActionListener(this);

			// add label and textfield to panel
      LWContainer panelJob = new LWContainer();
      GridBagLayout	gbJobLayout = new GridBagLayout();
      panelJob.setLayout(gbJobLayout);
      GridBagConstraints jobConstraints = new GridBagConstraints();
      jobConstraints.anchor     = GridBagConstraints.WEST;
      jobConstraints.fill       = GridBagConstraints.NONE;
      jobConstraints.gridheight = 1;
      jobConstraints.gridwidth  = 1;
      jobConstraints.gridx      = 0;
      jobConstraints.gridy      = 0;
      jobConstraints.ipadx      = 0;
      jobConstraints.ipady      = 0;
      jobConstraints.weightx    = 0.0;
      jobConstraints.weighty    = 0.0;
      jobConstraints.insets = new Insets(2, 2, 2, 2);
      gbJobLayout.setConstraints(m_lblJob, jobConstraints);
      panelJob.add(m_lblJob);
      // Only gridx changes, so the task id sits to the right of its label with the same anchor and
      // insets.
      jobConstraints.gridx      = 1;
      gbJobLayout.setConstraints(m_tfJobName, jobConstraints);
      panelJob.add(m_tfJobName);

      m_gbConstraints.anchor     = GridBagConstraints.WEST;
      m_gbConstraints.fill       = GridBagConstraints.NONE;
      m_gbConstraints.gridx      = 0;
      m_gbConstraints.gridy      = 0;
      m_gbConstraints.weightx    = 0.0;
      m_gbConstraints.weighty    = 0.0;
      m_gbConstraints.gridwidth  = 1;
      m_gbConstraints.gridheight = 1;

      addComponent(panelJob);

      m_gbConstraints.gridx = 0;
      m_gbConstraints.gridy = 1;
      addComponent(m_lblMsg);

      // centre the row of submit, cancel and help buttons
      m_gbConstraints.anchor = GridBagConstraints.CENTER;
      // These insets apply only to the button row, because it is the last component added.
      m_gbConstraints.insets = new Insets(10, 0, 10, 10);

      // add button panel
      m_gbConstraints.gridx = 0;
      m_gbConstraints.gridy = 2;
      LWContainer panelSubmit = new LWContainer();
      panelSubmit.setLayout(new GridLayout(1, 3, 10, 10));
      panelSubmit.add(m_btnSubmit);
      panelSubmit.add(m_btnCancel);
      panelSubmit.add(m_btnHelp);
      addComponent(panelSubmit);
   }

   public void actionPerformed(ActionEvent evt)
   {
      Object objSource;

      objSource = evt.getSource();
      if (objSource == m_btnSubmit)
      {
	 String jobName = m_tfJobName.getText();
	 // An empty job name submits nothing and just returns focus to the task id.
	 if (jobName.length() != 0)
	 {
	    // now run the voltab request using the MdsCartridge
	    // object
	    MdsCartridge mdsCart = new MdsCartridge();
	    Thread t = new Thread(mdsCart);
	    t.start();
	    String   output = new String("");

	    String   serverName = VSMWebServer.getServerName();

	    mdsCart.setServer(serverName);
	    mdsCart.setRequest("voltab");
	    mdsCart.setRow(-1);
	    mdsCart.setDebug(false);

	    // Polls requestCompleted on this thread until the cartridge reports that the voltab
	    // request is done.
	    try
	    {
	       // wait until the voltab request has completed
	       while (!mdsCart.requestCompleted())
	          ;
	    }
	    catch (Exception e)
	    {
	       System.out.println(e.toString());
	    }

	    // collect the reply
	    output = mdsCart.getOutput();
	    mdsCart.resetCompleted();
	    t.stop();

	    String voltab;

        voltab = parseData(output);
	    // parseData returns either the voltab value or an error text, and m_parsedOK tells which,
	    // so the flag must be read after that call.
	    if (! m_parsedOK)
	    {
	       new VSMMessageBox(VSMWebServer.getAppFrame(), this, voltab);
	    }
	    else
	    {
					// build the rebuild command
	       String command;

	       // For example, voltab /vol/tab and disk d3 give "mdsrebuild -f /vol/tab d3".
	       command = "mdsrebuild -f " + voltab + " " + m_diskName;
	       // The wait cursor covers the spawn, which runs on the event thread before the cursor is
	       // restored.
	       setCursor(new Cursor(Cursor.WAIT_CURSOR));
	       String message;

	       message = submitJob(jobName, command);
	       System.out.println(message);
	       setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	       if (message.startsWith(JOB_SUBMITTED))
	       {
	          removeDialog();
	       }
	       else
	       {
	          new VSMMessageBox(VSMWebServer.getAppFrame(), this, message);
	       }
	    }
	 }
	 else
	 {
	    m_tfJobName.requestFocus();
	 }
      }
      else if (objSource == m_btnCancel)
      {
	 removeDialog();
      }
   }

   /**
    * Splits on whitespace with StringTokenizer's default delimiters, sizing the array by
    * countTokens first. "mdsrebuild -f /v d3" gives four entries, and an empty or blank string
    * gives a zero-length array.
    */
   public String[] splitArgs(String str)
   {
      StringTokenizer st = new StringTokenizer(str);

      int count = st.countTokens();
      int idx = 0;

      String args[] = new String[count];

      while (st.hasMoreElements())
      {
         args[idx++] = st.nextToken();
      }

      return args;
   }

   /**
    * Returns "Job was submitted: <pid>" after Dispatch.Spawn succeeds, or "Exception:" plus the
    * exception text if Spawn throws; the caller tells these apart by the JOB_SUBMITTED prefix.
    */
   private String submitJob(String name, String data)
   {
      String output = new String("");

      // split the command line and spawn it as a named job
      String[] cmdArgs = splitArgs(data);
			System.out.println(data);
			Dispatch disp = new Dispatch(VSMWebServer.getServerName(),name);
			try
			{
				disp.Spawn(cmdArgs);
			}
			catch (Exception jobEx)
			{
				output = "Exception:" + jobEx;
				System.out.println(output);
				return(output);
			}
			int jobPid = disp.getPid();
			Integer I_PID = new Integer (jobPid);
			output = JOB_SUBMITTED + ": " + I_PID.toString();

      return output;
   }

   /**
    * Returns the voltab property from the line after "errortext=none" and sets m_parsedOK true. An
    * empty reply gives "no data", and a reply without that marker gives "failed to get voltab
    * path", both with m_parsedOK false.
    */
   private String parseData(String output)
   {
      String		value = new String("");

      if (output.length() > 0)
      {
				// look for a successful reply
	 int idx = output.indexOf("errortext=none");
	 if (idx != -1)
	 {
	    // idx+15 skips the 14-character marker plus the one character after it, e.g.
	    // "errortext=none voltab=/v\n..." leaves "voltab=/v\n...".
	    String outData = output.substring(idx+15);

	    String           tempData = outData;
	    Properties       prop = new Properties();

	    int              cnt =0;

			// keep only the text up to the first newline
	    cnt = tempData.indexOf('\n');
	    // Only this first line is handed to VSMUtils.buildProperties, so key=value pairs on later
	    // lines are ignored.
	    String rowData = tempData.substring(0, cnt);

		// now find any key=value combinations
	    prop = VSMUtils.buildProperties(rowData);

	    value = prop.getProperty("voltab");
	    m_parsedOK = true;
	 }
	 else
	 {
	    value = "failed to get voltab path";
	    m_parsedOK = false;
	 }
      }
      else
      {
	 value = "no data";
	 m_parsedOK = false;
      }
      return value;
   }

   public void windowClosed(WindowEvent evt)
   {
      // Brings the application frame back to the front once disposal has finished.
      VSMWebServer.getAppFrame().toFront();
   }

   public void windowClosing(WindowEvent evt)
   {
      removeDialog();
   }

   public void windowOpened(WindowEvent evt)
   {}

   public void windowIconified(WindowEvent evt)
   {}

   public void windowDeiconified(WindowEvent evt)
   {}

   public void windowActivated(WindowEvent evt)
   {}

   public void windowDeactivated(WindowEvent evt)
   {}

   /**
    * Hides and then disposes the dialog, which releases the modal show() in the constructor.
    */
   public void removeDialog()
   {
      setVisible(false);
      dispose();
   }

   /**
    * Uses whatever m_gbConstraints holds at that moment, so callers set position and anchor before
    * calling it.
    */
   private void addComponent(Component comp)
   {
      m_gbLayout.setConstraints(comp, m_gbConstraints);
      add(comp);
   }
}
