package oracle.vsm;

/**
 * Class ProcInfo wraps a spawned job (a Dispatch) in the queue of the
 * DispatchMgr. The job's output is polled when it is ready; the time
 * between two polls grows with each poll, up to the maximum time given.
 */
public class ProcInfo
{
    /** The job whose records are polled */
    Dispatch m_procobj;

    private long m_maxtime;
    private long m_timeout;
    private long m_nextpoll;
    private boolean m_marked;

    private static final long MIN_TIMEOUT = 100;

    public ProcInfo(Dispatch disp, long maxtime) {
        m_procobj = disp;
        m_maxtime = maxtime;
        m_timeout = MIN_TIMEOUT;
        m_nextpoll = System.currentTimeMillis();
        m_marked = false;
    }

    public String getJobName() {
        return m_procobj.getJobName();
    }

    public int getPid() {
        return m_procobj.getPid();
    }

    /** Flags the job to be killed and removed from the queue */
    public void MarkForDeath() {
        m_marked = true;
    }

    public boolean isMarkedForDeath() {
        return m_marked;
    }

    public void kill() throws CartridgeException {
        m_procobj.kill();
    }

    /** True when the time to wait before the next poll has passed */
    public boolean isReady() {
        return System.currentTimeMillis() >= m_nextpoll;
    }

    public boolean isCompleted() {
        return m_procobj.isCompleted();
    }

    /** Doubles the wait before the next poll, at most the maximum time */
    public void incrTimeout() {
        m_timeout = Math.min(m_timeout * 2, m_maxtime);
        m_nextpoll = System.currentTimeMillis() + m_timeout;
    }
}
