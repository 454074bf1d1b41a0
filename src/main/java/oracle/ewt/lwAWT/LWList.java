package oracle.ewt.lwAWT;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;

public class LWList
  extends LWDataSourceList
{

    //-------------------------------------------------------------------------
    // constructors
    //-------------------------------------------------------------------------

    /**
     * Create a new scrolling list that does not permit multiple selections.
     */
    public LWList()
    {
        this(_DEFAULT_VISIBLE_ROWS, false);
    }

    /**
     * Create a new scrolling list that does not permit multiple selections.
     *
     * @param visibleRows	number of visible lines in the scrolling list.
     */
    public LWList(int visibleRows)
    {
        this(visibleRows, false);
    }

    /**
     * Create a new scrolling list.
     *
     * @param visibleRows	number of visible lines in the scrolling list.
     * @param multipleSelections if true, then multiple selections is
     *			permitted in the list.
     */
    public LWList(int visibleRows, boolean multipleSelections)
    {
        // The methods below cast the data source to ArrayOneDDataSource, which is why
        // setDataSource refuses replacement.
        super(new ArrayOneDDataSource( null ), visibleRows, multipleSelections );
    }

    //-------------------------------------------------------------------------
    //
    // scrolling list calls.
    //

    public void add(String item)
    {
	this.addItem(item);
    }

    public void addItem(String item)
    {
	// An index of -1 means append.
	this.addItem(item, -1);
    }

    public synchronized void add(String item,int index)
    {
	this.addItem(item, index);
    }

    public synchronized void addItem(String item,int index)
    {
        ArrayOneDDataSource ds = (ArrayOneDDataSource)getDataSource();
        int count = getItemCount();

        // add at the end of the list if index is -1 or out of range
        if ( index < 0 || index >= count )
        {
            // An index equal to the count, or any out-of-range value, appends. For example, with 3
            // items an index of 5 becomes 3.
            index = count;
        }

        // insert it at the index
        _addArray[0] = item;
        // The one-element array is reused across calls, so it is filled only while this object's
        // lock is held.
        ds.addItems( index, _addArray );
    }

    public synchronized void replaceItem(String newValue,int index)
    {
	if (index < 0 ||index >= this.getItemCount())
	{
	    throw new IllegalArgumentException("index "+index+" is not valid.");
	}

	// clear selection at item first
	this.deselect(index);

	((ArrayOneDDataSource)getDataSource()).setData(index,newValue);
    }

    public synchronized void removeAll()
    {
        ArrayOneDDataSource ds = (ArrayOneDDataSource)getDataSource();
        ds.removeItems(0, ds.getItemCount() );
        this.repaint();
    }

    public synchronized void remove(String item)
    {
	int count = this.getItemCount();
	int itemIndex = -1;

	for (int i =0;i<count;++i)
	{
	    // Only the first match is removed; equals is called on the stored item.
	    if (getItem(i).equals(item))
	    {
		itemIndex = i;
		break;
	    }
	}

	if (itemIndex < 0)
	{
	    throw new IllegalArgumentException(item+" not found in list");
	}

	this.remove(itemIndex);
    }

    public synchronized void remove(int index)
    {
	this.delItem(index);
    }

    public synchronized void delItem(int index)
    {
	if (index < 0 ||index >= this.getItemCount())
	{
	    throw new IllegalArgumentException("index "+index+" is not valid.");
	}

	// clear selection at item first
	this.deselect(index);

	((ArrayOneDDataSource)getDataSource()).removeItems(index,1);
    }

    // the data source of this list can't be replaced
    public void setDataSource( OneDDataSource ds )
    {
        // Replacing the data source would break the ArrayOneDDataSource casts in this class.
        throw new IllegalStateException( "can't set datasource." );
    }

    //-------------------------------------------------------------------------
    //
    //Member data.
    //

    private Object[] _addArray = new Object[1];

    //-------------------------------------------------------------------------

    /**
     * Default number of rows for the LWList.
     * The default is 4.
     */
    private static final int _DEFAULT_VISIBLE_ROWS = 4;

    //-------------------------------------------------------------------------
}
