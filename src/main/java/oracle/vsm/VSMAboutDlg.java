package oracle.vsm;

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

/**
  The VSMAboutDlg class presents the modal About box of the Video Server
  Manager: the application name, its version and the copyright. It shows
  itself when created and closes with its OK button.
  */
public class VSMAboutDlg
extends BufferedDialog
        implements ActionListener, KeyListener, WindowListener
    {
    /**
      OK button forces the dialog to dispose of itself.
      */
    private DefaultableButton m_ok;

    /**
      Constructor

      @param f Frame that owns the dialog
      */
    public VSMAboutDlg(Frame f)
        {
        super(f, VSMLabels.ABOUT_TITLE, true);

        init();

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

        GridBagLayout gbl= new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc= new GridBagConstraints();

        gbc.anchor= GridBagConstraints.WEST;
        gbc.fill= GridBagConstraints.NONE;
        gbc.gridheight= 1;
        gbc.gridwidth= 1;
        gbc.gridx= 0;
        gbc.gridy= 0;
        gbc.insets= new Insets(10, 20, 0, 20);
        gbc.weightx= 1.0;
        gbc.weighty= 0.0;

        String[] lines= { VSMLabels.VSM_APPLICATION_NAME,
                          VSMLabels.VSM_VERSION,
                          VSMLabels.VSM_COPYRIGHT };
        for(int i= 0; i < lines.length; i++)
            {
            VSMTextLabel l= new VSMTextLabel(lines[i]);
            gbl.setConstraints(l, gbc);
            add(l);
            gbc.gridy++;
            gbc.insets= new Insets(5, 20, 0, 20);
            }

        m_ok= new DefaultableButton(VSMLabels.VSM_OK);
        m_ok.addActionListener(this);
        m_ok.addKeyListener(this);
        m_ok.setDefault(true);

        gbc.anchor= GridBagConstraints.CENTER;
        gbc.insets= new Insets(15, 20, 10, 20);
        gbl.setConstraints(m_ok, gbc);
        add(m_ok);

        validate();

        m_ok.requestFocus();
        }

    /**
      ActionListener interface implementation.

      @param event Action event.
      */
    public void actionPerformed(ActionEvent event)
        {
        if(event.getSource().equals(m_ok))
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
      KeyListener interface implementation: Enter presses OK.
      */
    public void keyPressed(KeyEvent event)
        {
        if(event.getKeyCode() == KeyEvent.VK_ENTER)
            {
            actionPerformed(new ActionEvent(m_ok, ActionEvent.ACTION_PERFORMED, "Pushed"));
            event.consume();
            }
        }

    /**
      WindowListener interface implementation
      */
    public void windowClosing(WindowEvent event)
        {
        dispose();
        }

    public void windowClosed(WindowEvent event) {}
    public void windowOpened(WindowEvent event) {}
    public void windowIconified(WindowEvent event) {}
    public void windowDeiconified(WindowEvent event) {}
    public void windowActivated(WindowEvent event) {}
    public void windowDeactivated(WindowEvent event) {}
    }
