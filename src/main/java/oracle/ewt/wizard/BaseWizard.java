package oracle.ewt.wizard;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ewt.button.EwtButton;
import oracle.ewt.button.TextContent;
import oracle.ewt.event.HelpEvent;
import oracle.ewt.event.HelpListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.lwAWT.LWComponent;

/**
 * BaseWizard is an abstract component that is the supporting
 * component for a wizard. A wizard is a sequence of interactive
 * pages that lead the user through a task or function.<br>
 * The abstract class BaseWizard implements the pane
 * selector functionality for a wizard. BaseWizard subclasses
 * implement different looks and feel supports for the component.
 * This class does not define any abstract methods.
 * @status review
 * @see oracle.ewt.wizard.BaseWizard
 */
public abstract class BaseWizard extends LWComponent
{

    /**
     * Sets whether help is available for this wizard.
     */
    public void setHelpAvailable(boolean help)
    {
        _help.setVisible(help);
    }

    /**
     * Checks whether help is available for this wizard.
     */
    public boolean isHelpAvailable()
    {
        return _help.isVisible();
    }

    /**
     * Sets whether Apply button for this wizard is visible or not. This does
     * not enable/disable the Apply button.
     */
    public void setCanApply(boolean apply)
    {
        _apply.setVisible(apply);
    }

    /**
     * Gets whether Apply button for this wizard is visible or not.
     */
    public boolean getCanApply()
    {
        return _apply.isVisible();
    }

    /**
     * Adds a page to the end of the list of pages in the wizard. Any currently
     * visible page will continue to be displayed. Otherwise, if the new page
     * is enabled and visible and the wizard is not showing any page, the page
     * will be shown.
     */
    public final WizardPage addPage(WizardPage insert)
    {
        return addPage(insert, null);
    }

    /**
     * Adds a page before another page. Any currently visible page will
     * continue to be displayed. Otherwise, if the new page is enabled and
     * visible and the wizard is not showing any page, the page will be
     * shown.
     * 
     * @return the WizardPage that got added.
     */
    public synchronized WizardPage addPage(WizardPage newPage,
                                           WizardPage sibling)
    {
        // A page belongs to one wizard at a time, so it is first taken out of any wizard that
        // holds it.
        BaseWizard oldParent = newPage.getParent();
        if (oldParent != null)
            oldParent.removePage(newPage);

        if (sibling == null)
            _pages.addElement(newPage);
        else
        {
            // The sibling must already be a page of this wizard, because indexOf gives -1 for
            // anything else and insertElementAt rejects a negative index.
            int index = _pages.indexOf(sibling);
            _pages.insertElementAt(newPage, index);
        }
        // The parent is set only after the page is in the list, so the selection and button checks
        // below already count the new page.
        newPage.setParent(this);

        WizardPage selectedPage = getSelectedPage();
        // A page added while another is selected never takes over, and a hidden or disabled page
        // is never selected automatically.
        if ((selectedPage == null)
            && (newPage.isEnabled() && newPage.isVisible()))
            selectPage(newPage, false);
        enableButtons();

        return newPage;
    }

    /**
     * Adds all the pages from one wizard to another. After the pages have been
     * added, the old wizard is reset to not contain any pages. Adding a
     * wizard to itself will have no effect.
     */
    public final void addPages(BaseWizard source, WizardPage sibling)
    {
        // We cannot be adding ourself.
        if (source == this)
            return;

        if (source.getPageCount() == 0)
            return;

        // Pages are copied and the source cleared under the source's lock, so addPage later finds
        // them without a parent and does not call back into the source.
        WizardPage[] pages;
        synchronized (source)
        {
            pages = new WizardPage[source.getPageCount()];
            source._pages.copyInto(pages);
            source.removeAllPages();
        }
        // Every page goes before the same sibling, so source order is kept: pages A and B added
        // before S give A, B, S.
        for (int i = 0; i < pages.length; i++)
            addPage(pages[i], sibling);
    }

    /**
     * Removes a page from the wizard.
     */
    public synchronized void removePage(WizardPage remove)
    {
        WizardPage selectedPage = _selectedPage;
        // The neighbour is found while the removed page is still in the list, so the search starts
        // from its real position.
        if (selectedPage == remove)
        {
            WizardPage aPage = getNextPage(remove);
            if (aPage == null)
                aPage = getPreviousPage(remove);
            // This selection is not validated, and it becomes null when no visible, enabled
            // neighbour remains.
            selectPage(aPage, false);
        }
        _pages.removeElement(remove);
        remove.setParent(null);
        enableButtons();
    }

    /**
     * Removes all pages from the wizard.
     */
    public synchronized void removeAllPages()
    {
        int maxPage = getPageCount();
        while (--maxPage >= 0)
            getPageAt(maxPage).setParent(null);
        _pages.removeAllElements();
        // This fires a selection change with a null page, unless nothing was selected.
        selectPage(null, false);
        enableButtons();
    }

    /**
     * Gets the number of pages in the wizard.
     */
    public int getPageCount()
    {
        return _pages.size();
    }

    /**
     * Gets a specific page in the wizard.
     */
    public WizardPage getPageAt(int index)
    {
        return (WizardPage) _pages.elementAt(index);
    }

    /**
     * Gets the page that is currently selected.
     */
    public WizardPage getSelectedPage()
    {
        return _selectedPage;
    }

  /**
   * <b>INCUBATING METHOD</b>.
   * Returns the index of the page that is currently selected. 
   * @return int the index
   */
  public int getCurrentPageIndex()
  {
      WizardPage selectedPage = getSelectedPage();
      // Gives -1 when no page is selected.
      return (selectedPage == null) ? (-1) : selectedPage.getIndex();
  }

    /**
     * Selects a page, making it the page the user sees. The currently
     * selected page is validated first.
     */
    public void selectPage(WizardPage show)
    {
        selectPage(show, true);
    }

    /**
     * Restarts the display to show the first page in the wizard.
     */
    public void restart()
    {
        if (getPageCount() == 0)
            return;

        WizardPage firstPage = getPageAt(0);
        // When the first page is hidden or disabled, the first usable page after it is chosen
        // instead. If there is none, the selection stays as it is.
        if ((!firstPage.isEnabled() || !firstPage.isVisible()))
            firstPage = getNextPage(firstPage);

        if (firstPage != null)
            selectPage(firstPage, false);
    }

    /**
     * Gets the next page after a page. If paramter is <code>null</code>,
     * <code>null</code> is returned.
     */
    public WizardPage getNextPage(WizardPage page)
    {
        if (page == null)
            return null;

        int index = page.getIndex();
        int maxPage = getPageCount();
        // Hidden or disabled pages are skipped. The result is null when no later page qualifies.
        while (++index < maxPage)
        {
            WizardPage next = getPageAt(index);
            if (next.isVisible() && next.isEnabled())
                return next;
        }
        return null;
    }

    /**
     * Gets the page that precedes the parameter in its container. If parameter
     * is <code>null</code>, <code>null</code> is returned.
     */
    public WizardPage getPreviousPage(WizardPage page)
    {
        if (page == null)
            return null;

        int index = page.getIndex();
        // Hidden or disabled pages are skipped. The result is null when no earlier page qualifies.
        while (--index >= 0)
        {
            WizardPage prev = getPageAt(index);
            if (prev.isVisible() && prev.isEnabled())
                return prev;
        }
        return null;
    }

    /**
     * Adds a listener for Help actions.
     */
    public synchronized void addHelpListener(HelpListener listener)
    {
        if (_helpListeners == null)
            _helpListeners = new ListenerManager();
        _helpListeners.addListener(listener);
    }

    /**
     * Removes a listener for Help actions.
     */
    public synchronized void removeHelpListener(HelpListener listener)
    {
        if (_helpListeners != null)
            _helpListeners.removeListener(listener);
    }

    /**
     * Adds an object that listens for changes to the wizard, such as changes
     * in page selection and Finish, Cancel, or Apply.
     */
    public synchronized void addWizardListener(WizardListener listener)
    {
        if (_wizardListeners == null)
            _wizardListeners = new ListenerManager();
        _wizardListeners.addListener(listener);
    }
     
    /**
     * Removes a listener for wizard events.
     */
   public synchronized void removeWizardListener(WizardListener listener)
   {
      if (_wizardListeners != null)
         _wizardListeners.removeListener(listener);
   }
      
   public void addCustomButton(Component button)
   {
      if(button.getParent() == _buttonRow)
      {
         return; //this component is already in the button row, return
      }
      // Custom buttons go after the first two children of the row, Cancel and Help, in the order
      // they are added; the third custom button lands at index 4.
      int position = BUTTON_START_POSITION + _customButtons;
      _buttonRow.add(button, position);
      _customButtons++;  
   }
   
   public void removeCustomButton(Component button)
   {
      if(button.getParent() != _buttonRow)
      {
         return; //button is not a child of the button row
      }
      //decrement the custom component count and remove the button
      _customButtons--;
      _buttonRow.remove(button);
   }   
   
   public void setReservedButtonSpaces(int numSpaces)
   {
       // The cast holds because the constructor gives the row a WizardRowLayout; replacing that
       // layout breaks these two methods.
       WizardRowLayout buttonLayoutManager = (WizardRowLayout)_buttonRow.getLayout();
       buttonLayoutManager.setReservedButtonSpaces(numSpaces);
   }

   public int getReservedButtonSpaces()
   {
       WizardRowLayout buttonLayoutManager = (WizardRowLayout)_buttonRow.getLayout();
       return buttonLayoutManager.getReservedButtonSpaces();       
   }
   
   /**
      Sets the font used to draw button labels 
      @param font a <code>Font</code>
      */
   public void setButtonFont(Font font)
   {
      _buttonRow.setFont(font);
   }

   /**
      Gets the font used to draw button labels 
      @return  the font.
      */
   public Font getButtonFont()
   {
      return _buttonRow.getFont();
   }   
   
    /**
     * Sets the internationalized strings to use for the button labels.
     */
    public void setLocale(Locale in)
    {
        super.setLocale(in);
        // Before the wizard has a parent, the labels are loaded later by addNotify, using the
        // locale set here.
        if (getParent() != null)
            loadButtonText(in);
    }

    public void addNotify()
    {
        super.addNotify();
        loadButtonText(getLocale());
    }

    // Abstract event routing.

    /**
     * Returns whether the Finish button is enabled only on the last page.
     * This method returns <code>true</code>.
     * 
     * <P>
     * Subclasses can override this method for custom work. For example, if you
     * want to force Finish button to be enabled if there are at least a
     * certain number of pages in the wizard
     */
    protected boolean getMustFinish()
    {
        return true;
    }

    /**
     * Checks if finish button should be enabled. By default, it defers the
     * responsibility to sub-class by calling the method getCanAdvance() in
     * the page. Subclasses can override this method for custom work. For
     * example, if you want to enable finish button only if last page has
     * finished its state.
     */
    protected boolean getCanAdvance()
    {
        WizardPage selectedPage = getSelectedPage();
        if (selectedPage == null)
            return false;
        return selectedPage.getCanAdvance();
    }

    /**
     * Called when the Cancel button is clicked.
     */
    protected void doCancel()
    {
        processEvent(
            new WizardEvent(this, 2003,
                            getSelectedPage()));
    }

    /**
     * Called when the Apply button is clicked.
     */
    protected void doApply()
    {
        if (validateSelectedPage())
            processEvent(new WizardEvent(this, 2002,
                                         getSelectedPage()));
    }

    /**
     * Called when the Finish button is clicked.
     */
    protected void doFinish()
    {
        if (validateSelectedPage())
            processEvent(new WizardEvent(this, 2004,
                                         getSelectedPage()));
    }

    /**
     * Called when pressing the Next button.
     */
    protected void doNext()
    {
        if (validateSelectedPage())
        {
            WizardPage currentPage = getSelectedPage();
            WizardPage nextPage = getNextPage(currentPage);
            if (nextPage != null)
                selectPage(nextPage, false);
        }
    }

    /**
     * Called when pressing the Previous button.
     */
    protected void doPrevious()
    {
        // Going back never validates the current page. Going forward does, in doNext.
        WizardPage currentPage = getSelectedPage();
        WizardPage prevPage = getPreviousPage(currentPage);
        if (prevPage != null)
            selectPage(prevPage, false);
    }

    /**
     * Called when Help is called for the pane. This will call the
     * <code>processHelpEvent</code> method of the selected page.
     */
    protected void doHelp()
    {
        WizardPage selectedPage = getSelectedPage();
        HelpEvent he = new HelpEvent(this, 2000);
        // The wizard's own help listeners are told first, and the selected page second, with an
        // event whose source is the page.
        processEvent(he);

        if (selectedPage != null)
        {
            HelpEvent helpEvent =
                new HelpEvent(selectedPage, 2000);
            selectedPage.processHelpEvent(helpEvent);
        }
    }

    /**
     * Processes events on this wizard. Help events and wizard events are
     * passed to their type-specific event processors.
     * <p>
     * If an event does not fall into either of these two categories, it is
     * passed to the superclass.
     */
    protected void processEventImpl(AWTEvent theEvent)
    {
        if (theEvent instanceof HelpEvent)
            processHelpEvent((HelpEvent) theEvent);
        else if (theEvent instanceof WizardEvent)
            processWizardEvent((WizardEvent) theEvent);
        else // Let parent handle it.
            super.processEventImpl(theEvent);
    }

    /**
     * If this wizard has any help listeners, those listeners will have their
     * <code>helpRequested</code> method called with the
     * <code>HelpEvent</code> as parameter.
     */
    protected void processHelpEvent(HelpEvent evt)
    {
        evt.getID();
        ListenerManager helpListeners = _helpListeners;
        if (helpListeners != null)
        {
            for (Enumeration content = helpListeners.getListeners();
                content != null && content.hasMoreElements(); )
            {
                HelpListener l = (HelpListener) content.nextElement();
                l.helpRequested(evt);
            }
        }
    }

    /**
     * Processes <code>WizardEvent</code>s fired by a wizard. Routes the
     * WizardEvent to <code>WizardListener</code>s listening on this wizard.
     * 
     * <P>
     * Within this method, if there are any such listeners, we call the
     * appropriate method on those WizardListeners depending on which type
     * of event occurred.
     */
    protected void processWizardEvent(WizardEvent evt)
    {
        int eventType = evt.getID();
        ListenerManager wizardListeners = _wizardListeners;
        if (wizardListeners != null)
        {
            for (Enumeration content = wizardListeners.getListeners();
                content != null && content.hasMoreElements(); )
            {
                WizardListener l = (WizardListener) content.nextElement();
                // Only the ids 2001 to 2004 reach a listener method; any other id is ignored.
                switch (eventType)
                {
                    case 2003:
                        l.wizardCanceled(evt);
                        break;
                    case 2001:
                        l.wizardSelectionChanged(evt);
                        break;
                    case 2002:
                        l.wizardApplyState(evt);
                        break;
                    case 2004:
                        l.wizardFinished(evt);
                        break;
                }
            }
        }
    }

    /**
     * Loads the localized strings for the buttons.
     */
    protected void loadButtonText(Locale locale)
    {
        // A null locale falls back to the JVM default.
        if (locale == null)
            locale = Locale.getDefault();

        // getString throws MissingResourceException if a key is missing from the bundle.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.ewt.wizard.resource.WizardBundle",
                                     locale);

        setButtonLabel(_finish, rb.getString(_FINISH_KEY));
        setButtonLabel(_apply, rb.getString(_APPLY_KEY));
        setButtonLabel(_help, rb.getString(_HELP_KEY));
        setButtonLabel(_previous, rb.getString(_PREVIOUS_KEY));
        setButtonLabel(_next, rb.getString(_NEXT_KEY));
        setButtonLabel(_cancel, rb.getString(_CANCEL_KEY));
    }

    /**
     * Adds information about the selected page to the debugging parameters.
     * 
     * <P>
     * This method can usually be ignored.
     */
    protected String paramString()
    {
        WizardPage selectedPage = _selectedPage;
        String str = super.paramString();
        if (selectedPage != null)
            str += ",selected page=" + selectedPage;

        return str;
    }

    /**
     * Determines whether the buttons should be enabled or not.
     */
    protected void enableButtons()
    {
        WizardPage currentPage = _selectedPage;
        WizardPage nextPage = getNextPage(currentPage);

        boolean finishable = getCanAdvance();
        // Finish needs a page that can advance and, while getMustFinish is true, no later visible,
        // enabled page.
        _finish.setEnabled(finishable && (!getMustFinish()
                                          || (nextPage == null)));

        _next.setEnabled(finishable && (nextPage != null));
        // Back depends only on an earlier usable page, not on whether the current page is valid.
        _previous.setEnabled(getPreviousPage(currentPage) != null);
        _apply.setEnabled(finishable);
    }

    /**
     * Actually does the work of selecting a page.
     */
    protected void selectPage(WizardPage show, boolean check)
    {
        // Selecting the page already shown does nothing. With check set, the current page must
        // validate before it can be left.
        if ((show != _selectedPage) && (!check || validateSelectedPage()))
        {
            // The field is set before the event, so listeners already see the new page as
            // selected.
            setSelectedPage(show);

            processEvent(new WizardEvent(this,
                                         2001,
                                         show));

            enableButtons();
        }
    }

    /**
     * Sets the currently selected page. Subclasses
     * may override if behavior is to be changed.
     * 
     * @param newSelectedPage - may be <code>null</code>
     */
    protected void setSelectedPage(WizardPage newSelectedPage)
    {
            _selectedPage = newSelectedPage;
    }

    /**
     * Ensures the selected page has valid data.
     */
    protected boolean validateSelectedPage()
    {
        WizardPage selectedPage = getSelectedPage();
        if (selectedPage == null)
            return true;
        return selectedPage.validatePage();
    }

    /**
     * Creates a button.
     */
    protected Component createButton(ActionListener action)
    {
        // setButtonLabel casts to EwtButton, so overriding createButton means overriding
        // setButtonLabel too.
        EwtButton button = new EwtButton("");
        button.addActionListener(action);
        return button;
    }

    /**
     * Sets the button label.
     */
    protected void setButtonLabel(Component button, String label)
    {
        ((TextContent) ((EwtButton) button).getContent()).setText(label);
    }

    /**
     * Gives -1 for a page that is not in this wizard.
     */
    int getPageIndex(WizardPage page)
    {
        return _pages.indexOf(page);
    }

    // *****************************************************************************
    // *
    // * PRIVATE
    // *
    // *****************************************************************************

    private static final int _BUTTON_SEPARATION = 12;
    /**
     * This is the vertical gap, in pixels, between the page area and the button row.
     */
    private static final int _BUTTON_CONTENT_DISTANCE = 10;
    /**
     * Matches the two buttons the constructor adds first, Cancel and Help.
     */
    private static final int BUTTON_START_POSITION = 2;

    private static final String _FINISH_KEY = "FINISH";
    private static final String _APPLY_KEY = "APPLY";
    private static final String _CANCEL_KEY = "CANCEL";
    private static final String _PREVIOUS_KEY = "PREV";
    private static final String _NEXT_KEY = "NEXT";
    private static final String _HELP_KEY = "HELP";

    private Vector _pages;
    private ListenerManager _wizardListeners;
    private ListenerManager _helpListeners;
    private WizardPage _selectedPage;
    private LWComponent _buttonRow;

    // The buttons.
    Component _finish;
    Component _apply;
    Component _previous;
    Component _next;
    Component _cancel;
    Component _help;

    //custom button count
    private int _customButtons;

    /**
     * This routes the actions from the button to the correct method on the
     * Wizard.
     */
    private class Action implements ActionListener
    {
        public void actionPerformed(ActionEvent newEvent)
        {
            Object source = newEvent.getSource();

            if (source == _apply)
                doApply();
            else if (source == _cancel)
                doCancel();
            else if (source == _finish)
                doFinish();
            else if (source == _next)
                doNext();
            else if (source == _previous)
                doPrevious();
            else if (source == _help)
                doHelp();
        }
        
        Action() {}
    }

    // *****************************************************************************
    // *
    // * PROTECTED
    // *
    // *****************************************************************************

    protected BaseWizard()
    {
        Action sharedActionListener = new Action();

        // Arrange for a layout.

        setLayout(new BorderLayout(0, _BUTTON_CONTENT_DISTANCE));

        // build the button row.

        LWComponent panel = new LWComponent();
        panel.setLayout(new WizardRowLayout(_BUTTON_SEPARATION));
        _buttonRow = panel;

        add(BorderLayout.SOUTH, panel);

        // Initialise internal members.

        _pages = new Vector();

        // The order in which buttons are added sets their child index, and BUTTON_START_POSITION
        // relies on it. Help and Apply start hidden, and Back, Next and Finish start disabled
        // until enableButtons runs.
        Component button = createButton(sharedActionListener);
        panel.add(button, "Cancel");
        _cancel = button;

        button = createButton(sharedActionListener);
        button.setVisible(false);
        panel.add(button, "Help");
        _help = button;

        button = createButton(sharedActionListener);
        button.setEnabled(false);
        panel.add(button, "Back");
        _previous = button;

        button = createButton(sharedActionListener);
        button.setEnabled(false);
        panel.add(button, "Next");
        _next = button;

        button = createButton(sharedActionListener);
        button.setVisible(false);
        panel.add(button, "Apply");
        _apply = button;

        button = createButton(sharedActionListener);
        button.setEnabled(false);
        panel.add(button, "Finish");
        _finish = button;
    }
}
