package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * A wizard that shows one page at a time above its row of buttons;
 * the user moves through the pages with Back and Next.
 */
public class Wizard extends BaseWizard
{
  public Wizard()
  {
  }

  /**
   * Sets whether Finish is enabled only on the last page.
   */
  public void setMustFinish(boolean mustFinish)
  {
    _mustFinish = mustFinish;
    enableButtons();
  }

  protected boolean getMustFinish()
  {
    return _mustFinish;
  }

  /**
   * Replaces the shown content with the content of the new page.
   */
  protected void setSelectedPage(WizardPage page)
  {
    super.setSelectedPage(page);

    Component content = (page == null) ? null : page.getContent();
    Component shown = _shown;

    if (shown != content)
    {
      if (shown != null && shown.getParent() == this)
        remove(shown);

      _shown = content;

      if (content != null)
      {
        // hide it first, so that showing it fires componentShown
        content.setVisible(false);
        add(content, BorderLayout.CENTER);
        content.setVisible(true);
      }

      validate();
      repaint();
    }
  }

  private boolean _mustFinish = true;
  private Component _shown;
}
