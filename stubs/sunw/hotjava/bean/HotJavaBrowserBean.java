/*
 * Stand-in for sunw.hotjava.bean.HotJavaBrowserBean, the HTML display bean
 * of Sun's HotJava HTML component (not available).  Only the members that
 * oracle.help.htmlBrowser.HotJavaBrowser calls.  The HTML is rendered by
 * the JDK's Swing HTML support (a JEditorPane with the HTMLEditorKit);
 * links inside the page are followed by the bean itself.  Like the bean it
 * stands in for, it reports through property changes:
 *   "indicatedElement"  (ElementInfo) the link/image under the mouse changed,
 *                       or a mouse button was pressed over the page;
 *   "currentDocument"   (URL) the bean showed a new document by itself
 *                       (a followed link).
 */
package sunw.hotjava.bean;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import sunw.hotjava.doc.ElementInfo;

public class HotJavaBrowserBean extends Panel
{
    private JEditorPane _editor;
    private URL _url;
    private String _charset;
    private URL _indicatedHref;
    private URL _indicatedImage;

    private static final String DEFAULT_CHARSET = "8859_1";

    public HotJavaBrowserBean()
    {
        setLayout(new BorderLayout());
        _editor = new JEditorPane();
        _editor.setEditable(false);
        _editor.setEditorKit(new HTMLEditorKit());
        _editor.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e)
            {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED
                    && e.getURL() != null)
                    followLink(e.getURL());
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseMoved(MouseEvent e)
            {
                indicate(e, false);
            }
            public void mousePressed(MouseEvent e)
            {
                indicate(e, true);
            }
            public void mouseExited(MouseEvent e)
            {
                indicate(e, false);
            }
        };
        _editor.addMouseListener(mouse);
        _editor.addMouseMotionListener(mouse);
        add(new JScrollPane(_editor), BorderLayout.CENTER);
    }

    /**
     * Loads and shows the document at the URL (scrolled to its #reference).
     */
    public void setDocumentURL(URL url)
    {
        if (url == null)
            return;
        load(url, false);
    }

    public URL getDocumentURL()
    {
        return _url;
    }

    /**
     * Prints the document shown (with the print dialog of the platform).
     */
    public void print()
    {
        try {
            _editor.print();
        } catch (Exception e) {
            System.out.println("Failed to print " + _url + ": " + e);
        }
    }

    /**
     * Sets the charset the documents are decoded with; the document shown
     * is read again with it.
     */
    public void setCharset(String charset)
    {
        if (charset == null ? _charset == null : charset.equals(_charset))
            return;
        _charset = charset;
        if (_url != null)
            load(_url, true);
    }

    public String getCharset()
    {
        return _charset;
    }

    private void followLink(URL url)
    {
        URL old = _url;
        load(url, false);
        firePropertyChange("currentDocument", old, _url);
    }

    private void load(URL url, boolean reload)
    {
        String ref = url.getRef();
        if (!reload && _url != null && ref != null
            && _editor.getDocument() instanceof HTMLDocument
            && _url.sameFile(url)) {
            // a reference inside the document shown
            _url = url;
            scrollTo(ref);
            return;
        }

        HTMLEditorKit kit = (HTMLEditorKit) _editor.getEditorKit();
        HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
        doc.setBase(url);
        doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        doc.putProperty(Document.StreamDescriptionProperty, url);
        String charset = (_charset != null) ? _charset : DEFAULT_CHARSET;
        Reader in = null;
        try {
            try {
                in = new InputStreamReader(url.openStream(), charset);
            } catch (java.io.UnsupportedEncodingException e) {
                in = new InputStreamReader(url.openStream(), DEFAULT_CHARSET);
            }
            kit.read(in, doc, 0);
        } catch (Exception e) {
            doc = (HTMLDocument) kit.createDefaultDocument();
            doc.putProperty(Document.StreamDescriptionProperty, url);
            try {
                kit.read(new java.io.StringReader(
                    "<html><body><h2>Document not found</h2><p>"
                    + url + "</p></body></html>"), doc, 0);
            } catch (Exception ignore) {
            }
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception ignore) {
            }
        }
        _url = url;
        final HTMLDocument shown = doc;
        onEventThread(new Runnable() {
            public void run()
            {
                _editor.setDocument(shown);
                _editor.setCaretPosition(0);
            }
        });
        if (ref != null)
            scrollTo(ref);
    }

    /** Swing text is changed on the event dispatch thread only. */
    private static void onEventThread(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollTo(final String ref)
    {
        // the view may not be laid out yet: scroll when it is
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                _editor.scrollToReference(ref);
            }
        });
    }

    /**
     * Finds the link and image under the mouse and reports them as the
     * indicated element when they change, or always on a mouse press.
     */
    private void indicate(MouseEvent e, boolean pressed)
    {
        URL href = null;
        URL image = null;
        Element el = (e.getID() == MouseEvent.MOUSE_EXITED)
            ? null : elementAt(e.getPoint());
        if (el != null) {
            URL base = ((HTMLDocument) _editor.getDocument()).getBase();
            AttributeSet attrs = el.getAttributes();
            AttributeSet a = (AttributeSet) attrs.getAttribute(HTML.Tag.A);
            if (a != null)
                href = resolve(base, (String) a.getAttribute(HTML.Attribute.HREF));
            if (attrs.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG)
                image = resolve(base, (String) attrs.getAttribute(HTML.Attribute.SRC));
        }
        if (!pressed && same(href, _indicatedHref) && same(image, _indicatedImage))
            return;
        _indicatedHref = href;
        _indicatedImage = image;
        firePropertyChange("indicatedElement", null, new ElementInfo(e, href, image));
    }

    private Element elementAt(Point p)
    {
        if (!(_editor.getDocument() instanceof HTMLDocument))
            return null;
        HTMLDocument doc = (HTMLDocument) _editor.getDocument();
        int pos = _editor.viewToModel2D(p);
        if (pos < 0)
            return null;
        // viewToModel gives the nearest position: keep it only if the
        // character before or after it lies under the mouse
        for (int i = pos; i >= Math.max(0, pos - 1); i--) {
            if (i + 1 > doc.getLength())
                continue;
            try {
                Rectangle r0 = _editor.modelToView2D(i).getBounds();
                Rectangle r1 = _editor.modelToView2D(i + 1).getBounds();
                if (r0.y == r1.y) {
                    Rectangle c = new Rectangle(r0.x, r0.y,
                                                Math.max(1, r1.x - r0.x), r0.height);
                    if (c.contains(p))
                        return doc.getCharacterElement(i);
                }
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    private static URL resolve(URL base, String spec)
    {
        if (spec == null)
            return null;
        try {
            return (base != null) ? new URL(base, spec) : new URL(spec);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean same(URL a, URL b)
    {
        return (a == null) ? b == null : (b != null && a.toString().equals(b.toString()));
    }
}
