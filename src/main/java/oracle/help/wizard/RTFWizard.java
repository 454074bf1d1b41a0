/*
 * Runs a three-page GUI wizard that asks for a directory of RTF files and then runs the grifter.pl
 * Perl script on that directory as a child process. main chooses the scripts directory from the
 * install.root property or the command line, builds the wizard and shows its frame. Page
 * validation rejects an empty path. On Finish a status frame appears and a new thread executes
 * run(), which starts perl, waits for it, then updates the status label and buttons. Cancel
 * destroys any running process and exits, and Restart hides the status frame and reshows the
 * wizard from its first page.
 */
package oracle.help.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import oracle.ewt.EwtComponent;
import oracle.ewt.alert.Alert;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dialog.directory.DirectoryDialog;
import oracle.ewt.event.Cancelable;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.wizard.Wizard;
import oracle.ewt.wizard.WizardAdapter;
import oracle.ewt.wizard.WizardEvent;
import oracle.ewt.wizard.WizardPage;
import oracle.ewt.wizard.WizardValidateListener;
import oracle.help.util.Canonicalizer;

/**
 * The RTFWizard class.  The RTFWizard acts as a wizard utility for
 * helping the user run the grifter.pl script
 * <br>
 */
public class RTFWizard extends WizardAdapter implements ActionListener,
			Runnable,WizardValidateListener
{
  /**
   * Set by main when the first argument is -test; while true, run() prints the command and sleeps
   * instead of starting perl.
   */
  private static boolean _sTest;
  private static RTFWizard _sWizard;
  
//-----------------------------   main   -------------------------------------------------------

  static public void main(String [] args)
  {
    String installDir = null;
    String dir        = null;
    // Index of the tools-dir argument; it moves to 1 when -test occupies index 0.
    int argStart      = 0;

    // Test Mode
    if ((args.length >= 1) && (args[0].equals("-test")))
    {
      _sTest = true;
      System.out.println("Test mode wizard");
      argStart = 1;
    }
    else
    {
      _sTest = false;
    }

    // A set install.root wins: the command-line directory is then ignored and the scripts are
    // taken from its "scripts" subdirectory.
    if ((installDir = System.getProperty("install.root")) == null)
    {
      // Usage is printed and the program exits with status 0 when no directory follows the
      // optional -test, or when more than one argument is given without -test. For example,
      // ["-test"] gives 1 <= 1 and shows usage, ["a","b"] shows usage, and ["-test","a","b"]
      // proceeds using "a".
      if ((args.length <= argStart) ||
          ((args.length > 1) && !_sTest))
      {
        System.out.println("Usage   : RTFWizard [-test] <tools-dir>");
        System.out.println("where");
        System.out.println("  -test : to run in the test mode");
        System.out.println("  tools-dir : directory containing the ");
        System.out.println("              grifter.pl and doccnvrt3.pl perl scripts\n");
        System.out.println("Example : RTFWizard c:\\javahelp\\tools");
        System.out.println("Example : RTFWizard -test c:\\javahelp\\tools");
        System.exit(0);
      }
      dir = args[argStart];
    }
    else
    {
      dir = Canonicalizer.fixPathname(installDir)+"scripts"+
               System.getProperty("file.separator");
    }

    // run() appends "grifter.pl" directly to this string, so it serves as a path prefix.
    dir = Canonicalizer.fixPathname(dir);

    _sWizard = new RTFWizard(dir);
    _sWizard.runWizard();
  }

//-----------------------------   RTFWizard   -------------------------------------------------

  /**
   * Initializes the Wizard.
   * @param dir the directory containing the scripts
   * <br>
   */
  public RTFWizard (String dir)
  {
    // Kept for run(), which builds the script path from it.
    _baseDirectory = dir;
    EwtComponent root = new EwtComponent();

    root.setBackground(Color.lightGray);
    root.setLayout(new BorderLayout());

    _wizard = new Wizard();
    _wizard.setMustFinish(true);
    _wizard.setCanApply(false);
    _wizard.setHelpAvailable(false);

    root.add(_wizard);

    // ---------- Introduction --------------------------------

    MarginBorder myBorder = new MarginBorder(10,10,10,10);
    // The same margin border object is reused on the root, the intro label and both panels.
    root.setBorder(myBorder);

    Container intro = new LWContainer();
    intro.setLayout(new BorderLayout(10,10));

    EwtComponent label3 = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                             "This wizard will guide you through the modification of "+
                                             "your RTF files.  Tags will be added to your RTF files that "+
                                             "preserve information about which context string is "+
                                             "associated with which topic.  This step is necessary "+
                                             "because once the files have been compiled to WinHelp, this "+
                                             "information is lost.\n\n"+
                                             "You must run this wizard before you compile your "+
                                             "RTF files to WinHelp.  The tags will be "+
                                             "removed later in the authoring process." +
                                             "\n\nClick Next to continue.");
    
    label3.setBorder(myBorder);

    intro.add(label3);
    
    WizardPage introduction = new WizardPage(intro);
    // Pages are shown in the order they are added: introduction, RTF location, finish.
    _wizard.addPage(introduction, null);
    // ---------- RTF File location  --------------------------------
    Container general = new LWContainer();
    general.setLayout(new BorderLayout());
    EwtComponent generalPanel = new EwtComponent();
    general.add(generalPanel);
    GridBagLayout layout = new GridBagLayout();
    generalPanel.setLayout(layout);
    generalPanel.setBorder(myBorder);

    GridBagConstraints constraints = new GridBagConstraints();
              constraints.fill = GridBagConstraints.BOTH;
              // REMAINDER places each component on its own row, and fill BOTH with weightx 1
              // stretches it across the panel.
              constraints.gridwidth = GridBagConstraints.REMAINDER;
              constraints.anchor = GridBagConstraints.WEST; 
              constraints.weightx = 1;
              constraints.insets.top = 5;
              constraints.insets.left = 5;
              constraints.insets.right = 5;
              constraints.insets.bottom = 5;

    LWLabel label3a = new LWLabel("Where are the source RTF files?");
    layout.setConstraints(label3a, constraints);
    generalPanel.add(label3a);

    Container myGeneral = new LWContainer();
    myGeneral.setLayout(new BorderLayout(5, 0));
    
    // The field starts with the scripts directory, but a set install.root replaces it with the
    // install root itself.
    _rtfField = new LWTextField(dir);
    String installRoot = null;
    if ((installRoot = System.getProperty("install.root")) != null)
    {
      _rtfField.setText(installRoot);
    }
    myGeneral.add(_rtfField);

    _rtfButton = new LWButton("Browse...");
    _rtfButton.addActionListener(this);
    myGeneral.add(_rtfButton, BorderLayout.EAST);
    layout.setConstraints(myGeneral, constraints);
    generalPanel.add(myGeneral);

    MultiLineLabel backupExplain = new MultiLineLabel(WordWrapper.getTextWrapper(),"The script will create "+
                           "backup copies of the source files and give them names containing the "+
                           "time and date.  These filenames will end in \".bak\".");
     // GridBagLayout stores a copy of the constraints, so this change to the shared object affects
     // only backupExplain, which takes all remaining vertical space.
     constraints.gridheight = GridBagConstraints.REMAINDER;
     constraints.weighty = 1;
     layout.setConstraints(backupExplain, constraints);
     generalPanel.add(backupExplain);

    WizardPage generalPage = new WizardPage(general);
    _wizard.addPage(generalPage, null);

    _rtfPage = generalPage;

    // Only this page is validated; the intro and finish pages never cancel navigation.
    _rtfPage.addWizardValidateListener(this);


    // ---------- Finish --------------------------------
    Container finish = new LWContainer();
    finish.setLayout(new BorderLayout());

    EwtComponent generalPanel2 = new EwtComponent();
    finish.add(generalPanel2);
    generalPanel2.setLayout(new BorderLayout(10, 10));
    generalPanel2.setBorder(myBorder);

    MultiLineLabel label1 =
      new MultiLineLabel(WordWrapper.getTextWrapper(), "Click Finish to modify the RTF files");

    generalPanel2.add(label1);

    WizardPage finishPage = new WizardPage(finish);
    _wizard.addPage(finishPage, null);
    // Registers this object for the finish and cancel callbacks.
    _wizard.addWizardListener(this);


    _frame = new BufferedFrame("Oracle Help for Java RTF Wizard");
    _frame.add(root);
    // The frame is sized here but stays hidden until runWizard calls show.
    _frame.pack();
  }

//-----------------------------   runWizard   ---------------------------------------------------

  /**
   * Processes the Wizard dialog.
   * <br>
   */
  public void runWizard()
  {
     // After a completed run, the wizard is reset to its first page and Restart is disabled again
     // before the frame reappears.
     if (_completed)
     {
        _restartButton.setEnabled(false);
        _wizard.restart();
     }
     _frame.show();      
  }

//------------------------------   actionPerformed   ------------------------------------------

  /**
   * Actions for the Wizard.
   * @param event the action event variable
   * <br>
   */
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == _rtfButton)
    {
      File dir;

      // An empty field starts the browser at a filesystem root: "/" only when os.name is exactly
      // "Solaris", otherwise C:\.
      if ("".equals(_rtfField.getText()))
      {
        if (System.getProperty("os.name").equals("Solaris"))
        {
          dir = new File("/");
        }
        else
        {
          dir = new File("C:\\");
        }
      }
      else
      {
        dir = new File(_rtfField.getText());
      }

      DirectoryDialog directoryDialog =
        new DirectoryDialog(_frame, "Select Directory");

      directoryDialog.setMessage("Please select the directory " +
                      "with the files.");

      directoryDialog.setCenterOver(_frame);

      File selected = directoryDialog.runDialog(dir);
      // A null result leaves the field unchanged.
      if (selected != null)
      {
        _rtfField.setText(selected.getPath());
      }
      directoryDialog.setVisible(false);
    }
    else if (event.getSource() == _cancelButton)
    {
      // The process reference is null when no script is running or in test mode, so there is
      // nothing to destroy then.
      if (_grifterProcess != null)
      {
        _grifterProcess.destroy();
      }
      System.exit(0);
    }
    else if (event.getSource() == _restartButton)
    {
      // runWizard sees _completed as true here, so it resets the wizard rather than resuming where
      // it stopped.
      _dialog.setVisible(false);
      runWizard();
    }
  }

//----------------------------   wizardCanceled   ------------------------------------------

  /**
   * Is called if the user canceled out of the Wizard dialog.
   * @param event the Wizard event
   * <br>
   */
  public void wizardCanceled(WizardEvent event)
  {
    // Cancelling anywhere in the wizard ends the whole program.
    System.exit(0);
  }

//-------------------------------   wizardFinished   ----------------------------------------

  /**
   * Is called after the user clicks 'Finish' in the Wizard dialog.
   * @param event the Wizard event
   * <br>
   */
  public void wizardFinished(WizardEvent event)
  {
    _frame.setVisible(false);
    // Read by runWizard on the next pass to decide whether to reset the wizard.
    _completed = true;

    // The status frame is built on the first Finish and then reused; later runs only reset the
    // texts that run() changed to "Quit" and "Done!" or "Failed!".
    if (_dialog == null)
    {
      _dialog = new BufferedFrame("Oracle Help for Java RTF Wizard");
      _dialog.setBackground(Color.lightGray);
      EwtComponent top = new EwtComponent();
      top.setBorder(new MarginBorder(10, 10, 10, 10));
      top.setLayout(new BorderLayout(10, 10));
      _dialog.add(top);
      
      _dialogLabel = new LWLabel("Processing...", 1);
      Font font = _dialogLabel.getFont();
      if (font != null) {
         // Bold and 10 points larger than the label's default font; when the label reports no
         // font, its font is left unchanged.
         font = new Font(font.getName(), Font.BOLD, font.getSize()+10);
      }

      if (font!=null)
         _dialogLabel.setFont(font);

      top.add(_dialogLabel);
      
      Container cp = new LWContainer();
      cp.setLayout(new GridLayout(1, 2, 10, 10));
      _cancelButton = new LWButton("Cancel");
      cp.add(_cancelButton);
      _cancelButton.addActionListener(this);

      _restartButton = new LWButton("Restart");
      cp.add(_restartButton);
      _restartButton.addActionListener(this);
      // Kept disabled until run() finishes, so a restart cannot begin while the script is running.
      _restartButton.setEnabled(false);
      
      top.add(cp, BorderLayout.SOUTH);
   }
   else
   {
      _cancelButton.setLabel("Cancel");
      _dialogLabel.setText("Processing...");
   }

    _dialog.pack();
    _dialog.show();

    // The script runs on a separate thread because run() blocks in waitFor; each Finish starts a
    // new thread.
    _thread = new Thread(this);
    _thread.start();
  }

//------------------------------   run   ------------------------------------------
  
  /**
   * Runs the grifter script on the selected RTF directory.
   * <br>
   */
  public void run()
  {
    // This string is used only for the console message; execution uses cmdArray. For example, base
    // "/tools/" and field "/docs" give ["perl", "/tools/grifter.pl", "/docs"], so a path
    // containing spaces stays a single argument.
    String cmd = new StringBuffer("perl ").append(_baseDirectory).append("grifter.pl ").
                           toString().concat(_rtfField.getText());
    String[] cmdArray = {"perl", _baseDirectory + "grifter.pl", _rtfField.getText()};
    boolean failed = false;

    // Cleared before the launch so Cancel never destroys a process from an earlier run.
    _grifterProcess = null;

    if (!_sTest)
    {
      try
      {
        System.out.println("Calling exec: "+cmd);
        ProcessBuilder builder = new ProcessBuilder(cmdArray);
        builder.redirectErrorStream(true);
        // stderr is merged into stdout and both are discarded, so the script's output never
        // appears and cannot fill a pipe.
        builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        _grifterProcess = builder.start();
    
        // Blocks until the script exits; failure is reported only when starting or waiting throws,
        // and the exit value is not read.
        _grifterProcess.waitFor();
        _grifterProcess = null;
      }
      catch (Exception e)
      {
        _grifterProcess = null;
        // Any exception, such as perl not being found on the path, marks the run as failed.
        failed = true;
      }
    }
    else
    {
      System.out.println("Calling exec: "+cmd);
      try
      {
        // Test mode simulates a run with a five-second pause; an interrupt only ends the pause
        // early.
        Thread.sleep(5000);
      }
      catch(InterruptedException ie)
      {
      }
    }

    // These updates come from the worker thread once the script has ended or failed.
    _cancelButton.setLabel("Quit");
    _dialogLabel.setText(failed ? "Failed!" : "Done!");
    _restartButton.setEnabled(true);
    
    // Cleared when the work ends; the next Finish creates a fresh thread.
    _thread = null;
  }

//------------------------  wizardValidatePage  ------------------------------------------

  /**
   * Verifies the page panel.
   * @param event the Wizard event
   * <br>
   */
  public void wizardValidatePage(WizardEvent event)
  {
    if (event.getPage() == _rtfPage)
    {
      // Only an exactly empty string is rejected; whitespace or a nonexistent path passes.
      // Cancelling the event keeps the wizard on this page, and the alert then explains why.
      if (_rtfField.getText().equals(""))
      {
        ((Cancelable) event).cancel();
        Alert alert=new Alert(_frame,
                              "Please enter a path for the RTF files", 0, 1);
        alert.setButtonLabel(1, "OK");
        alert.setBackground(Color.lightGray);
        alert.runAlert();
      }
    }
  }

//----------------------------- variables and handles -----------------------------------

  /**
   * Handle to the BufferedFrame.
   */
  private BufferedFrame _frame;

  /**
   * Handle to the Wizard.
   */
  private Wizard _wizard;

  /**
   * Handle to the wizard page which asks for the RTF file location.
   */
  private WizardPage _rtfPage;

  /**
   * Base directory containing the conversion scripts.
   */
  private String _baseDirectory;
  
  /**
   * Handle to the RTF field.
   */
  private LWTextField _rtfField;

  /**
   * Handle to the RTF field button.
   */
  private LWButton _rtfButton;

  /**
   * Is set if the wizard has finished.
   */
  private boolean _completed = false;

  /**
   * Keeps track of the grifter process.
   */
  private Process _grifterProcess;

  /**
   * Handle to the Dialog.
   */
  private BufferedFrame _dialog;

  /**
   * Handle to the cancel button.
   */
  private LWButton _cancelButton;

  /**
   * Handle to the restart button.
   */
  private LWButton _restartButton;

  /**
   * Handle to the status label.
   */
  private LWLabel _dialogLabel;

  /**
   * Handle to the thread.
   */
  private Thread _thread;
}
