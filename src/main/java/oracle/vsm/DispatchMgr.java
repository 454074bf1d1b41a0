/*
 * Runs a background polling loop over a shared queue of ProcInfo jobs. addDispatcher wraps a
 * Dispatch with its time limit, queues it and logs the start; run then walks the queue again and
 * again, kills jobs marked for death, pulls output from ready jobs and writes it, and drops jobs
 * that complete or throw. Output goes to the LWTextArea given to setOutput, or to standard output
 * when none is set. Jobs are looked up by job name, so MarkForDeath and getPid act on the first
 * queued match. The loop stops only after endProcessing clears the flag, which is checked at the
 * end of each pass.
 */
package oracle.vsm;

import java.util.Vector;

import oracle.ewt.lwAWT.lwText.LWTextArea;

/**
 * Thread that polls the queued jobs (ProcInfo objects wrapping a Dispatch)
 * and writes their output to the log screen, or to standard output when
 * no log screen is set.
 */
public class DispatchMgr extends Thread
{
    /**
     * Null until setOutput is called; while it is null, writeText falls back to System.out.
     */
    private LWTextArea m_logscreen;
    private Vector m_active;
    /**
     * Checked once at the end of each run pass; once it is false, run returns after finishing the
     * current pass.
     */
    private boolean m_processQueue;

    public DispatchMgr() {
        super();
        init();
    }

    public DispatchMgr(ThreadGroup group, String name) {
        super(group, null, name);
        init();
    }

    private void init() {
        m_active = new Vector();
        m_logscreen = null;
        m_processQueue = true;
    }

    /**
     * The job is queued before the start message is written, so run may already be polling it when
     * the message appears.
     */
    public void addDispatcher(Dispatch disp, long maxtime) {

        ProcInfo pinfo = new ProcInfo(disp, maxtime);

        addProc(pinfo);

        String str = new StringBuffer("Starting Job ").
            append(pinfo.getJobName()).append("\n").toString();
        writeText(str);
    }

    public void setOutput(LWTextArea logscreen) {
        m_logscreen = logscreen;
    }

    public void endProcessing() {
        m_processQueue = false;
    }

    /**
     * Linear search by job name that returns the first match or null; name must not be null, since
     * name.equals is called on it.
     */
    public ProcInfo getProcInfo(String name) {
        int i = 0;
        int len = getQueueLen();
        for (i = 0; i < len; i++) {
            ProcInfo pinfo = getProc(i);
            if (name.equals(pinfo.getJobName()))
                return pinfo;
        }
        return null;

    }

    /**
     * Returns -1 when no queued job has that name.
     */
    public int getPid(String name) {
        ProcInfo pinfo = getProcInfo(name);
        if (pinfo != null) {
            return pinfo.getPid();
        }
        return -1;
    }

    public void writeText(String str) {
        if (m_logscreen != null)
            m_logscreen.append(str);
        else
            System.out.println(str);
    }

    /**
     * Only flags the job; run removes and kills it on its next pass. Unknown names are ignored.
     */
    public void MarkForDeath(String name) {
        ProcInfo pinfo = getProcInfo(name);
        if (pinfo != null) {
            pinfo.MarkForDeath();
        }
    }

    public int getQueueLen() {
        return m_active.size();
    }

    public ProcInfo getProc(int i) {
        return (ProcInfo) m_active.elementAt(i);
    }

    public void removeProc(ProcInfo pinfo) {
        m_active.removeElement(pinfo);
    }

    public void addProc(ProcInfo pinfo) {
        m_active.addElement(pinfo);
    }

    @Override
    public void run() {
        while (true) {
            // Get length of active queue
            int len = getQueueLen();
            if (len != 0) {
                // Walks from the end so that removing the current entry does not shift entries not
                // yet visited; e.g. with 3 jobs, removing index 2 leaves indexes 0 and 1 where
                // they were.
                for(int i = len - 1; i >= 0; i--) {
                    try {
                        ProcInfo pinfo = getProc(i);
                        if (pinfo.isMarkedForDeath()) {
                            removeProc(pinfo);
                            pinfo.kill();
                        }
                        if (pinfo.isReady()) {
                            // Do the work
                            String str;
                            try {
                                // A ready job yields one chunk of output per pass, which is
                                // written to the log below.
                                str = pinfo.m_procobj.GetRecords();
                            } catch (Exception e) {
                                // error - remove from queue so we don't increment
                                // any counters
                                System.err.println(e.toString());
                                e.printStackTrace();
                                removeProc(pinfo);
                                continue;
                            }
                            writeText(str);

                            if (pinfo.isCompleted()) {
                                removeProc(pinfo);
                                writeText(new StringBuffer(String.valueOf(pinfo.getJobName())).
                                          append(" Completed\n").toString());

                                // Ends this pass after a completion; entries at lower indexes are
                                // visited on the next pass.
                                break;
                            }
                            // Reached only by a ready job that has not completed.
                            pinfo.incrTimeout();
                        }
                    } catch (Exception ce) {
                        // Any other failure while handling one entry is logged, and the loop moves
                        // on to the next index.
                        writeText(ce.toString());
                    }
                }
                // Yields rather than sleeps while jobs are queued, so polling resumes at once; an
                // empty queue sleeps 100 ms instead.
                Thread.yield();

            } else {
                // Wait if nothing to do
                try { Thread.sleep(100); } catch (InterruptedException ie) { }
            }
            if (!m_processQueue)
                return;
        }
    }


}
