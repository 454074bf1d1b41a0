/*
 * Loads images by name relative to a base URL through the owning component's toolkit and registers
 * each with one MediaTracker under its own increasing ID. loadImage and the scaled variant return
 * at once, so their error check only sees failures the tracker already knows about; loadImageWait
 * first blocks until loading finishes. Each named getter loads one fixed file through loadImage,
 * so every call creates a new image and uses a new tracker ID. A null base URL makes every loader
 * return null.
 */
package oracle.vsm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import oracle.ewt.lwAWT.LWComponent;

public class VSMImage extends LWComponent  {
    
    private Component m_comp;
    private URL m_imgURL;
    private MediaTracker m_tracker;
    /**
     * Next tracker ID to assign; it is bumped after each added image, on success or on a reported
     * error.
     */
    private int m_nextID;

    public VSMImage( Component comp, URL imageURL )  {
	m_comp = comp;
	m_imgURL = imageURL;
	m_nextID = 0;
	// The tracker is bound to the component passed in, which also supplies the toolkit.
	m_tracker = new MediaTracker( m_comp );
    }

    public MediaTracker getMediaTracker( ) {
	return( m_tracker );
    }


    public Image loadImage( String imgName ) {
	
	Image img = null;

	if( m_imgURL == null ) return( null );

	try {
	    // The name resolves against the base, so a base ending in images/ and the name hsm.gif
	    // give images/hsm.gif. Building the URL can fail for a malformed name; any exception is
	    // printed and yields null.
	    img = m_comp.getToolkit().getImage( new URL( m_imgURL, 
							 imgName ) );
	} catch(Exception ex) {
	    System.out.println("Exception:: faild to get an image" +
			       imgName + " " + ex.toString() );
	    return(null);
	}

	m_tracker.addImage( img, m_nextID );
	if(m_tracker.isErrorID( m_nextID ))  {
	    System.out.println("Error occurred loading img");
	    m_nextID += 1;
	    return( null );
	}
	m_nextID += 1;
	return( img );
    }

    public Image loadImageWait( String imgName ) {
	
	Image img = null;

	if( m_imgURL == null ) return( null );

	try {
	    img = m_comp.getToolkit().getImage( new URL( m_imgURL, 
						 imgName ) );
	} catch(Exception ex) {
	    System.out.println("Exception:: faild to get an image" +
			       imgName + " " + ex.toString() );
	    return(null);
	}

	m_tracker.addImage( img, m_nextID );
	try {
	    // Blocks until this ID finishes loading, with or without error; an interrupt returns null.
	    m_tracker.waitForID( m_nextID );
	} catch(InterruptedException ex)  {
	    System.out.println("Exception:: " + ex.toString() );
	    return(null);
	}

	if(m_tracker.isErrorID( m_nextID ))  {
	    System.out.println("Error occurred loading img");
	    m_nextID += 1;
	    return( null );
	}
	m_nextID += 1;
	return( img );
    }

    public Image loadImage( String imgName, Dimension dim ) {
	
	Image img = null;

	if( m_imgURL == null ) return( null );

	try {
	    Image x =  m_comp.getToolkit().getImage( new URL(m_imgURL, imgName));

	    // The scaled instance is the one the tracker watches and the one returned; the unscaled
	    // image is not kept.
	    img = x.getScaledInstance( dim.width, dim.height, Image.SCALE_SMOOTH );
	} catch(Exception ex) {
	    System.out.println("Exception:: faild to get an image" +
			       imgName + " " + ex.toString() );
	    return(null);
	}

	m_tracker.addImage( img, m_nextID );
	if(m_tracker.isErrorID( m_nextID )) {
	    System.out.println("Error occurred loading img");
	    m_nextID += 1;
	    return( null );
	}
	m_nextID += 1;
	return( img );
    }


    public Image getOpenFolderImage() {
	Image img;
	img = loadImage("openf.gif");
	return(img);
    }

    public Image getClosedFolderImage() {
	Image img;
	img = loadImage("closedf.gif");
	return(img);
    }

    public Image getMdsVolImage() {
	Image img;
	img = loadImage("mdsvol.gif");
	return(img);
    }

    public Image getMdsImage() {
	Image img;
	img = loadImage("mds.gif");
	return(img);
    }

    public Image getVsmLogoImage() {
	Image img;
	img = loadImage("mdslogo.gif");
	return(img);
    }

    public Image getHsmImage() {
	Image img;
	img = loadImage("hsm.gif");
	return(img);
    }


    public Image getClientSessionIconImage() {
	Image img;
	img = loadImage("clientsf.gif");
	return(img);
    }

    public Image getDiskImage() {
	Image img;
	img = loadImage("disks.gif");
	return(img);
    }

    public Image getDiskOpenImage() {
	Image img;
	img = loadImage("diskopen.gif");
	return(img);
    }

    public Image getDiskClosedImage() {
	Image img;
	img = loadImage("diskclsd.gif");
	return(img);
    }

    public Image getTapeImage() {
	Image img;
	img = loadImage("tapes.gif");
	return(img);
    }

    public Image getTapeOpenImage() {
	Image img;
	img = loadImage("tapeopen.gif");
	return(img);
    }

    public Image getTapeClosedImage() {
	Image img;
	img = loadImage("tapeclsd.gif");
	return(img);
    }

    public Image getFileImage() {
	Image img;
	img = loadImage("files.gif");
	return(img);
    }

    public Image getFileOpenImage() {
	Image img;
	img = loadImage("fileopen.gif");
	return(img);
    }

    public Image getFileClosedImage() {
	Image img;
	img = loadImage("fileclsd.gif");
	return(img);
    }

}
