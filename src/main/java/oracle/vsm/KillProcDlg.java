/*
 * Shows a small window where the user types a job name, and passes that name to a DispatchMgr. The
 * window is shown as soon as it is built. Pressing OK with any non-empty text marks that job
 * through MarkForDeath and closes the window, and OK with empty text just closes it. Closing the
 * window from its frame also disposes it.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class KillProcDlg extends Frame implements ActionListener, WindowListener
{
  private LWTextField	 m_input;
  private LWButton	 m_button;
  private DispatchMgr	 m_mgr;

  public KillProcDlg(DispatchMgr mgr)
  {
    // The window title is fixed and not taken from VSMLabels.
    super("Kill Job");

    LWContainer 	 north;
    LWContainer 	 south;
    LWContainer 	 center;
    VSMTextLabel  	 label;

    m_mgr = mgr;

    setLayout(new BorderLayout(2,1));
    setBackground(Color.lightGray);

    north = new LWContainer();
    south = new LWContainer();
    center = new LWContainer();

    north.setLayout(new FlowLayout(FlowLayout.CENTER));
    center.setLayout(new FlowLayout(FlowLayout.CENTER));
    south.setLayout(new FlowLayout(FlowLayout.CENTER));

    label = new VSMTextLabel("Enter Job Name");
    north.add(label);

    m_button = new LWButton("OK");
    south.add(m_button);
    m_button.addActionListener(this);

    m_input = new LWTextField(10);
    center.add(m_input);

    add("North",north);
    add("South",south);
    add("Center",center);

    setSize(200,120);

    // The window appears as soon as it is built; the window listener is attached after that.
    setVisible(true);

    addWindowListener(this);
  }

  // required methods to implement to catch frame events
  public void windowClosed(WindowEvent event) { ; }
  public void windowDeiconified(WindowEvent event) { ; }
  public void windowIconified(WindowEvent event) { ; }
  public void windowActivated(WindowEvent event) { ; }
  public void windowDeactivated(WindowEvent event) { ; }
  public void windowOpened(WindowEvent event) { ; }

  public void windowClosing(WindowEvent event)
  {
    dispose();
  }

  public void actionPerformed(ActionEvent event)
  {
    String str = m_input.getText();
    // Empty input sends nothing to the manager, but the window is still disposed.
    if (str.length() > 0)
    {
      m_mgr.MarkForDeath(m_input.getText());
    }
    dispose();
  }
}
