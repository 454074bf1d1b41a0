package oracle.vsm;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Title        : ProgramFrame<p>
 * Description  : The top level window of the NVOD Program tool. It holds the
 *                VSMProgramPanel (Schedule and Channels tabs) and is the frame
 *                every NVOD dialog is centred on (VSMWebServer.getProgramFrame).
 *                It closes on the panel's Close event (VSM_PROGRAM_COMPLETE) and then sends
 *                a VSM_PROGRAM_COMPLETE event to its observer.<p>
 * @see VSMEventFrame<p>
 */
public class ProgramFrame extends VSMEventFrame implements VSMEventListener, WindowListener
 {
    private        VSMEventComponent               m_observer;
    private        VSMProgramPanel                 m_program_panel;

//------------------------------------------------------------------------------
    public        ProgramFrame(VSMEventComponent observer)
     {
        super(VSMLabels.PROGRAM_TITLE);

        m_observer = observer;

        // The NVOD dialogs find this frame through the web server
        VSMWebServer.setProgramFrame(this);

        setLayout(new GridLayout(1, 1, 0, 0));
        setBackground(Color.lightGray);

        // The frame is registered before the panel is built, so code that runs while the panel is
        // built can already find it.
        m_program_panel = new VSMProgramPanel(this);
        add(m_program_panel);

        addVSMEventListener(this);
        addWindowListener(this);

        setSize(640, 480);
        // The size is set first because centring depends on the frame's size.
        VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());
        validate();
        setVisible(true);
     }

//------------------------------------------------------------------------------
    public        void        vsmAction(VSMEvent event)
     {
        // Close button of the program panel
        if (event.getID() == VSMEvent.VSM_PROGRAM_COMPLETE)
         {
            // dispose leads to windowClosed, so the observer is told once, whether the frame was
            // closed by the Close button or by the window.
            dispose();
         }
     }

//------------------------------------------------------------------------------
    public        void        windowClosed(WindowEvent event)
     {
        // Tell the observer that the program window is gone
        VSMEvent vsmEvt = new VSMEvent(this, VSMEvent.VSM_PROGRAM_COMPLETE);
        // The event is sent from windowClosed, after the frame has been disposed.
        m_observer.dispatchEvent(vsmEvt);
     }

    public        void        windowClosing(WindowEvent event)
     {
        // Closing the window disposes the frame; without this an AWT frame ignores the close
        // request.
        dispose();
     }

    public        void        windowOpened(WindowEvent event) {}
    public        void        windowIconified(WindowEvent event) {}
    public        void        windowDeiconified(WindowEvent event) {}
    public        void        windowActivated(WindowEvent event) {}
    public        void        windowDeactivated(WindowEvent event) {}
 }
