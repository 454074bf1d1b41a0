package oracle.help.navigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWDataSourceList;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.help.util.Library;
import oracle.help.util.TreeNode;

/**
 * The Index page of the navigator: the keywords of the visible books
 * (their .tok/.hhk files, merged), a field in which typing the first
 * letters of a word selects the first keyword starting with them, and
 * an Open button that displays the selected keyword's topic.
 */
public class IndexPanel
  extends EwtComponent
  implements ActionListener, ItemListener, TextListener
{
  public IndexPanel(NavigatorWindow window, Library library)
  {
    _window = window;

    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.help.resource.Generic", Locale.getDefault());

    _field = new LWTextField();
    _field.addTextListener(this);
    _field.addActionListener(this);

    _dataSource = new IndexDataSource(this, library);
    _list = new LWDataSourceList(_dataSource);
    _list.setBackground(Color.white);
    _list.addItemListener(this);
    _list.addActionListener(this);

    _openButton = new LWButton(bundle.getString("navigator.indexpage.open"));
    _openButton.addActionListener(this);
    _openButton.setEnabled(false);

    EwtComponent top = new EwtComponent();
    top.setLayout(new BorderLayout(0, 4));
    top.add(new LWLabel(bundle.getString("navigator.indexpage.toplabel")),
            BorderLayout.NORTH);
    top.add(_field, BorderLayout.CENTER);

    EwtComponent bottom = new EwtComponent();
    bottom.setLayout(new BorderLayout(4, 0));
    bottom.add(new LWLabel(bundle.getString("navigator.indexpage.select")),
               BorderLayout.CENTER);
    bottom.add(_openButton, BorderLayout.EAST);

    setLayout(new BorderLayout(0, 6));
    setBorder(new MarginBorder(6, 6, 6, 6));
    add(top, BorderLayout.NORTH);
    add(_list, BorderLayout.CENTER);
    add(bottom, BorderLayout.SOUTH);
  }

  /**
   * Sets the navigator's Display button, enabled while a keyword is
   * selected.
   */
  public void setDisplayButton(ToolBarButton button)
  {
    _displayButton = button;
  }

  /**
   * Brings the list up to date with the books added or removed while
   * the page was not shown.
   */
  public void refreshBooks()
  {
    _dataSource.refresh();
  }

  /**
   * Returns the topic of the selected keyword: the entry itself, or the
   * first topic of a keyword that groups several; null if none.
   */
  public TreeNode getActiveNode()
  {
    int index = _list.getSelectedIndex();
    if (index < 0 || index >= _dataSource.getItemCount())
      return null;
    TreeNode node = _dataSource.getNode(index);
    while (node != null && node.isBranch())
      node = node.getChild(0);
    return node;
  }

  /**
   * Enables the Display menu item and button when a keyword is selected.
   */
  public void syncMenus()
  {
    boolean enabled = (getActiveNode() != null);
    _window.getMenubar().setDisplayEnabled(enabled);
    if (_displayButton != null)
      _displayButton.setEnabled(enabled);
    _openButton.setEnabled(enabled);
  }

  /**
   * Typing in the field selects the first keyword that starts with the
   * text typed (case ignored), or else the first that sorts after it.
   */
  public void textValueChanged(TextEvent e)
  {
    String text = _field.getText().toLowerCase();
    if (text.length() == 0)
      return;

    int count = _dataSource.getItemCount();
    int found = -1;
    for (int i = 0; i < count; i++)
    {
      Object label = _dataSource.getData(i);
      if (label == null)
        continue;
      String word = label.toString().toLowerCase();
      if (word.startsWith(text) || word.compareTo(text) > 0)
      {
        found = i;
        break;
      }
    }
    if (found == -1)
      found = count - 1;
    if (found >= 0)
    {
      _list.select(found);
      _list.makeVisible(found);
    }
    syncMenus();
  }

  public void itemStateChanged(ItemEvent e)
  {
    syncMenus();
  }

  /**
   * Open button, double click in the list, or Enter in the field:
   * displays the selected keyword's topic.
   */
  public void actionPerformed(ActionEvent e)
  {
    TreeNode node = getActiveNode();
    if (node != null)
      _window.displayNode(node, false);
  }

  private NavigatorWindow  _window;
  private IndexDataSource  _dataSource;
  private LWTextField      _field;
  private LWDataSourceList _list;
  private LWButton         _openButton;
  private ToolBarButton    _displayButton;
}
