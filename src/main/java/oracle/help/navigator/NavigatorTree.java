/*
 * Shows the library's visible help books as an expandable tree through a DTreeDeferringRoot fed by
 * a LibraryDataSource, and keeps the owning window's menu bar and Display button in step with
 * selection and expansion. Two flags, _expandAll and _collapseAll, record whether the last bulk
 * action still holds. Expansion events and single-node commands clear them, and refreshMenuItems
 * reads them. makeNodeVisible maps a topic URL back to its tree item, expanding ancestors as
 * needed. printTree hands printing to run on a separate thread, which paints the items page by
 * page.
 */
package oracle.help.navigator;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeDeferringRoot;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemEvent;
import oracle.ewt.dTree.DTreeRange;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.help.HelpBook;
import oracle.help.util.CancelDialog;
import oracle.help.util.Library;
import oracle.help.util.MenuDefs;
import oracle.help.util.TreeNode;
import oracle.help.util.TreeRoot;

public class NavigatorTree
  extends DTree
  implements Runnable
{


  /**
   * Keeps the window for menu updates and node display, and the library for URL lookup in
   * makeNodeVisible; the root gets its items from the library through the data source and builds
   * them with the shared NavigatorItemFactory.
   */
  public NavigatorTree(
    NavigatorWindow window,
    Library library)
  {
    _window = window;
    _library = library;
    LibraryDataSource dataSource = new LibraryDataSource(library);
    setRoot(new DTreeDeferringRoot(null, null, dataSource,
      NavigatorItemFactory.getInstance()));
  }

  public void refreshBooks()
  {
  }


  public void expandSelectedNode()
  {
    _getSelectedItem().setExpanded(true);
    // After expanding one node the tree is no longer fully collapsed, so Collapse All is
    // re-enabled; _expandAll is left as it is.
    _collapseAll = false;
    refreshMenuItems();
  }


  /**
   * Returns null unless exactly one item is selected, so callers treat no selection and multiple
   * selection alike.
   */
  public TreeNode getActiveNode()
  {
    NavigatorItem item = (NavigatorItem)_getSelectedItem();
    if (item == null)
    return null;
    return item.getNode();
  }


  public void collapseSelectedNode()
  {
    DTreeItem item = _getSelectedItem();
    if (item != null)
    _collapseNode(item, false);
    // Only the selected item itself is collapsed, keeping its descendants' state; any collapse
    // means the tree is no longer fully expanded.
    _expandAll = false;
    refreshMenuItems();
  }


  /**
   * Collapses each top-level item together with its expanded descendants, but leaves the root
   * expanded so the top-level items stay listed.
   */
  public void collapseAll()
  {
    DTreeItem item = getRoot();
    for (int i = 0; i < item.getItemCount(); i++)
      {
        DTreeItem child = item.getItem(i);
        if (child.isExpanded())
        _collapseNode(child, true);
      }
    _expandAll = false;
    _collapseAll = true;
    refreshMenuItems();
  }


  public void expandAll()
  {
    // Child counts are read after each setExpanded, so children present once an item is expanded
    // are also visited.
    _expandItem(getRoot(), true);
    _expandAll = true;
    _collapseAll = false;
    refreshMenuItems();
  }


  public void deselectAll()
  {
    // With the selection cleared, getActiveNode returns null.
    getSelection().setSelectionRanges(null);
  }


  /**
   * Uses the first visible book whose base URL starts the topic URL, has a table of contents, and
   * finds the rest of the URL in its contents tree. For example, base file:/docs/ and topic
   * file:/docs/a.htm give the key a.htm. When the key is missing in one book, later books are
   * tried.
   */
  public void makeNodeVisible(URL url)
  {
    String strURL = url.toString();
    HelpBook books[] = _library.getVisibleBooks();

    TreeRoot treeRoot     = null;
    TreeNode treeNode     = null;
    for (int i = 0; i < books.length; i++)
      {
        String url_base = books[i].getBaseURL();
        try
          {
            // Normalizes the base through URL so it matches the form of url.toString(); a
            // malformed base is compared as written.
            url_base = new URL(url_base).toString();
          }
        catch (MalformedURLException e)
          {
          }
        // The base must begin the topic URL, not merely occur somewhere inside it.
        if (strURL.indexOf(url_base) != 0)
        continue;
        if (books[i].containsToc())
          {
            String helpTopic = strURL.substring(url_base.length());
            treeRoot  = (TreeRoot)books[i].getHhcTree();
            treeNode = treeRoot.get(helpTopic);
            if (treeNode != null)
            break;
          }
      }

    if (treeNode == null)
      {
        deselectAll();
        return;
      }

    // A node carries its DTreeItem as client data only once that item exists; when absent, the
    // ancestors are expanded and the lookup repeated.
    DTreeItem item = (DTreeItem)treeNode.getClientData();
    if (item == null)
      {
        _expandBottomUp(treeNode.getParent());
        item = (DTreeItem)treeNode.getClientData();
      }
    // If expansion still yields no item, the selection is cleared rather than left on an unrelated
    // node.
    if (item != null)
      {
        makeVisible(item);
        getSelection().selectItem(item);
      }
    else
      deselectAll();
  }


  public void showPopupMenu(DTreeItem item, int x, int y)
  {
    // Built once on first use, with one Display_New entry handled by the window's actionPerformed,
    // which displays the active node with useNew true.
    if (_popup == null)
      {
        _popup = new PopupMenu();

        ResourceBundle bundle =
        ResourceBundle.getBundle("oracle.help.resource.MenuLabels", Locale.getDefault());
        String str = bundle.getString("Display_New");

        _displayNew = new MenuItem();
        MenuDefs.setMenuAttributes(_displayNew, str);
        _displayNew.setActionCommand("Display_New");
        _displayNew.addActionListener(_window);
        _popup.add(_displayNew);

        this.add(_popup);
        _popup.addNotify();
      }
    Rectangle bounds = getCanvasBounds();
    _inPopUp = true;
    _popup.show(this, x, y + bounds.y);
  }


  public void setDisplayButton(ToolBarButton button)
  {
    _displayButton = button;
  }


  public void printTree()
  {
    // getPrintJob returns null when the user cancels the print dialog, and nothing is printed
    // then.
    _printJob = getToolkit().getPrintJob(_window, "JavaHelp Tree", null);
    if (_printJob != null)
      {
        _printThread = new Thread(this);
        ResourceBundle bundle =
        ResourceBundle.getBundle("oracle.help.resource.Generic", Locale.getDefault());
        String title = bundle.getString("navigator.printing.printing");
        // The cancel dialog is tied to the print thread, offset 20 pixels from the window, and
        // receives the footer text of each page as it starts.
        _cancelDialog = new CancelDialog(_window, title, _printThread, true);
        Point p = _window.getLocation();
        _cancelDialog.setLocation(p.x + 20, p.y + 20);
        _printThread.start();
        _cancelDialog.show();
      }
  }

  /**
   * Leaves a margin of half the page resolution on every side: at 72 per inch on a 612 by 792 page
   * that is 36, leaving a 540 by 720 print area. pageCount adds one to the quotient, so a tree
   * 1500 high gives 1500/720+1 = 3.
   */
  public void run()
  {
    Graphics graphics = null;
    int halfResolution = _printJob.getPageResolution() / 2;
    int printHeight = _printJob.getPageDimension().height - halfResolution * 2;
    int printWidth = _printJob.getPageDimension().width - halfResolution * 2;
    int pageNumber = 0;
    int height = getRoot().getSubTreeHeight();
    int pageCount = height / printHeight + 1;

    ResourceBundle bundle =
    ResourceBundle.getBundle("oracle.help.resource.Generic", Locale.getDefault());

    DTreeItem item = getRoot();
    // Starts after the root, so the root itself is never painted.
    for (item = getNextVisibleItem(item); item != null;
         item = getNextVisibleItem(item))
      {
        int y = item.getY();
        // pageNumber starts at 0, so the first item opens page 1; later a page begins when an
        // item's bottom passes the current page end, e.g. an item ending at 730 with a 720 area
        // opens page 2.
        if (y + item.getHeight() > (printHeight * pageNumber))
          {
            if (graphics != null)
            graphics.dispose();
            pageNumber++;
            graphics = _printJob.getGraphics();

            // Falls back to the tree's font when the printer graphics has none; header and footer
            // use it 4 points smaller, and the full size is restored before items are painted.
            if (graphics.getFont() == null)
            graphics.setFont(getGraphics().getFont());
            Font font = graphics.getFont();
            graphics.setFont(new Font(font.getName(), font.getStyle(),
              font.getSize() - 4));
            String str = bundle.getString("navigator.printing.header");
            FontMetrics metrics = graphics.getFontMetrics();
            int textHeight = metrics.getHeight() - metrics.getLeading();
            // Centres the header across the print width and vertically within the top margin.
            int x = (printWidth - metrics.stringWidth(str)) / 2;
            graphics.drawString(str, x + halfResolution,
              (halfResolution - textHeight) / 2 + metrics.getAscent());

            // "%s1" is replaced by the page number, "%s2" by the page count
            String footStr = bundle.getString("navigator.printing.footer");
            int i;
            // The tail is appended only when text follows the marker; e.g. "Page %s1 of %s2" on
            // page 2 of 3 becomes "Page 2 of 3" after both steps.
            if ((i = footStr.indexOf("%s1")) >= 0)
              {
                String foot = footStr.substring(0, i) + pageNumber;
                if (i < footStr.length() - 3)
                foot = foot.concat(footStr.substring(i + 3));
                footStr = foot;
              }
            if ((i = footStr.indexOf("%s2")) >= 0)
              {
                String foot = footStr.substring(0, i) + pageCount;
                if (i < footStr.length() - 3)
                foot = foot.concat(footStr.substring(i + 3));
                footStr = foot;
              }
            x = (printWidth - metrics.stringWidth(footStr)) / 2;
            // Places the footer in the bottom margin, printHeight plus one margin below the
            // header's position.
            graphics.drawString(footStr, x + halfResolution,
              (halfResolution - textHeight) / 2 + metrics.getAscent() +
              printHeight +
              halfResolution);

            graphics.setFont(font);
            // Clips to the print area and shifts so tree y printHeight*(pageNumber-1) lands at the
            // top margin: on page 2 with a 720 area, tree y 720 prints at 36.
            graphics.setClip(halfResolution, halfResolution, printWidth,
              printHeight);
            graphics.translate(halfResolution,
              halfResolution - printHeight * (pageNumber - 1));
            _cancelDialog.setText(footStr);
          }
        // Items paint at their own origin, so the offset is applied before and undone after each
        // paint.
        graphics.translate(getItemX(item), y);
        item.paint(graphics, false, false);
        graphics.translate(-getItemX(item), -y);
      }

    graphics.dispose();
    _printJob.end();
    _cancelDialog.dispose();
  }




  protected void processSelectionEvent(DTreeSelectionEvent evt)
  {
    super.processSelectionEvent(evt);
    // Menus are refreshed only for selection event ID 2006; other IDs get just the default
    // handling.
    if (evt.getID() == 2006)
    refreshMenuItems();
  }

  protected void processActivateEvent(DTreeItemEvent evt)
  {
    super.processActivateEvent(evt);
    NavigatorItem item = (NavigatorItem)evt.getItem();
    // Only leaves show a topic, with useNew false, so they go to the docked panel when docked;
    // branches get just the default handling.
    if (item instanceof NavigatorLeafItem)
      {
        TreeNode treeNode = item.getNode();
        _window.displayNode(treeNode, false);
      }
  }


  protected void processExpansionEvent(DTreeItemEvent evt)
  {
    super.processExpansionEvent(evt);
    // ID 2001 clears _collapseAll and ID 2003 clears _expandAll, re-enabling the matching bulk
    // menu command.
    if (evt.getID() == 2001)
      {
        _collapseAll = false;
        refreshMenuItems();
      }
    else if (evt.getID() == 2003)
      {
        _expandAll = false;
        refreshMenuItems();
      }
  }




  /**
   * Does nothing while the contents page is hidden, and an empty tree disables every tree command.
   * Otherwise the bulk commands follow the flags, a selected branch allows expand or collapse by
   * its current state, and a selected leaf allows display. setDisplayButton must have been called
   * before a refresh reaches the node checks.
   */
  public void refreshMenuItems()
  {
    NavigatorMenuBar menubar = _window.getMenubar();
    if (_window.isContentsVisible() == false)
    return;

    if (getRoot().getItemCount() == 0)
      {
        menubar.setExpandEnabled(false);
        menubar.setCollapseEnabled(false);
        menubar.setExpandAllEnabled(false);
        menubar.setCollapseAllEnabled(false);
        menubar.setDisplayEnabled(false);
        return;
      }

    TreeNode node = getActiveNode();

    if (_expandAll == true)
    menubar.setExpandAllEnabled(false);
    else
    menubar.setExpandAllEnabled(true);

    if (_collapseAll == true)
    menubar.setCollapseAllEnabled(false);
    else
    menubar.setCollapseAllEnabled(true);

    if (node == null)
      {
        menubar.setDisplayEnabled(false);
        menubar.setExpandEnabled(false);
        menubar.setCollapseEnabled(false);
        _displayButton.setEnabled(false);
        return;
      }

    DTreeItem item = (DTreeItem)node.getClientData();
    if (node.isBranch() == true)
      {
        menubar.setDisplayEnabled(false);
        _displayButton.setEnabled(false);
        if (item.isExpanded())
          {
            menubar.setExpandEnabled(false);
            menubar.setCollapseEnabled(true);
          }
        else
          {
            menubar.setExpandEnabled(true);
            menubar.setCollapseEnabled(false);
          }
      }
    else
      {
        menubar.setExpandEnabled(false);
        menubar.setCollapseEnabled(false);
        menubar.setDisplayEnabled(true);
        _displayButton.setEnabled(true);
      }
  }




  private NavigatorWindow _window;
  private Library         _library;
  /**
   * Set by expandAll and cleared by any collapse; while true, Expand All is disabled.
   */
  private boolean _expandAll    = false;
  /**
   * Starts true, so Collapse All stays disabled until something is expanded.
   */
  private boolean _collapseAll = true;

  private ToolBarButton _displayButton;
  private boolean      _inPopUp;
  private Thread       _printThread;
  private PrintJob     _printJob;
  private CancelDialog _cancelDialog;
  private PopupMenu    _popup;
  private MenuItem     _displayNew;


 /**
  * Returns an item only when the selection is a single range holding exactly one item.
  */
 private DTreeItem _getSelectedItem()
  {
    DTreeRangeSet sel = getSelection().getSelectionRanges();
    if (sel.getCount() != 1)
    return null;

    DTreeRange range = sel.getRange(0);
    if (range.getCount() != 1)
    return null;

    return range.getParent().getItem(range.getStartIndex());
  }


  /**
   * When children is true, expanded descendants are collapsed depth first before the item itself;
   * items with no children are skipped.
   */
  private void _collapseNode(DTreeItem item, boolean children)
  {
    if (item.getItemCount() == 0)
    return;
    if (children)
      {
        for (int i = 0; i < item.getItemCount(); i++)
          {
            DTreeItem nextItem = item.getItem(i);
            if (nextItem.isExpanded())
            _collapseNode(nextItem, children);
          }
      }
    if (item.isExpanded() == true)
    item.setExpanded(false);
  }


  private void _expandItem(DTreeItem item, boolean children)
  {
    item.setExpanded(true);
    if (children)
      {
        for (int i = 0; i < item.getItemCount(); i++)
        _expandItem(item.getItem(i), true);
      }
  }

  /**
   * Walks up to the nearest ancestor that already has a DTreeItem, then expands each level on the
   * way back down. Client data is read again after the recursion because expanding the parent may
   * have attached an item.
   */
  private void _expandBottomUp(TreeNode node)
  {
    if (node == null)
    return;
    DTreeItem dstNode = (DTreeItem)node.getClientData();
    if (dstNode == null)
      {
        _expandBottomUp(node.getParent());
      }
    dstNode = (DTreeItem)node.getClientData();
    if (dstNode != null)
      {
        _expandItem(dstNode, false);
        // access each child item of the expanded node
        for(int i=0; i<dstNode.getItemCount(); i++)
	{
	  dstNode.getItem(i);
	}	
      }
  }
}
