package oracle.help.util;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

public class AboutBox extends Dialog implements ActionListener
{
    /**
     * Shared instance; null before the first request and again after OK is pressed.
     */
    private static AboutBox _sAboutBox;
    private Button _okButton;

    /**
     * The parent is used only when a new dialog is built; while an instance exists, the parent
     * passed on later calls has no effect.
     */
    public static AboutBox getAboutBox(Frame parent)
    {
        if (_sAboutBox == null)
        {
            _sAboutBox = new AboutBox(parent);
        }

        return _sAboutBox;
    }
    
    private AboutBox(Frame parent)
    {
        super(parent);

        ResourceBundle resources = ResourceBundle.getBundle("oracle.help.resource.Generic",
                                                             Locale.getDefault());
        setTitle(resources.getString("about.title"));

        Container labelContainer = new Panel();
        // Zero rows with one column stacks the labels one per row, however many are added.
        labelContainer.setLayout(new GridLayout(0, 1));
        add(labelContainer, "Center");

        Container buttonContainer = new Panel();
        buttonContainer.setLayout(new FlowLayout());
        add(buttonContainer, "South");
        labelContainer.add(new Label(resources.getString("about.namestring"),
                                     Label.CENTER));
        labelContainer.add(new Label(Version.getVersion(),
                                     Label.CENTER));
        labelContainer.add(new Label(resources.getString("about.copyright"),
                                     Label.CENTER));

        _okButton = new Button(resources.getString("about.ok"));
        buttonContainer.add(_okButton);
        _okButton.addActionListener(this);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                setVisible(false);
            }
        });

        validate();
        // Sizes the dialog to fit the three labels and the button.
        pack();
    }

    public void actionPerformed(ActionEvent evt)
    {
        setVisible(false);
        dispose();
        // Clearing the reference makes the next getAboutBox call construct a new dialog instead of
        // returning the disposed one.
        _sAboutBox = null;
    }
}
