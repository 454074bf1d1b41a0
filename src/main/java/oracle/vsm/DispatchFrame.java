package oracle.vsm;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;

/**
 * Window that shows a DispatchPanel and adds a Hide button to its button row.
 */
public class DispatchFrame extends Frame implements ActionListener, WindowListener
{
    private DispatchPanel m_panel;
    private LWButton m_hide;

    public DispatchFrame(String title, int rows, int cols) {
        super(title);
        m_panel = new DispatchPanel(rows, cols);
        LWContainer buttons = m_panel.getButtonPanel();
        m_hide = new LWButton("Hide");
        m_hide.addActionListener(this);
        // Placing Hide in the panel's own button row puts it next to Clear.
        buttons.add(m_hide);
        add("Center", m_panel);
        addWindowListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Hide only makes the frame invisible. The panel and any attached manager stay as they
        // are, so the frame can be shown again.
        if (event.getActionCommand().equals("Hide")) {
            setVisible(false);
        }
    }

    /**
     * Invoked when a window is closed.
     */
    @Override
    public void windowClosed(WindowEvent event) {
    }

    /**
     * Invoked when a window is de-iconified.
     */
    @Override
    public void windowDeiconified(WindowEvent event) {
    }

    /**
     * Invoked when a window is iconified.
     */
    @Override
    public void windowIconified(WindowEvent event) {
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
    }

    /**
     * Invoked when a window is in the process of being closed.
     * The close operation can be overridden at this point.
     */
    @Override
    public void windowClosing(WindowEvent event) {
        // Unlike Hide, closing from the title bar disposes the frame.
        dispose();
    }

    public void attachManager(DispatchMgr dmgr) {
        // After this, the manager's job output goes to this frame's text area.
        m_panel.attachManager(dmgr);
    }

    public void detachManager() {
        m_panel.detachManager();
    }
}
