/*
 * Builds the Clients branch of a tree and keeps a detail panel in step with what is selected in
 * it. The branch is one top item whose children are leaf items, one per row fetched by a
 * ClientsDataSource. Expanding or refreshing the branch clears those leaves, reloads the data
 * source and rebuilds them; each leaf keeps its row number, which ties it back to its data.
 * Selecting the top item shows the VSMClients table in the detail panel, and selecting a leaf
 * shows the tabbed view filled with that row's session. VSM event 7999 runs a refresh, and event
 * 7009 opens a help topic chosen from what the detail panel shows.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeButtonDecoration;
import oracle.ewt.dTree.DTreeExpansionListener;
import oracle.ewt.dTree.DTreeItemEvent;
import oracle.ewt.dTree.DTreeLineDecoration;
import oracle.ewt.dTree.DTreeRange;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.dTree.DTreeSelectionListener;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.dTree.DTreeSingleSelection;
import oracle.ewt.dTree.DTreeStackingDecoration;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelPage;

public class ClientsTreeView extends VSMEventComponent implements DTreeExpansionListener, DTreeSelectionListener, VSMEventListener
{
  private DTree                 m_tree;
  /**
   * The Clients top item; fillTree adds its children and clearTree removes them.
   */
  private TopClientTreeItem     m_root;
  private Image                 m_open_folder;
  private Image                 m_closed_folder;
  private Image                 m_item_folder;
  private ScrollBox             m_scrollbox;
  private EwtContainer          m_detailscontainer;
  private EwtContainer          m_treecontainer;
  private VSMClients            m_clientstable;
  /**
   * Session manager shared with the data source; dTreeSelectionChanged reads sessions from it by a
   * leaf's row index.
   */
  private SessionMgr            m_smgr;

  private ClientsTabbedView     m_clientstabs;
  private ClientsDataSource     m_datasource;

  /**
   * Standalone form: creates its own tree on a fresh simple root, then wraps the tree in a scroll
   * box inside this component and adds the component to the tree panel.
   */
  public ClientsTreeView(EwtContainer treepanel, EwtContainer detailpanel)
  {
    DTreeSimpleRoot       mainroot;
    m_tree       = new DTree();
    mainroot     = new DTreeSimpleRoot();
    m_tree.setRoot(mainroot);
    // init must run before the top item is created, because it loads the closed folder icon used
    // below.
    init(treepanel, detailpanel);

    treepanel.setLayout(new GridLayout(1, 1));
    treepanel.setBackground(Color.white);
    treepanel.setBorder(new FrameBorder(1, PlainFramePainter.getFramePainter()));
    {
      DTreeButtonDecoration buttons;
      DTreeLineDecoration   lines;
      DTreeStackingDecoration  stack;

      buttons = new DTreeButtonDecoration();
      lines   = new DTreeLineDecoration();
      stack   = new DTreeStackingDecoration(lines, buttons);
      m_tree.setDecoration(stack);
    }
    m_tree.addExpansionListener(this);
    m_tree.addSelectionListener(this);

    {
      DTreeSimpleParent main_root;
      // If the root already has a first item, the Clients item is nested under it; if getItem(0)
      // gives null, it goes directly under the root.
      main_root = (DTreeSimpleParent)m_tree.getRoot().getItem(0);

      m_root    = new TopClientTreeItem(VSMLabels.CLIENTS_ROOT, m_closed_folder, this);
      if (main_root == null)
        ((DTreeSimpleRoot)m_tree.getRoot()).addItem(m_root);
      else
        main_root.addItem(m_root);
    }

    m_scrollbox = new ScrollBox(m_tree, 2, 2);
    m_scrollbox.setHDisplayPolicy(0);
    m_scrollbox.setVDisplayPolicy(0);

    add(m_scrollbox);

    // Only this constructor places the view in the tree panel; the shared-tree constructor adds
    // nothing to any panel.
    treepanel.add(this);
  }

  /**
   * Shared-tree form: decorates and listens to an existing tree and nests the Clients item under
   * the first item of that tree's root, which this form does not check for null.
   */
  public ClientsTreeView(DTree main_tree, EwtContainer treepanel, EwtContainer detailpanel)
  {
    m_tree=main_tree;
    init(treepanel, detailpanel);
    {
      DTreeButtonDecoration buttons;
      DTreeLineDecoration   lines;
      DTreeStackingDecoration  stack;
      buttons = new DTreeButtonDecoration();
      lines   = new DTreeLineDecoration();
      stack   = new DTreeStackingDecoration(lines, buttons);
      m_tree.setDecoration(stack);
    }
    m_tree.addExpansionListener(this);
    m_tree.addSelectionListener(this);

    {
      DTreeSimpleParent main_root;
      main_root = (DTreeSimpleParent)main_tree.getRoot().getItem(0);
      m_root    = new TopClientTreeItem(VSMLabels.CLIENTS_ROOT, m_closed_folder, this);
      main_root.addItem(m_root);
    }
  }

  /**
   * Loads the folder and session icons and creates the session manager, the data source built on
   * it, the table built on the data source, and the tabbed view. It also registers this component
   * as its own VSM event listener, so events sent to it reach vsmAction.
   */
  private void init(EwtContainer treepanel, EwtContainer detailpanel)
  {
    VSMImage vsmImage;
    vsmImage      = new VSMImage(this, VSMWebServer.getImageURL());
    m_open_folder = vsmImage.getOpenFolderImage();
    m_closed_folder=vsmImage.getClosedFolderImage();
    m_item_folder =vsmImage.getClientSessionIconImage();

    setLayout(new GridLayout(1, 1));
    m_detailscontainer = detailpanel;
    m_detailscontainer.setBackground(Color.lightGray);
    m_treecontainer = treepanel;
    m_smgr          = new SessionMgr();
    m_datasource    = new ClientsDataSource(m_smgr);
    m_clientstabs   = new ClientsTabbedView();
    m_clientstable  = new VSMClients(m_datasource);
    addVSMEventListener(this);
  }

  public DTreeSimpleParent getClientRoot()
    { return(m_root); }

  public DTree getClientTree()
    { return(m_tree); }

  /**
   * Re-queries a single leaf's session by client device id. When a session is found, it is written
   * into the data source row at the leaf's index, the tabs are redrawn, and the method returns
   * true. When no session is found, the selection moves to the Clients item and the method returns
   * false, which makes refresh rebuild the whole tree. An exception also gives false.
   */
  private boolean refreshChild(ClientTreeItem item)
  {
    //
    // The object in question is one of the terminal items in the
    // clients subtree:
    //
    String                cdi;
    Session               sess;
    DTreeSingleSelection  sel;
    boolean               rc;
    int                   index;

    cdi   = item.getClientDeviceId();
    index = item.getIndex();
    rc    = false;
    try
    {
      sess = Session.queryByClientId(cdi);
      if (sess != null)
      {
        m_datasource.setData(index, sess);
        m_clientstabs.update(sess);
        rc = true;
      }
      else
      {
        sel = (DTreeSingleSelection)m_tree.getSelection();
        sel.selectItem(m_root);
      }
    }
    catch (Exception e)
    {}
    return(rc);
  }

  /**
   * Acts only on the first selection range and leaves the tree alone when nothing is selected. For
   * a leaf it first tries refreshChild. In every other case, and whenever that update fails, it
   * rebuilds the whole branch from the data source and then restores the selection.
   */
  private void refresh()
  {
    DTreeSingleSelection  sel;
    DTreeRangeSet         sset;
    DTreeRange            srange;
    DTreeSimpleParent     item;
    DTreeSimpleParent     pitem;
    int                   idx;
    boolean               isRoot;
    boolean               rc;
    String                ilab;

    try
    {
      VSMUtils.beginWaitCursor();
      //  Catch any uncaptured Windoze errors, making sure that the
      //  busy cursor is always reset
      rc      = false;
      //  The root of the tree is not deselected while refreshing
      isRoot  = false;
      sel   = (DTreeSingleSelection)m_tree.getSelection();
      sset  = sel.getSelectionRanges();
      if (sset.getCount() > 0)
      {
        srange = sset.getRange(0);
        idx    = srange.getStartIndex();
        pitem  = (DTreeSimpleParent)srange.getParent();
        if (pitem != null)
        {
          item = (DTreeSimpleParent)pitem.getItem(idx);
          if (item == m_root)
            isRoot = true;
          // The label is copied before clearTree discards the item, because the selection is
          // restored by name.
          ilab = new String(item.getLabel());
          if (item != null)
          {
            //
            // Special case for leaf items:
            //
            if (item instanceof ClientTreeItem)
              rc = refreshChild((ClientTreeItem)item);
            if (rc == false)
            {
              //  We now need to deselect the item... and also force a complete
              //  synchronization with the back end database:
              if (!isRoot)
                sel.selectItem(null);
              clearTree();
              m_datasource.reload();
              fillTree();
            }
            //  Restore the selection, since it has been lost
            if (rc == false)
            {
              if (!isRoot)
              {
                // Looks for the saved label among the rebuilt children of the Clients item, then
                // expands that item.
                VSMUtils.selectNamedItem(m_root, ilab, false);
                m_root.setExpanded(true);
              }
              else
                sel.selectItem(m_root);
            }
          }
        }
      }
    }
    finally
    { VSMUtils.endWaitCursor(); }
    // Runs after the finally block, so the wait cursor has already ended. The table is laid out
    // again and both panels are revalidated even when nothing was selected.
    if (m_clientstable != null)
      m_clientstable.componentResized(null);
    m_detailscontainer.validate();
    m_treecontainer.validate();
  }

  /**
   * Adds one ClientTreeItem per fetched row, labelled with column 0 of that row and holding row
   * number i. For example, with 3 rows the items carry indexes 0, 1 and 2, and refreshChild and
   * dTreeSelectionChanged reach the same row through getIndex. A row whose label fails is printed
   * and skipped, and later items keep their row numbers, so an item's index can then differ from
   * its position.
   */
  private void fillTree()
  {
    DTreeSimpleParent     item;
    int                   fetched;
    int                   i;
    String                itemlabel;

    fetched = m_datasource.getFetched();
    if (fetched != 0)
    {
      for (i=0; i<fetched; i++)
      {
        try
        {
          //  Fill the tree as a side effect:
          itemlabel = (String)m_datasource.getData(0, i);
          item      = new ClientTreeItem(itemlabel, m_item_folder, i);
          m_root.addItem(item);
        }
        catch (Exception e)
        { System.out.println(e.toString()); }
      }
    }
    else
    {
      //  Tree contains no data.  This is as good a time as any to reset
      //  the expanded state of the tree, as setting this here syncs the
      //  the tree visually:
      m_root.setExpanded(false);
    }
    //
    //  Special case if the tree is empty.  Disable expansion ability:
    //
    m_root.setAlwaysExpanded(fetched>0);
  }

  /**
   * Removes every child of the Clients item, from index 0 up to its current count; the item itself
   * stays in the tree.
   */
  private void clearTree()
  {
    int count;

    count  = m_root.getItemCount();
    m_root.removeItems(0, count);
  }

  public void displayInfo(EwtContainer treeview, EwtContainer dataview)
  {
    dataview.removeAll();
    dataview.setLayout(new GridLayout(1, 1));
  }

  /**
   * The help topic defaults to the table topic. Only when the tabbed view is showing is it chosen
   * from the label of the selected page, and a page with any other label keeps the table topic.
   */
  public void vsmAction(VSMEvent event)
  {
    if (event.getID() == 7999)
    {
      refresh();
      return;
    }
    if (event.getID() == 7009)
    {
      Component current;
      int       compcount;
      String      helptopic;
      current = null;
      compcount = m_detailscontainer.getComponentCount();
      if (compcount > 0)
        current   = m_detailscontainer.getComponent(0);
      helptopic = "CLIENTS_TABLE_HELP";
      if (current == m_clientstabs)
      {
        TabPanelPage tbp = m_clientstabs.getTabPanel().getSelectedPage();
        if (tbp != null)
        {
           if (tbp.getLabel().equals(VSMLabels.CLIENTS_CONTENT_PAGE))
             helptopic = "CLIENTS_CONTENT_HELP";
           else
             if (tbp.getLabel().equals(VSMLabels.CLIENTS_GENERAL_PAGE))
             helptopic = "CLIENTS_GENERAL_HELP";
        }
      }
      VSMWebServer.VSMHelpTopic(helptopic);
    }
  }

  public void dTreeItemExpanding(DTreeItemEvent event)
  {
  }

  /**
   * Reacts only to expansion of the Clients item. Each expansion reloads the data source and
   * rebuilds the children, and the icon becomes the open folder only if at least one row came
   * back. The selection is cleared first because the selected child is about to be removed.
   */
  public void dTreeItemExpanded(DTreeItemEvent event)
  {
    DTreeSingleSelection    sel;
    DTreeSimpleParent       hitem;

    hitem = (DTreeSimpleParent)event.getItem();
    sel   = (DTreeSingleSelection)m_tree.getSelection();
    if (hitem instanceof TopClientTreeItem)
    {
      VSMUtils.beginWaitCursor();
      //
      //  This action is potentially very slow
      //
      sel.selectItem(null);
      clearTree();
      m_datasource.reload();
      fillTree();
      if (hitem.getItemCount() == 0)
        hitem.setIcon(m_closed_folder);
      else
        hitem.setIcon(m_open_folder);
      hitem.getTree().validate();
      VSMUtils.endWaitCursor();
    }
  }

  public void dTreeItemCollapsing(DTreeItemEvent event)
  {
  }

  public void dTreeItemCollapsed(DTreeItemEvent event)
  {
  }

  public void dTreeSelectionChanging(DTreeSelectionEvent evt)
  { }

  /**
   * The detail panel's content is replaced only when the wanted view is not already its first
   * component, so repeated selections do not rebuild it.
   */
  public void dTreeSelectionChanged(DTreeSelectionEvent event)
  {
    DTreeSingleSelection    sel;
    DTreeRangeSet           sset;
    DTreeRange              srange;
    DTreeSimpleParent       item;

    sel   = (DTreeSingleSelection)m_tree.getSelection();
    sset  = sel.getSelectionRanges();
    if (sset.getCount() <= 0)
      return;
    srange = sset.getRange(0);
    item = (DTreeSimpleParent)srange.getParent().getItem(srange.getStartIndex());
    Component current;
    int       compcount;
    current   = null;
    compcount = m_detailscontainer.getComponentCount();
    if (compcount > 0)
      current   = m_detailscontainer.getComponent(0);

    if (item instanceof TopClientTreeItem)
    {
      boolean expanded;
      expanded = item.isExpanded();
      if (current != m_clientstable)
      {
        m_detailscontainer.removeAll();
        m_detailscontainer.setLayout(new GridLayout(1, 1));
        m_detailscontainer.setBorder(new MarginBorder(0,0,0,0));
        m_detailscontainer.add(m_clientstable);
      }
      // refresh can collapse the item, since fillTree sets expanded to false when no rows come
      // back. The expansion state read before the refresh is therefore put back afterwards.
      refresh();
      item.setExpanded(expanded);
    }
    else
      if (item instanceof ClientTreeItem)
    {
      if (current != m_clientstabs)
      {
        m_detailscontainer.removeAll();
        m_detailscontainer.setLayout(new GridLayout(1, 1));
        m_detailscontainer.setBorder(new MarginBorder(0,0,0,0));
        m_detailscontainer.add(m_clientstabs);
        m_clientstabs.validate();
        m_detailscontainer.validate();
      }
      try
      {
        TabPanel          tp;
        TabPanelPage      content;
        TabPanelPage      general;
        ClientTreeItem    citem;
        Session           sess;
        VSMUtils.beginWaitCursor();
        tp       = m_clientstabs.getTabPanel();
        // Page 1 is selected and then page 0, so page 0 ends up as the selected page.
        content  = tp.getPage(1);
        content.setSelected(true);
        general  = tp.getPage(0);
        general.setSelected(true);
        citem    = (ClientTreeItem)item;
        // The leaf's row index is used directly as the position in the session manager.
        sess     = (Session)m_smgr.elementAt(citem.getIndex());
        m_clientstabs.update(sess);
        m_clientstabs.validate();
        m_detailscontainer.validate();
      }
      catch (CartridgeException ce)
      { new QuestionDlg("Cartridge Exception", ce.toString()); }
      finally
      { VSMUtils.endWaitCursor(); }
    }
  }
}
