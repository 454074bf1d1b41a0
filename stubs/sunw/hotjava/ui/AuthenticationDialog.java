/*
 * Stand-in for part of Sun's HotJava browser engine, which can't be had:
 * only the members that the sunw.hotjava files of this tree call.
 */
package sunw.hotjava.ui;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

/** Asks for a user name and password for a realm. */
public class AuthenticationDialog extends Dialog implements ActionListener {
    private TextField user = new TextField(20);
    private TextField password = new TextField(20);
    private Label realmLabel = new Label();
    private boolean ok;

    public AuthenticationDialog(String name, Frame frame) {
	super(frame, "Authentication", true);
	setName(name);
	password.setEchoChar('*');
	setLayout(new GridLayout(0, 2));
	add(new Label("Realm:"));
	add(realmLabel);
	add(new Label("User name:"));
	add(user);
	add(new Label("Password:"));
	add(password);
	Button okButton = new Button("OK");
	Button cancelButton = new Button("Cancel");
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	add(okButton);
	add(cancelButton);
	pack();
    }

    /** Shows the dialog until it is answered. */
    public void getAuthString(URL url, String realm, String userName) {
	realmLabel.setText(realm + " at " + url.getHost());
	user.setText((userName == null) ? "" : userName);
	password.setText("");
	ok = false;
	setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
	ok = "OK".equals(e.getActionCommand());
	setVisible(false);
    }

    public String getUserName() {
	return ok ? user.getText() : null;
    }

    public String getPassword() {
	return ok ? password.getText() : null;
    }
}
