/*
 * A tabbed container built from a TabBar, wrapped in a scrolling ArrowBox, and a TabPanelSheet
 * that holds the content of every page. Pages are kept in _pagePack in the same order as the bar's
 * items, so an item's index doubles as the page index everywhere. Selection starts in the tab bar,
 * which calls back through TabBarListener. A change that is still pending becomes a cancelable
 * validate event for TabPanelListeners; a finished change updates _selectedPage, fires a changed
 * event and schedules a delayed task that shows the selected content. Each page forwards its
 * label, content and selection changes back here so the sheet stays in step.
 */
package oracle.ewt.tabPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.event.Cancelable;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.scrolling.arrowBox.ArrowBox;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabBar.TabBar;
import oracle.ewt.tabBar.TabBarEvent;
import oracle.ewt.tabBar.TabBarItem;
import oracle.ewt.tabBar.TabBarListener;
import oracle.ewt.tabBar.TabStyle;
import oracle.ewt.thread.Task;
import oracle.ewt.thread.TaskEvent;
import oracle.ewt.thread.TaskScheduler;

public class TabPanel extends LWComponent implements TabBarListener {
  public static final  int TOP    = 0;
  public static final  int BOTTOM = 1;

  public TabPanel() {
    this(SquareTabStyle.getTabStyle(), true);
  }

  public TabPanel(TabStyle type, boolean drawBorder) {
    if ( type == null )
      throw new IllegalArgumentException();

    setLayout(new BorderLayout());

    TabBar bar = createTabBar(type);
    _tabBar     = bar;
    _arrowBox   = new ArrowBox(bar, 0, 0);
    _arrowBox.setArrowsTogether(true);
    _pagePack   = new Vector();
    // _sheet must exist before setOrientation runs, because that method calls
    // _sheet.setOrientation.
    _sheet      = new TabPanelSheet(this, drawBorder);


    // setOrientation does nothing unless the bar's orientation differs, so the arrow box is added
    // to the north region explicitly on the next line.
    setOrientation(TOP);
    add(BorderLayout.NORTH, _arrowBox);
    add(BorderLayout.CENTER, _sheet);
    bar.addTabBarListener(this);
  }


  public final TabPanelPage addPage(String label, Component contents) {
    return addPage(label, contents, null, false);
  }

  public final TabPanelPage addPage(String label, Component contents,
				    TabPanelPage reference, boolean hidden) {
    TabPanelPage page = new TabPanelPage(contents, label);
    if ( hidden )
      page.setVisible(false);

    return addPage(page, reference);
  }

  public final TabPanelPage addPage(TabPanelPage tabPanelPage) {
    return addPage(tabPanelPage, null);
  }

  /**
   * A page that belongs to a panel, this one included, is first removed from it, so adding it
   * again moves the page. Its content is hidden until selection displays it.
   */
  public TabPanelPage addPage(TabPanelPage tabPanelPage,
			      TabPanelPage referenceTabPanelPage) {
    TabBar tabBar = getTabBar();

    // If it has an owner
    if (tabPanelPage.getParent() != null) {
      tabPanelPage.getParent().removePage(tabPanelPage);
    }

    // Add
    Component contents = tabPanelPage.getContent();
    contents.setVisible(false);
    _sheet.add(contents);

    // A null reference appends the page. Otherwise the reference must already be a page of this
    // panel: the new page takes its index in both the vector and the bar, so the two orders stay
    // aligned. A reference from elsewhere gives index -1, and Vector.insertElementAt throws.
    if (referenceTabPanelPage == null) {
      _pagePack.addElement(tabPanelPage);
      tabPanelPage.setParent(this);
      tabBar.addItem(tabPanelPage.getTabBarItem());
    } else {
      int referenceIndex = getIndexOf(referenceTabPanelPage);
      _pagePack.insertElementAt(tabPanelPage, referenceIndex);
      tabPanelPage.setParent(this);
      tabBar.addItem(tabPanelPage.getTabBarItem(),
		     tabBar.getItem(referenceIndex));
    }

    return tabPanelPage;
  }

  public TabPanelPage getPage(int pageIndex) {
    if ( pageIndex < 0 || pageIndex >= getPageCount() )
      throw new IllegalArgumentException();

    return (TabPanelPage) _pagePack.elementAt(pageIndex);
  }

  public int getIndexOf(TabPanelPage tabPanelPage) {
    return (tabPanelPage != null) ? _pagePack.indexOf(tabPanelPage)
                                  : -1;
  }

  public TabPanelPage getSelectedPage() {
    return _selectedPage;
  }

  public synchronized int getPageCount() {
    return _pagePack.size();
  }

  public synchronized void removeAllPages() {
    // Removing from the end keeps the remaining indices valid for getPage.
    for ( int i = getPageCount() - 1; i >= 0 ; --i )
      removePage(getPage(i));
  }

  public synchronized void removeAll() {
    // Pages go first, while _sheet and _tabBar still exist, because removePage uses both; only
    // after that are they cleared.
    removeAllPages();
    _sheet.removeAll();
    super.removeAll();
    _sheet  = null;
    _tabBar = null;
  }

  public synchronized void removePage(TabPanelPage tabPanelPage) {
    if ( tabPanelPage == null )
      throw new IllegalArgumentException();

    // The item leaves the bar and the page leaves _pagePack before the new selection is looked up,
    // so the bar's selected item index matches the remaining pages.
    getTabBar().removeItem(tabPanelPage.getTabBarItem());
    _sheet.remove(tabPanelPage.getContent());
    _pagePack.removeElement(tabPanelPage);

    tabPanelPage.setParent(null);

    // When the removed page was selected, the bar's current selection, if any, is mapped back to a
    // page by index.
    if ( tabPanelPage == _selectedPage ) {
      TabBarItem selection = getTabBar().getSelectedItem();
      if (selection == null)
        _selectedPage = null;
      else
        _selectedPage = getPage(selection.indexOf());
    }
  }


  // TAB CONTROL DECORATION

  /**
   * Sets the orientation of the tabs.
   *
   * @param orientation TOP or BOTTOM
   **/
  public void setOrientation(int orientation) {
    TabBar bar = getTabBar();

    // Any value other than TOP puts the arrow box in the south region.
    if ( orientation != bar.getOrientation() ) {
      remove(_arrowBox);
      bar.setOrientation(orientation);
      if (orientation == TOP)
        add(BorderLayout.NORTH, _arrowBox);
      else
        add(BorderLayout.SOUTH, _arrowBox);

      _sheet.setOrientation(orientation);

      // The arrow buttons are padded by the style's vertical growth, on the top for TOP and on the
      // bottom otherwise.
      int	 growth = getTabStyle().getVerticalGrowth();
      Insets insets = (orientation == TOP)
		      ? new Insets(growth, 0, 0, 0)
		      : new Insets(0, 0, growth, 0);
      _arrowBox.setButtonInsets(insets);

      if (isTabsVisible())
	repaint();
    }
  }

  public void setFont(Font font) {
    super.setFont(font);
    getTabBar().setFont(font);
  }

  public void setBackground(Color bgColor) {
    super.setBackground(bgColor);
    getTabBar().setBackground(bgColor);
    _sheet.setBackground(bgColor);
  }

  /**
   * One colour goes to the tab items and the sheet; getContentBackground reads it back from the
   * bar.
   */
  public void setContentBackground(Color bgColor) {
    getTabBar().setItemBackground(bgColor);
    _sheet.setBackground(bgColor);
  }

  public void setForeground(Color foreColor) {
    super.setForeground(foreColor);
    getTabBar().setForeground(foreColor);
    _sheet.setForeground(foreColor);
  }

  public void setTabsVisible(boolean visible) {
    Component tabs = getTabBar();

    // Only the bar is hidden, not the arrow box, and the sheet is repainted when visibility
    // actually changes.
    if (visible != tabs.isVisible()) {
      tabs.setVisible(visible);

      // Repaint the sheet
      _sheet.repaint();
    }
  }

  public boolean isTabsVisible() {
    return getTabBar().isVisible();
  }

  public int getOrientation() {
    return getTabBar().getOrientation();
  }

  public Color getContentBackground() {
    return getTabBar().getItemBackground();
  }

  public TabStyle getTabStyle() {
    return getTabBar().getStyle();
  }

  public void setTabStyle(TabStyle tabStyle) {
    getTabBar().setStyle(tabStyle);
  }

  public void addTabPanelListener(TabPanelListener listener) {
    // The listener manager is created on the first add, so event dispatch must allow for null.
    if (_listeners == null)
      _listeners = new ListenerManager();
    _listeners.addListener(listener);
  }

  public void removeTabPanelListener(TabPanelListener listener) {
    if (_listeners != null)
      _listeners.removeListener(listener);
  }


  // IMPLEMENT TabBarListener
  public void tabBarSelectionChanged(TabBarEvent event) {
    TabPanelPage tabPanelPage;
    // Selection state is updated under the panel lock, but the event is fired after the lock is
    // released.
    synchronized (this) {
      TabPanelPage prev = getSelectedPage();

      // The old and new items' borders on the sheet are repainted so the change of selection shows
      // along the sheet.
      if (prev != null)
        _sheet.repaintItemBorder(_getItemForPage(prev));

      TabBarItem item = event.getItem();

      if (item == null)
        tabPanelPage = null;
      else {
        _sheet.repaintItemBorder(item);
        tabPanelPage = getPage(item.indexOf());
      }
      setSelectedPage(tabPanelPage);

      // show the selected contents after a short delay
      if (_showTask == null)
        _showTask = new ShowTask();
      // One ShowTask is reused, and it reads the selection only when it runs, so the content shown
      // is the page selected at that moment.
      _sTaskScheduler.schedule(_showTask, _SHOW_PANEL_DELAY);
    }
    // Listeners get ID 2001 with the new page, or null when nothing is selected, before the
    // delayed content appears.
    processEvent(new TabPanelEvent(this, 2001, tabPanelPage));
  }

  public void tabBarSelectionChanging(TabBarEvent event) {
    // The event's item must not be null here, since its index is taken directly.
    TabPanelPage selPage  =
          getPage(event.getItem().indexOf());
    TabPanelValidateEvent newEvent =
          new TabPanelValidateEvent(this, 2000, selPage);

    // If any listener cancels the ID 2000 validate event, the tab bar's own event is cancelled
    // too.
    processEvent(newEvent);
    if (newEvent.isCancelled())
      ((Cancelable)event).cancel();
  }

  public void tabBarLayoutChanged(TabBarEvent event) {
    _sheet.repaintAllItems();
  }

  public synchronized void enable() {
    getTabBar().setEnabled(true);
    super.enable();
  }

  public synchronized void disable() {
    getTabBar().setEnabled(false);
    super.disable();
  }

  protected void processEventImpl(AWTEvent event) {
    if (event instanceof TabPanelEvent)
      processTabPanelEvent((TabPanelEvent)event);
    else
      super.processEventImpl(event);
  }

  protected void processTabPanelEvent(TabPanelEvent event) {
    if (_listeners == null)
      return;

    Enumeration listeners = _listeners.getListeners();

    if (listeners == null)
      return;

    while (listeners.hasMoreElements()) {
      TabPanelListener listener = (TabPanelListener)listeners.nextElement();

      // IDs other than 2000 and 2001 reach no listener method.
      switch (event.getID()) {
	case 2001: // selection changed
	  listener.tabPanelSelectionChanged(event);
	  break;
	case 2000: // selection changing
	  listener.tabPanelSelectionChanging(event);
	  break;
      }
    }
  }

  // ADDITIONS FOR SUBCLASSING

  protected TabBar getTabBar() {
    return _tabBar;
  }

  protected  TabBar createTabBar(TabStyle tabStyle){
    return new TabBar(tabStyle);
  }

  protected void setSelectedPage(TabPanelPage selectedPage) {
    _selectedPage = selectedPage;
  }

  protected String getDefaultName() {
    // The base name is computed once for all instances, and the shared counter makes each name
    // distinct, such as the base name followed by 0 and then 1.
    if ( _sDefaultName == null )
      _sDefaultName = getBaseClassName();

    return _sDefaultName + (_sInstanceCounter ++);
  }

  void setContent(Component contents, TabPanelPage tabPanelPage) {
    if ( contents == null )
      throw new NullPointerException();

    // A null content throws NullPointerException before anything changes. The old component leaves
    // the sheet and the new one is added hidden under the page label.
    _sheet.remove(tabPanelPage.getContent());
    tabPanelPage.setPageContent(contents);
    contents.setVisible(false);
    _sheet.add(tabPanelPage.getLabel(), contents);

    // Only the selected page's new content is shown at once; other pages wait for selection.
    if ( getSelectedPage() == tabPanelPage )
      _displaySelectedContents();
  }

  void _setLabel(String label, TabPanelPage tabPanelPage) {
    Component contents = tabPanelPage.getContent();
    _sheet.remove(contents); //remove from current index
    _sheet.add(label, contents); //add into new index
    // A selected page's content is hidden and then shown again through _displaySelectedContents
    // after the move.
    if ( getSelectedPage() == tabPanelPage ) {
      contents.setVisible(false);
      _displaySelectedContents();
    }
  }

  void _displaySelectedContents() {
    // Content is displayed only when the bar has a selected item; _selectedPage must then be
    // non-null.
    if ( getTabBar().getSelectedItem() != null ) {
      _sheet.displayContents(getSelectedPage().getContent());
    }
  }

  private TabBarItem _getItemForPage(TabPanelPage tabPanelPage) {
    return tabPanelPage.getTabBarItem();
  }

  private TabPanelSheet _sheet;
  private ArrowBox	_arrowBox;
  private TabBar	_tabBar;

  private Vector	_pagePack;
  private TabPanelPage	_selectedPage;

  private ListenerManager _listeners;

  private Task            _showTask;

  private static final int _SHOW_PANEL_DELAY = 200;

  /**
   * Runs from the shared scheduler after the delay.
   */
  private class ShowTask implements Task {
    public void runTask(TaskEvent event) {
      _displaySelectedContents();
    }
  }

  private static TaskScheduler _sTaskScheduler = TaskScheduler.getDefaultTaskScheduler();
  private static int _sInstanceCounter;
  private static String _sDefaultName;
}
