package oracle.help.navigator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Hides the dialog when its window is closed.
final class OptionsDialogClosure extends WindowAdapter {
  OptionsDialogClosure(OptionsDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The dialog is hidden rather than disposed, so it can be shown again later.
   */
  public void windowClosing(WindowEvent e) {
    dialog.setVisible(false);
  }

  private final OptionsDialog dialog;
}
