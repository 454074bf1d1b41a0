/*
 * Stand-in for sunw.hotjava.doc.ElementInfo of Sun's HotJava HTML
 * component (not available).  Only the fields its callers read: the
 * element of the displayed document under the mouse, as sent with the
 * "indicatedElement" property change of HotJavaBrowserBean.
 */
package sunw.hotjava.doc;

import java.awt.event.MouseEvent;
import java.net.URL;

public class ElementInfo
{
    /** The mouse event that indicated the element. */
    public MouseEvent event;
    /** Target of the link under the mouse, or null. */
    public URL hrefURL;
    /** Source of the image under the mouse, or null. */
    public URL imageURL;

    public ElementInfo(MouseEvent event, URL hrefURL, URL imageURL)
    {
        this.event = event;
        this.hrefURL = hrefURL;
        this.imageURL = imageURL;
    }
}
