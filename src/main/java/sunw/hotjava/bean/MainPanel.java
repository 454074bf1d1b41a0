/*
 * Shows an evaluation notice, either as a window with a read-only text area and an OK button (the
 * constructor) or printed to standard error (message()), in both cases only while the system
 * property hotjava.main.panel is unset.
 */
package sunw.hotjava.bean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanel implements ActionListener
{
    private transient Frame frame;
    private transient TextArea text;

    /**
     * Shared by the window built in the constructor and by message(), so both show the same text.
     */
    private static String msg = 
	"\n" +
	"Notice: This is an evaluation copy of the\n" +
	"HotJava Browser software.  The evaluation license\n" +
	"expires 30 days after initial installation.  Please\n" +
	"visit the JavaSoft web site at\n" +
	"\n" +
	"http://www.vendor.example/products/browser\n" +
	"\n" +
	"for additional licensing information.\n";


    MainPanel() 
    {
	// Any value for the property skips the window, and frame then stays null.
	if (System.getProperty("hotjava.main.panel") == null)
        {
	    frame = new Frame("Evaluation Version");
	    frame.setLayout(new BorderLayout());
	    // Places the window at 100,100 with a size of 400 by 250 pixels.
	    frame.setBounds(100, 100, 400, 250);

	    text = new TextArea(msg, 15, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
	    text.setEditable(false);
	    frame.add("Center", text);

	    Container base = new Panel();
	    base.setLayout(new FlowLayout());
	    frame.add("South", base);
            
	    Button button = new Button("OK");
	    // This object handles the click, so actionPerformed hides the frame.
	    button.addActionListener(this);
	    base.add(button);
            
	    frame.validate();
	    frame.setVisible(true);
	}
    }


    /**
     * Called when the user hits the OK button.  Just closes the panel.
     */

    public void actionPerformed(ActionEvent evt)
    {
	// Hides the window and drops the reference; the frame is not disposed here.
	frame.setVisible(false);
	frame = null;
    }


    /**
     * If the system property <i>hotjava.main.panel</i> isn't set, prints
     * the evaluation notice to standard error.
     */

    static void message()
    {
	if (System.getProperty("hotjava.main.panel") == null)
	{
	    System.err.println(MainPanel.msg);
	}
    }
}
