/*
 * Runnable that, when run, dispatches a VSMEvent with ID 7999 from itself to the given JobsPanel.
 */
package oracle.vsm;

class UpdateJobPanel implements Runnable {
    JobsPanel m_jp = null;
    
    public UpdateJobPanel(JobsPanel jp) {
        m_jp = jp;
    }

    public void run() {
        VSMEvent e = new VSMEvent(this, 7999);
        m_jp.dispatchEvent(e);
    }
}
