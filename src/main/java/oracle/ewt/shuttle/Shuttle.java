package oracle.ewt.shuttle;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.button.ButtonContent;
import oracle.ewt.button.EwtButton;
import oracle.ewt.button.SpinButton;
import oracle.ewt.button.SpinButtonEvent;
import oracle.ewt.button.SpinButtonListener;
import oracle.ewt.button.TextContent;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.layout.EqualColumnLayout;
import oracle.ewt.layout.EqualRowLayout;
import oracle.ewt.lwAWT.LWComponent;

/**
 * Shuttle is a special-purpose container for the construction of
 * dual selection list components such as Dual Select dialogs.
 *
 * <p>A Shuttle by itself will only provide functional ease with
 * tightly constructing such components.  Full functionality such
 * as copying or moving objects between the two lists requires a
 * {@link MultiItemPicker} or
 * {@link ToMultiItemPicker} to be added
 * to the Shuttle.
 *
 * <p>The pickers are available from <code>Shuttle.getFromPicker()</code> and
 * <code>Shuttle.getToPicker()</code> for the left and right panes respectively.
 */
public class Shuttle extends LWComponent
{

/////////////////////////////////////////////////   Constatnts   /////////////////////////////////////////////////
    //
    // constants
    //
    /**
     * Constant indicating a shuttle operation moves the items from the source
     * list to the desination list.
     */
    public static final int MOVE_MODE = 0;

    /**
     * Constant indicating a shuttle operation copies the items from the source
     * list to the desination list.
     */
    public static final int COPY_MODE = 1;

    /**
     * Indexed by the _STRINGINDEX constants. The copy entries reuse the move arrows, so arrow
     * labels never change with the mode.
     */
    private static final String[] _ARROW_BUTTON_LABELS =
                                  new String[] {">", "<", ">>", "<<", ">", ">>"};


////////////////////////////////////////////////   Static Data   /////////////////////////////////////////////////
    //
    // component indices
    //
    private static final int _COMPINDEX_FROMHEADER    = 0;
    /**
     * Slot order of this container's children. _calculateComponentIndex turns a slot into a real
     * child index by skipping absent earlier slots.
     */
    private static final int _COMPINDEX_FROMCOMPONENT = 1;
    private static final int _COMPINDEX_SHUTTLE       = 2;
    private static final int _COMPINDEX_TOHEADER      = 3;
    private static final int _COMPINDEX_TOCOMPONENT   = 4;
    private static final int _COMPINDEX_REORDER       = 5;

    //
    // string indices
    //
    private static final int _STRINGINDEX_MOVE       = 0;
    /**
     * Positions in _buttonLabels and _ARROW_BUTTON_LABELS, in the same order setButtonLabels and
     * getLocalizedLabels use.
     */
    private static final int _STRINGINDEX_REMOVE     = 1;
    private static final int _STRINGINDEX_MOVEALL    = 2;
    private static final int _STRINGINDEX_REMOVEALL  = 3;
    private static final int _STRINGINDEX_COPY       = 4;
    private static final int _STRINGINDEX_COPYALL    = 5;

    //
    // interior button pad size
    //
    private static final int _INTERIOR_BUTTON_GAP = 5;

    //
    // layout managers for horizontal and vertical shuttle
    //
    private static final LayoutManager _HORIZONTAL_BUTTON_LAYOUT =
                                       new EqualColumnLayout(_INTERIOR_BUTTON_GAP);
    private static final LayoutManager _VERTICAL_BUTTON_LAYOUT   =
                                       new EqualRowLayout(_INTERIOR_BUTTON_GAP);


///////////////////////////////////////   Instance Data   ///////////////////////////////////////////////////
    private MultiItemPicker   _fromPicker;
    private ToMultiItemPicker _toPicker;

    /**
     * Holds the four shuttle buttons in the order add, add all, remove all, remove.
     * addShuttleComponent depends on the last two being the remove buttons.
     */
    private LWComponent _shuttleButtons;

    private EwtButton _addButton;
    private EwtButton _removeButton;
    private EwtButton _addAllButton;
    private EwtButton _removeAllButton;

    private boolean _useTextLabels;
    private boolean _moveAllButtonsShown    = true;
    private boolean _moveButtonsShown       = true;
    private boolean _reorderAllowed         = true;

    /**
     * Holds MOVE_MODE or COPY_MODE. The int default of 0 makes MOVE_MODE the initial mode.
     */
    private int     _itemsUnique;

    // view props
    private boolean _horizontalLayout = true;
    private boolean _reversed;

    /**
     * Six text labels in _STRINGINDEX order, shown only while text buttons are on.
     */
    private String [] _buttonLabels;

    /**
     * One handler is registered everywhere, so the remove calls in _setPicker find the same
     * instance that was added.
     */
    private ShuttleHandler  _handler; // own one handler instance
    private ListenerManager _shuttleListeners;

    ////////////////////////////////////////////////////////////// CONSTRUCTORS /////////////////////////////////////////////////

    /**
     * Default constructor for Shuttle.
     * <p>
     */
    public Shuttle()
    {
        // Goes around the overridden setLayout. The ShuttleLayout must be in place before the
        // named children below are added, so it can record them by constraint for the getters that
        // cast getLayout().
        super.setLayout(_getLayoutManager());

        _shuttleButtons = new LWComponent();

        if (_horizontalLayout == true)
            _shuttleButtons.setLayout(_HORIZONTAL_BUTTON_LAYOUT);
        else
            _shuttleButtons.setLayout(_VERTICAL_BUTTON_LAYOUT);

        _addButton       = _createButton();
        _removeButton    = _createButton();
        _addAllButton    = _createButton();
        _removeAllButton = _createButton();

        // Loaded even though arrows are shown by default, so a later switch to text buttons has
        // labels ready.
        _buttonLabels = getLocalizedLabels(null);
        _updateButtonLabels();
        _updateButtonVisibility();

        // This add order sets the on-screen button order and the insertion point used by
        // addShuttleComponent.
        _shuttleButtons.add(_addButton);
        _shuttleButtons.add(_addAllButton);
        _shuttleButtons.add(_removeAllButton);
        _shuttleButtons.add(_removeButton);

        add("ShuttleControl", _shuttleButtons);

        // setup the spinner to move
        SpinButton reorderControl = new SpinButton(true);
        // The spinner stays visible until setToPicker sets its visibility from the picker.
        reorderControl.addSpinButtonListener(_getShuttleHandler());
        add("ReorderControl", reorderControl);
    }


    //////////////////////////////////////////////////////////////////// METHODS //////////////////////////////////////////////////

    //
    // ShuttleListener methods
    //
    /**
     * Adds a listener for shuttle events fired by this component.
     * @param l the new listener to be added
     * @see ShuttleListener
     * @see ShuttleEvent
     */
    public synchronized void addShuttleListener(ShuttleListener l)
    {
        if (_shuttleListeners == null)
        {
            _shuttleListeners = new ListenerManager();
        }

        _shuttleListeners.addListener(l);
    }

    /**
     * Removes a listener from the list for shuttle events fired by this component.
     * @param l the listener to be removed
     * @see ShuttleListener
     * @see ShuttleEvent
     *
     */
    public synchronized void removeShuttleListener(ShuttleListener l)
    {
       if (_shuttleListeners != null)
           _shuttleListeners.removeListener(l);
    }

    /**
     * Sets the MultiItemPicker used in the listbox on the left of the shuttle.
     * @param fromPicker the MultiItemPicker.
     */
    public void setFromPicker(MultiItemPicker fromPicker)
    {
        // The component is inserted before _fromPicker changes. That is fine because the index for
        // this slot looks only at earlier slots.
        _setComponent(_getFromComponent(), fromPicker.getComponent(), "FromList", _COMPINDEX_FROMCOMPONENT);
        _setFromPicker(fromPicker);
    }

    /**
     * Gets MultiItemPicker used in the listbox on the left of the shuttle.
     * @return the MultiItemPicker for the listbox on the left.
     */
    public final MultiItemPicker getFromPicker()
    {
        return _fromPicker;
    }

    /**
     * Sets the ToMultiItemPicker used in the listbox on the right of the shuttle.
     * @param toPicker the ToMultiItemPicker.
     */
    public void setToPicker(ToMultiItemPicker toPicker)
    {
        // Rejected up front because getComponent is called on it below.
        if (toPicker == null)
            throw new IllegalArgumentException();

        // Inserted while _toPicker still holds the old picker. The index for this slot does not
        // look at the to list itself.
        _setComponent(_getToComponent(), toPicker.getComponent(), "ToList", _COMPINDEX_TOCOMPONENT);

        SpinButton reorderControl = _getReorderControl();
        // Visibility follows the new picker's isReorderable, whatever setReorderingAllowed set
        // before.
        reorderControl.setVisible(toPicker == null ?
                                  false : toPicker.isReorderable());

        _setToPicker(toPicker);
    }

    /**
     * Gets ToMultiItemPicker used in the listbox on the right of the shuttle.
     * @return the ToMultiItemPicker for the listbox on the right.
     */
    public final ToMultiItemPicker getToPicker()
    {
        return _toPicker;
    }


    /**
     * This method sets the left header component for the Shuttle.
     * Optional headers are set in this manner to support automatic multiple
     * layout schemes.  The header can be null, implying no labels on the
     * the lists.
     *
     * @param fromHeaderLabel The Component for the labels.
     */
    public void setFromHeader(Component fromHeaderLabel)
    {
        _setComponent(getFromHeader(), fromHeaderLabel, "FromHeader", _COMPINDEX_FROMHEADER);
    }

    /**
     * This method returns the left header component for the Shuttle.
     * Optional headers are set in this manner to support automatic multiple
     * layout schemes.  The header can be null, implying no labels on the
     * the lists.
     *
     * @return The Component for the labels.
     */
    public Component getFromHeader()
    {
        // The layout is always a ShuttleLayout, because setLayout ignores anything else, so this
        // cast holds.
        return((ShuttleLayout)getLayout()).getFromHeader();
    }

    /**
     * This method sets the right header component for the Shuttle.
     * Optional headers are set in this manner to support automatic multiple
     * layout schemes.  The header can be null, implying no labels on the
     * the lists.
     *
     * @param toHeaderLabel The Component for the labels.
     */
    public void setToHeader(Component toHeaderLabel)
    {
        _setComponent(getToHeader(), toHeaderLabel, "ToHeader", _COMPINDEX_TOHEADER);
    }

    /**
     * This method returns the right header component for the Shuttle.
     * Optional headers are set in this manner to support automatic multiple
     * layout schemes.  The header can be null, implying no labels on the
     * the lists.
     *
     * @return The Component for the labels.
     */
    public Component getToHeader()
    {
        return((ShuttleLayout)getLayout()).getToHeader();
    }


    /**
     * This method sets a flag to enable the use of text labels as opposed
     * to arrowed labels in the shuttle buttons.  It has no effect
     * with a vertical layout.
     *
     * @param text True if textual labels are used on the shuttle buttons.
     */
    public void setUseTextButtons(boolean text)
    {
        // A vertical layout always uses text labels, so the request is ignored there. Text labels
        // stay on after switching back to horizontal.
        if (_horizontalLayout == false)
            return; // do nothing

        if (text != _useTextLabels)
        {
            _useTextLabels = text;
            _updateButtonLabels();
        }
    }
    /**
     * Returns true if shuttle is using text labels as opposed to
     * arrowed labels.
     *
     * @return True if useTextButtons is enabled.
     * @see #setUseTextButtons
     */
    public boolean getUseTextButtons()
    {
        return _useTextLabels;
    }

    /**
     * Returns if the shuttle allows the user to spin or reorder items
     * on the right hand side list.
     * @return True if reordering is allowed for the right hand side list.
     */
    public boolean isReorderingAllowed()
    {
        return _reorderAllowed;
    }

    /**
     * Returns if the shuttle is using a horizontal layout of buttons or vertical.
     * @return True if the shuttle is using the horizontal layout.
     */
    public boolean isHorizontalLayout()
    {
        return _horizontalLayout;
    }

    /**
     * Returns if the shuttle is flipping the layout of the a component at
     * layout time.
     * @return True if the shuttle flips the layout of its components.
     */
    public boolean isLayoutReversed()
    {
        return _reversed;
    }

    /**
     * Returns the current mode of thsi shuttle.
     * @return MOVE_MODE or COPY_MODE
     */
    public int getMode()
    {
        return _itemsUnique;
    }

    /**
     * Sets a layout orientation for the Shuttle.
     * Setting horizontal=false will automatically turn on use of text buttons.
     *
     * @param horizontal Pass false to position the lists adjacent to each other.
     */
    public void setHorizontalLayout(boolean horizontal)
    {
        if (horizontal != _horizontalLayout)
        {
            // we don't allow use of arrowed buttons with a vertical layout
            if (getUseTextButtons() == false)
            {
                // Called while _horizontalLayout still has its old value, since setUseTextButtons
                // ignores calls once the layout is vertical.
                setUseTextButtons(true);
                _updateButtonLabels();
            }

            _horizontalLayout = horizontal;
            ((ShuttleLayout)getLayout()).setHorizontalLayout(horizontal);

            if (horizontal == true)
                _shuttleButtons.setLayout(_HORIZONTAL_BUTTON_LAYOUT);
            else
                _shuttleButtons.setLayout(_VERTICAL_BUTTON_LAYOUT);

            invalidate();
        }
    }

    /**
     * Sets a layout orientation for the Shuttle.
     * Sets false to position the the left hand side list on the left,
     * and the right hand side list on the right.
     * Reversing the orientable ones with true will place the left hand
     * side list on the right and the right hand side list on the left.
     *
     * @param reversed Pass true to swap the left and the right lists.
     */
    public void setLayoutReversed(boolean reversed)
    {
        if (reversed != _reversed)
        {
            // When the lists swap sides, _updateButtonLabels flips the arrow labels. Text labels
            // are left as they are.
            _reversed = reversed;
            ((ShuttleLayout)getLayout()).setReverseLayout(reversed);

            // update characteristically
            _updateButtonLabels();

            // invalidate the entire layout manager
            invalidate();
        }
    }

    /**
     * Sets the mode of the shuttle.
     * In COPY_MODE the items are added to the right hand side list
     * without being removed from the left hand side list.
     *
     * @param mode MOVE_MODE or COPY_MODE
     */
    public void setMode(int mode) throws IllegalArgumentException
    {
        if (mode != MOVE_MODE && mode != COPY_MODE)
            throw new IllegalArgumentException();

        if (mode != _itemsUnique)
        {
            _itemsUnique = mode;
            _updateButtonLabels();
            invalidate();
        }
    }

    /**
     * Shows or hides the reorder spinner. spinButtonSpinning also ignores spins while reordering
     * is off.
     */
    public void setReorderingAllowed(boolean reorder)
    {
        if (reorder != _reorderAllowed)
        {
            _reorderAllowed = reorder;
            _getReorderControl().setVisible(reorder);
        }
    }

    /**
     * Configures whether or not the all move buttons are shown.
     * @param allowed True (default) if the Move All/Remove All buttons are visible.
     */
    public void setMoveAllAllowed(boolean allowed)
    {
        if (allowed != _moveAllButtonsShown)
        {
            _moveAllButtonsShown = allowed;
            _updateButtonVisibility();
        }
    }

    /**
     * Configures whether or not the move buttons are shown.
     * @param allowed True (default) if the Move or Remove buttons are visible.
     */
    public void setMoveAllowed(boolean allowed)
    {
        if (allowed != _moveButtonsShown)
        {
            _moveButtonsShown = allowed;
            _updateButtonVisibility();
        }
    }

    /**
     * Sets the labels for the shuttle buttons in this order:
     * <br>
     * Move, Remove, Move All, Remove All, Copy, Copy All
     * <br>
     * Passing null restores the localized labels.
     *
     * @param buttonLabels The labels in a string array for the buttons.
     */
    public void setButtonLabels(String [] buttonLabels)
    {
        if (buttonLabels == null)
            _buttonLabels = getLocalizedLabels(null);
        else
        {
            // Entries past the sixth are ignored. The array is stored as given, so later changes
            // to it show up at the next label update.
            if (buttonLabels.length < 6)
            {
                throw new IllegalArgumentException("Must provide all 6 button labels");
            }
            _buttonLabels = buttonLabels;
        }

        _updateButtonLabels();
    }

    /**
     * Returns if All Move Buttons are visible.
     * @return True if the Move All/Remove All buttons are visible.
     */
    public boolean isMoveAllAllowed()
    {
        return _moveAllButtonsShown;
    }

    /**
     * Returns if the regular Move buttons are visible.
     * @return True if the Move/Remove buttons are visible.
     */
    public boolean isMoveAllowed()
    {
        return _moveButtonsShown;
    }

    /**
     * Adds the component into the button panel area.
     */
    public void addShuttleComponent(Component c)
    {
        // Inserts before the last two children. After construction these are the Remove All and
        // Remove buttons, so custom components land between the add and remove groups. Needs at
        // least two children in the panel.
        _shuttleButtons.add(c, _shuttleButtons.getComponentCount() - 2);
        invalidate();
    }

    /**
     * Overriden to limit usage of layout managers with logical names
     * only.  This is to preserve the semantic layout of interior widgets.
     * @param manager The ShuttleLayout manager
     */
    public void setLayout(LayoutManager manager)
    {
        // Other managers, null included, are ignored without error, so the casts to ShuttleLayout
        // elsewhere never fail.
        if (manager instanceof ShuttleLayout)
            super.setLayout(manager);
    }

    /**
     * Sets the locale and reloads the localized strings for the
     * shuttle buttons from it.  This overrides any labels set
     * for the buttons.
     * @param locale The locale
     * @see oracle.ewt.lwAWT.LWComponent#setLocale(Locale)
     */
    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        // Replaces any labels given to setButtonLabels.
        _buttonLabels = getLocalizedLabels(locale);
        _updateButtonLabels();
    }

    /**
     * Children of the button panel are removed from it. For a picker's component, the matching
     * picker is cleared first so the handler's listeners are detached.
     */
    public void removeShuttleComponent(Component c)
    {
        if (c.getParent() == _shuttleButtons)
            _shuttleButtons.remove(c);
        else
        {
            if (c == _getFromComponent())
                _setFromPicker(null);
            else
            if (c == _getToComponent())
                _setToPicker(null);

            super.remove(c);
        }
    }

    public void removeAll()
    {
        // Also empties the button panel, and nothing shown re-adds the four buttons.
        _shuttleButtons.removeAll();
        _setFromPicker(null);
        _setToPicker(null);

        super.removeAll();
    }
    protected String paramString()
    {
        String params = super.paramString();

        // Any mode other than MOVE_MODE prints as COPY.
        params += ", mode=" + (getMode() == MOVE_MODE ? "MOVE" : "COPY");
        params += ", horizontal=" + isHorizontalLayout();
        params += ", reverseLayout=" + isLayoutReversed();
        params += ", reordering=" + isReorderingAllowed();
        params += ", moveAllAllowed=" + isMoveAllAllowed();
        params += ", textLabels=" + getUseTextButtons();

        return params;
    }

    protected String getDefaultName()
    {
        // The base name is computed once and shared by all instances. Each call uses up a counter
        // value, so repeated calls give the base name plus 0, then plus 1, and so on.
        if (_sDefaultName == null) // init
            _sDefaultName = getBaseClassName();

        return _sDefaultName + _sInstanceCounter++;
    }

    private void _setFromPicker(MultiItemPicker fromPicker)
    {
        MultiItemPicker oldPicker = _fromPicker;
        _fromPicker = fromPicker;
        // The other picker is passed so its buttons are refreshed too. The add buttons depend on
        // whether the to picker accepts the from picker's flavors.
        _setPicker(oldPicker, fromPicker, _toPicker);
    }

    private void _setToPicker(ToMultiItemPicker toPicker)
    {
        ToMultiItemPicker oldPicker = _toPicker;
        _toPicker = toPicker;
        _setPicker(oldPicker, toPicker, _fromPicker);
    }


    /**
     * Moves the handler's item and action listeners from the old picker to the new one and
     * refreshes button enabling on both sides. Does nothing when the picker is unchanged.
     */
    private void _setPicker(MultiItemPicker oldPicker,
                            MultiItemPicker newPicker,
                            MultiItemPicker otherPicker)
    {
        ShuttleHandler handler = _getShuttleHandler();

        if (oldPicker != newPicker)
        {
            if (oldPicker != null)
            {
                oldPicker.removeItemListener(handler);
                oldPicker.removeActionListener(handler);
            }

            if (newPicker != null)
            {
                newPicker.addItemListener(handler);
                newPicker.addActionListener(handler);
                _updateButtonsEnabled(newPicker);
            }

            if (otherPicker != null)
                _updateButtonsEnabled(otherPicker);
        }
    }

    /**
     * Replaces the child at a logical slot. A null new component only removes the old one. The old
     * one is removed before the insertion index is computed.
     */
    private void _setComponent(Component oldComponent,
                               Component newComponent,
                               String constraint,
                               int componentIndex)
    {
        if (oldComponent != newComponent)
        {
            if (oldComponent != null)
                remove(oldComponent);

            if (newComponent != null)
                add(newComponent, constraint, _calculateComponentIndex(componentIndex));
        }
    }

    private Component _getFromComponent()
    {
        if (_fromPicker != null)
            return _fromPicker.getComponent();

        return null;
    }

    private Component _getToComponent()
    {
        if (_toPicker != null)
            return _toPicker.getComponent();

        return null;
    }

    private Component _getShuttleControl()
    {
        return ((ShuttleLayout)getLayout()).getShuttleControl();
    }

    private SpinButton _getReorderControl()
    {
        return (SpinButton)((ShuttleLayout)getLayout()).getReorderControl();
    }

    //
    // performs the appropriate shifts for the composite components
    //
    private int _calculateComponentIndex(int index)
    {
        // Cases fall through on purpose. Starting at the requested slot, each empty earlier slot
        // lowers the index by one. Example: placing the to list (slot 4) with no to header and no
        // from header, but with the shuttle control and from list present, gives 4 - 1 - 1 = 2.
        // Slot 0 is never shifted.
        switch (index)
        {
        case _COMPINDEX_REORDER:
            if (_getToComponent() == null)
                index--;

        case _COMPINDEX_TOCOMPONENT:
            if (getToHeader() == null)
                index--;

        case _COMPINDEX_TOHEADER:
            if (_getShuttleControl() == null)
                index--;

        case _COMPINDEX_SHUTTLE:
            if (_getFromComponent() == null)
                index--;

        case _COMPINDEX_FROMCOMPONENT:
            if (getFromHeader() == null)
                index--;
        }

        return index;
    }

    private ShuttleLayout _getLayoutManager()
    {
        return new ShuttleLayout();
    }

    private EwtButton _createButton()
    {
        // simple creation
        EwtButton button = new EwtButton("");
        // Every button reports to the shared handler, which tells them apart by identity.
        button.addActionListener(_getShuttleHandler());
        return button;
    }

    private void _updateButtonVisibility()
    {
        boolean moveAllButtons = isMoveAllAllowed();
        boolean moveButtons = isMoveAllowed();

        _addAllButton.setVisible(moveAllButtons);
        _removeAllButton.setVisible(moveAllButtons);
        _addButton.setVisible(moveButtons);
        _removeButton.setVisible(moveButtons);
    }

    private void _updateButtonLabels()
    {
        String [] labels = getUseTextButtons() == true ?
                           _buttonLabels : _ARROW_BUTTON_LABELS;

        //
        // set the add button
        //
        ButtonContent content = _addButton.getContent();
        if (content instanceof TextContent)
        {
            // With arrows and reversed sides, the add and remove buttons swap arrow directions so
            // each arrow still points at its target list. In that case the add button shows the
            // remove arrow in both modes.
            if (_reversed == true && !getUseTextButtons())
                ((TextContent)content).setText(labels[_STRINGINDEX_REMOVE]);
            else
            {
                if (_itemsUnique == MOVE_MODE)
                    ((TextContent)content).setText(labels[_STRINGINDEX_MOVE]);
                else
                    ((TextContent)content).setText(labels[_STRINGINDEX_COPY]);
            }
        }

        //
        // set the remove button's text
        //
        content = _removeButton.getContent();
        if (content instanceof TextContent)
        {
            if (_reversed == true && !getUseTextButtons())
                ((TextContent)content).setText(labels[_STRINGINDEX_MOVE]);
            else
                ((TextContent)content).setText(labels[_STRINGINDEX_REMOVE]);
        }

        //
        // set the add all button's text
        //
        content = _addAllButton.getContent();
        if (content instanceof TextContent)
        {
            if (_reversed == true && !getUseTextButtons())
                ((TextContent)content).setText(labels[_STRINGINDEX_REMOVEALL]);
            else if (_itemsUnique == MOVE_MODE)
                ((TextContent)content).setText(labels[_STRINGINDEX_MOVEALL]);
            else
                ((TextContent)content).setText(labels[_STRINGINDEX_COPYALL]);
        }

        //
        // set the remove all button's text
        //
        content = _removeAllButton.getContent();
        if (content instanceof TextContent)
        {
            if (_reversed == true && !getUseTextButtons())
                ((TextContent)content).setText(labels[_STRINGINDEX_MOVEALL]);
            else
                ((TextContent)content).setText(labels[_STRINGINDEX_REMOVEALL]);
        }
    }

    private void _updateReorderButtonsEnabled(ToMultiItemPicker picker)
    {
        SpinButton control = _getReorderControl();

        // Up is the increment side of the spinner, matching the type check in spinButtonSpinning.
        control.setIncrementEnabled(picker.isSelectionUpwardlyMobile() ? true : false);
        control.setDecrementEnabled(picker.isSelectionDownwardlyMobile() ? true : false);
    }

    //
    //  private method for buttons' enabling
    //
    private void _updateButtonsEnabled(MultiItemPicker picker)
    {
        MultiItemPicker fromPicker;
        MultiItemPicker toPicker;

        fromPicker = picker;
        toPicker  = _toPicker;

        Component button;
        Component allButton;

        // Any picker other than _fromPicker is treated as the to side and cast to
        // ToMultiItemPicker. That branch also refreshes the reorder spinner.
        if (fromPicker == _fromPicker)
        {
            button    = _addButton;
            allButton = _addAllButton;
        }
        else
        {
            button    = _removeButton;
            allButton = _removeAllButton;

            _updateReorderButtonsEnabled((ToMultiItemPicker)picker);
        }

        boolean selectableItemsPresent = fromPicker.isSelectableItemPresent();
        boolean itemSelected = fromPicker.isItemSelected();

        // On the from side, a target that rejects the source flavors disables both add buttons,
        // and null flavors skip the check. Example: a selection the target rejects turns off Move
        // and Move All. No selection with accepted flavors leaves Move off and Move All on.
        if (fromPicker == _fromPicker && toPicker != null)
        {
            boolean origSelectionPresent = itemSelected;
            DataFlavor [] transferFlavors = fromPicker.getSupportedDataFlavors();

            if (itemSelected && transferFlavors != null)
                itemSelected = toPicker.canAcceptFlavors(transferFlavors);

            if (selectableItemsPresent == true && (itemSelected == true ||
                                                   origSelectionPresent == false))
            {
                if (transferFlavors != null)
                    selectableItemsPresent = toPicker.canAcceptFlavors(transferFlavors);
            }
            else
                selectableItemsPresent = false;
        }

        allButton.setEnabled(selectableItemsPresent);
        button.setEnabled(itemSelected);
    }


    //
    // sets the multiple selection
    //
    private void _addItems()
    {
        MultiItemPicker fromPicker = _fromPicker;
        ToMultiItemPicker toPicker = _toPicker;

        boolean result = true;
        // Null flavors mean no flavor check. Otherwise nothing moves unless the target accepts
        // them.
        DataFlavor [] transferFlavors = fromPicker.getSupportedDataFlavors();
        if (transferFlavors == null
              ||
           toPicker.canAcceptFlavors(transferFlavors))
        {
            // The source's selection is removed below only when this returns true, so a refused
            // add loses no items.
            result = toPicker.addSelectedItems(fromPicker.getSelectedItems());

            // clear the items if its unique
            if (_itemsUnique == MOVE_MODE && result == true)
                fromPicker.removeSelectedItems();

            // Focus follows the items to the target list.
            toPicker.getComponent().requestFocus();
        }
    }

    //
    // removes the curent selection from the to list and appends
    // it in the from list if mode is MOVE.
    //
    private void _removeItems()
    {
        MultiItemPicker fromPicker = _fromPicker;
        MultiItemPicker toPicker = _toPicker;

        boolean result = true;

        // In MOVE_MODE the items go back to the from list first and leave the to list only if that
        // add succeeded. In COPY_MODE they are simply dropped from the to list.
        if (_itemsUnique == MOVE_MODE)
            result = fromPicker.addSelectedItems(toPicker.getSelectedItems());

        if (result == true)
            toPicker.removeSelectedItems();

        fromPicker.getComponent().requestFocus();
    }

    private ShuttleHandler _getShuttleHandler()
    {
        // Created on first use. The constructor calls this while building the buttons and the
        // spinner.
        if (_handler == null)
            _handler = new ShuttleHandler();

        return _handler;
    }

    /**
     * Processes ShuttleEvents occurring on this component by dispatching them to
     * any registered ShuttleListener objects.
     * @param event the ShuttleEvent to dispatch to listeners
     * @see ShuttleEvent
     * @see ShuttleListener
     *
     */
    protected void processShuttleEvent(ShuttleEvent event)
    {
        int id = event.getID();
        // Read into a local so dispatch works on one manager without holding the lock. Ids without
        // a case are skipped.
        ListenerManager listeners = _shuttleListeners;
        if (listeners != null)
        {
            Enumeration e = listeners.getListeners();
            if (e != null)
            {
                while (e.hasMoreElements())
                {
                    ShuttleListener listener = (ShuttleListener)e.nextElement();
                    switch (id)
                    {
                      case ShuttleEvent.MOVE:
                      case ShuttleEvent.MOVE_ALL:
                      case ShuttleEvent.COPY:
                      case ShuttleEvent.COPY_ALL:
                        listener.shuttleItemsMoved(event);
                        break;

                      case ShuttleEvent.REMOVE:
                      case ShuttleEvent.REMOVE_ALL:
                        listener.shuttleItemsRemoved(event);
                        break;

                      case ShuttleEvent.REORDER_UP:
                      case ShuttleEvent.REORDER_DOWN:
                        listener.shuttleItemsReordered(event);
                        break;
                    }
                }
            }
        }
    }

    protected String[] getLocalizedLabels(Locale locale)
    {
        // get the bundle
        if (locale == null)
            locale = Locale.getDefault();

        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // missing.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.ewt.shuttle.resource.ShuttleBundle", locale);

        // Filled in _STRINGINDEX order, the same order setButtonLabels expects.
        String buttonLabels[] = new String[6];

        buttonLabels[_STRINGINDEX_MOVE] =
            bundle.getString(_MOVE_KEY);
        buttonLabels[_STRINGINDEX_REMOVE] =
            bundle.getString(_REMOVE_KEY);
        buttonLabels[_STRINGINDEX_MOVEALL] =
            bundle.getString(_MOVE_ALL_KEY);
        buttonLabels[_STRINGINDEX_REMOVEALL] =
            bundle.getString(_REMOVE_ALL_KEY);
        buttonLabels[_STRINGINDEX_COPY] =
            bundle.getString(_COPY_KEY);
        buttonLabels[_STRINGINDEX_COPYALL] =
            bundle.getString(_COPY_ALL_KEY);

        return buttonLabels;
    }


    private static final String _MOVE_KEY               = "MOVE";
    private static final String _REMOVE_KEY             = "REMOVE";
    private static final String _MOVE_ALL_KEY           = "MOVE_ALL";
    private static final String _REMOVE_ALL_KEY         = "REMOVE_ALL";
    private static final String _COPY_KEY               = "COPY";
    private static final String _COPY_ALL_KEY           = "COPY_ALL";


    // statics for the default naming counter
    private static String _sDefaultName = null;
    private static int _sInstanceCounter = 0;


/////////////////////////////////   INTERNAL ShuttleHandler CLASS    /////////////////////////////////
    //
    // internal class ShuttleHandler used to handle ActionEvent, SpinEvent, and ItemEvent
    //
    class ShuttleHandler implements ActionListener, ItemListener, SpinButtonListener
    {
        //
        // ACTIONLISTENER
        //
        public void actionPerformed(ActionEvent ae)
        {
            MultiItemPicker fromPicker = _fromPicker;
            ToMultiItemPicker toPicker = _toPicker;

            // A picker's own action event acts only when that picker has a selection, and sends
            // the selection to the other list. Button events are matched by identity below.
            if (ae.getSource() instanceof MultiItemPicker)
            {
                MultiItemPicker picker = (MultiItemPicker)ae.getSource();

                if (picker == fromPicker)
                {
                    if (fromPicker.isItemSelected())
                    {
                        _addItems();

                        // Inside the handler, this is the ShuttleHandler, so it is the source of
                        // every ShuttleEvent fired here.
                        if (_itemsUnique == MOVE_MODE)
                            processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.MOVE));
                        else
                            processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.COPY));
                    }
                }
                else if (picker == toPicker)
                {
                    if (toPicker.isItemSelected())
                    {
                        _removeItems();
                        processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.REMOVE));
                    }
                }
            }
            else if (ae.getSource() instanceof Component)
            {
                Component button = (Component)ae.getSource();

                if (button == _addButton)
                {
                    _addItems();

                    if (_itemsUnique == MOVE_MODE)
                        processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.MOVE));
                    else
                        processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.COPY));
                }
                else if (button == _addAllButton)
                {
                    DataFlavor [] transferFlavors = fromPicker.getSupportedDataFlavors();
                    boolean result = true;

                    if (transferFlavors == null
                           ||
                        toPicker.canAcceptFlavors(transferFlavors))
                    {
                        // clear the selection for the push
                        toPicker.deselectAll();

                        // The target's selection was cleared just before this. The source loses
                        // its items only when this returns true.
                        result = toPicker.addSelectedItems(fromPicker.getAllSelectableItems());

                        // clear the fromPicker
                        if (_itemsUnique == MOVE_MODE && result == true)
                            fromPicker.removeAllSelectableItems();

                        toPicker.getComponent().requestFocus();
                        // Fires only when the flavors were accepted. A rejected Move All sends no
                        // event.
                        if (_itemsUnique == MOVE_MODE)
                            processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.MOVE_ALL));
                        else
                            processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.COPY_ALL));
                    }
                }
                else if (button == _removeButton)
                {
                    _removeItems();
                    processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.REMOVE));
                }
                else if (button == _removeAllButton)
                {
                    fromPicker.deselectAll();

                    boolean result = true;

                    // In MOVE_MODE everything returns to the from list first. The to list is
                    // emptied only if that add succeeded.
                    if (_itemsUnique == MOVE_MODE)
                        result = fromPicker.addSelectedItems(toPicker.getAllSelectableItems());

                    if (result == true)
                        toPicker.removeAllSelectableItems();

                    toPicker.getComponent().requestFocus();
                    processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.REMOVE_ALL));
                }
            }

            // Both sides are refreshed after any action, since an operation can change either
            // list.
            _updateButtonsEnabled(fromPicker);
            _updateButtonsEnabled(toPicker);
        }

         //
         // IMPLEMENTS ITEMLISTENER
         //
         public void itemStateChanged(ItemEvent ie)
         {
             // Only pickers register this handler as item listener, so the cast holds. The source
             // decides which buttons are refreshed.
             _updateButtonsEnabled((MultiItemPicker)ie.getSource());
         }

         //
         // IMPLEMENS SPINLISTENER
         //
         public void spinButtonSpinning(SpinButtonEvent ae)
         {
             if (_reorderAllowed == false)
                 return;

             // type 1 is the increment (up) arrow
             if (ae.getType() == 1)
             {
                 _toPicker.moveSelectionUp();
                 processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.REORDER_UP));
             }
             else
             {
                 _toPicker.moveSelectionDown();
                 processShuttleEvent(new ShuttleEvent(this, ShuttleEvent.REORDER_DOWN));
             }

             // After the move, the selection may have reached the top or bottom, so both arrows
             // are re-evaluated.
             _updateReorderButtonsEnabled(_toPicker);
         }
    }
}
