/*
 * Opens a job status window that shows a JobsPanel and a right-aligned row of Close and Help
 * buttons. A Periodic is built with this Runnable and m_interval, and run forwards each refresh to
 * the jobs panel. The Periodic is scheduled when the window opens or is restored and cancelled
 * when it is iconified or closed. Closing by the button or by the window frame sends a VSMEvent
 * with id 6020 to the observer component and disposes the frame. The constructor centres and shows
 * the window itself.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.timer.Periodic;

public class DispatchView extends Frame implements ActionListener,
    WindowListener, Runnable
{
    JobsPanel m_jobstable;
    LWButton m_close_button;
    LWButton m_cancel_button;
    LWButton m_help_button;
    Periodic m_refresher;
    Component m_observer;

    /**
     * The same interval is used when the Periodic is built and each time it is rescheduled.
     */
    final static int m_interval = 2500;

    boolean m_logopened = false;

    public DispatchView(Component observer) {
        super(VSMLabels.JOB_STATUS_TITLE);
        setSize(640,480);
        setBackground(Color.lightGray);
        setLayout(new GridLayout(1,1,0,0));
        m_observer = observer;

        Panel p = new Panel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        p.setLayout(gb);
        m_refresher = new Periodic(this, m_interval);
        // The jobs panel gets the same Periodic instance that this window schedules and cancels.
        m_jobstable = new JobsPanel(m_refresher);

        gbc.insets = new Insets(5,10,5,10);
        gbc.fill = GridBagConstraints.BOTH;
        // gridx 0 with the default gridy stacks the table and the button row in one column;
        // weights of 1.0 give all extra space to the table, and the button row later gets 0.0.
        gbc.gridx  = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        gb.setConstraints(m_jobstable, gbc);
        p.add(m_jobstable);

        Component comp = getButtons();
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gb.setConstraints(comp, gbc);
        p.add(comp);

        p.validate();
        add(p);
        validate();

        // Centring uses the 640x480 size set above; pack afterwards resizes the frame to its
        // preferred size before it is shown.
        VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());
        addWindowListener(this);
        pack();
        setVisible(true);
    }

    protected void finalize() {
        m_refresher.kill();
    }

    /**
     * Passes the refresh on to the jobs panel. The null check covers a call made before the
     * constructor assigns m_jobstable, which happens after the Periodic is created.
     */
    @Override
    public void run() {
        if (m_jobstable != null)
            m_jobstable.run();
    }

    public  LWContainer getButtons() {
        LWContainer inner = new LWContainer();
        LWContainer outer = new LWContainer();
        outer.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // One row with 0 columns puts every button in a single row, with 10-pixel gaps between
        // them.
        inner.setLayout(new GridLayout(1,0,10,0));
        m_close_button = new LWButton(VSMLabels.VSM_CLOSE);
        m_close_button.addActionListener(this);
        inner.add(m_close_button);
        m_help_button = new LWButton(VSMLabels.VSM_HELP);
        m_help_button.addActionListener(this);
        inner.add(m_help_button);
        m_help_button.addActionListener(this);

        outer.add(inner);
        outer.validate();
        return outer;
    }

    public  void actionPerformed(ActionEvent event) {


            // Matches on the Close label first; the identity checks on the source below handle the
            // same buttons.
            if (event.getActionCommand().equals(VSMLabels.VSM_CLOSE)) {
                // Close button clicked
                VSMEvent ev = new VSMEvent(this, 6020);
                m_observer.dispatchEvent(ev);
                dispose();
            } else if (event.getSource() == m_close_button) {
                VSMEvent ev = new VSMEvent(this, 6020);
                m_observer.dispatchEvent(ev);
                dispose();
            } else if (event.getSource() == m_cancel_button) {
                VSMEvent ev = new VSMEvent(this, 6020);
                m_observer.dispatchEvent(ev);
                // Cancel button clicked
                dispose();

            } else if (event.getSource() == m_help_button) {
                VSMWebServer.VSMHelpTopic("VSM_JOB_STATUS_HELP");
            }

     }

    /**
     * Invoked when a window is closed.
     */
    @Override
    public void windowClosed(WindowEvent event) {
        // Stops refreshing once the window is gone; windowOpened and windowDeiconified are where
        // scheduling starts again.
        m_refresher.cancel();
    }

    /**
     * Invoked when a window is de-iconified.
     */
    @Override
    public void windowDeiconified(WindowEvent event) {
        m_refresher.schedule(m_interval);

    }

    /**
     * Invoked when a window is iconified.
     */
    @Override
    public void windowIconified(WindowEvent event) {
        m_refresher.cancel();
    }

    /**
     * Invoked when a Window is activated.
     */
    @Override
    public void windowActivated(WindowEvent event) {
    }

    /**
     * Invoked when a Window is deactivated.
     */
    @Override
    public void windowDeactivated(WindowEvent event) {
    }

    /**
     * Invoked the first time a window is made visible.
     */
    @Override
    public void windowOpened(WindowEvent event) {
        m_refresher.schedule(m_interval);

    }

    /**
     * Invoked when a window is in the process of being closed.
     * The close operation can be overridden at this point.
     */
    @Override
    public void windowClosing(WindowEvent event) {

        // Sends the same notification as the Close button, so the observer sees one event id for
        // both ways of closing.
        VSMEvent ev = new VSMEvent(this, 6020);
        m_observer.dispatchEvent(ev);
        dispose();

    }

}
