/*
 * Builds a panel with a left-aligned button row above a text area that serves as a job log.
 * attachManager points a DispatchMgr's output at the text area, so the manager's writeText appends
 * there, and detachManager sets it back to null, so output returns to standard output. The Clear
 * button empties the log. getButtonPanel exposes the button row so that a containing frame can add
 * its own buttons.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.graphics.frame.RaisedFramePainter;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextArea;

public class DispatchPanel extends EwtContainer implements ActionListener
{
    DispatchMgr m_manager;
    LWTextArea  m_textarea;
    LWContainer m_buttons;
    LWButton    m_kill;
    LWButton    m_clear;
    KillProcDlg m_killdlg;

    public DispatchPanel(int rows, int cols) {
        super();

        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        setBorder(new FrameBorder(2, RaisedFramePainter.getFramePainter()));

        m_buttons = new LWContainer();
        m_buttons.setLayout(new FlowLayout(FlowLayout.LEFT));
        // rows and cols size the log area, and Courier gives fixed-width text.
        m_textarea = new LWTextArea("", rows, cols);
        m_textarea.setBackground(Color.white);
        m_textarea.setFont(new Font("Courier", Font.PLAIN, 12));

        m_manager = null;

        addButtons();

        add("North", m_buttons);
        add("Center", m_textarea);
    }

    /**
     * Redirects the manager's output before storing the manager, so from then on the manager
     * writes into this panel.
     */
    public void attachManager(DispatchMgr dmgr) {
        dmgr.setOutput(m_textarea);
        m_manager = dmgr;
    }

    public void addButtons() {
        m_clear = new LWButton("Clear");
        m_buttons.add(m_clear);
        m_clear.addActionListener(this);
    }

    public LWContainer getButtonPanel() {
        return m_buttons;
    }
    public void actionPerformed(ActionEvent event) {
        if ((event.getSource() == m_kill) &&
            (m_manager != null)) {
            m_killdlg = new KillProcDlg(m_manager);
            Rectangle b = getBounds();

            m_killdlg.setLocation(b.x + b.height/2, b.y + b.width/2);
            m_killdlg.setSize(150, 150);
            m_killdlg.setVisible(true);
        } else if (event.getSource() == m_clear) {
            m_textarea.setText("");
        }
    }

    /**
     * Requires an earlier attachManager call, since m_manager is used here without a null check.
     */
    public void detachManager() {
        m_manager.setOutput(null);
    }
}
