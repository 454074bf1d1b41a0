/*
 * Collects the inputs for building Oracle Help for Java files across six wizard pages: an
 * introduction, the HTML source directory, the control-file directory and book name, the font
 * style, the search options and a finish page. On Finish, a progress window opens and a background
 * thread runs the work in order. It runs the doccnvrt3.pl perl script, then optionally movedoc.pl,
 * then builds a full text index with Indexer, then converts the book's .hhc and .hhk files to .toc
 * and .tok. The worker thread reads widget state and updates the progress label, while the event
 * thread's Cancel handler reads the shared process fields. In test mode, commands are printed
 * instead of executed.
 */
package oracle.help.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import oracle.ewt.EwtComponent;
import oracle.ewt.alert.Alert;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dialog.directory.DirectoryDialog;
import oracle.ewt.event.Cancelable;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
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
import oracle.help.tools.index.Indexer;
import oracle.help.util.Canonicalizer;
import oracle.help.util.SitemapParser;
import oracle.help.util.SitemapToTOC;

/**
 * This class is the main class for the Wizard that generates the 
 * files needed for the viewing of content in the Oracle Help for Java viewer.
 */

public class AuthoringWizard
  extends WizardAdapter
  implements ActionListener, ItemListener, Runnable, WizardValidateListener
{

/**
 * The main method is the standard way to start the program from
 * the command line.
 * @param args String[]
 */
  public static void main(final String[] args) {
    // An optional leading -test switch shifts the position of the tools-directory argument to
    // index 1.
    String toolsDir = null;
    int index = 0;
    if (args.length < 1 || !args[0].equals("-test")) {
      _sTest = false;
    } else {
      _sTest = true;
      System.out.println("Test mode wizard");
      index = 1;
    }
    // When the install.root system property is set, its scripts subdirectory becomes the tools
    // directory and any path argument is ignored. Otherwise exactly one argument must follow the
    // optional switch: {"-test","c:\\tools"} gives index 1 and length 2, which is accepted, while
    // {"-test"} alone gives length 1, which is not 2, so usage is shown.
    final String key     = "install.root";
    final String rootDir = System.getProperty(key);
    if (rootDir != null) {
      toolsDir = Canonicalizer.fixPathname(rootDir);
      // append scripts path
      toolsDir =
         toolsDir + "scripts" + System.getProperty("file.separator");
    } else {
      if (args.length == 0) {
        usage();
        return;
      } else {
        if (args.length == index + 1) {
          toolsDir = args[index];
        } else {
          usage();
          return;
        }
      }
    }

    // The path goes through fixPathname again so that an argument-supplied directory is normalised
    // the same way as the property-based one.
    toolsDir = Canonicalizer.fixPathname(toolsDir);
    _sWizard = new AuthoringWizard(toolsDir);
    _sWizard.runWizard();
  }
  /**
   * Prints the command line syntax and exits the JVM with status 0, so the returns after its calls
   * in main are never reached.
   */
  private static void usage()
  {
    System.out.println("Usage   : AuthoringWizard [-test] <tools-dir>");
    System.out.println("where");
    System.out.println("  -test : to run in the test mode");
    System.out.println("  tools-dir : directory containing the ");
    System.out.println("              grifter.pl and doccnvrt3.pl perl scripts\n");
    System.out.println("Example : AuthoringWizard c:\\javahelp\\tools");
    System.out.println("Example : AuthoringWizard -test c:\\javahelp\\tools");
    System.exit(0);
  }

  /**
   * Set once in main; when true, run prints commands and skips launching processes, indexing and
   * conversions.
   */
  private static boolean _sTest;

  /**
   * Holds the single instance created by main.
   */
  private static AuthoringWizard _sWizard;


/**
 * This sets up the GUI for this wizard.
 * @param toolsDir String - The path to the directory that contains the
 *                          doccnvrt3.pl script that will allow us to
 *                          create the files for OHJ use.
 */


  public AuthoringWizard(final String toolsDir) {
    // Kept for run, which joins this directory with the script names doccnvrt3.pl and movedoc.pl.
    _baseDirectory = toolsDir;
    // content is the main ewt component that allows us to size
    // everything as a group
    final EwtComponent content = new EwtComponent();
    {
      content.setBackground(Color.lightGray);
      content.setLayout(new BorderLayout());
      _wizard = new Wizard();
      // setup the wizard defaults we need
      _wizard.setMustFinish(true);
      _wizard.setCanApply(false);
      _wizard.setHelpAvailable(false);
      // add the wizard to the content
      content.add(_wizard);
    }
    // One shared 10-pixel border instance is reused by the frame content and by every page's inner
    // panel.
    final MarginBorder margins = new MarginBorder(10, // top
                                                  10, // left
                                                  10, // bottom
                                                  10  // right
                                                  );
    content.setBorder(margins);
    {
      final BufferedPanel panel = new BufferedPanel();
      {
        panel.setLayout(new BorderLayout(10, 10));
        final EwtComponent text  = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                              "This wizard will guide you through the "                +
                        "creation of these files required for " +
                        "Oracle Help for Java: "                 +
                        "map file (.oht), "            +
                        "full text search index file (.idx), and "                  +
                        "high performance contents and index files (.toc and .tok).\n\n" +
                        "You must already have run the RTF Wizard"                  +
                        " and compiled and converted your help using RoboHELP "  +
              "before you use this wizard.  " +
                        "See the authoring guide for more information.\n\n"                  +
                        "Click Next to continue."
                           );
        text.setBorder(margins);
        panel.add(text);
      }

      // Pages appear in the order they are added, so this introduction page comes first.
      final WizardPage page = new WizardPage(panel);
      _wizard.addPage(page, null);
    }
    {
      final BufferedPanel panel = new BufferedPanel();
      {
      panel.setLayout(new BorderLayout());
      final EwtComponent inner = new EwtComponent();
      panel.add(inner);
      {
      final GridBagLayout l   = new GridBagLayout();
      inner.setLayout(l);
      inner.setBorder(margins);
      final GridBagConstraints c = new GridBagConstraints();
      {
        // Each component gets gridwidth REMAINDER and so occupies its own row across the full
        // width, with 5-pixel insets around it.
        c.fill    = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor  = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.insets.top = 5;
        c.insets.left = 5;
        c.insets.right = 5;
        c.insets.bottom = 5;
      }
      final LWLabel label = new LWLabel("Where are the source HTML files?");
      {
        l.setConstraints(label, c);
        inner.add(label);
      }
      final Container con = new LWContainer();
      {
        con.setLayout(new BorderLayout(5,0));
    // The HTML path field starts with install.root when that property is set and otherwise with
    // the tools directory passed to the constructor.
    String value = System.getProperty("install.root");
    if (value == null) {
      value = toolsDir;
    }
        _htmlField = new LWTextField(value);
        con.add(_htmlField);
        _htmlButton = new LWButton("Browse...");
        _htmlButton.addActionListener(this);
        con.add(_htmlButton, BorderLayout.EAST);
        l.setConstraints(con, c);
        inner.add(con);
      }
      final EwtComponent l2 = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                                 "The modified files will replace " +
                         "the original files.");
      {
        // The last component spans the remaining rows and takes all extra vertical space through
        // weighty 1.0, which keeps the rows above it packed at the top of the page.
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        l.setConstraints(l2, c);
        inner.add(l2);
      }
      }
      }
      final WizardPage page = new WizardPage(panel);
      _wizard.addPage(page, null);
      // This page is remembered so wizardValidatePage can tell which page is being left.
      _htmlPage = page;
      _htmlPage.addWizardValidateListener(this);
    }
    {
      final BufferedPanel panel = new BufferedPanel();
      {
      panel.setLayout(new BorderLayout());
      final EwtComponent inner = new EwtComponent();
      panel.add(inner);
      {
      final GridBagLayout l   = new GridBagLayout();
      inner.setLayout(l);
      inner.setBorder(margins);
      final GridBagConstraints c = new GridBagConstraints();
      {
        c.fill    = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor  = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.insets.top = 5;
        c.insets.left = 5;
        c.insets.right = 5;
        c.insets.bottom = 5;
      }
      final LWLabel label = new LWLabel("Where are the source control files?");
      {
        l.setConstraints(label, c);
        inner.add(label);
      }
      final Container con = new LWContainer();
      {
        con.setLayout(new BorderLayout(5,0));
        // The control field starts with a marker text. When the HTML page validates with that text
        // still present, the field is overwritten with the HTML path, so control files default to
        // the HTML directory.
        _ctrlField = new LWTextField("KAZRAK");
        con.add(_ctrlField);
        _ctrlButton = new LWButton("Browse...");
        _ctrlButton.addActionListener(this);
        con.add(_ctrlButton, BorderLayout.EAST);
        l.setConstraints(con, c);
        inner.add(con);
      }
      final Container con2 = new LWContainer();
      {
        con2.setLayout(new FlowLayout(FlowLayout.LEFT));
          con2.add(new LWLabel("Book Name:"));
          _bookField = new LWTextField();
          con2.add(_bookField);
        l.setConstraints(con2, c);
        inner.add(con2);
      }
      // Its state decides whether run executes movedoc.pl with the -force option.
      _forceCheckbox = new LWCheckbox("Verify book names for .hhc and .hhk files",
                                              true);
      l.setConstraints(_forceCheckbox, c);
      inner.add(_forceCheckbox);
      final EwtComponent l2 = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                                 "A book appears in the contents tree " +
                         "as a top-level node.\n" +
                         "All control files for a given book must have the " +
                         "same name (mybook.hhc, mybook.hhk, mybook.oht, etc.)");
      {
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        l.setConstraints(l2, c);
        inner.add(l2);
      }
      }
      }
      final WizardPage page = new WizardPage(panel);
      _wizard.addPage(page, null);
      // Checked in wizardValidatePage to require both a control path and a book name.
      _controlPage = page;
      _controlPage.addWizardValidateListener(this);
    }
    {
      final BufferedPanel panel = new BufferedPanel();
      panel.setLayout(new BorderLayout());
      final EwtComponent inner = new EwtComponent();
      panel.add(inner);
      {
        final GridBagLayout l   = new GridBagLayout();
        inner.setLayout(l);
      inner.setBorder(margins);
        final GridBagConstraints c = new GridBagConstraints();
          {
            c.fill    = GridBagConstraints.BOTH;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 1.0;
            c.insets.top = 5;
            c.insets.left = 5;
            c.insets.right = 5;
            c.insets.bottom = 5;
          }
        final LWLabel label = new LWLabel("Specify a font " + "style for the HTML display:");
          {
            l.setConstraints(label, c);
            inner.add(label);
          }
        // The three font options share a group, so exactly one is selected, and run checks only
        // the remove and font options; the original-fonts option means no font switch is passed.
        LWCheckboxGroup group = new LWCheckboxGroup();
        _origRadio = new LWCheckbox("Use the fonts set by RoboHELP", group, true);
          l.setConstraints(_origRadio, c);
          inner.add(_origRadio);
        _removeRadio = new LWCheckbox("Use the user's browser defaults", group, false);
          l.setConstraints(_removeRadio, c);
          inner.add(_removeRadio);
        // Only this option has an item listener, which toggles the three font name fields.
        _fontRadio = new LWCheckbox("Use these fonts, in this order of preference",
                                    group, false);
          l.setConstraints(_fontRadio, c);
          _fontRadio.addItemListener(this);
          inner.add(_fontRadio);
          // From here each row holds an indented label with gridwidth 1, followed by a field with
          // gridwidth REMAINDER, giving a two-column layout. The insets are reset before each cell
          // because the constraints object is reused.
          c.gridwidth = 1;
          c.insets.left = 20;
        LWLabel l2 = new LWLabel("First Choice:");
          {
            l.setConstraints(l2, c);
            inner.add(l2);
          }
          c.gridwidth = GridBagConstraints.REMAINDER;
          c.insets.left = 5;
          c.insets.right = 20;
          _font1Field = new LWTextField("Helvetica");
          _font1Field.setEnabled(false);
          l.setConstraints(_font1Field, c);
          inner.add(_font1Field);
          c.gridwidth = 1;
          c.insets.left = 20;
          c.insets.right = 5;
          l2 = new LWLabel("Second Choice:");
          {
            l.setConstraints(l2, c);
            inner.add(l2);
          }
          c.gridwidth = GridBagConstraints.REMAINDER;
          c.insets.left = 5;
          c.insets.right = 20;
          _font2Field = new LWTextField();
          _font2Field.setEnabled(false);
          l.setConstraints(_font2Field, c);
          inner.add(_font2Field);
          c.gridwidth = 1;
          c.insets.left = 20;
          c.insets.right = 5;
          l2 = new LWLabel("Third Choice:");
          {
            l.setConstraints(l2, c);
            inner.add(l2);
          }
          c.gridwidth = GridBagConstraints.REMAINDER;
          c.insets.left = 5;
          c.insets.right = 20;
          _font3Field = new LWTextField();
          _font3Field.setEnabled(false);
          l.setConstraints(_font3Field, c);
          inner.add(_font3Field);
        // An empty container used only as the vertical filler row.
        LWContainer content2 = new LWContainer();
          {
              c.gridheight = GridBagConstraints.REMAINDER;
              c.weighty = 1.0;
            l.setConstraints(content2, c);
            inner.add(content2);
          }
      }
      final WizardPage page = new WizardPage(panel);
      _wizard.addPage(page, null);
    }
    {
      final BufferedPanel panel = new BufferedPanel();
      panel.setLayout(new BorderLayout());
      final EwtComponent inner = new EwtComponent();
      panel.add(inner);
        final GridBagLayout l   = new GridBagLayout();
      inner.setBorder(margins);
        inner.setLayout(l);
        final GridBagConstraints c = new GridBagConstraints();
          {
            c.fill    = GridBagConstraints.BOTH;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.WEST;
            c.weightx = 1.0;
            c.insets.top = 5;
            c.insets.left = 5;
            c.insets.right = 5;
            c.insets.bottom = 5;
          }
        final LWLabel label = new LWLabel("Choose the options you want for the full text search");
        l.setConstraints(label, c);
        inner.add(label);
        _caseCheck = new LWCheckbox("Enable case-sensitive searches");
          l.setConstraints(_caseCheck, c);
          inner.add(_caseCheck);
        _numberCheck = new LWCheckbox("Enable searches for numbers");
          l.setConstraints(_numberCheck, c);
          inner.add(_numberCheck);
        // The stop-word checkbox and its field and button start disabled; itemStateChanged enables
        // the field and button when the checkbox is selected.
        _stopCheck = new LWCheckbox("Use an exclusionary stop word file:");
          l.setConstraints(_stopCheck, c);
          inner.add(_stopCheck);
          _stopCheck.addItemListener(this);
          _stopCheck.setEnabled(false);
          c.insets.left = 20;
        final LWLabel l2 = new LWLabel("Location:");
        {
          l.setConstraints(l2, c);
          inner.add(l2);
        }
        final Container con = new LWContainer();
        {
          con.setLayout(new BorderLayout());
          _stopField = new LWTextField();
          con.add(_stopField);
          _stopField.setEnabled(false);
          _stopButton = new LWButton("Browse...");
          con.add(_stopButton, BorderLayout.EAST);
          _stopButton.setEnabled(false);
          _stopButton.addActionListener(this);
          l.setConstraints(con, c);
          inner.add(con);
        }
        final LWContainer content2 = new LWContainer();
          {
              c.gridheight = GridBagConstraints.REMAINDER;
              c.weighty = 1.0;
            l.setConstraints(content2, c);
            inner.add(content2);
          }
      final WizardPage page = new WizardPage(panel);
      _wizard.addPage(page, null);
    }
    {
      final BufferedPanel panel = new BufferedPanel();
      panel.setLayout(new BorderLayout());
      final EwtComponent inner = new EwtComponent();
      panel.add(inner);
        inner.setLayout(new BorderLayout(10, 10));
      inner.setBorder(margins);
        // The final page has no inputs; pressing Finish there triggers wizardFinished.
        final EwtComponent message = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                                        "Click Finish to create the files");
        inner.add(message);
      final WizardPage page = new WizardPage(panel);
      _wizard.addPage(page, null);
    }

    // handle wizard events
    _wizard.addWizardListener(this);
    // setup the frame we are about to show
    _frame = new BufferedFrame("Oracle Help for Java Map and Index Wizard");
    _frame.add(content);
    _frame.pack();
  }


  /**
   * Display the wizard
   */
  public void runWizard() {
    // _completed becomes true only in wizardFinished, after the progress window and its Restart
    // button exist. On a rerun, Restart is disabled and the wizard is reset before the frame is
    // shown again.
    if (_completed) {
      _restartButton.setEnabled(false);
      _wizard.restart();
    }
    _frame.show();
  }


/**
 * Takes the action from the Browse button and displays
 * the fileDialog.  It sets the contents of the filename
 * field (_stopField).
 * @param event ActionEvent
 */
  public void actionPerformed(final ActionEvent event) {
    // Dispatches on the event source: the stop-word Browse button, the two directory Browse
    // buttons, and the progress window's Cancel and Restart buttons.
    if (event.getSource() == _stopButton) {
      final FileDialog fd = new FileDialog(_frame);
      fd.show();
      // A null directory means the file dialog was dismissed without a choice, so the field keeps
      // its text.
      if(fd.getDirectory()  == null) {
        return;
      } else {
        _stopField.setText(fd.getDirectory()+fd.getFile());
      }
    } else if (event.getSource() == _htmlButton ||
               event.getSource() == _ctrlButton) {
      LWTextField field = null;
      if(event.getSource() == _htmlButton) {
        field = _htmlField;
      } else {
        field = _ctrlField;
      }
      File dir;
      // An empty field starts browsing at a filesystem root chosen from os.name: "/" for Solaris
      // and "C:\\" for everything else.
      if ("".equals(field.getText())) {
        // start search at root
        final String key = "os.name";
        final String os = System.getProperty(key);
        if (os.equals("Solaris")) {
          dir = new File("/");
        } else {
          dir = new File("C:\\");
        }
      } else {
        dir = new File(field.getText());
      }
      final DirectoryDialog dialog = new DirectoryDialog(_frame, "Select Directory");
      dialog.setMessage("Please select the directory with the files.");
      dialog.setCenterOver(_frame);
      // runDialog returns null when no directory is chosen; only a non-null result replaces the
      // field text.
      final File directory = dialog.runDialog(dir);
      if (directory != null) {
        field.setText(directory.getPath());
      }
      dialog.setVisible(false);
      return;
    } else if (event.getSource() == _cancelButton) {
      // Cancel stops any external process that the worker thread has started and not yet cleared
      // before exiting the JVM. After a run ends, this button is relabelled Quit and does the same
      // thing.
      if (_docProcess != null) {
        _docProcess.destroy();
      }
      if (_moveProcess != null) {
        _moveProcess.destroy();
      }
      if (_indexProcess != null) {
        _indexProcess.destroy();
      }
      System.exit(0);
      return;
    } else if (event.getSource() == _restartButton) {
      // Restart hides the progress window and shows the wizard again, keeping all previously
      // entered values.
      _dialog.setVisible(false);
      runWizard();
    }
  }

/**
 * Takes the action from the Checkboxes and then enables the
 * correct fields for use.
 * @param event ItemEvent
 */
  public void itemStateChanged(final ItemEvent event) {
    // The three font fields are editable only while the font option is selected.
    if (event.getSource() == _fontRadio) {
      boolean state = event.getStateChange() == ItemEvent.SELECTED;
      _font1Field.setEnabled(state);
      _font2Field.setEnabled(state);
      _font3Field.setEnabled(state);
      return;
    } else if (event.getSource() == _stopCheck) {
    // The stop-word field and its Browse button follow the checkbox state.
    boolean state    = event.getStateChange() == ItemEvent.SELECTED;
      _stopField.setEnabled(state);
      _stopButton.setEnabled(state);
    }
  }

/**
 * If this event is called the wizard has been cancelled and we will exit.
 * @param WizardEvent event
 */
  public void wizardCanceled(final WizardEvent event) {
    // Cancelling the wizard ends the whole application with status 0.
    System.exit(0);
  }


/**
 * In the case that the wizard has been finished, we will
 * create a output dialog that shows the process is
 * under way.
 */
  public void wizardFinished(final WizardEvent event) {
    // The wizard frame is hidden while processing runs. Setting _completed tells runWizard to
    // reset the pages on a restart.
    _frame.setVisible(false);

    _completed = true;

    // now create a dialog that shows the progress
    if (_dialog == null) {
      // The progress window is built only on the first finish and reused afterwards.
      final String windowTitle = "Oracle Help for Java Map and Index Wizard";
      _dialog = new BufferedFrame(windowTitle);
      _dialog.setBackground(Color.lightGray);
      final EwtComponent content = new EwtComponent();
      content.setBorder(new MarginBorder(10,10,10,10));
      content.setLayout(new BorderLayout(10, 10));
        _dialog.add(content);
      _dialogLabel = new LWLabel("Processing...", Label.CENTER);
        // The label font is made bold and 10 points larger than its default, and only when a
        // default font is available.
        Font font = _dialogLabel.getFont();
        if (font != null) {
          font = new Font(font.getName(), Font.BOLD, font.getSize() + 10);
        }
        if (font != null) {
          _dialogLabel.setFont(font);
        }
        content.add(_dialogLabel);
      final LWContainer buttons = new LWContainer();
      {
        buttons.setLayout(new GridLayout(1, 2, 10, 10));
        final LWButton cancel = new LWButton("Cancel");
          buttons.add(cancel);
          _cancelButton = cancel;
          cancel.addActionListener(this);
        final LWButton restart = new LWButton("Restart");
          buttons.add(restart);
          _restartButton = restart;
          _restartButton.addActionListener(this);
        // Restart stays disabled until run finishes and enables it.
        restart.setEnabled(false);
        content.add(buttons, BorderLayout.SOUTH);
      }
      // if dialog is non-null we are being rerun
    }
    else {
      // On a rerun, the Quit caption and the Done or Failed text left by the previous run are
      // reset.
      _cancelButton.setLabel("Cancel");
      _dialogLabel.setText("Processing...");
      }
    _dialog.pack();
    _dialog.show();
    // now begin working on the files
    _thread = new Thread(this);
    _thread.start();
  }


/**
 * This method implements runnable and contains code to handle the actual
 * processing of the files themselves.
 */
  public void run() {

    // Steps continue after a failure; failed only selects the final "Failed!" or "Done!" text.
    boolean failed = false;
    // The command string is printed only in test mode; real execution uses the separate argument
    // list in docArgs, so each value stays a single argument even if it contains spaces.
    String command = "perl " + _baseDirectory +
                     System.getProperty("file.separator") +
                     "doccnvrt3.pl -nobackup ";
    final java.util.ArrayList docArgs = new java.util.ArrayList();
    docArgs.add("perl");
    docArgs.add(_baseDirectory + System.getProperty("file.separator") + "doccnvrt3.pl");
    docArgs.add("-nobackup");
    if (_removeRadio.getState()) {
      command += "-removefonts ";
      docArgs.add("-removefonts");
    } else if (_fontRadio.getState()) {
      // The font names are joined with commas. For example, "Helvetica", "Arial" and "" give
      // "Helvetica,Arial". The third name is added only when the second one is non-empty.
      String fonts = _font1Field.getText();
      if (!_font2Field.getText().equals("")) {
        fonts += "," + _font2Field.getText();
        if (!_font3Field.getText().equals("")) {
          fonts += "," + _font3Field.getText();
        }
      }
      command += "-setfont \"" + fonts + "\" ";
      docArgs.add("-setfont");
      docArgs.add(fonts);
    }
    // The final two arguments are the HTML directory and the map file name, which is the book name
    // plus .oht, so a book named mybook gives mybook.oht.
    command += _htmlField.getText() + " ";
    command += _bookField.getText() + ".oht";
    docArgs.add(_htmlField.getText());
    docArgs.add(_bookField.getText() + ".oht");
    _docProcess = null;
    // exec the doccnvrt3.pl
    if (_sTest) {
      System.out.println("Calling exec: "+ command);
    } else {
      try {
        // A launch exception marks the run as failed and leaves _docProcess null, so later waits
        // skip it.
        _docProcess = _start((String[]) docArgs.toArray(new String[0]));
      } catch (Exception e) {
        _docProcess = null;
        failed = true;
      }
    }
    _moveProcess = null;
    if (_forceCheckbox.getState()) {
      String moveCommand = "perl " + _baseDirectory +
               System.getProperty("file.separator") +
               "movedoc.pl ";
      moveCommand += "-force " + _bookField.getText() + " ";
      moveCommand += _ctrlField.getText() + " ";
      moveCommand += _htmlField.getText() + " ";
      moveCommand += _baseDirectory;
      final String[] moveArgs = {"perl",
               _baseDirectory + System.getProperty("file.separator") + "movedoc.pl",
               "-force", _bookField.getText(), _ctrlField.getText(),
               _htmlField.getText(), _baseDirectory};
      if (_sTest) {
        System.out.println("Calling exec: "+ moveCommand);
      } else {
        try {
        // movedoc.pl starts only after doccnvrt3.pl has exited, so the two scripts never work on
        // the files at the same time.
        if (_docProcess != null) {_docProcess.waitFor();}
        _docProcess = null;
        } catch (Exception e) {
        }
        try {
        _moveProcess = _start(moveArgs);
        } catch (Exception e) {
        _moveProcess = null;
        failed = true;
        }
      }
    }
    // The index is built in process through Indexer, so _indexProcess is only cleared here and
    // later waited on if set.
    _indexProcess = null;
    if (_sTest) {
      System.out.println("Indexing...");
      try {
        Thread.sleep(5000);
      } catch (java.lang.InterruptedException e) {
      }
    } else {
      try {
      // Both scripts must finish before indexing starts, so the indexer reads the converted HTML
      // files.
      if (_docProcess != null) {_docProcess.waitFor();}
      _docProcess = null;
      if (_moveProcess != null) {_moveProcess.waitFor();}
      _moveProcess = null;
      } catch (Exception e) {
      }
      try {
      Indexer indexer = new Indexer();
      indexer.setNumbersNeeded(_numberCheck.getState());
      indexer.setCaseSensitive(_caseCheck.getState());
      // The whole HTML directory is indexed. The result is written to the control directory as the
      // book name plus .idx; for example, control "C:\help" and book "mybook" give
      // "C:\help\mybook.idx".
      indexer.indexDirectory(_htmlField.getText());
      indexer.writeToFile(_ctrlField.getText() +
              System.getProperty("file.separator") +
              _bookField.getText() +".idx");
      } catch (Exception e) {
      _indexProcess = null;
      failed = true;
      }

    }

        // Both sitemap conversions share this base path: base.hhc produces base.toc, and base.hhk
        // produces base.tok. Each conversion has its own try block, so a failure in one does not
        // skip the other.
        final String tocPath =
            _ctrlField.getText() + System.getProperty("file.separator") + _bookField.getText();
    try {
    if (!_sTest) {
       SitemapParser sp = new SitemapParser();
           SitemapToTOC.writeTOC(sp.parseHhc(tocPath + ".hhc", false), tocPath + ".toc");
    } else {
      System.out.println("Converting "+tocPath+".hhc to "+tocPath+".toc" );
    }
    } catch (Exception e) { failed = true; }
    try {
    if (!_sTest) {
       SitemapParser sp = new SitemapParser();
           SitemapToTOC.writeTOC(sp.parseHhk(tocPath + ".hhk"), tocPath + ".tok");
    } else {
      System.out.println("Converting "+tocPath+".hhk to "+tocPath+".tok" );
    }       
    } catch (Exception e) { failed = true; }
    
    if (!_sTest) {
        try {
        if (_indexProcess != null) {_indexProcess.waitFor();}
        _indexProcess = null;
        } catch (Exception e) {
        }
    }
      // Back on completion, the Cancel button becomes Quit, and Restart is enabled so the wizard
      // can run again with the same settings.
      _cancelButton.setLabel("Quit");
      _dialogLabel.setText(failed ? "Failed!" : "Done!");
      _restartButton.setEnabled(true);
    _thread = null;
  }

  /**
   * Starts an external process from an argument array. Standard error is merged into standard
   * output and all output is discarded, so the process cannot block on a full output pipe. Its
   * standard input is closed at once, so a script that reads input sees end of file.
   */
  private static java.lang.Process _start(String[] args) throws java.io.IOException {
    ProcessBuilder builder = new ProcessBuilder(args);
    builder.redirectErrorStream(true);
    builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
    java.lang.Process process = builder.start();
    process.getOutputStream().close();
    return process;
  }


  /**
* Implements the wizard validate event to allow us to verify some of the user input fields before
* activating the next page in the wizard.  If the fields are validated properly, it will allow the
* user to proceed to the next page.
*
* @param evt The WizardEvent that activated this method.
*
*/
  public void wizardValidatePage(WizardEvent evt)
  {
    // Cancelling the event keeps the user on the current page, and the alert explains which field
    // is missing.
    WizardPage page = evt.getPage();

    if (page == _htmlPage)
    {
      if (_htmlField.getText().equals(""))
      {
        ((Cancelable)evt).cancel();
        Alert alert = new Alert(_frame,"Please enter a path for the HTML files",0,
                                1);
        alert.setButtonLabel(1,"OK");
        alert.setBackground(Color.lightGray);
        alert.runAlert();
      }
      else if (_ctrlField.getText().equals("KAZRAK"))
        _ctrlField.setText(_htmlField.getText()); // defaults to _htmlField's value.
    }
    if (page == _controlPage )
    {
      if (_ctrlField.getText().equals(""))
      {
        ((Cancelable)evt).cancel();
        Alert alert = new Alert(_frame,"Please enter a path for the control files",0,1);
        alert.setButtonLabel(1,"OK");
        alert.setBackground(Color.lightGray);
        alert.runAlert();
        // Returns after the first missing field, so only one alert appears per attempt; an empty
        // book name is reported only once a control path is present.
        return;
      }
      if (_bookField.getText().equals(""))
      {
        ((Cancelable)evt).cancel();
        Alert alert = new Alert(_frame,"Please enter a name for the book files",0,1);
        alert.setButtonLabel(1,"OK");
        alert.setBackground(Color.lightGray);
        alert.runAlert();
      }
    }
  }

  /**
   * The widget fields below are written by the constructor and read by run on the worker thread
   * after the wizard finishes.
   */
  private Wizard    _wizard;
  private WizardPage     _controlPage;
  private WizardPage     _htmlPage;
  private LWButton  _htmlButton;
  private LWTextField _htmlField;
  private LWButton  _ctrlButton;
  private LWTextField _ctrlField;
  private LWTextField _bookField;
  private LWCheckbox _forceCheckbox;
  private LWCheckbox _origRadio;
  private LWCheckbox _removeRadio;
  private LWCheckbox _fontRadio;
  private LWTextField _font1Field;
  private LWTextField _font2Field;
  private LWTextField _font3Field;
  private LWCheckbox _caseCheck;
  private LWCheckbox _numberCheck;
  private LWCheckbox _topicCheck;
  private LWCheckbox _stopCheck;
  private LWTextField _stopField;
  private LWButton _stopButton;
  private BufferedFrame  _frame;

  /**
   * The progress window and its controls are created lazily by the first wizardFinished call and
   * are null before then.
   */
  private BufferedFrame  _dialog;
  private LWButton  _cancelButton;
  private LWButton  _restartButton;
  private LWLabel _dialogLabel;

  /**
   * Set when processing starts and cleared when run ends.
   */
  private Thread _thread;

  private boolean _completed = false;

  /**
   * Running external processes, kept so the Cancel button can destroy them. Each is reset to null
   * once it has been waited on or has failed to start.
   */
  private java.lang.Process _docProcess;
  private java.lang.Process _moveProcess;
  private java.lang.Process _indexProcess;

  private String _baseDirectory;

}
