package oracle.vsm;

import java.util.Enumeration;

import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;

public class ClientsDataSource extends SortableTwoDDataSource
{
    /**
     * The row count is a snapshot of the session manager at construction. It changes only on
     * reload(), even if the manager fetches more.
     */
    public ClientsDataSource(SessionMgr smgr)
    {
        // A SortableTwoDDataSource handles all the basic interface methods
        // and is a convenient base class for building your own data source.
        // Note that many of the methods in this basic class are empty and
        // need to be filled in depending upon whether or not you want to
        // support a mutable data source.  Looking at the data needed to be
        // displayed no attempt is made to make this data source mutable.

        super (COLUMNS, 0);
        m_cols = COLUMNS;
        m_smgr = smgr;
        m_rows = m_smgr.getFetched();
    }

    public void reload()
    {
        // The intent here is for the caller to build a completely new
        // table of information from the session manager.  The actual
        // list is still in the session manager.  Reset the session
        // manager list, fetch new data into the session manager, then
        // notify the interested listeners first on the clearing of all
        // table entries and afterwards on the newly fetched rows.

        m_smgr.reset();
        // m_rows still holds the old count here, so the removal event below covers the rows
        // listeners currently show. It must be posted before m_rows is replaced.
        try
        {
            m_smgr.GetSessions(m_batchsize);
        }
        catch (CartridgeException ce)
        {
            // Fetch errors are shown in a dialog and not rethrown, so the events below still fire
            // with whatever was fetched.
            new QuestionDlg("Server Error", ce.getMessage());
        }
        catch (Exception e)
        {
            new QuestionDlg("Exception", e.toString());
        }

        // First tell the listeners that we're dumping all rows (2005).

        if (m_rows > 0)
            postTwoDDataSourceEvent(new TwoDDataSourceEvent(this, 2005, 0, m_rows));

        // Now tell the listeners there are new rows (2004).

        m_rows = m_smgr.getFetched();
        // If nothing was fetched, no add event is posted and listeners see an empty table.
        if (m_rows > 0)
            postTwoDDataSourceEvent(new TwoDDataSourceEvent(this, 2004, 0, m_rows));
    }

    /**
     * Events are dropped while no listener has been added. Only IDs 2004, 2005 and 2006 reach
     * listeners; other IDs are ignored.
     */
    protected void postTwoDDataSourceEvent(TwoDDataSourceEvent e)
    {
        // Our event manager and configuration here.  Note that we support
        // but don't change any of the data in the sources list in this
        // implementation.

        if (_manager == null)
            return;

        Enumeration listeners = _manager.getListeners();

        while (listeners.hasMoreElements())
        {
            TwoDDataSourceListener l =
                (TwoDDataSourceListener)listeners.nextElement();

            switch (e.getID())
            {
                case 2004:
                    l.rowsAdded(e);
                    break;

                case 2005:
                    l.rowsRemoved(e);
                    break;

                case 2006:
                    l.invalidateRows(e);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Unlike getRowCount, this reads the manager's live count.
     */
    public int  getFetched()
    {
        return (m_smgr.getFetched());
    }

    public int getColumnCount()
    {
        // Since columns are hard-coded this fuction simply returns the
        // fixed number of columns.

       return (m_cols);
    }

    public int getRowCount()
    {
        // Returns the row count taken from the SessionManager at
        // construction or at the last reload.

       return (m_rows);
    }

    /**
     * Cell edits are discarded; the session-based overload below is the way to change a row.
     */
    public void setData(int column, int row, Object obj)
    {
        // The data at the specified column and row is replaced.  Not
        // needed for this implementation.
    }


    /**
     * Updates both the session manager and the base class's cells. HOST shows "Unavailable" when
     * there is no pump circuit or it has no down channel.
     */
    public void setData(int index, Session sess)
    {
        m_smgr.setElementAt(index, sess);

        for (int columnIndex = 0; columnIndex < COLUMNS; columnIndex++)
        {
            switch (columnIndex)
            {
                case DEVICEID:
                    super.setData(columnIndex, index, sess.getClientDeviceId());
                    break;

                case STATUS:
                    super.setData(columnIndex, index, sess.getStreamState());
                    break;

                case HOST:
                    Channel chnl = null;
                    Circuit ckt = sess.findPumpCircuit();

                    if (ckt != null)
                        chnl = ckt.getDownChannel();

                    if (chnl != null)
                        super.setData(columnIndex, index, chnl.getStreamDest());
                    else
                        super.setData(columnIndex, index, new String("Unavailable"));
                    break;

                case BITRATE:
                    super.setData(columnIndex, index, VSMUtils.formatBitrate(sess.getLastBitrate()));
                    break;

                default:
                    break;
            }
        }
    }

    public Object getData (int columnIndex, int rowIndex)
    {
        // Method must return the empty string (in the case of a text
        // column), a null entity, or a real value.  Never return -1
        // for instance.  The cell renderer won't like it.

        Session sess;
        // Only a negative column reaches the default case, which returns null.
        Object  retval = null;

        // The bound check uses the manager's fetched count, not m_rows, so rows fetched since the
        // last reload are still readable.
        if (columnIndex >= getColumnCount() || rowIndex >= m_smgr.fetched())
            return ("");

        try
        {
            sess = m_smgr.elementAt(rowIndex);
        }
        catch (CartridgeException ce)
        {
            // A failed lookup yields an empty string, which the cell renderer accepts.
            return ("");
        }

        switch (columnIndex)
        {
            case DEVICEID:
                retval  = sess.getClientDeviceId();
                break;

            case STATUS:
                retval = sess.getStreamState();
                break;

            case HOST:
                Channel chnl = null;
                Circuit ckt  = sess.findPumpCircuit();

                if (ckt != null)
                    chnl = ckt.getDownChannel();

                if (chnl != null)
                    retval = chnl.getStreamDest();
                else
                    retval = new String("Unavailable");
                break;

            case BITRATE:
                retval = VSMUtils.formatBitrate(sess.getLastBitrate());
                break;

            default:
                break;
        }

        return (retval);
    }

    /**
     * The listener manager is created on the first add. Until then postTwoDDataSourceEvent has
     * nowhere to send events.
     */
    public void addDataSourceListener(TwoDDataSourceListener listener)
    {
        // Always start someplace.

        if (_manager == null)
            _manager = new ListenerManager();

        _manager.addListener(listener);
    }

    public void removeDataSourceListener(TwoDDataSourceListener listener)
    {
        // Shouldn't be a need to remove the listener if the model
        // is still around.

        if (_manager != null)
            _manager.removeListener(listener);
    }

    /**
     * The new size takes effect on the next reload().
     */
    public void setBatchSize(int size)
    {
        m_batchsize = size;
    }

    private ListenerManager _manager;
    private int             m_rows;
    private int             m_cols;
    private SessionMgr      m_smgr;
    private int             m_batchsize = 1000;  // Default batch size

    public final static int DEVICEID = 0;
    public final static int STATUS   = 1;
    public final static int HOST     = 2;
    public final static int BITRATE  = 3;
    /**
     * COLUMNS must stay one more than the highest column index, because it sizes the base class
     * and bounds the loop in setData.
     */
    public final static int COLUMNS  = 4;
}
