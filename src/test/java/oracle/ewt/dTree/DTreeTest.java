/*
 * Drives the tree component inside a shown AWT frame. setUp builds a root holding a plain leaf and
 * a lazily filled Branch, whose factory counts in _made each child it makes. setUp also logs every
 * expansion, selection and activation event as a string in _events. The tests send mouse and key
 * presses straight to the component through _press and _key, then compare the logged strings and
 * the row geometry. Two tests build their own frame to check sizing before the tree is shown, and
 * the shrinking of a branch whose children were never made.
 */
package oracle.ewt.dTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import oracle.ewt.dataSource.ArrayOneDDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DTreeTest
{
  private Frame _frame;
  private DTree _tree;
  private Branch _branch;
  /**
   * Vector.toString gives the "[a, b]" form that the assertions compare event logs against, with
   * events in arrival order.
   */
  private Vector _events = new Vector();
  /**
   * Raised once per createItem call; it stays 0 until the tree asks the factory for a child, so
   * the tests can tell lazy creation from eager creation.
   */
  private int _made;

  // A lazily filled branch, as the directory dialog and the help contents
  // build them: its leaves are made by the factory from the data source.
  private class Branch extends DTreeDeferredParent
  {
    Branch()
    {
      // The three data items set the branch's child count, so it is expandable before any child
      // item exists.
      super(new ArrayOneDDataSource(new Object[] { "x", "y", "z" }));
    }

    public String getLabel()
    {
      return "branch";
    }

    public DTreeItemFactory getItemFactory()
    {
      return new DTreeItemFactory()
      {
        // Called once per child index the tree needs; the label is read from the parent's data on
        // each call, so it follows the data source rather than a copy.
        public DTreeItem createItem(final DTreeDeferringParent parent, final int index)
        {
          _made++;
          return new DTreeBaseItem()
          {
            public String getLabel()
            {
              return (String)parent.getChildData(index);
            }
          };
        }
      };
    }
  }

  @Before
  public void setUp()
  {
    _tree = new DTree();
    // The button decoration puts a +/- button in the indent to the left of each expandable item,
    // which is where the first test presses.
    _tree.setDecoration(new DTreeStackingDecoration(new DTreeLineDecoration(),
                                                    new DTreeButtonDecoration()));
    DTreeSimpleRoot root = new DTreeSimpleRoot();
    _branch = new Branch();
    root.addItem(new DTreeSimpleChild("before", null));
    root.addItem(_branch);
    _tree.setRoot(root);

    _tree.addExpansionListener(new DTreeExpansionListener()
    {
      // The item's hashCode identifies which item expanded, so the test can check that the events
      // came from the branch; collapse events log no identity.
      public void dTreeItemExpanding(DTreeItemEvent e) { _events.addElement("expanding " + e.getItem().hashCode()); }
      public void dTreeItemExpanded(DTreeItemEvent e) { _events.addElement("expanded " + e.getItem().hashCode()); }
      public void dTreeItemCollapsing(DTreeItemEvent e) { _events.addElement("collapsing"); }
      public void dTreeItemCollapsed(DTreeItemEvent e) { _events.addElement("collapsed"); }
    });
    _tree.addSelectionListener(new DTreeSelectionListener()
    {
      public void dTreeSelectionChanging(DTreeSelectionEvent e) { _events.addElement("changing"); }
      public void dTreeSelectionChanged(DTreeSelectionEvent e) { _events.addElement("changed"); }
    });
    _tree.addActivateListener(new DTreeActivateListener()
    {
      public void dTreeItemActivate(DTreeItemEvent e) { _events.addElement("activate " + ((DTreeBaseItem)e.getItem()).getLabel()); }
    });

    // The tree must sit in a shown, validated frame so that its items have the positions the press
    // coordinates are computed from.
    _frame = new Frame();
    _frame.add(_tree);
    _frame.setSize(200, 200);
    _frame.setVisible(true);
    _frame.validate();
  }

  @After
  public void tearDown()
  {
    _frame.dispose();
  }

  @Test
  public void deferredParentMakesChildrenOnExpansion()
  {
    assertEquals(0, _made);
    assertTrue(_branch.isExpandable());
    // While collapsed, the branch is the last visible row.
    assertNull(_tree.getNextVisibleItem(_branch));

    // A press on the branch's +/- button expands it, without selecting
    int indent = _tree.getIndentWidth();
    // This presses half an indent to the left of the branch, at the middle of its row, where its
    // button is, with a click count of 1.
    _press(_branch.getX() - indent / 2, _branch.getY() + _branch.getHeight() / 2, 1);
    assertTrue(_branch.isExpanded());
    String id = " " + _branch.hashCode();
    assertEquals("[expanding" + id + ", expanded" + id + "]", _events.toString());
    assertFalse(_tree.getSelection().getHasSelection());
    // This lays out the new rows before their positions are read.
    _tree.validate();

    // The children are made as the expanded branch is walked, and sit
    // one row apart, one indent to the right of the branch
    DTreeItem x = _tree.getNextVisibleItem(_branch);
    // Walking to the next visible item is what makes the factory produce children.
    assertTrue(_made > 0);
    assertSame(_branch, x.getParent());
    DTreeItem z = _branch.getItem(2);
    assertEquals("z", ((DTreeBaseItem)z).getLabel());
    assertEquals(_branch.getY() + _branch.getHeight(), x.getY());
    // Item y lies between x and z, so z starts two rows below x.
    assertEquals(x.getY() + 2 * x.getHeight(), z.getY());
    assertEquals(_branch.getX() + indent, z.getX());
    // The subtree spans the branch row plus its three children, so 4 rows in all.
    assertEquals(_branch.getY() + 4 * x.getHeight(), _branch.getY() + _branch.getSubTreeHeight());
    assertNull(_tree.getNextVisibleItem(z));

    // A press on a child selects it
    _events.removeAllElements();
    // The press lands 2 pixels inside z's row, right of the indent, so it selects the row instead
    // of toggling anything.
    _press(z.getX() + 2, z.getY() + 2, 1);
    assertTrue(_tree.getSelection().isSelected(z));
    assertEquals("[changing, changed]", _events.toString());
  }

  @Test
  public void itemActivation()
  {
    _branch.setExpanded(true);
    _tree.validate();
    DTreeItem y = _branch.getItem(1);
    _events.removeAllElements();

    // Double-click and Enter on a leaf activate it
    _press(y.getX() + 2, y.getY() + 2, 1);
    _press(y.getX() + 2, y.getY() + 2, 2);
    _tree.setFocusedItem(y);
    _key(KeyEvent.VK_ENTER);
    assertEquals("[changing, changed, activate y, activate y]", _events.toString());

    // On a branch Enter toggles the expansion as well (the collapse drops
    // the selection inside it); Right expands, Left collapses
    _events.removeAllElements();
    _tree.setFocusedItem(_branch);
    // y was selected inside the branch, so the collapse logs a selection change between collapsing
    // and collapsed. Activation of the branch comes last.
    _key(KeyEvent.VK_ENTER);
    assertFalse(_branch.isExpanded());
    assertEquals("[collapsing, changing, changed, collapsed, activate branch]", _events.toString());
    _key(KeyEvent.VK_RIGHT);
    assertTrue(_branch.isExpanded());
    _key(KeyEvent.VK_LEFT);
    assertFalse(_branch.isExpanded());
  }

  @Test
  public void rootSetBeforeShowingSizesTheTree()
  {
    // As the directory dialog does: packed empty, given its root, then
    // packed again before it is shown
    Frame frame = new Frame();
    DTree tree = new DTree();
    frame.add(tree);
    frame.pack();
    DTreeSimpleRoot root = new DTreeSimpleRoot();
    DTreeSimpleChild a = new DTreeSimpleChild("a", null);
    root.addItem(a);
    tree.setRoot(root);
    // The second pack must size the tree from the root set after the first pack. The inner height,
    // without insets, is the preferred number of rows times one row's height.
    frame.pack();
    Insets insets = tree.getInsets();
    assertEquals(tree.getPreferredItemsOnScreen() * a.getHeight(),
                 tree.getSize().height - insets.top - insets.bottom);
    frame.dispose();
  }

  @Test
  public void anItemOutsideATreeTakesANewLabelAndIcon()
  {
    // The item belongs to no tree, so its label and icon setters must work without one.
    DTreeSimpleChild item = new DTreeSimpleChild("a", null);
    item.setLabel("b");
    item.setIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
    assertEquals("b", item.getLabel());
  }

  @Test
  public void itemsRemovedBeforeAnyChildIsMadeShrinkTheBranch()
  {
    // expanded and laid out, but not drawn: no child has been made yet
    Frame frame = new Frame();
    DTree tree = new DTree();
    DTreeSimpleRoot root = new DTreeSimpleRoot();
    Branch branch = new Branch();
    root.addItem(branch);
    tree.setRoot(root);
    // The branch is expanded before the tree joins a frame, and pack lays it out without painting.
    // No factory call happens.
    branch.setExpanded(true);
    frame.add(tree);
    frame.pack();
    // The branch row plus three children not yet made gives 4 rows, taken from the data source
    // count alone.
    assertEquals(4 * branch.getHeight(), branch.getSubTreeHeight());

    ((ArrayOneDDataSource)branch.getDataSource()).removeItems(2, 1);
    frame.validate();
    assertEquals(0, _made);
    // The subtree shrinks to 3 rows, and still no child has been made.
    assertEquals(3 * branch.getHeight(), branch.getSubTreeHeight());
    frame.dispose();
  }

  private void _press(int canvasx, int canvasy, int clicks)
  {
    Insets insets = _tree.getInsets();
    // The coordinates are given in canvas space; the insets are added to get component
    // coordinates. The click count is what tells a single press from a double-click.
    _tree.dispatchEvent(new MouseEvent(_tree, MouseEvent.MOUSE_PRESSED, 0,
                                       InputEvent.BUTTON1_MASK,
                                       canvasx + insets.left,
                                       canvasy + insets.top, clicks, false));
  }

  private void _key(int code)
  {
    // The key event carries only a key code, with no character, which is enough for Enter and the
    // arrow keys.
    _tree.dispatchEvent(new KeyEvent(_tree, KeyEvent.KEY_PRESSED, 0, 0,
                                     code, KeyEvent.CHAR_UNDEFINED));
  }
}
