/*
 * Shows a non-modal dialog that edits the log filter settings held by a FilterPanel the caller
 * supplies, with Default, OK, Cancel and Help buttons along the bottom. OK saves the panel's
 * filters and Cancel restores them, and each then disposes the dialog; Default resets the panel's
 * values but keeps the dialog open, and Help opens a help topic. Closing from the window frame
 * disposes the dialog without saving or restoring. Whenever the dialog closes, a VSMEvent with id
 * 6019 is dispatched to the parent frame. The constructor lays out and shows the dialog, so
 * creating one is enough to open it.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;

/**
 * Dialog to edit and save Log filter details
 */

public class FilterDlg extends BufferedDialog implements ActionListener,
                               WindowListener{

    Frame       m_parent;
    FilterPanel m_filter_panel;
    LWButton    m_ok_button;
    LWButton    m_cancel_button;
    LWButton    m_default_button;
    LWButton    m_help_button;
    /**
     * Gaps between the buttons in the grid; these are static, so every instance shares them.
     */
    static int  m_button_hgap = 10;
    static int  m_button_vgap = 10;

    public FilterDlg(Frame parent, FilterPanel filter_panel) {
        super(parent, VSMLabels.LOG_FILTER_PREFS, false);
        m_parent = parent;
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        addWindowListener(this);
        m_filter_panel = filter_panel;

        // Add components to dialog

        LWContainer north = new LWContainer();
        // An empty container that only fills the North area.
        north.setBackground(Color.lightGray);
        north.setLayout(new FlowLayout(FlowLayout.CENTER));
        LWContainer south = getButtons();

        add("North", north);
        add("South", south);
        // Adding the filter panel here reparents it, removing it from any container that held it
        // before.
        add("Center", m_filter_panel);

        // pack replaces this size with the preferred size, and centring runs after pack, so it
        // uses the final size.
        setSize(300,200);
        pack();
        VSMUtils.centerComponent(this, parent);
        setVisible(true);
    }


    public LWContainer getButtons() {
        LWContainer buttons = new LWContainer();
        buttons.setBackground(Color.lightGray);

        buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        LWContainer righty = new LWContainer();

        // One row of four cells, one per button, so every button gets the same width.
        GridLayout gl = new GridLayout(1, 4, m_button_hgap, m_button_vgap);
        righty.setLayout(gl);
        m_default_button = new LWButton(VSMLabels.VSM_DEFAULT);
        m_ok_button = new LWButton(VSMLabels.VSM_OK);
        m_cancel_button = new LWButton(VSMLabels.VSM_CANCEL);
        m_help_button = new LWButton(VSMLabels.VSM_HELP);

        righty.add(m_default_button);
        righty.add(m_ok_button);
        righty.add(m_cancel_button);
        righty.add(m_help_button);

        m_ok_button.addActionListener(this);
        m_default_button.addActionListener(this);
        m_cancel_button.addActionListener(this);
        m_help_button.addActionListener(this);

        buttons.add(righty);

        return buttons;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        // Help is matched by source before the command checks and returns early, leaving the
        // dialog open.
        if (event.getSource().equals(m_help_button)) {

            VSMWebServer.VSMHelpTopic("VSM_SERVICE_PREFS");
            return;

        }

        // The other buttons are told apart by their label text, so the labels must stay distinct.
        String cmd = event.getActionCommand();

        if (cmd.equals(VSMLabels.VSM_CANCEL)) {
            m_filter_panel.restoreFilters();
            dispose();

        } else if (cmd.equals(VSMLabels.VSM_OK)) {

            m_filter_panel.saveFilters();
            dispose();

        } else if (cmd.equals(VSMLabels.VSM_DEFAULT)) {
            m_filter_panel.setDefaults();
        }
    }

    /**
     * Invoked when a window is closed.
     */
    @Override
    public void windowClosed(WindowEvent event) {
        // Fires after disposal, so the parent hears of every way of closing: OK, Cancel and the
        // window frame.
        VSMEvent ve = new VSMEvent(this, 6019);
        m_parent.dispatchEvent(ve);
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
        // Disposing here leads to windowClosed, which notifies the parent.
        dispose();
    }

} // end of class FilterDlg
