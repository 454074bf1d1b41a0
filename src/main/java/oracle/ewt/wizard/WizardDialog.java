package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.lwAWT.BufferedDialog;

/**
 * A modal dialog running a wizard.  The dialog closes when the wizard
 * is finished or cancelled; closing the window cancels the wizard.
 */
public class WizardDialog extends BufferedDialog
{
  public WizardDialog(BaseWizard wizard, Frame owner)
  {
    super(owner, true);

    _wizard = wizard;
    setLayout(new BorderLayout());
    add(wizard, BorderLayout.CENTER);

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        _wizard.doCancel();
      }
    });
  }

  /**
   * Shows the dialog centred over its owner and returns when the wizard
   * was finished or cancelled.
   * @return true if the wizard was finished
   */
  public boolean runDialog()
  {
    Listener listener = new Listener();
    _wizard.addWizardListener(listener);
    _finished = false;

    try
    {
      pack();
      _center();
      setVisible(true);
    }
    finally
    {
      _wizard.removeWizardListener(listener);
    }

    return _finished;
  }

  private void _center()
  {
    Dimension size = getSize();
    Rectangle over = (getOwner() != null && getOwner().isShowing()) ?
                     getOwner().getBounds() :
                     new Rectangle(getToolkit().getScreenSize());

    setLocation(Math.max(0, over.x + (over.width - size.width) / 2),
                Math.max(0, over.y + (over.height - size.height) / 2));
  }

  private class Listener extends WizardAdapter
  {
    public void wizardCanceled(WizardEvent e)
    {
      setVisible(false);
    }

    public void wizardFinished(WizardEvent e)
    {
      _finished = true;
      setVisible(false);
    }
  }

  private BaseWizard _wizard;
  private boolean _finished;
}
