/*
 * Shows a dialog with an image, the version string and labels taken from resource bundles, and
 * keeps it as one shared instance. getSpecialAboutBox builds the dialog on first use. The OK
 * button disposes it and clears the static field, so the next call builds it again. Closing the
 * window only hides it and keeps the instance. setVisible packs the dialog before each change of
 * visibility.
 */
package oracle.help.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.imageCanvas.ImageCanvas;

//****************************************************

/**
 * A Special about box for the HelpViewer.
 */

//****************************************************


public class SpecialAboutBox extends Dialog
                        implements ActionListener
{

    //SINGLETON
    private static SpecialAboutBox _sAboutBox;
    private Button        _okButton;

    /**
     * gets the singleton.
     * pre-conditions: none
     * post-conditions: the singleton object must be in existence
     * by the end of this call.
     */
    public static SpecialAboutBox getSpecialAboutBox(Frame parent)
    {
        // Only the first caller's parent is used. Later calls return the existing dialog whatever
        // parent they pass.
        if (_sAboutBox == null)
        {
             _sAboutBox = new SpecialAboutBox(parent);
        }

        return _sAboutBox;
    }

    private SpecialAboutBox(Frame parent)
    {
        super(parent);

        ResourceBundle bundle = ResourceBundle.getBundle("oracle.help.resource.Generic",Locale.getDefault());
        ResourceBundle defaultBundle = ResourceBundle.getBundle("oracle.help.resource.Defaults");

        // getString throws if a key is missing. Construction then fails and _sAboutBox stays null.
        this.setTitle(defaultBundle.getString("easteregg.title"));

        Container panel1 = new Panel();
        panel1.setLayout(new FlowLayout());

        // The Dialog's default BorderLayout is what gives meaning to "North", "Center" and
        // "South".
        this.add(panel1,"North");

        // Add the non-editable image
        Image image = ImageLoader.loadImage(this,"images/komodo.gif",
            Color.lightGray);
        panel1.add(new ImageCanvas(image));

        Container panel2 = new Panel();
        // Zero rows and one column stack the eight labels vertically, each row sized to the widest
        // label.
        panel2.setLayout(new GridLayout(0,1));
        this.add(panel2,"Center");

        // Add a panel for the OK button
        Container panel3 = new Panel();
        panel3.setLayout(new FlowLayout());
        this.add(panel3,"South");

        // add the label components to panel2
        panel2.add(new Label(defaultBundle.getString("easteregg.namestring"),Label.CENTER));
        panel2.add(new Label(Version.getVersion(),Label.CENTER));
        panel2.add(new Label(bundle.getString("about.copyright"),Label.CENTER));
        panel2.add(new Label(defaultBundle.getString("easteregg.names0"),Label.CENTER));
        panel2.add(new Label(defaultBundle.getString("easteregg.names1"),Label.CENTER));
        panel2.add(new Label(defaultBundle.getString("easteregg.names2"),Label.CENTER));
        panel2.add(new Label(defaultBundle.getString("easteregg.names3"),Label.CENTER));
        panel2.add(new Label(defaultBundle.getString("easteregg.names4"),Label.CENTER));

        _okButton = new Button(bundle.getString("about.ok"));
        panel3.add(_okButton);
        _okButton.addActionListener(this);

        // Add a window listener to close the window
        WindowAdapter wa = new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                // Only hides the dialog, so the same instance and its native resources are reused
                // on the next show.
                setVisible(false);
            }};

        this.addWindowListener(wa);

        this.validate();
        this.pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        setVisible(false);

        // dispose releases the native window, and clearing the field afterwards means the next
        // request builds a new dialog.
        this.dispose();

        //destroy the singleton
        _sAboutBox = null;

        return;
    }

    public void setVisible(boolean show)
    {
        // Packing on every call resizes the dialog to fit its current contents; this also happens
        // when it is hidden.
        this.pack();
        super.setVisible(show);
    }
}
