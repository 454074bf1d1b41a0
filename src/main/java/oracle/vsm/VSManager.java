package oracle.vsm;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;

import oracle.sysman.vtaFramework.VTAWebApplication;
import oracle.sysman.vtaGallery.commandAdapter.VTACommandAdapter;

/**
*
* The VSManager class defines instance methods and variables for
* initializing, starting, and stopping the Video Server Manager.
*
**/  
public class VSManager extends VTAWebApplication implements WindowListener {
	private final String m_http = "http://";
	private final String m_imagedir = "/vsm/images/";
	private final String m_helpdir = "/vsm/help/";

	private VTACommandAdapter m_ca;
	private VSManagerPanel m_manager_panel;
	private LogonFrame m_logon_frame;
	private SplashWindow m_splash;

	/**
	 * Returns the application name and copyright.
	 *
	 * @return A string that describes this applet.
	 */
	public String getAppletInfo() {
		return new StringBuffer(VSMLabels.VSM_APPLICATION_NAME).append("\r\n")
			.append(VSMLabels.VSM_COPYRIGHT).append("\r\n").toString();
	}
	
	/**
	 * Initializes the applet.
	 * 
	 */
	public void init() {

		// Initialize the standard VTAWebApplication parts
		super.init();
		Frame f = getFrame();

		// Default background color
		//
		setBackground(Color.lightGray);

		String[] args = getCommandLineArgs();

		// Set the cursor to busy
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Get the host name from the web browser, or the
		// command-line args
		//
		String web_server = null;
		boolean threaded = true;
		VSMWebServer.setThinClient(false);

		// Running as an application
		//
		if (args != null) {

			// args[0] is the web server name
			//
			web_server = args[0];

			// provide a default port number, if none is given
			//
			int cpos = web_server.indexOf(":");
			// A server named without a port gets VSMWebServer.getPort() appended, so every later
			// use can rely on a "host:port" form.
			if(cpos < 0)
				web_server =
					new StringBuffer(web_server)
						.append(":")
						.append(VSMWebServer.getPort())
						.toString();

			if (args.length > 1) {
				String sThreaded = args[1].toUpperCase();

				// if args[1] contains "NOTHREADS"
				//
				int pos = sThreaded.indexOf("NOTHREADS");
				if (pos >= 0) {
					threaded = false;
				}
			} else {

				// Check the Java system properties
				//
				Properties sp = System.getProperties();
				// The Solaris default applies only when no second argument is given; an explicit
				// second argument without NOTHREADS keeps threads on even on Solaris.
				String os = sp.getProperty("os.name");

				// Threads are disabled on Solaris
				//
				int pos = os.indexOf("Solaris");
				if (pos >= 0)
					threaded = false;
			}
		}

		// Running as an applet
		else {

			// If we didn't get a server name argument
			// this must be an applet.
			//
			threaded = false;

			// Get the host name from where
			// the applet document was loaded.
			//
			AppletContext ac = getAppletContext();

			// We should always get here when running as an applet.
			//
			if (ac != null) {
				URL url = getDocumentBase();
				String protocol = url.getProtocol();
				web_server = url.getHost();

				// If we're loading the jar file locally
				// it will be as a file: URL.  Set the
				// hostname to the INET hostname.
				//
				if (protocol.equals("file")) {
					try {
						InetAddress inet = InetAddress.getLocalHost();
						web_server = inet.getHostName();
					}
					catch (Exception e) {
						web_server = new String("");

						new VSMMessageBox(
							f,
							this,
							new StringBuffer("VSManager init exception: ")
								.append(e)
								.toString());
					}
				}

				// Tell the rest of the code that invoked
				// from a browser.  Some things will be
				// done differently.
				//
				VSMWebServer.setThinClient(true);
			}

			// This should never happen
			else {
				System.out.println(VSMLabels.ERROR_INVALID_HOSTNAME);

				// Throw up an alert for the user
				//
				new VSMMessageBox(
					f, 
					this, 
					VSMLabels.ERROR_INVALID_HOSTNAME);

				// Kill myself
				//
				f.dispose();
				destroy();
			}
		}


		VSMWebServer.setThreaded(threaded);
		
		// check for valid server name format
		try {
            // InetAddress.getByName takes a host without a port, so any ":port" is cut first;
            // "vs1:8080" is checked as "vs1".
            String verifier = new String(web_server);
            int pos = verifier.indexOf(":");
            if(pos >= 0)
            	verifier = verifier.substring(0, pos);
			InetAddress.getByName(verifier);
		} catch (UnknownHostException uhe) {
			new VSMMessageBox(
				f,
				this,
				VSMLabels.ERROR_INVALID_HOSTNAME);
			f.dispose();
			destroy();
			return;
		}
		VSMWebServer.setServerName(web_server);
		
		VSMWebServer.setAppFrame(f);
		VSMWebServer.setWebApplication(this);

		URL image_url = null;
		try {
			URL url = new URL(new StringBuffer(m_http)
				.append(web_server).toString());
			image_url = new URL(url, m_imagedir);
			VSMWebServer.setImageURL(image_url);
		}
		// VTA throws a SocketException when the web browser
		// is unable to connect with the host where the applet
		// came from.
		//
		catch (SocketException se) {		    		    
			new VSMMessageBox(
				f, 
				this, 
				VSMLabels.ERROR_SOCKET_EXCEPTION);

			f.dispose();

			destroy();
		}
		catch (Exception e) {
			new VSMMessageBox(
				f, 
				this, 
				"VSManager: Couldn't create image URL");

			f.dispose();

			destroy();
		}

		// Set up the help engine
		//
		VSMWebServer.setHelpEngine();

		URL help_url = null;
		try {
			URL url = new URL(new StringBuffer(m_http)
				.append(web_server).toString());
			help_url = new URL(url, m_helpdir);
			VSMWebServer.setHelpURL(help_url);
		}
		// VTA throws a SocketException when the web browser
		// is unable to connect with the host where the applet
		// came from.
		//
		catch (SocketException se) {		    
			new VSMMessageBox(
				f, 
				this, 
				VSMLabels.ERROR_SOCKET_EXCEPTION);

			f.dispose();

			destroy();
		}
		catch (Exception e) {
			new VSMMessageBox(
				f, 
				this, 
				"VSManager: Couldn't create help URL");

			f.dispose();

			destroy();
		}

		// Create the VSM Splash Window, hidden for now
		//
		boolean want_status = true;
		// Progress calls pass rising values from 1 up to 100 as startup advances.
		m_splash = new SplashWindow(want_status);
		m_splash.setVisible(false);
		m_splash.setCursor(
			Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		m_splash.setStatusPos(1);

		/* 
		   There is one command adapter for the whole application.
		   It is responsible for creating menus.
		*/

		// Create a new command adapter for the entire application 
		m_ca = new VTACommandAdapter(this);

		// Copy the File and Help menus from the frame
		//
		Menu file = getFileMenu();
		Menu help = getHelpMenu();

		// Construct the VSM menu from the File and
		// Help menus (copied above).
		//
		VSMMenu vsm_menu = new VSMMenu(file, help, m_ca);

		// Set the menu with the items created above, with
		// the listeners from VSMMenu implementation.
		//
		m_ca.checkStandardMenus();

		// Set the menu in the web server
		VSMWebServer.setMenu(vsm_menu);

		// Hide the applet interface
		setVisible(false);

		// Set the cursor back to the default
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// Throw up the first window to logon.
		//
		m_logon_frame = new LogonFrame(getFrame(), this, false);
		// Startup continues only from windowClosed on this frame; init ends with both applet and
		// frame hidden.
		m_logon_frame.addWindowListener(this);

		// Hide the frame as well
		//
		setFrameVisible(false);
	}

	/**
	 * Needs the splash window made in init, and sets m_splash to null when done, so it runs once
	 * per splash window.
	 */
	public void bringUpApp() {

		// Raise the splash screen to the foreground
		//
		m_splash.toFront();
		m_splash.setVisible(true);
		m_splash.setStatusPos(10);

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		m_manager_panel = new VSManagerPanel(this);
		// The panel gets the splash window only for the span of its setup and loses it again after
		// the window is disposed below.
		m_manager_panel.setSplashWindow(m_splash);
		m_splash.setStatusPos(25);

		/*
			The application initialization is done. Now VSM
			needs to create its Toolbar and register with the
			adapter to receive commands that are invoked
			by the menus, toolbar and popup menus.
		*/

		// Create a toolbar object and give it the base URL for
		// the image files needed to display the tool bar.
		// 
		VSMToolbar vsmToolbar = new VSMToolbar(VSMWebServer.getImageURL());


		m_splash.setStatusPos(40);

		// Tell VTA this is the application tool bar.
		m_ca.addToolBar(vsmToolbar);
		m_splash.setStatusPos(60);

		// Register the VSMPanel to receive events
		// from the tool bar that is associated with
		// this application, as well as commands from
		// the menu bar.
		// 
		m_ca.addToolBarActionListener(m_manager_panel);
		vsmToolbar.addToolBarMouseListener(m_manager_panel);
		VSMWebServer.setToolbar(vsmToolbar);
		m_manager_panel.setInitialToolbarState();
		m_splash.setStatusPos(65);
		m_ca.addCommandListener(m_manager_panel);

		// Add the application component.
		//
		addApplicationComponent(m_manager_panel);

		//
		// Bring the window to the front
		getFrame().requestFocus();

		// Put the cursor back on the application panel.
		//
		getFrame().setCursor(
			Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		m_splash.setStatusPos(100);
		// Reset the splash cursor before disposing of it
		//
		m_splash.setCursor(
			Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		m_splash.dispose();
		m_splash = null;
		m_manager_panel.setSplashWindow(null);
		m_manager_panel.validate();
	}

	// Called when the logon frame closes
	//
	public void windowClosed(WindowEvent we) {
		Frame f = getFrame();

		// Only the two status values below act; any other close of the logon frame leaves the
		// application hidden.
		int status = m_logon_frame.getStatus();

		// If we get OK back
		//
		if (status == 7007) {

			// Set up the web server
			//
			String new_server = m_logon_frame.getServer();
			// The server chosen at logon replaces the one resolved in init and is not looked up
			// again here; URL failures below are only printed.
			VSMWebServer.setServerName(new_server);
			VSMWebServer.setAppFrame(f);

			URL image_url = null;
			try {
				URL url = new URL(new StringBuffer(m_http)
					.append(new_server).toString());
				image_url = new URL(url, m_imagedir);
				VSMWebServer.setImageURL(image_url);
			}
			// VTA throws a SocketException when the web browser
			// is unable to connect with the host where the applet
			// came from.
			//
			catch (SocketException se) {
				System.out.println(se.toString());
			}
			catch (Exception e) {
				System.out.println("VSManager: Couldn't create image URL");
			}

			// Set up the help engine
			//
			VSMWebServer.setHelpEngine();

			URL help_url = null;
			try {
				URL url = new URL(new StringBuffer(m_http)
					.append(new_server).toString());
				help_url = new URL(url, m_helpdir);
				VSMWebServer.setHelpURL(help_url);
			}
			// VTA throws a SocketException when the web browser
			// is unable to connect with the host where the applet
			// came from.
			//
			catch (SocketException se) {
				System.out.println(se.toString());
			}
			catch (Exception e) {
				System.out.println("VSManager: Couldn't create help URL");
			}

			// Bring up the application
			//
			bringUpApp();

			// Make the applet visible
			//
			setBackground(Color.lightGray);
			setVisible(true);

			// Size and center the frame
			//
			Dimension d = getToolkit().getScreenSize();
			// Width and height are each 80% of the screen, multiplied before dividing so integer
			// division loses at most one pixel; a 1280x1024 screen gives 1024x819.
			int swidth = (d.width * 80) / 100;
			int sheight = (d.height * 80) / 100;
			setFrameSize(swidth, sheight);
            
			getFrame().setTitle(VSMLabels.VSM_APPLICATION_NAME);
			getFrame().setSize(swidth, sheight);
			// Half the leftover space on each side centres the frame; with the sizes above, x =
			// (1280 - 1024) / 2 = 128 and y = (1024 - 819) / 2 = 102.
			int x = (d.width - swidth) / 2;
			int y = (d.height - sheight) / 2;
			getFrame().setLocation(x, y);
			getFrame().setVisible(true);
			// Select the video server
			//
			m_manager_panel.selectVideoServer();
		}

		// If we get cancel
		//
		else if (status == 7008) {
			try {
				// On cancel the splash window was never shown, but it still holds a window to
				// release.
				if (m_splash != null)
					m_splash.dispose();

				// Make the applet visible
				//
				setVisible(true);

				// Resize the frame
				//
				f.setSize(0, 0);
				f.setVisible(true);

				destroy();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Only windowClosed on the logon frame matters; the other window events are ignored.
	 */
	public void windowClosing(WindowEvent we) {}
	public void windowActivated(WindowEvent we) {}
	public void windowOpened(WindowEvent we) {}
	public void windowIconified(WindowEvent we) {}
	public void windowDeiconified(WindowEvent we) {}
	public void windowDeactivated(WindowEvent we) {}
} /* End of class VSManager */
