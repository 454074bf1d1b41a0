/*
 * Keeps a navigation history of document panels in a Vector with a cursor, currIndex, which is -1
 * when empty. forward and back move the cursor and return the panel whose document should step,
 * getNext and getPrevious only peek, and push discards every entry after the cursor before
 * appending. Most methods synchronize on the stack itself, so callers may lock the same object to
 * group calls.
 */
package sunw.hotjava.doc;

import java.util.Vector;

public
class DocumentPanelStack {
  int currIndex = -1;

  Vector docPanelStack = new Vector();

  public DocumentPanelStack() {
  }

  public boolean canForward() {
    return ( currIndex + 1 < docPanelStack.size() ) ? true : false;
  }

  public synchronized DocumentPanel forward() {
    if ( !canForward() ) {
      return null;
    }

    return (DocumentPanel) docPanelStack.elementAt(++currIndex);
  }

  public synchronized DocumentPanel getNext() {
    return ( canForward() ) ? (DocumentPanel)docPanelStack.elementAt(currIndex+1) : null;
  }

  public boolean canBack() {
    return ( currIndex > 0 ) ? true : false;
  }

  public synchronized DocumentPanel back() {
    if ( !canBack() ) {
      return null;
    }

    // Returns the panel at the old cursor and only then lowers the cursor, so that panel is the
    // one asked to step back.
    return (DocumentPanel) docPanelStack.elementAt(currIndex--);
  }

  public synchronized DocumentPanel getPrevious() {
    return ( canBack() ) ? (DocumentPanel) docPanelStack.elementAt(currIndex-1): null;
  }

  public synchronized DocumentPanel current() {
    return ( docPanelStack.size() != 0 ) ? (DocumentPanel) docPanelStack.elementAt(currIndex) : null;
  }

  public synchronized DocumentPanel elementAt(int i) {
    if ( i < 0 || i >= docPanelStack.size() ) {
      return null;
    }

    return (DocumentPanel) docPanelStack.elementAt(i);
  }

  /*
   * Push a new document panel onto the 'stack'.  If the panel is anywhere
   * but the current top, the stack is trimmed at the current top first.
   */
  public synchronized void push(DocumentPanel panel) {
    // With five entries and currIndex 2, currIndex becomes 3, setSize(3) drops entries 3 and 4,
    // and the panel lands at index 3.
    currIndex++;
    setSize(currIndex);
    docPanelStack.addElement(panel);
  }

  public int size() {
    return docPanelStack.size();
  }

  public void setSize(int size) {
    docPanelStack.setSize(size);
  }

  public int currentIndex() {
    return currIndex;
  }

  public synchronized void clear() {
    docPanelStack.setSize(0);
    currIndex = -1;
  }
}
