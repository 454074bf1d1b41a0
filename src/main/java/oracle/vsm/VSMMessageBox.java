/*
 * Shows a modal message dialog with word-wrapped text above one OK button, and displays it from
 * its own constructor. The constructor stores the text, builds the widgets in init, packs, centres
 * the dialog on the screen and then shows it. Clicking OK, pressing Enter on the button and
 * closing the window all end in dispose. The Enter key is routed through actionPerformed as an
 * event whose source is the button.
 */
package oracle.vsm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.button.DefaultableButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;

/**
  The VSMMessageBox class presents a modal dialog to show a message. Can be used for
  errors AND general messages.
  */
public class VSMMessageBox
extends BufferedDialog
        implements ActionListener, KeyListener, WindowListener
    {
    /**
      Dismiss button forces the dialog to dispose of itself.
      */
    private DefaultableButton m_dismiss;

    /**
      Frame that owns the dialog
     */
    private Frame m_frame;

    /**
      Message to display
     */
    private String m_message;

    /**
      Constructor
      */
    public VSMMessageBox(Frame f, Component observer, String msg)
        {
        // The title is fixed, and the final true asks for a modal dialog.
        super(f, "Video Server Manager", true);
        m_frame= f;
        m_message= msg;

        init();

        // pack resizes the dialog to its contents, replacing the 300x200 set in init, so it must
        // come before getSize. For a 1024x768 screen and a 400x150 dialog, x = (1024-400)/2 = 312
        // and y = (768-150)/2 = 309.
        pack();
        Dimension s= getSize();
        Dimension d= getToolkit().getScreenSize();
        int x= (d.width - s.width) / 2;
        int y= (d.height - s.height) / 2;
        setLocation(x, y);
        setVisible(true);
        }

    /**
      Initializes the widgets
      */
    private void init()
        {
        addWindowListener(this);
        setSize(300, 200);

        GridBagLayout gbl= new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc= new GridBagConstraints();

        gbc.anchor= GridBagConstraints.CENTER;
        gbc.fill= GridBagConstraints.BOTH;
        gbc.gridheight= 1;
        gbc.gridwidth= 1;
        gbc.gridx= 0;
        gbc.gridy= 0;
        gbc.insets= new Insets(10, 10, 10, 10);
        gbc.ipadx= 0;
        gbc.ipady= 0;
        gbc.weightx= 1.0;
        gbc.weighty= 1.0;

        BufferedPanel p= new BufferedPanel();
        p.setLayout(new BorderLayout());
        // A label of 80 spaces in the south slot makes the panel at least that wide, so the
        // message wraps across a wide area.
        String dummyLabel= new String("");
        while(dummyLabel.length() < 80) dummyLabel= (dummyLabel+" ");
        VSMTextLabel dummy= new VSMTextLabel(dummyLabel);
        p.add(BorderLayout.SOUTH, dummy);

        MultiLineLabel ml= new MultiLineLabel(WordWrapper.getTextWrapper(), m_message);
        ml.setWrappingLocked(true);
        p.add(BorderLayout.CENTER, ml);

        gbl.setConstraints(p, gbc);
        add(p);
        gbc.gridy++;

        m_dismiss= new DefaultableButton("OK");
        m_dismiss.addActionListener(this);
        m_dismiss.addKeyListener(this);
        // The Enter handling is a key listener on the button itself, so the button is made the
        // default and given focus at the end of init.
        m_dismiss.setDefault(true);

        gbc.anchor= GridBagConstraints.CENTER;
        gbc.fill= GridBagConstraints.NONE;
        gbc.insets= new Insets(0, 10, 10, 10);
        // Zero vertical weight keeps the button row at its natural height, so spare height goes to
        // the message panel.
        gbc.weighty= 0.0;
        gbl.setConstraints(m_dismiss, gbc);
        add(m_dismiss);

        validate();

        m_dismiss.requestFocus();
        }

    /**
      ActionListener interface implementation.

      @param event Action event.
      */
    public void actionPerformed(ActionEvent event)
        {
        if(event.getSource().equals(m_dismiss))
            dispose();
        }

    /**
      KeyListener interface implementation.
      */
    public void keyTyped(KeyEvent event)
        {
        }

    /**
      KeyListener interface implementation.
      */
    public void keyReleased(KeyEvent event)
        {
        }

    /**
      KeyListener interface implementation.
      */
    public void keyPressed(KeyEvent event)
        {
        // Enter becomes an action event whose source is m_dismiss, so it passes the source check
        // in actionPerformed and disposes the dialog. Consuming the key keeps other listeners from
        // acting on it.
        if(event.getKeyCode() == KeyEvent.VK_ENTER)
        {
        ActionEvent ae= new ActionEvent(m_dismiss, ActionEvent.ACTION_PERFORMED, "Pushed");
        actionPerformed(ae);
        event.consume();
        return;
        }
        }

    /**
      WindowListener interface implementation
      */
    public void windowClosed(WindowEvent event)
        {
        // Pauses the calling thread for half a second after the dialog has closed, and ignores any
        // interruption.
        try{Thread.sleep(500);} catch(Exception e) {}
        }

    /**
      WindowListener interface implementation
      */
    public void windowClosing(WindowEvent event)
        {
        dispose();
        }

    /**
      WindowListener interface implementation
      */
    public void windowOpened(WindowEvent event)
        {
        }

    /**
      WindowListener interface implementation
      */
    public void windowIconified(WindowEvent event)
        {
        }

    /**
      WindowListener interface implementation
      */
    public void windowDeiconified(WindowEvent event)
        {
        }

    /**
      WindowListener interface implementation
      */
    public void windowActivated(WindowEvent event)
        {
        }

    /**
      WindowListener interface implementation
      */
    public void windowDeactivated(WindowEvent event)
        {
        }
    }
