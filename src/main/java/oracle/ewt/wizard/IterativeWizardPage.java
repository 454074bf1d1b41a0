package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.button.EwtButton;
import oracle.ewt.button.SpinButton;
import oracle.ewt.button.SpinButtonEvent;
import oracle.ewt.button.SpinButtonListener;
import oracle.ewt.button.TextContent;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.util.Assert;

/**
 * Wizard page containing many other wizard pages.
 */
public class IterativeWizardPage extends WizardPage
{
  /**
   * Default IterativeWizardPage constructor.
   */
  public IterativeWizardPage()
  {
    this((Component)null, (Component)null, "", null);
  }

  /**
   * Construct an IterativeWizardPage object.
   *
   * @param interactive - the interactive area for the page.
   * @param header - displayed at the top of the page, independent of any
   *                 subpages.
   * @param label - title for the iterative page.
   * @param pages - initial subpages, or null to start with a new page.
   */
  public IterativeWizardPage(
    Component interactive,
    Component header,
    String label,
    WizardSubpage[] pages)
  {
    // The fresh LWComponent becomes the page content; the cast to Container below and every
    // getContent().validate() call in this class rely on it.
    super(new LWComponent(), label);

    _header = header;
    // This changes nothing here because _reorderAllowed is still false. It must stay false at this
    // point: _listPanel is not built yet, so passing true would dereference null.
    setReorderingAllowed(false);

    _interactiveComponent = new EwtComponent();
    _interactiveComponent.setLayout(new BorderLayout());
    _groupBox = new GroupBoxBorder("", InsetFramePainter.getFramePainter(),
                                   2);
    _interactiveComponent.setBorder(_groupBox);
    // This must come after _interactiveComponent is created, because setInteractiveArea adds the
    // component to it.
    setInteractiveArea(interactive);

    // put together a reasonable listener
    Handler eventHandle = _getHandler();

    // load the default set of display labels
    String[] labels = getLocalizedLabels(null);

    // create UI components
    _list = new LWList();
    _list.setMultipleMode(false);
    _list.addItemListener(eventHandle);

    _add = new EwtButton(labels[_ADD]);
    _delete = new EwtButton(labels[_DELETE]);
    _back = new EwtButton("<");
    _forward = new EwtButton(">");
    _add.addActionListener(eventHandle);
    _delete.addActionListener(eventHandle);
    _back.addActionListener(eventHandle);
    _forward.addActionListener(eventHandle);
    // Delete stays disabled until a subpage is selected; _updateButtons re-enables it.
    _delete.setEnabled(false);

    _arrows = new SpinButton(true);
    _arrows.addSpinButtonListener(eventHandle);
    _arrows.setIncrementEnabled(false);
    _arrows.setDecrementEnabled(false);

    // assemble UI
    _listPanel = new EwtComponent();
    _listPanel.setLayout(new SubpageLayout());
    _listPanel.add(_list, "List");
    _listPanel.add(_add, "Add");
    _listPanel.add(_delete, "Delete");
    _listPanel.add(_back, "Back");
    _listPanel.add(_forward, "Forward");
    _listPanel.add(_interactiveComponent, "Interactive");

    // The cast holds because the content is the LWComponent handed to super above.
    Container c = (Container)getContent();
    c.setLayout(new BorderLayout(10, 5));
    if (_header != null)
      c.add(_header, BorderLayout.NORTH);
    c.add(_listPanel, BorderLayout.CENTER);

    // determine subpage structure
    _subpages = new Vector(10);
    // This must be set before _addNewPage runs below, because that method names the new page with
    // getNewPageName().
    setNewPageName(labels[_UNTITLED]);
    // The value -1 means there is no untouched new page. _addNewPage asserts this before it adds
    // one.
    _newIndex = -1;

    // init some internals
    _lastSelect = -1;
    _prev = -1;
    _curr = -1;
    _cancel = false;
    _reorderAllowed = false;
    // add initial subpages
    if (pages != null)
      addSubpages(pages);
    else
      _addNewPage();
  }

  /**
   * Override from object.
   */
  @Override
  public String toString()
  {
    String parent = super.toString();
    String tab = "\n ";

    parent += tab + "subpage count = " + _list.getItemCount();
    parent += tab + "current subpage = " 
                  + getCurrentSubpage();

    parent += tab + "new page is ";
    if (_newIndex == -1)
      parent += "absent";
    else
      parent += "present";

    return parent;
  }

  /**
   * Obtain the reference to the wizard page that is the subpage being viewed
   * by the user. If the wizard is proceeding through the pages, this function
   * can be used to obtain the subpages to look at and invoke some action on.
   * For example, this may be used to up date a text area or label with the
   * resulting derived output of the wizard.
   *
   * @return subpage in its current configuration, or null if no subpage
   *         is currently viewed.
   */
  public WizardSubpage getCurrentSubpage()
  {
    int index = _list.getSelectedIndex();

    if (index < 0)
      return null;

    // _list item i and _subpages element i always describe the same subpage, so a list index can
    // be used directly on the vector.
    return (WizardSubpage)_subpages.elementAt(index);
  }

  /**
   * Informs you if the newly added page that the user has not yet "touched"
   * is the reference you give it.
   * This is commonly used to determine whether or not to run some algorithm
   * against the newly added page's data because if the user has yet to edit
   * the page, then the user may not have provided any missing information
   * that must exist prior to appending the subpage to the entire configuration
   * maintained by the wizard.
   */
  public boolean isNewPage(WizardSubpage page)
  {
    if (page == null)
      return false;

    int index = _subpages.indexOf(page);
    if (index < 0)
      return false;

    return (index == _newIndex);
  }

  /**
   * After checking that the new page has valid contents, call this.
   * This call is expected to come in AFTER the subpage's contents have
   * been copied into the wizard's storage list.
   *
   * Causes the add button to unfreeze, allowing additional new pages to
   * be added.
   */
  public void markNewPageAsDirty()
  {
    if (_newIndex != -1)
    {
      _newIndex = -1;
      _updateButtons();
    }
  }

  /**
   * Allow users to assign names to subpages other than the default placeholder
   * that came when the object was initially created.
   */
  public void setSubpageDisplayName(WizardSubpage page, String name)
  {
    if (page == null)
      return;

    // The old name is read first. The list entry is replaced only while it still shows that name,
    // so a list label that differs from the old name is left as it is.
    String oldName = page.getDisplayName();

    int index = _subpages.indexOf(page);
    if (index < 0)
      return;

    String currName = _list.getItem(index);
    if (oldName.equals(currName))
      _list.replaceItem(name, index);

    page._setDisplayName(name);
  }

  /**
   * Used to set the name of the new subpage added to the wizard.
   */
  public void setNewPageName(String newPage)
  {
    _newPage = newPage;
  }

  /**
   * Obtain the base name given to a new page.
   */
  public String getNewPageName()
  {
    return _newPage;
  }

  /**
   * Obtain the UI component which is displayed at the top of all the subpages.
   */
  public Component getHeader()
  {
    return _header;
  }

  /**
   * Swap the header component for this wizard.
   *
   * @param header the component which is displayed at the top of all subpages.
   */
  public void setHeader(Component header)
  {
    Component oldHeader = _header;
    _header = header;

    Component content = getContent();
    if (content != null)
    {
      Container c = (Container)content;
      if (oldHeader != null)
        c.remove(oldHeader);
      if (header != null)
        c.add(header, BorderLayout.NORTH);
      content.validate();
    }
  }

  /**
   * Obtain the user-defined interactive area component.
   */
  public Component getInteractiveArea()
  {
    return _interactiveArea;
  }

  /**
   * Set another component which displays and interacts with the contents of
   * the stored WizardSubpage instances. The previous interactive area, if any,
   * is removed.
   */
  public void setInteractiveArea(Component interactiveArea)
  {
    Component oldInteractive = _interactiveArea;
    // Passing the same component again does nothing; it is not removed and re-added.
    if (oldInteractive == interactiveArea)
      return;

    if (oldInteractive != null)
      _interactiveComponent.remove(oldInteractive);

    _interactiveArea = interactiveArea;

    // No constraint is given, so BorderLayout places the area in the CENTER of the group box.
    if (interactiveArea != null)
      _interactiveComponent.add(interactiveArea);

    Component content = getContent();
    if (content != null)
    {
      content.validate();
    }
  }

  /**
   * Groupbox title for the interactive area.
   */
  public String getInteractiveAreaTitle()
  {
    return _groupBox.getLabel();
  }

  /**
   * Set the title (the groupbox label) for the interactive area.
   */
  public void setInteractiveAreaTitle(String title)
  {
    _groupBox.setLabel(title);
  }

  /**
   * Flag which states whether reordering of subpages is allowed. If so, the
   * UI layout changes to accomodate it. This setting holds between subpages.
   */
  public boolean isReorderingAllowed()
  {
    return _reorderAllowed;
  }

  /**
   * Set whether reordering of subpages is allowed. If so, the UI
   * layout changes to accomodate it. This setting holds between subpages.
   */
  public void setReorderingAllowed(boolean allowed)
  {
    if (allowed != _reorderAllowed)
    {
      _reorderAllowed = allowed;

      if (_reorderAllowed)
        _listPanel.add(_arrows, "Reorder");
      else
        _listPanel.remove(_arrows);

      Component content = getContent();
      if (content != null)
      {
        content.validate();
      }
    }
  }

  /**
   * Add another WizardSubpage to the end of the subpage list. Note that this
   * call does not trigger events associated with subpage additions.
   */
  public synchronized void addSubpage(WizardSubpage page)
  {
    // Only appending is possible here; the bounds check lives in _addPage.
    if (page == null)
      throw new IllegalArgumentException();

    _addPage(page, -1);
  }

  /**
   * Add another WizardSubpage to the specified index. Note that this
   * call does not trigger events associated with subpage additions.
   */
  public synchronized void addSubpage(WizardSubpage page, int index)
  {
    // Negative indices are rejected, so the -1 append marker of _addPage cannot be reached through
    // this method. An index past the item count is rejected in _addPage.
    if ((page == null) || (index < 0))
      throw new IllegalArgumentException();

    _addPage(page, index);
  }

  /**
   * Add an array of WizardSubpage references to the current list. Note that
   * this call does not trigger events associated with subpage additions.
   */
  public synchronized void addSubpages(WizardSubpage[] pages)
  {
    if (pages == null)
      throw new IllegalArgumentException();

    for (int i=0; i<pages.length; ++i)
      _addPage(pages[i], -1);
  }

  /**
   * Removes all subpages from the list. Note that this
   * call does not trigger events associated with subpage deletions.
   */
  public synchronized void removeAllSubpages()
  {
    // Unlike _removePage, this leaves the list empty and adds no placeholder page.
    _list.removeAll();
    _subpages.removeAllElements();
    _newIndex = -1;
    _lastSelect = -1;
    _prev = -1;
    _curr = -1;
    _updateButtons();
  }

  /**
   * Explicitly removes the given page from the list. Note that this
   * call does not trigger events associated with subpage deletions.
   */
  public synchronized void removeSubpage(WizardSubpage page)
  {
    // The page must be in the list, or _removePage throws IllegalArgumentException. Removing the
    // last page brings in a new untitled page.
    _removePage(page);
    _updateButtons();
  }

  /**
   * Returns all registered subpages.
   */
  public synchronized WizardSubpage[] getSubpages()
  {
    // Returns a separate array, so changing it does not change the subpage list.
    WizardSubpage[] pages = new WizardSubpage[_subpages.size()];
    _subpages.copyInto(pages);
    return pages;
  }

  /**
   * Register another listener to be notified of changes to the structure
   * of this wizard page.
   */
  public synchronized void addSubpageListener(SubpageListener listener)
  {
    if (_subpageListeners == null)
      _subpageListeners = new ListenerManager();

    _subpageListeners.addListener(listener);
  }

  /**
   * Remove the given listener reference.
   */
  public synchronized void removeSubpageListener(SubpageListener listener)
  {
    if (_subpageListeners != null)
      _subpageListeners.removeListener(listener);
  }

  /**
   * Overriding to localize component strings.
   */
  @Override
  public void setLocale(Locale l)
  {
    // use the locale to localize display names

    String[] labels = getLocalizedLabels(l);
    // Only subpages added later get the new untitled name; pages already in the list keep their
    // names.
    _add.setContent(new TextContent(labels[_ADD]));
    _delete.setContent(new TextContent(labels[_DELETE]));
    setNewPageName(labels[_UNTITLED]);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private methods
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Used to create only one instance of a listener.
   */
  private Handler _getHandler()
  {
    if (_handler == null)
      _handler = new Handler();

    return _handler;
  }

  /**
   * Add a new subpage to the current choice list, expected to be extended by
   * the caller using the UI to initialize it somehow. Note that if the current
   * selected page changes state to not valid or the user cancels through
   * a SubpageEvent#SUBPAGE_VALIDATE event, the new untitled page addition
   * wil not occur. The wizard will also disable the Add button until the
   * new page is converted to a regular page. That page is generally treated
   * by others using it as an ordinary subpage.
   *
   * Command to someone else to call markNewPageAsDirty to follow up.
   */
  private void _addNewPage()
  {
    // Precondition: at most one untouched new page may exist at a time.
    Assert.assert__2(_newIndex == -1, "Already have a new page");

    // With nothing selected (for example an empty list), the page is inserted at 0 and no
    // validation runs.
    int index = 0;

    // validate the current page
    int curr = _list.getSelectedIndex();
    if (curr != -1)
    {
      // The new page goes right after the current one. A listener that cancels the validation
      // vetoes the add, and nothing changes.
      index = curr + 1;
      WizardSubpage currPage = (WizardSubpage)_subpages.elementAt(curr);
      boolean cancel = _processSubpageEvent(
         new SubpageEvent(this, SubpageEvent.SUBPAGE_VALIDATE, currPage));

      if (cancel)
        return;
    }

    // pre-add a page with friendly name etc
    WizardSubpage newPage = new WizardSubpage(getNewPageName(), null);
    _addPage(newPage, index);

    // enter states for newly-added page (similar to non-add case)
    if (index < 0)
      index = 0;

    // freeze the add button until the user has converted the new page
    _newIndex = index;

    // notify interested parties that a new subpage has been added
    _processSubpageEvent(
      new SubpageEvent(this, SubpageEvent.SUBPAGE_ADDED, newPage));

    // show new subpage contents
    _list.select(index);

    // maintain states
    _prev = _curr;
    _curr = index;
    // Recording the index here means a later list event for this same index does not send a second
    // SUBPAGE_SELECTED.
    _lastSelect = index;

    _updateButtons();
  }

  /**
   * Add a new page to the list with given configuration at the specified index
   * of the list. If the index is set to -1, the page is appended to the end
   * of the list.
   */
  private void _addPage(WizardSubpage page, int order)
  {
    int itemCount = _list.getItemCount();
    // The valid range is -1 to itemCount inclusive; itemCount appends at the end.
    if (order > itemCount)
      throw new IllegalArgumentException("page add index out of bounds");

    // special indicator for the end of the list
    if (order == -1)
      order = itemCount;

    // The list and the vector are updated at the same index to keep them parallel.
    _list.add(page.getDisplayName(), order);
    _subpages.insertElementAt(page, order);

    _updateButtons();
  }

  /**
   * Remove the specified WizardSubpage from the list of pages maintained in
   * this instance.
   *
   * @param page to remove.
   */
  private void _removePage(WizardSubpage page)
  {
      int doomed = _subpages.indexOf(page);
      if (doomed < 0)
      throw new IllegalArgumentException("removal target not in list");

      // Later indices shift down by one, so _newIndex is adjusted below. For example, with the new
      // page at 3, removing index 1 moves it to 2.
      _list.remove(doomed);
      _subpages.removeElement(page);

      // if user deletes the new page
      if (doomed == _newIndex)
          _newIndex = -1;
      else if (doomed < _newIndex)
          _newIndex--;

      // _newIndex is already -1 here: the only remaining page was either the new page, which reset
      // it, or the new index was absent. So the assert in _addNewPage holds. With the list empty,
      // the new page is inserted at 0 without validation.
      if (_list.getItemCount() == 0)
      {
          // virtually sets the currently selected subpage to a brand new one
          _lastSelect = -1;
          _prev = -1;
          _curr = -1;
          // never leave the list empty
          _addNewPage();
      }
  }

  /**
   * Used for reordering cases.
   */
  private void _moveSelection(boolean isUpward)
  {
    int selectedIndex = _list.getSelectedIndex();
    if (selectedIndex > -1)
    {
      int newIndex;

      // No bounds check is made here. The spin arrows are enabled only when the neighbour exists
      // (see _updateButtons).
      if (isUpward)
        newIndex = selectedIndex - 1;
      else
        newIndex = selectedIndex + 1;

      // May affect an unconverted add page
      if (selectedIndex == _newIndex)
        _newIndex = newIndex;
      else if (newIndex == _newIndex)
        _newIndex = selectedIndex;

      // Repaints stay frozen across the remove and add pair, so the list is never drawn with the
      // item missing.
      _list.freezeRepaints();

      // The visible label is reused rather than the page's display name, so the entry keeps its
      // current text.
      String label = _list.getItem(selectedIndex);
      WizardSubpage page = (WizardSubpage)_subpages.elementAt(selectedIndex);

      // Notify listeners that the reorder is taking place
      _processSubpageEvent(
        new SubpageEvent(this, SubpageEvent.SUBPAGE_REORDERED, page));

      _list.remove(selectedIndex);
      _subpages.removeElementAt(selectedIndex);

      _list.add(label, newIndex);
      _subpages.insertElementAt(page, newIndex);

      // auto-select
      _list.select(newIndex);

      // fix up internals
      _lastSelect = newIndex;
      // _prev is left unchanged; only the current and last selection follow the moved page.
      _curr = newIndex;

      _list.unfreezeRepaints();

      _updateButtons();
    }
  }

  /**
   * [En/dis]able the navigation buttons based on the current subpage
   * and subpage count.
   */
  private void _updateButtons()
  {
    // Grab important state information
    int total = _list.getItemCount();
    int curr  = _list.getSelectedIndex();

    // accomodate arrows
    _arrows.setIncrementEnabled(curr > 0);
    _arrows.setDecrementEnabled((curr != -1) && (curr != total - 1));

    // adjust button state based on current/total
    _back.setEnabled(curr > 0);
    _forward.setEnabled((curr != -1) && (curr != total - 1));
    _delete.setEnabled(curr != -1);
    // Add stays frozen while an untouched new page exists; markNewPageAsDirty or deleting that
    // page releases it.
    _add.setEnabled(_newIndex == -1);
  }

  /**
   * Used to notify others of changing state.
   *
   * @return true if a validation event was cancelled by a listener.
   */
  private boolean _processSubpageEvent(SubpageEvent event)
  {
    int id = event.getID();

    // prepare for asking and informing others
    ListenerManager listeners = _subpageListeners;

    if (listeners != null)
    {
      // Every listener gets the same event object. A cancel by one listener is therefore seen by
      // the caller even though later listeners still run.
      Enumeration listeners1 = listeners.getListeners();
      if (listeners1 != null)
      {
        while (listeners1.hasMoreElements())
        {
          SubpageListener listener = (SubpageListener)listeners1.nextElement();
          switch (id)
          {
            case SubpageEvent.SUBPAGE_VALIDATE:
              listener.subpageValidate(event);
              break;
            case SubpageEvent.SUBPAGE_SELECTED:
              listener.subpageSelectionChanged(event);
              break;
            case SubpageEvent.SUBPAGE_ADDED:
              listener.subpageAdded(event);
              break;
            case SubpageEvent.SUBPAGE_DELETED:
              listener.subpageDeleted(event);
              break;
            case SubpageEvent.SUBPAGE_REORDERED:
              listener.subpageReordered(event);
              break;
            default:
              Assert.assert_(false);
              break;
          }
        }
      }
    }
    
    // Only validation events report cancellation. For any other id a cancel is ignored and false
    // is returned.
    if ((id == SubpageEvent.SUBPAGE_VALIDATE) && (event.isCancelled()))
      return true;

    return false;
  }

  /**
   * Get localized text for the add button, the delete button and the
   * name given to new subpages.
   */
  protected String[] getLocalizedLabels(Locale locale)
  {
    // A null locale means the default locale.
    if (locale == null)
      locale = Locale.getDefault();

    // open the resource file for this locale
    ResourceBundle wizardBundle =
      ResourceBundle.getBundle(
        "oracle.ewt.wizard.resource.IterativePageBundle", locale);

    // all bookkeeping
    String[] labels = new String[3];
    labels[_ADD] = wizardBundle.getString(_ADD_KEY);
    labels[_DELETE] = wizardBundle.getString(_DELETE_KEY);
    labels[_UNTITLED] = wizardBundle.getString(_UNTITLED_KEY);

    return labels;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private classes
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Private action listener doing all the UI standard bookkeeping and action.
   */
  private class Handler implements SpinButtonListener,
                                   ActionListener,
                                   ItemListener
  {
    // SpinButton events

    public void spinButtonSpinning(SpinButtonEvent event)
    {
      // reuse the default implementation
      _moveSelection(event.getType() == 1);
    }

    // Button actions

    public void actionPerformed(ActionEvent event)
    {
      Component source = (Component)event.getSource();

      if (source == _add)
      {
        // add a new subpage, fire notes
        _addNewPage();
      }
      else if (source == _delete)
      {
        // Delete is enabled only with a selection (see _updateButtons), so selected is a valid
        // index. No validation is asked for before deleting.
        int selected = _list.getSelectedIndex();
        WizardSubpage currPage =
          (WizardSubpage)_subpages.elementAt(selected);

        // notify any parties
        _processSubpageEvent(
          new SubpageEvent(IterativeWizardPage.this, SubpageEvent.SUBPAGE_DELETED, currPage));
        _removePage(currPage);
          
        int total = _list.getItemCount();
        // If the last item was deleted, the previous one is selected. For example, with 3 items,
        // deleting index 2 leaves 2 items and selects 1. If the list was emptied, _removePage
        // added a new page and index 0 is selected.
        _list.select(selected == total ? selected - 1 : selected);

        // update previews after this message
        int newSelect = _list.getSelectedIndex();
        currPage = (WizardSubpage)_subpages.elementAt(newSelect);
          
        // notify any parties
        _processSubpageEvent(
          new SubpageEvent(IterativeWizardPage.this, SubpageEvent.SUBPAGE_SELECTED, currPage));
          
        _updateButtons();
      }
      else if ((source == _forward) || (source == _back))
      {
        int selected = _list.getSelectedIndex();
        if ((selected >= 0) && (selected < _list.getItemCount()))
        {
          WizardSubpage currPage
            = (WizardSubpage)_subpages.elementAt(selected);

          // validate when changing subpages as a result of Back and Next
          boolean cancel = _processSubpageEvent(
            new SubpageEvent(IterativeWizardPage.this, SubpageEvent.SUBPAGE_VALIDATE, currPage));
        
          // On a veto the selection stays put. The states below are still set, to the unchanged
          // index.
          if (cancel == false)
          {
            // move in the correct direction
            if (source == _forward)
              _list.select(++selected);
            else
              _list.select(--selected);

            // get active subpage again for display
            currPage = (WizardSubpage)_subpages.elementAt(selected);
          
            // notify any parties
            _processSubpageEvent(
              new SubpageEvent(IterativeWizardPage.this, SubpageEvent.SUBPAGE_SELECTED, currPage));
          
            _updateButtons();
          }
        }
    
        // update internal states
        _prev = _curr;
        // _lastSelect is set so that a list event for this index does not repeat SUBPAGE_SELECTED.
        _lastSelect = selected;
        _curr = selected;
      }
    }

    // List selections

    public void itemStateChanged(ItemEvent event)
    {
      if (event.getID() == ItemEvent.ITEM_STATE_CHANGED)
      {
        int state = event.getStateChange();
      
        if (state == ItemEvent.SELECTED)
        {
          // _curr follows the list first, and is put back below if the preceding DESELECTED
          // validation was cancelled.
          _curr = ((LWList)event.getSource()).getSelectedIndex();

          if (_cancel == false)
            {
            // Reselecting the same index sends no event.
            if (_curr != _lastSelect)
            {
              // get current reference
              WizardSubpage currPage = (WizardSubpage)_subpages.elementAt(_curr);
          
              // notify any parties
              _processSubpageEvent(
                new SubpageEvent(IterativeWizardPage.this, SubpageEvent.SUBPAGE_SELECTED, currPage));
              
              _lastSelect = _curr;
            }
          }
          else
          {
            // reset last selection
            _list.select(_prev);
            // The flag is cleared so that only this one selection is reverted.
            _cancel = false;
            // set _curr so that the next set operations affect the right instance
            _curr = _prev;
          }
          _updateButtons();
        }
        // clicking on the list...
        else if (state == ItemEvent.DESELECTED)
        {
          // validate the subpage being left
          if (_curr != -1)
          {
            // get current reference
            WizardSubpage currPage = (WizardSubpage)_subpages.elementAt(_curr);
            // The result is kept in _cancel, because the list's following SELECTED event is where
            // the change is undone.
            _cancel = _processSubpageEvent(
              new SubpageEvent(IterativeWizardPage.this, SubpageEvent.SUBPAGE_VALIDATE, currPage));

            if (_cancel)
            {
              // reset former selection
              _list.select(_prev);
            }
          }
          // _prev now holds the page being left, which is where a cancelled change returns to.
          _prev = _curr;
          _updateButtons();
        }
      }
    }

    Handler() { }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Component displayed independent of any selected subpage interactive 
   * area.
   */
  private Component _header;

  /**
   * User-defined component which can be used to edit the attributes set by
   * subpage selections.
   */
  private Component _interactiveArea;

  /**
   * Interactive UI just beneath the header component.
   */
  private EwtComponent _interactiveComponent;

  /**
   * Groupbox containing the interactive area.
   */
  private GroupBoxBorder _groupBox;

  /**
   * Contains all subpage names for this configuration.
   */
  private LWList _list;

  /**
   * Used to swap subpage order.
   */
  private SpinButton _arrows;

  /**
   * Adds a new subpage.
   */
  private EwtButton _add;

  /**
   * Deletes the selected subpage.
   */
  private EwtButton _delete;

  /**
   * Holds the list, the buttons, the interactive area and, when reordering is allowed, the arrows.
   * They are placed by SubpageLayout using string constraints.
   */
  private EwtComponent _listPanel;

  /**
   * Delegate object used so users can quickly switch to and from
   * the currently selected page quickly.
   */
  private EwtButton _back;
  private EwtButton _forward;

  /**
   * Listener handling all internal UI events.
   */
  private Handler _handler;

  /**
   * Objects which want to receive notifications of subpage changes.
   */
  private ListenerManager _subpageListeners;

  // used to track last selected and current selections
  private transient int _curr;
  /**
   * Index of the page before the current one; -1 when there is none.
   */
  private transient int _prev;
  /**
   * Last index for which SUBPAGE_SELECTED was sent; -1 when there is none.
   */
  private transient int _lastSelect;
  
  // used to indicate to the handler whether to cancel the select or not
  private transient boolean _cancel;

  /**
   * Determines whether reordering of the subpages is supported in the UI.
   */
  private boolean _reorderAllowed;

  /**
   * Holds all of the WizardSubpage references.
   */
  private Vector _subpages;

  /**
   * Public name of a new pre-added page. Initially set from the localized
   * resources.
   */
  private String _newPage;

  /**
   * Instance identifier pointing in the subpage list of the newly added page.
   * Set to -1 when there is no newly pre-added subpage residing in the wizard
   * page.
   */
  private int _newIndex;

  /**
   * Indexes to resource files for strings used by this class.
   */
  private static final String _ADD_KEY              = "ADD";
  private static final String _DELETE_KEY           = "DELETE";
  private static final String _UNTITLED_KEY         = "UNTITLED";
  
  /**
   * Positions in the array returned by getLocalizedLabels, which has length 3.
   */
  private static final int _ADD      = 0;
  private static final int _DELETE   = 1;
  private static final int _UNTITLED = 2;
}
