/*
 * Presents wizard pages as tabs in a TabPanel, so the user can move between pages in any order
 * instead of only forward. Each added WizardPage gets a matching RWTPPage tab. The tab copies the
 * page's enabled, visible, content and label changes through a property listener. Tabs are found
 * by the page's index, so tab order must stay in line with the wizard's page order. The
 * _dontValidate flag keeps the tab listener from validating or reselecting while the wizard itself
 * changes tabs. Only user tab switches are validated.
 */
package oracle.ewt.wizard;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.ewt.event.Cancelable;
import oracle.ewt.tabBar.TabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.tabPanel.TabPanelPage;

public class ReentrantWizard extends BaseWizard
{
  public ReentrantWizard()
  {
    // Routes user tab switches through validation and then into the wizard's own selection.
    _tabPanel.addTabPanelListener(new TPLstn());
    setCanApply(true);
    add(_tabPanel);
  }

  @Override
  public synchronized WizardPage addPage(WizardPage page,
					 WizardPage beforePage)
  {
    super.addPage(page, beforePage);
    _tabPanel.addPage(new RWTPPage(this, page), getTabPanelPage(beforePage));
    return page;
  }

  @Override
  public synchronized void removePage(WizardPage page)
  {
    TabPanelPage tpp = getTabPanelPage(page);
    ((RWTPPage)tpp).detach(page);
    // Removing a tab may change the tab panel's selection; the flag keeps those events from
    // validating or reselecting.
    _dontValidate = true;
    _tabPanel.removePage(tpp);
    _dontValidate = false;
    super.removePage(page);
  }

  @Override
  public synchronized void removeAllPages()
  {
    int count = getPageCount();
    // Removes from the last index down, so the indexes of the pages still waiting to be removed do
    // not shift during the loop.
    while (--count >= 0)
      removePage(getPageAt(count));
  }

  public TabStyle getTabStyle()
  {
    return _tabPanel.getTabStyle();
  }

  public void setTabStyle(TabStyle tabStyle)
  {
    _tabPanel.setTabStyle(tabStyle);
  }

  @Override
  protected void doPrevious()
  {
    WizardPage page = getSelectedPage();
    page = getPreviousPage(page);
    if (page != null)
      selectPage(page);
  }

  @Override
  protected void doNext()
  {
    WizardPage page = getSelectedPage();
    page = getNextPage(page);
    if (page != null)
      selectPage(page);
  }

  protected TabPanelPage getTabPanelPage(WizardPage page)
  {
    if (page == null)
      return null;
    else
    {
      int index = page.getIndex();
      // An index past the last tab gives null; for example, page index 3 with 3 tabs.
      return (index < _tabPanel.getPageCount()) ? _tabPanel.getPage(index) : null;
    }
  }

  protected WizardPage getWizardPage(TabPanelPage page)
  {
    if (page == null)
      return null;
    else
      return getPageAt(page.getIndex());
  }

  protected boolean getMustFinish()
  {
    return false;
  }

  @Override
  protected void selectPage(WizardPage page, boolean tryChange)
  {
    getSelectedPage();
    // tryChange false skips the veto hook; the tab listener uses that after it has already
    // validated the switch.
    if (tryChange && !pageSelectionChanging(page))
      return;
    // Selecting the tab below fires tab events, and the flag stops them from calling selectPage
    // again.
    _dontValidate = true;
    super.selectPage(page, tryChange);
    TabPanelPage tpp = getTabPanelPage(getSelectedPage());
    // Selects the tab only when it differs, so no redundant tab event is fired.
    if (tpp != null && tpp != _tabPanel.getSelectedPage())
      tpp.setSelected(true);
    _dontValidate = false;
  }

  protected boolean pageSelectionChanging(WizardPage page)
  {
    return true;
  }

  protected static class RWTPPage extends TabPanelPage implements PropertyChangeListener
  {
    public RWTPPage(ReentrantWizard rwizard, WizardPage wpage)
    {
      super(wpage.getContent(), wpage.getLabel());
      owner = rwizard;
      if (!wpage.isEnabled()) setEnabled(false);
      if (!wpage.isVisible()) setVisible(false);
      wpage.addPropertyChangeListener(this);
    }

    public void detach(WizardPage wpage)
    {
      wpage.removePropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
      String pname = pce.getPropertyName();
      Object newV = pce.getNewValue();
      // The casts expect a Boolean for enabled and visible, a Component for content and a String
      // for label.
      if (pname.equals("enabled"))
        setEnabled(((Boolean)newV).booleanValue());
      else if (pname.equals("visible"))
        setVisible(((Boolean)newV).booleanValue());
      else if (pname.equals("content"))
        setContent((Component)newV);
      else if (pname.equals("label"))
        setLabel((String)newV);
    }
    
    private ReentrantWizard owner;
  }

  private class TPLstn implements TabPanelListener
  {
    public void tabPanelSelectionChanging(TabPanelEvent tpe)
    {
      if (!_dontValidate)
      {
        WizardPage page = getWizardPage(tpe.getPage());
        // Cancels the tab switch if the hook vetoes the target page or the current page fails
        // validation.
        if (!pageSelectionChanging(page) || !validateSelectedPage())
          ((Cancelable)tpe).cancel();
      }
    }
    
    public void tabPanelSelectionChanged(TabPanelEvent tpe)
    {
      // Passes false because validation already ran in tabPanelSelectionChanging.
      if (!_dontValidate)
        selectPage(getWizardPage(tpe.getPage()), false);
    }
  }

  private TabPanel _tabPanel = new TabPanel();
  private boolean _dontValidate;
}
