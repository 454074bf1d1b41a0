/*
 * Small dialog that shows a message and a Cancel button which stops a worker thread supplied by
 * the caller. setText replaces the message and resizes the dialog to fit it. Cancel stops the
 * thread when one was given and then disposes the dialog, and hiding it through setVisible(false)
 * disposes it too, so it is not kept for reuse.
 */
package oracle.help.util;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

public class CancelDialog extends Dialog implements ActionListener
{
    private Label _dialogText;
    private Thread _thread;
    private Button _cancelButton;

    public CancelDialog(Frame parent, String messageText, Thread thread,
                        boolean modal)
    {
        super(parent, modal);

        ResourceBundle resources = ResourceBundle.getBundle("oracle.help.resource.Generic",
                                                            Locale.getDefault());
        setTitle(resources.getString("canceldialog.title"));

        // May be null, in which case Cancel only closes the dialog.
        _thread = thread;

        Container buttonPanel = new Panel();
        add(buttonPanel, "South");
        buttonPanel.setLayout(new FlowLayout());
        _cancelButton = new Button(resources.getString("canceldialog.cancel"));
        _cancelButton.addActionListener(this);
        buttonPanel.add(_cancelButton);

        _dialogText = new Label(messageText);
        add(_dialogText, "Center");

        pack();

        validate();

        // The size comes from pack, here and in setText, since the user cannot resize the dialog.
        setResizable(false);
    }

    public void setText(String text)
    {
        _dialogText.setText(text);
        // Repacks so the dialog grows or shrinks to fit the new message.
        pack();

        validate();
    }

    public void actionPerformed(ActionEvent evt)
    {
        if (_thread != null)
        {
            // Thread.stop makes the worker throw ThreadDeath at whatever point it has reached.
            _thread.stop();
        }

        dispose();
    }

    /**
     * Every hide also disposes, releasing the dialog's native resources.
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);

        if (!visible)
        {
            dispose();
        }
    }
}
