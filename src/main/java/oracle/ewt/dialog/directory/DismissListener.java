package oracle.ewt.dialog.directory;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import oracle.ewt.alert.Alert;
import oracle.ewt.dTree.DTreeSelection;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.util.Assert;

//===============================================================
/**
 * DismissListener is used to determine when the user OK's or cancels
 *the dialog.
 *<p>
 * The localized error message is set by the owner dialog.
 *<p>
 *
 *
 * @hidden
 *
 *@see DirectoryDialog
 */

//===============================================================

class DismissListener implements ActionListener, KeyListener
{
  //---------------------------------------------------------------
  /**
   *@private
   */

  public DismissListener(
    DirectoryDialog directoryDialog, DirectoryTree directoryTree,
    LWTextField directoryField, Component cancelButton)
  {
    _dialog       = directoryDialog;
    _tree         = directoryTree;
    _field        = directoryField;
    _cancelButton = cancelButton;
  }

  //---------------------------------------------------------------
  /**
   * <b>ActionListener implementation:</b> Handle ActionEvents.
   */

  public void actionPerformed(ActionEvent evt)
  {
    // Any source other than the cancel button, such as the OK button, counts as OK.
    if (evt.getSource() == _cancelButton)
      _handleCancel();
    else
      _handleOK();
  }

  //---------------------------------------------------------------
  /**
   * <b>KeyListener implementation:</b> Handle KeyPressed events.
   */

  public void keyPressed(KeyEvent evt)
  {
    int keyCode = evt.getKeyCode();
    // Enter on the cancel button cancels and Enter anywhere else confirms. Escape always cancels.
    if (keyCode == KeyEvent.VK_ENTER)
    {
      if (evt.getSource() == _cancelButton)
        _handleCancel();
      else
        _handleOK();
    }
    else if (keyCode == KeyEvent.VK_ESCAPE)
      _handleCancel();
  }

  //---------------------------------------------------------------
  /**
   * <b>KeyListener implementation:</b>.
   */

  public void keyTyped(KeyEvent evt)
  {
  }

  //---------------------------------------------------------------
  /**
   * <b>KeyListener implementation:</b>.
   */

  public void keyReleased(KeyEvent evt)
  {
  }

  //---------------------------------------------------------------
  /**
   * Initialize the error message.
   */

  public void setErrorMessage(String message)
  {
    _invalidMessage = message;
  }

  //===============================================================
  //
  // Private methods
  //
  //===============================================================

  //---------------------------------------------------------------
  /**
   *@private
   */

  private void _handleCancel()
  {
    // A null result tells runDialog that the user cancelled.
    _dialog._dismiss(null);
  }

  //---------------------------------------------------------------
  /**
   *@private
   * Handles dismissing the dialog.
   */

  private void _handleOK()
  {
    String path = _field.getText();
    File directory = new File(_normalizePath(path));
    // Text that is missing or not a directory keeps the dialog open. Empty text gives new
    // File(""), which does not exist, so it is rejected here.
    if (!directory.exists() || !directory.isDirectory())
    {
      _runAlert(directory);
      DTreeSelection selection = _tree.getSelection();
      // Clearing the selection leaves the typed text alone, since FieldSyncListener ignores a null
      // directory.
      selection.selectItem(null);

      _field.requestFocus();
    }
    else
    {
      // If the directory is not the same directory, then
      // as a convenience to users, scroll to the directory.

      File treeDirectory = _tree.getDirectory();
      // The first OK on a directory other than the selected one only moves the tree to it. OK
      // again on the same directory dismisses.
      if (  (treeDirectory == null) ||
            !FileUtils.areDirectoriesEqual(treeDirectory, directory))
        _tree.setDirectory(directory);
      else
        _dialog._dismiss(directory);
    }
  }

  //---------------------------------------------------------------
  /**
   *@private
   * If the path exists but is not a directory, try it with a
   * trailing separator appended.  If that is a directory, then
   * silently use it versus the original.
   */

  private String _normalizePath(String path)
  {
    File directory = new File(path);
    // Only a path that exists but is not a directory is retried with a separator appended.
    // Otherwise the text is returned unchanged.
    if (directory.exists() && !directory.isDirectory())
    {
      String tmpPath = new StringBuffer(path).append(
        File.separatorChar).toString();
      directory = new File(tmpPath);
      if (directory.exists() && directory.isDirectory())
        return tmpPath;
    }

    return path;
  }

  //---------------------------------------------------------------
  /**
   *@private 
   * Run an alert with the "invalid directory" message.
   */

  private void _runAlert(File directory)
  {
    // The dialog's _loadMessages must have set the message before the first OK.
    Assert.assert_(_invalidMessage != null);
    Alert alert = new Alert((Frame)_dialog.getParent(),
      _invalidMessage, 0, 1);
    alert.setCenterOver(_dialog);
    alert.runAlert();
  }

  //===============================================================
  //
  // Private Variables
  //
  //===============================================================

  private DirectoryDialog _dialog;
  private DirectoryTree   _tree;
  private LWTextField     _field;
  private Component       _cancelButton;


  // Localized error message
  private String _invalidMessage;
}

//- End of DismissListener.java -----------------------------------------
