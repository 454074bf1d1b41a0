package oracle.vsm;

import java.applet.Applet;
import java.awt.Frame;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import oracle.help.Book;
import oracle.help.Help;

//
// VSMWebServer class -- Static storage for web server name and port
//
public final class VSMWebServer
	{

	// Private - Instance variables
	private static final String m_port = "9613";
	/**
	 * All state is static, so one value is shared by every caller. getServerName returns null
	 * until setServerName has been called, and the property panel calls indexOf on it.
	 */
	private static String m_web_server = null;
	private static String m_omnaddr = null;
	private static URL m_image_url = null;
	private static Frame m_app_frame = null;
	private static Frame m_pgm_frame = null;
	private static Applet m_applet = null;
	private static VSMToolbar m_tbar = null;
	private static VSMMenu m_menu = null;
	private static boolean m_database;				// True if needs database access
	private static boolean m_nvod;					// True if needs to run nvod process
	private static boolean m_threads = true;		// running multiple threads
	private static boolean m_thin_client = true;	// false if local database access
	private static URL m_help_url = null;			// http help path and name
	private static Help m_help_engine = null;		// help engine
	private static Book m_vsm_book = null;			// help engine instance

	// Public - Web server name
	public static void setServerName ( String web_server )
		{
		// Passing null throws a NullPointerException from the String constructor.
		m_web_server = new String ( web_server );
		}

	public static String getServerName()
		{
		return m_web_server;
		}

	// Public - OMNADDR value
	public static String getOMNADDR()
		{
		return m_omnaddr;
		}

	// Public - OMNADDR value
	public static void setOMNADDR ( String omnaddr )
		{
		m_omnaddr = new String ( omnaddr );
		}


	// Return local machine host name
	public static String getLocalHost()
		{
		// This value is returned when the local host lookup fails, because every exception is
		// swallowed.
		String hostName = new String("<unknown>");

		try
			{
			InetAddress me = InetAddress.getLocalHost();
			hostName = me.getHostName();
			}
		catch( Exception e ) { }

		return hostName;
		}

	// Return local machine IP address
	public static String getLocalIPAddr() throws UnknownHostException
		{
		// Unlike getLocalHost, a failed lookup here reaches the caller as UnknownHostException.
		InetAddress me  = InetAddress.getLocalHost();
		String ipaddr = me.getHostAddress();

		return ipaddr;
		}

	// Public - Web server port
	public static String getPort()
		{
		return m_port;
		}

	// Public - VSM Icon image URL
	public static void setImageURL( URL image_url ) throws SocketException
		{
		// check the url, the image had better be available.
		try
			{
			// Only a SocketException rejects the URL. Any other failure, including a null URL, is
			// ignored and the value is stored anyway.
			URLConnection uc = image_url.openConnection();
			uc.connect();
			}
		catch ( SocketException e ) { throw e; }
		catch ( Exception e ) { }

		m_image_url = image_url;
		}

	public static URL getImageURL()
		{
		return m_image_url;
		}


	// Public - Application Frame
	public static void setAppFrame( Frame f )
		{
		m_app_frame = f;
		}

	public static Frame getAppFrame()
		{
		return m_app_frame;
		}

	// Public - Program related Frame
	public static void setProgramFrame( Frame f )
		{
		m_pgm_frame = f;
		}

	public static Frame getProgramFrame()
		{
		return m_pgm_frame;
		}


	// Public - Applet
	public static void setWebApplication( Applet applet )
		{
		m_applet = applet;
		}

	public static Applet getWebApplication()
		{
		return m_applet;
		}

	// Public - VSM Toolbar
	public static void setToolbar( VSMToolbar tb )
		{
		m_tbar = tb;
		}

	public static VSMToolbar getToolbar()
		{
		return m_tbar;
		}

	// Public - VSM Menu
	public static void setMenu( VSMMenu m )
		{
		m_menu = m;
		}

	public static VSMMenu getMenu()
		{
		return m_menu;
		}

	// Public - Does server programs use the database ?
	public static void setUsesDatabase( boolean tf )
		{
		m_database = tf;
		}

	public static boolean getUsesDatabase()
		{
		return m_database;
		}

	// Public - Does server programs use NVOD ?
	public static void setRunningNVOD( boolean tf )
		{
		m_nvod = tf;
		}

	public static boolean getRunningNVOD()
		{
		return m_nvod;
		}

	// Public - Should server programs run threaded ?
	public static void setThreaded( boolean tf )
		{
		m_threads = tf;
		}

	public static boolean isThreaded()
		{
		return m_threads;
		}

	// Public - Is server programs running as a thin client ?
	public static void setThinClient( boolean tf )
		{
		m_thin_client = tf;
		}

	public static boolean isThinClient()
		{
		return m_thin_client;
		}

		// Public - Help Engine
		public static void setHelpEngine()
			{
			// Must be called before setHelpURL; otherwise no book is added to an engine, yet
			// VSMHelpTopic would still use the engine.
			m_help_engine = new oracle.help.Help();
			}

		public static Help getHelpEngine()
			{
			return m_help_engine;
			}

		// Public - VSM help URL
		public static void setHelpURL( URL help_url ) throws SocketException
			{
			// check the HTTP url, the help had better be available.
			try
				{
				URLConnection uc = help_url.openConnection();
				uc.connect();

				// Setup help engine now
				String sUrl = help_url.toString();
				// A null book is not added, and VSMHelpTopic then does nothing.
				m_vsm_book = Help.createBook( sUrl, "vsmhelp", "Video Server Manager" );
				// Plug book to help engine
				if ( m_vsm_book != null )
					m_help_engine.addBook( m_vsm_book );
				}
			catch ( SocketException e ) { throw e; }
			catch ( Exception e ) { }

			// Stored even when the book could not be created, unless the connect failed with a
			// SocketException.
			m_help_url = help_url;
			}

		public static URL getHelpURL()
			{
			return m_help_url;
			}

	// Public - Display help Topic
	public static void VSMHelpTopic( String topic )
		{
		// Help is silently unavailable when no book was loaded.
		if ( m_vsm_book != null )
			{
			// show the help panel ( not webbrowser type )
			m_help_engine.setVisible( true );
			// open the VSM book
			m_help_engine.setBookVisible( m_vsm_book, true );

			// show help topic, if possible
			try
				{
				String ltopic = new String( topic );
				// Topics are looked up in lower case, so "ServerProperties" becomes
				// "serverproperties".
				ltopic = ltopic.toLowerCase();
				m_help_engine.showTopic( m_vsm_book, ltopic, false );
				// and show contents too
				m_help_engine.showContents();
				}
			catch ( Exception e )
				{
				// If the topic cannot be shown, the contents page is opened instead.
				System.out.println( e.toString() );
				// force VSM contents
				m_help_engine.showContents();
				}
			}
		}
	}
