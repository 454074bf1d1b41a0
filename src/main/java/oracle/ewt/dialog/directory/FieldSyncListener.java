package oracle.ewt.dialog.directory;

import java.io.File;

import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.dTree.DTreeSelectionListener;
import oracle.ewt.lwAWT.lwText.LWTextField;

//===============================================================
/**
 * FieldSyncListener is used to update the path field when
 * the selected directory changes.
 *<p>
 *
 * @hidden
 */

//===============================================================
class FieldSyncListener implements DTreeSelectionListener
{
  //---------------------------------------------------------------
  /**
   *@private
   */

  public FieldSyncListener(LWTextField field)
  {
    _field = field;
  }

  //===============================================================
  //
  // DTreeSelectionListener Implementation
  //
  //===============================================================

  //---------------------------------------------------------------
  /**
   * <b>DTreeSelectionListener implementation:</b> Handle
   *selection change events.
   */

  public void dTreeSelectionChanged(DTreeSelectionEvent evt)
  {
    // The file listener only works when our source is a DirectoryTree

    if (evt.getSource() instanceof DirectoryTree)
    {
      // The tree is taken from the event, so this listener holds no reference to it.
      DirectoryTree tree = (DirectoryTree)evt.getSource();

      // Update the field.

      File directory = tree.getDirectory();
      // Null means no single directory is selected, and the field keeps what the user typed.
      if (directory != null)
      {
        File fieldDirectory = new File(_field.getText());
        // The field is left alone when it already names the same directory, for example "/a/"
        // versus "/a". This avoids rewriting the text and moving the caret.
        if (!FileUtils.areDirectoriesEqual(fieldDirectory,
          directory))
        {
          String pathName = directory.getPath();
          _field.setText(pathName);
          // The caret is put at the end, so the user can keep typing a subdirectory name.
          _field.setCaretPosition(pathName.length());
        }
      }
    }
  }

  //---------------------------------------------------------------
  /**
   * <b>DTreeSelectionListener implementation:</b> Handle
   *  selection changing events.
   */

  public void dTreeSelectionChanging(DTreeSelectionEvent evt)
  {
  }

  //===============================================================
  //
  // Private Variables
  //
  //===============================================================

  private LWTextField _field;

}

//- End of FieldSyncListener.java -------------------------------
