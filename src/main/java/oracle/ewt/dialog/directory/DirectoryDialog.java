package oracle.ewt.dialog.directory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dTree.DTreeButtonDecoration;
import oracle.ewt.dTree.DTreeLineDecoration;
import oracle.ewt.dTree.DTreeStackingDecoration;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.layout.EqualRowLayout;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.util.WindowUtils;

//===============================================================
/**
  * DirectoryDialog is used to obtain a directory from the user.
  * <p>
  * The dialog is modal. Run the dialog with <code>runDialog()</code>
  *    to obtain a directory; the method returns when the dialog
  *    is closed.
  * <p>
  * Unless a title is given, the title of the dialog is loaded
  *    from the resource bundle.
  */

//===============================================================
public class DirectoryDialog extends BufferedDialog
{
//---------------------------------------------------------------
/**
  * Construct a modal DirectoryDialog with the specified parent.
  *@param parent             the parent frame, or null for no parent
  */

public DirectoryDialog(Frame parent)
{
  this(parent, null);
}

//---------------------------------------------------------------
/**
  * Construct a modal DirectoryDialog with the given title and parent.
  *@param parent             the parent frame, or null for no parent
  *@param title              the title of the dialog
  */

public DirectoryDialog(Frame parent, String title)
{
  // The third argument makes the dialog modal. A null title marks the title as default, so
  // _loadMessages fills it from the bundle.
  super(parent, title, true);
  if (title == null)
    _defaultTitle = true;
}

//---------------------------------------------------------------
/**
  * Get the component that the dialog is centered over
  * when centered.
  *
  *@return                   The component the dialog will center over.
  *
  *@see #setCenterOver
  */

public Component getCenterOver()
{
  return _centerOver;
}

//---------------------------------------------------------------
/**
  * Get the label message.
  *
  *@return                   the label message
  */

public String getMessage()
{
  // With no explicit message, the label's current text is returned, which may be the bundle text.
  // Before the components exist this returns null.
  if ((_message == null) && (_messageLabel != null))
    return _messageLabel.getText();
  else
    return _message;
}

//---------------------------------------------------------------
/**
  * Run the dialog and return the directory.
  * <p>
  * This method will also do pack / center processing if needed.
  *
  *@param directory          the initial directory to select.
  *@return                   The directory selected by the user, or null if
  *                          the user cancelled the dialog.
  */

public File runDialog(File directory)
{
  // Components are built lazily on the first run, and a non-null _dirTree marks them as built.
  // Later runs reuse them.
  if (_dirTree == null)
  {
    _createComponents();
    pack();
  }
  _dirTree.setDirectory(directory);
  _dirTree.requestFocus();
  // Packs again after selecting, so the size follows the newly expanded tree.
  pack();

  //
  // Center the window, and show it.
  //

  WindowUtils.centerWindow(this, _centerOver);  
  // On a modal dialog this blocks until _dismiss hides it, so _directory is set by the time it
  // returns.
  setVisible(true);

  // Flush the directory tree to save memory.

  _dirTree.setRoot(null);

  // Holds the value from the last _dismiss call; null means the user cancelled.
  return _directory;
}

//---------------------------------------------------------------
/**
  * Set the component to center the dialog over.  This will
  *    be used the next time <code>runDialog()</code> is called.
  *
  *@param centerOver         the component to center over
  *
  *@see #getCenterOver
  */

public void setCenterOver(Component centerOver)
{
  _centerOver = centerOver;
}

//---------------------------------------------------------------
/**
  * Set the label message.
  * <p>
  * The same message will be used on all locales.
  *
  *@param message            the label message
  *
  *@see #getMessage
  */

public void setMessage(String message)
{
  // A non-null message also stops later _loadMessages calls from replacing the label with bundle
  // text. Setting null lets the next locale change restore the bundle text.
  _message = message;
  if (_messageLabel != null)
    _messageLabel.setText(message);
}

//---------------------------------------------------------------
/**
  * Override setLocale() to load locale-dependent messages from a
  * resource bundle.
  *
  *@param locale              the locale to apply
  */

public void setLocale(Locale locale)
{
  super.setLocale(locale);
  // Members that are still null are skipped, so before the first run only the default title
  // changes.
  _loadMessages(locale);
}

//---------------------------------------------------------------
/**
  * Set the title of the dialog.
  *<p>
  * By default, the dialog's title is loaded from the resource bundle.<p>
  *
  *@param title              the title of the dialog
  *
  *@see #getTitle
  */

public void setTitle(String title)
{
  super.setTitle(title);
  // Any explicit title, even null, stops _loadMessages from overwriting it.
  _defaultTitle = false;
}

//===============================================================
//
// Package methods
//
//===============================================================

//---------------------------------------------------------------
/**
  *@private
  */

void _dismiss(File directory)
{
  // Stored before hiding, because hiding is what releases the modal setVisible call in runDialog.
  _directory = directory;
  setVisible(false);
}

//===============================================================
//
// Private methods
//
//===============================================================

//---------------------------------------------------------------
/**
  *@private
  * Add the components to the layout.
  */

private void _addComponents(Component scrollBox,
                            Component directoryField)
{
  LWComponent buttonPane;
  EwtComponent directoryPane;
  EwtComponent separatorPane;
  EwtComponent topPane;

  //
  // Vertically add the directory scroll box and the path
  //

  directoryPane = new EwtComponent();
  directoryPane.setLayout(new BorderLayout());

  //
  // Add margins to the center component

  separatorPane = new EwtComponent();
  separatorPane.setLayout(new BorderLayout());
  // The bottom margin separates the scroll box from the path field below it.
  separatorPane.setBorder(new MarginBorder(
    0, 0, _MARGIN, 0, null));
  separatorPane.add("Center", scrollBox);
  directoryPane.add("Center", separatorPane);

  directoryPane.add("South", directoryField);
  directoryPane.setBorder(new MarginBorder(
    _MARGIN, 0, _MARGIN, 0, null));

  //
  // Arrange the buttons in a row
  //

  buttonPane =  new LWComponent();
  buttonPane.setLayout(new EqualRowLayout(_MARGIN,1,1));
  buttonPane.add(_okButton);
  buttonPane.add(_cancelButton);

  //
  // Add the components to the top pane
  //

  topPane = new EwtComponent();
  topPane.setLayout(new BorderLayout());
  topPane.setBorder(new MarginBorder(
    _MARGIN, _MARGIN, _MARGIN, _MARGIN, null));
  // Layout is message on top, tree and path field in the middle, buttons at the bottom.
  topPane.add("North", _messageLabel);
  topPane.add("Center", directoryPane);
  topPane.add("South", buttonPane);

  //
  // Add the top pane to the dialog
  //

  add("Center", topPane);
}

//---------------------------------------------------------------
/**
  *@private
  * Creates all the components for the dialog
  */

private void _createComponents()
{
  //
  // Create all the components
  //

  _messageLabel = new MultiLineLabel();
  _okButton = new LWButton();
  _cancelButton = new LWButton();

  // The path field is not kept in a member; it is reached only through the two listeners.
  LWTextField     dirField          = new LWTextField();

  // The file hierarchy tree, in a scrolled region
  _dirTree = new DirectoryTree();
  _dirTree.setBackground(Color.white);
  _dirTree.setPreferredItemsOnScreen(13);
  _dirTree.setPreferredLevelsOnScreen(10);

  DTreeButtonDecoration buttons = new DTreeButtonDecoration();
  DTreeLineDecoration   lines = new DTreeLineDecoration();
  DTreeStackingDecoration stack = new DTreeStackingDecoration(lines, buttons);
  _dirTree.setDecoration(stack);

  ScrollBox scrollbox = new ScrollBox(_dirTree, 0, 0);
  scrollbox.setBorder(new FrameBorder(2, LoweredFramePainter.getFramePainter()));

  //
  // Add listeners
  //

  _dismissListener = new DismissListener(this, _dirTree, dirField,_cancelButton);
  // The same listener is on every focusable part, so Enter and Escape work wherever focus is. The
  // cancel button is passed so that Enter on it cancels instead of confirming.
  _dirTree.addKeyListener(_dismissListener);
  dirField.addKeyListener(_dismissListener);
  _okButton.addKeyListener(_dismissListener);
  _cancelButton.addKeyListener(_dismissListener);
  _okButton.addActionListener(_dismissListener);
  _cancelButton.addActionListener(_dismissListener);
  // Tree selection is copied into the field. Typed text only reaches the tree when OK is pressed.
  FieldSyncListener syncListener = new FieldSyncListener(dirField);
  _dirTree.addSelectionListener(syncListener);

  // Must come after the buttons and listener exist, since _loadMessages skips null members. This
  // is also where the listener gets the error message that _runAlert asserts on.
  _loadMessages(getLocale());

  _addComponents(scrollbox, dirField);
}

//---------------------------------------------------------------
/**
  *@private 
  * Load the localized messages from the resource bundle.
  */

private void _loadMessages(Locale locale)
{
  // A null locale falls back to the JVM default.
  if (locale == null)
    locale = Locale.getDefault();

  // ResourceBundle.getBundle throws MissingResourceException if no bundle matches, and getString
  // throws for a missing key.
  ResourceBundle messageBundle = ResourceBundle.getBundle(
    "oracle.ewt.dialog.directory.resource.DirectoryDialogBundle", locale);

  if (_okButton != null)
    _okButton.setLabel(messageBundle.getString(_OK_KEY));

  if (_cancelButton != null)
    _cancelButton.setLabel(messageBundle.getString(_CANCEL_KEY));

  if (_dismissListener != null)
    _dismissListener.setErrorMessage(messageBundle.getString(_INVALID_KEY));

  // Only replaces the label when no explicit message was set.
  if (_messageLabel != null && _message == null)
    _messageLabel.setText(messageBundle.getString(_MESSAGE_KEY));

  // Only set the title if the user hasn't specified it

  if (_defaultTitle)
    super.setTitle(messageBundle.getString(_TITLE_KEY));  
}

//===============================================================
//
// Private Variables
//
//===============================================================

private File _directory;
private Component _centerOver;
private String _message;
private MultiLineLabel _messageLabel;
private LWButton _okButton;
private LWButton _cancelButton;
private DirectoryTree _dirTree;
private boolean _defaultTitle;
private DismissListener _dismissListener;

//===============================================================
//
// Private Constants
//
//===============================================================

//
// General constants
//

private static final String  _CANCEL_KEY    = "CANCEL";
private static final String  _OK_KEY        = "OK";
private static final String  _TITLE_KEY     = "TITLE";
private static final String  _MESSAGE_KEY   = "MESSAGE";
private static final String  _INVALID_KEY   = "INVALID";

/**
 * Gap used for the outer border, the pane margins and the button spacing.
 */
private static final int     _MARGIN        = 10;

}

//- End of DirectoryDialog.java ----------------------------------
