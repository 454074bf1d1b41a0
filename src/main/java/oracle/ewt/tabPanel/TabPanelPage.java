/*
 * Pairs a content component with the TabBarItem that holds the page's label, icon and enabled,
 * selected and visible states; the state getters read the item. Once TabPanel sets the parent,
 * changes to the label, content and selection are forwarded to that panel so its sheet stays in
 * step; without a parent they only change this object.
 */
package oracle.ewt.tabPanel;

import java.awt.Component;
import java.awt.Image;

import oracle.ewt.tabBar.TabBarItem;

public class TabPanelPage {

  public TabPanelPage(Component contents, String label) {
    setPageContent(contents);

    _item = new TabBarItem(label);
  }

  public void setLabel(String label) {
    _item.setLabel(label);

    // The item's label changes first, so the panel re-adds the content under the new label.
    if (getParent() != null)
      getParent()._setLabel(label, this);
  }

  public String getLabel() {
    return _item.getLabel();
  }

  public int getIndex() {
    return _item.indexOf();
  }

  public void setContent(Component contents) {
    TabPanel parent = getParent();

    // With a parent, the panel replaces the component in its sheet and rejects null; without one,
    // the value is just stored.
    if (parent != null)
      parent.setContent(contents, this);
    else
      setPageContent(contents);
  }

  public Component getContent() {
    return _content;
  }

  public void setEnabled(boolean enable) {
    _item.setEnabled(enable);
    // The content must be non-null, since it is enabled or disabled along with the tab.
    getContent().setEnabled(enable);
  }

  public boolean isEnabled() {
    return _item.isEnabled();
  }

  public void setSelected(boolean selected) {
    _item.setSelected(selected);

    // Selecting through the page shows the content at once, without the panel's delayed task.
    if (selected && getParent() != null)
      getParent()._displaySelectedContents();
  }

  public boolean isSelected() {
    return _item.isSelected();
  }

  public void setIcon(Image iconImage) {
    _item.setIcon(iconImage);
  }

  public Image getIcon() {
    return _item.getIcon();
  }

  /**
   * Only the tab item is hidden; the content component is left as it is.
   */
  public synchronized void setVisible(boolean visible) {
    _item.setVisible(visible);
  }

  public boolean isVisible() {
    return _item.isVisible();
  }

  public TabPanel getParent() {
    return _parentTabPanel;
  }

  protected void setPageContent(Component c) {
    _content = c;
  }

  protected TabBarItem getTabBarItem() {
    return _item;
  }
  
  /**
   * Package-private, so only code in this package, such as TabPanel as it adds and removes pages,
   * sets or clears the owner.
   */
  void setParent(TabPanel parent) {
    _parentTabPanel = parent;
  }

  private TabPanel _parentTabPanel;

  private Component _content;
  private TabBarItem _item;
}
