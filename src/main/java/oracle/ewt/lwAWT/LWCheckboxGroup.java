package oracle.ewt.lwAWT;

//-----------------------------------------------------------------------------
/** A LWCheckboxGroup contains a group of radio buttons.  Zero or one can be
    selected at any one time.

    @see oracle.ewt.lwAWT.LWCheckbox
 */
public class LWCheckboxGroup
{
  //---------------------------------------------------------------------------
  /** Get the currently selected checkbox */
  public LWCheckbox getSelectedCheckbox()
  {
    return _selectedCheckbox;
  }
  
  //---------------------------------------------------------------------------
  /** Set the currently selected checkbox */
  public synchronized void setSelectedCheckbox(LWCheckbox checkbox)
  {
    // The public setter never notifies, so programmatic selection fires no item events.
    setSelectedCheckboxInternal(checkbox, false);
  }
    
  //---------------------------------------------------------------------------
  /** @return a String representation of this CheckboxGroup's values. */
  public String toString()
  {
    return getClass().getName() +
      "[selectedCheckbox="+_selectedCheckbox+"]";
  }

  //---------------------------------------------------------------------------
  /** Causes the group to update based on the user's input. It is mainly used
   by LWCheckbox to notify the group of its new value. The Group will manage
   the state of all checkboxes. A checkbox that does not belong to this group
   is ignored.
   
   @param checkbox checkbox that is selected
   @param notify when true LWCheckbox will fire events
   */
  synchronized void setSelectedCheckboxInternal(LWCheckbox checkbox, boolean notify)
  {
    // Null clears the selection. A checkbox from another group is ignored entirely.
    if (checkbox == null || checkbox.getCheckboxGroup() == this)
    {
      LWCheckbox oldCheckbox = _selectedCheckbox;
      _selectedCheckbox = checkbox;
      
      // Unselect old checkbox
      if (oldCheckbox != null && oldCheckbox != checkbox)
        oldCheckbox.setStateInternal(false, notify);
      
      // Select new checkbox
      if (checkbox != null && oldCheckbox != checkbox && !checkbox.getState())
        checkbox.setStateInternal(true, notify);
    }
  }

  private LWCheckbox _selectedCheckbox;
}
