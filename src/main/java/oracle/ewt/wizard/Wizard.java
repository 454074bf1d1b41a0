package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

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
   * Returns a size that fits the largest page, so that the wizard does
   * not change its size while the user pages through it.
   */
  public Dimension getPreferredSize()
  {
    Dimension size = super.getPreferredSize();
    Component shown = _shown;
    Dimension current = (shown == null) ? new Dimension(0, 0) :
                                          shown.getPreferredSize();
    int width = current.width;
    int height = current.height;

    for (int i = 0; i < getPageCount(); i++)
    {
      Component content = getPageAt(i).getContent();

      if (content != null)
      {
        Dimension d = _getContentSize(content);
        width = Math.max(width, d.width);
        height = Math.max(height, d.height);
      }
    }

    Insets insets = getInsets();

    size.width = Math.max(size.width, width + insets.left + insets.right);
    size.height += height - current.height;

    return size;
  }

  /**
   * Returns the preferred size of a page's content.  A page that is not
   * shown is not in the wizard and so has no font of its own: it is
   * measured with the wizard's font, as it will be shown.
   */
  private Dimension _getContentSize(Component content)
  {
    Font font = getFont();

    if (content.getParent() != null || content.getFont() != null ||
        font == null)
      return content.getPreferredSize();

    content.setFont(font);

    try
    {
      return content.getPreferredSize();
    }
    finally
    {
      content.setFont(null);
    }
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
