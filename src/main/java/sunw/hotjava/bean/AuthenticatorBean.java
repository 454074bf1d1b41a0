/*
 * Supplies HTTP Basic credentials to the platform's HTTP connection code, registering itself as
 * the default authenticator when constructed. On a challenge, authString records the URL, scheme
 * and realm, and asks an AuthenticationDialog on the current frame for a name and password. It
 * then returns the Base64 form of "name:password". The getRequesting accessors read the fields the
 * latest authString call set. As a component, it finds its owning frame in addNotify, draws its
 * label only at design time, and serializes nothing but a version number.
 */
package sunw.hotjava.bean;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.beans.Beans;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.Certificate;

import sun.net.www.protocol.http.HttpAuthenticator;
import sun.net.www.protocol.http.HttpURLConnection;

import sunw.hotjava.ui.AuthenticationDialog;

/**
 * A simple authenticator GUI bean.
 */
public class AuthenticatorBean extends Component implements HttpAuthenticator, Externalizable {
    
    /* Default properties for authentication */
    private String username;
    private String pw;

    private Frame frame;
    private URL url;
    private String realm;
    private String scheme;

    /* Title string, if drawn */
    private static final String	label = "AuthenticatorBean";

    private static final int TEXT_XPAD = 12;
    private static final int TEXT_YPAD = 8;

    private static final int currentVersion = 1;

    public AuthenticatorBean() {
	// Registration happens per instance, so the most recently constructed bean becomes the default
	// authenticator.
	HttpURLConnection.setDefaultAuthenticator(this);
    }

    /**
     * Get the property containing the default username.
     */
    public String getUsername() {
	return username;
    }

    /**
     * Set the property containing the default username.
     * 
     * @param name the user's name, may be null.
     */
    public void setUsername(String name) {
	username = name;
    }

    public void setPassword(String passwd) {
	pw = passwd;
    }

    public InetAddress getRequestingSite() {
	try {
	    // Resolves the host of the latest challenge; an unresolvable host yields null rather than
	    // an exception.
	    return InetAddress.getByName(url.getHost());
	} catch (UnknownHostException e) {
	    return null;
	}
    }

    public int getRequestingPort() {
	// URL.getPort gives -1 when the challenged URL carried no explicit port.
	return url.getPort();
    }

    public String getRequestingPrompt() {
	return realm;
    }

    public String getRequestingScheme() {
	return scheme;
    }

    public URL getRequestingURL() {
	return url;
    }

    public Certificate getUserCertificate() {
	return null;
    }

    public void setUserCertificate(Certificate cert) {
	return;
    }

    public Certificate[] getSiteCertificate() {
	return null;
    }

    public String getRequestingPurpose() {
	return null;
    }

    public boolean authorize(Frame frame, boolean trusted) {
	return false;
    }

    public boolean isTrusted(Frame frame) {
	return false;
    }

    public boolean schemeSupported(String scheme) {
	// Only Basic is accepted, case-insensitively, so "basic" and "BASIC" both pass.
	return "Basic".equalsIgnoreCase(scheme);
    }

    public String authString(URL url, String scheme, String realm) {
	// The frame is refreshed on every challenge so a FrameFinder can place the dialog over
	// whichever frame is active now.
	frame = getFrame(); 
	this.url = url;
	this.scheme = scheme;
	this.realm = realm;
	getAuthentication();
	// Both fields now hold what the dialog returned, so a null from it makes this method return
	// null.
	if (username != null && pw != null) {
	    String pwd = (new StringBuffer(username)).append(":").append(pw).toString();
	    // The password is cleared once encoded, so the next challenge needs it again, while the
	    // name stays as the dialog's default. For example, "ann" and "x" become "ann:x", encoded
	    // as "YW5uOng=", using the platform default charset.
	    pw = null;
	    byte b[] = pwd.getBytes();
	    return java.util.Base64.getEncoder().encodeToString(b);
	} else {
	    return null;
	}
    }
    
    /**
     * Returns the preferred (minimum practical) size of this bean as a
     * rectangle.  The x and y values of this rectangle are undefined.
     */
    public Dimension getPreferredSize() {
	// Label width plus 12 pixels by font height plus 8 pixels.
	FontMetrics metrics = getFontMetrics(getFont());
	return new Dimension(metrics.stringWidth(label) + TEXT_XPAD,
			     metrics.getMaxAscent() + metrics.getMaxDescent() +
			     TEXT_YPAD);
    }
    
    /** Returns the minimum size, "preferred" by default */
    public Dimension getMinimumSize() {
	return getPreferredSize();
    }


    public void update(Graphics g) {
	paint(g);
    }

    /**
     * Paint the text 
     * 
     */
    public void paint(Graphics g) {
	int w = getSize().width;
	int h = getSize().height;

	// Outside design time the bean shows nothing; its area is cleared and the label skipped.
	if (!Beans.isDesignTime()) {
	    g.clearRect(0, 0, w, h);
	    return;
	}
	
	FontMetrics fm = g.getFontMetrics();

	// The baseline at (h + ascent - descent) / 2 centres the text vertically.
	g.drawString(label,
		     (w - fm.stringWidth(label)) / 2,
		     (h + fm.getMaxAscent() - fm.getMaxDescent()) / 2);
    }
	
    /**
     * Interactive mode
     *
     */
    protected void getAuthentication() {
	AuthenticationDialog dialog = new AuthenticationDialog("hotjava.auth", frame);
	dialog.getAuthString(url, realm, username);
	username = dialog.getUserName();
	pw = dialog.getPassword();
    }

    /* FrameFinder is used to determine the active
     * visible frame
     */
    private Frame getFrame() {
	// Without a frame found by addNotify this returns null, and the dialog gets a null owner.
	if (frame instanceof FrameFinder) {
	    return ((FrameFinder)frame).getActiveFrame();
	} else {
	    return frame;
	}
    }

    /** find frame to use: called when bean is added to a container.
    */
    public void addNotify() {
	super.addNotify();

	Component parent = getParent();

	// A FrameFinder ancestor wins and stops the walk; plain Frames are recorded while climbing, so
	// the outermost Frame is kept if no FrameFinder exists.
	while (parent != null) {
	    if (parent instanceof FrameFinder) {
		frame = (Frame) parent;
		break;
	    } else if (parent instanceof Frame) {
		frame = (Frame) parent;
	    }

	    parent = parent.getParent();
	}

	setSize();
    }

    /** assist the layout manager by setting a default size */
    private void setSize() {
	Dimension size = getSize();
	Dimension min = getPreferredSize();

	// Size only grows: a 10x50 bean with preferred size 90x20 becomes 90x50.
	if ((min.width > size.width) || (min.height > size.height)) {
	    int width = size.width;
	    int height = size.height;

	    if (min.width > width) width = min.width;
	    if (min.height > height) height = min.height;

	    setSize(width, height);
	    
	    Component parent = getParent();

	    if (parent != null) {
		// The parent is revalidated so its layout accounts for the new size.
		parent.invalidate();
		parent.validate();
	    }
	}
    }

    public void writeExternal(ObjectOutput out)	throws IOException {
	// Only the version is written; credentials are never persisted.
	out.writeInt(currentVersion);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	int version = in.readInt();

	// Any stream written with another version number is rejected rather than read.
	if (version != currentVersion) {
	    throw new IOException("version number mismatch for AuthenticatorBean.");
	}
    }

}
