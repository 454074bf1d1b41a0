package sunw.hotjava.protocol.appletresource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import sun.net.www.MessageHeader;
import sun.net.www.URLConnection;

import sunw.hotjava.applet.AppletClassLoader;
import sunw.hotjava.applet.AppletPanel;
import sunw.hotjava.applet.AppletResourceLoader;
import sunw.hotjava.misc.Globals;

/**
 * This class is to fetch the resources packaged with applets from
 * jar or zip files.
 *
 * The file reference of an "appletresource" URL is of the form:
 *    file = url_from_file_protocol + "!appletresource!/"	+ resource_name
 *
 * E.g., "appletresource://host.example/bar.jar!appletresource!/gif/baz.gif"
 *
 */
public class AppletResourceURLConnection extends URLConnection {

    byte[] resource;

    AppletResourceURLConnection(URL url) {
        super(url);
    }

    public void connect() throws IOException {
	if (connected) return;
	boolean badFile = false;
        String file = null;
	// url is in the format: "protocol://host:port/file"
	URL url = getURL();
	URL realURL = null;
	file = url.getFile();

	if (file.startsWith("/")) {
	    file = file.substring(1);
	}
	StringTokenizer st = new StringTokenizer(file, "!");
	try {
	    realURL = new URL(st.nextToken());
            // Only the presence of these tokens is checked. A missing one throws
            // NoSuchElementException and the URL is rejected.
            st.nextToken(); // app. resource sep. of "!appletresource!/"
            st.nextToken(); // app.resource name
	}
	catch (NoSuchElementException e) {
	    badFile = true;
	}
	catch (MalformedURLException e) {
	    badFile = true;
	}

	//check that the real URL's host:port is equal to the host:port
	//used in the applet resource URL
	if (!badFile) {
	    // The host and port must match the archive URL, so this URL can only name resources from
	    // that same host. A null host is rejected.
	    String h1 = url.getHost();
	    String h2 = realURL.getHost();
	    if ((h1 == null) || !h1.equals(h2) ||
		(url.getPort() != realURL.getPort())) {
		badFile = true;
	    }
	}
	if (badFile) {
	    throw new IOException(Globals.localProps.handleGetSubst
				  ("appletresource.notfound", 
				   getURL().toString()));
	}
	SecurityManager sm = System.getSecurityManager();
	if(sm != null) {
	    // The connect permission is checked against the archive's host before any bytes are read.
	    sm.checkConnect(realURL.getHost(), realURL.getPort());
	}

	// Only an archive already loaded by an applet has a class loader. Otherwise resource stays
	// null and connect throws.
	AppletClassLoader cl = AppletPanel.getClassLoaderIfExists(realURL);
	if (cl != null) {
	    AppletResourceLoader arl = cl.getResourceLoader();
	    // Resources are looked up by the full appletresource URL, not by realURL.
	    resource = arl.getResourceBytes(url);
	    if (resource != null) {
		MessageHeader props = new MessageHeader();

		// Set resource type
		props.add("content-type", arl.getResourceType(url));
		// Set content length.
		props.add("content-length", String.valueOf(resource.length));

		setProperties(props);
	    }
	}
	if (resource == null) {
	    throw new IOException(Globals.localProps.handleGetSubst
				  ("appletresource.notfound", 
				   getURL().toString()));
	}

	// Set only on success, so a failed connect runs again on the next call.
	connected = true;
    }

    public synchronized InputStream getInputStream() throws IOException {
	connect();
	// Each call returns a new stream over the same bytes.
	return new ByteArrayInputStream(resource);
    }
}
