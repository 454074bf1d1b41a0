/*
 * Acts as the root of a document view hierarchy: it owns the DocumentPanelStack used for back and
 * forward, and routes link requests to a panel chosen by target names such as _top, _parent,
 * _self, _replace, _blank or a frame name found by searching its child components. Document events
 * arrive in processDocumentEvent, which follows links, scrolls to labels and updates the history.
 * Status messages and goto requests go as events to a top-level listener that an owner installs
 * with setTopEventListeners. It also prints on a background thread and turns client-pull refresh
 * specs into a ClientPuller thread.
 */
package sunw.hotjava.doc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sunw.hotjava.misc.Globals;
import sunw.hotjava.misc.Hax;
import sunw.hotjava.tags.TagAppletPanel;

public
class MasterDocumentPanel extends DocumentPanel implements Runnable {
  private URL currentURL;

  /**
   * docPanelStack provides a stack for each MasterDocPanel instance,
   * and its child DocPanels in frames.
   */
  protected DocumentPanelStack docPanelStack = new DocumentPanelStack();

  /*
   * Document listeners external to the hierarchy of document views, to which
   * higher-level document events are forwarded.  Exists only in the
   * MasterDocPanel, which is the root of the document view hierarchy.
   */
  private DocumentListener topDocEventsListener;
  /**
   * Set only through setTopEventListeners and handed out by getTopActionEventsListener.
   */
  private ActionListener topActionEventsListener;

  public MasterDocumentPanel(DocFont docFont) {
    super(docFont);
  }

  public MasterDocumentPanel(MasterDocumentPanel masterDocPanel) {
    addDocumentListener(new DocListener());
  }

  public MasterDocumentPanel() {
    addDocumentListener( new DocListener() );
  }

  /**
   * Is forwarding through the document stack allowed?
   */
  public boolean canForward() {
    return docPanelStack.canForward();
  }

  /**
   * go forward one document.
   */
  public void forward() {
    // The stack's own methods synchronize on the stack object, so holding its lock here makes the
    // cursor move and the panel's nextDocument one step against other navigation.
    synchronized( docPanelStack)
    {
      DocumentPanel panel = null;

      if ( (panel = docPanelStack.forward()) != null ) {
        panel.nextDocument();
      }
    }
  }

  /**
   * Returns the forward document.
   */
  public Document getForwardDocument() {
    synchronized( docPanelStack )
    {
      // Peeks at the panel after the cursor without moving it, then asks that panel which document
      // it would show next.
      DocumentPanel docPanel = docPanelStack.getNext();

      if ( docPanel == null ) {
        return null;
      }

      return docPanel.getNextDocument();
    }
  }

  /**
   * Is backing through the document stack allowed?
   */
  public boolean canBack() {
    return docPanelStack.canBack();
  }

  /**
   * go back one document.
   */
  public void back() {
    synchronized( docPanelStack )
    {
      DocumentPanel panel = null;

      // The stack returns the panel at the cursor before moving down, and that panel is told to
      // return to its previous document.
      if ( (panel = docPanelStack.back()) != null ) {
        panel.previousDocument();
      }
    }
  }

  /**
   * Returns null when the stack cannot go back, which is whenever its cursor is 0 or below.
   */
  public Document getBackDocument() {
    synchronized( docPanelStack ) {
      DocumentPanel docPanel = docPanelStack.getPrevious();

      if ( docPanel == null ) {
        return null;
      }

      return docPanel.getPreviousDocument();
    }
  }

  public void replaceCurrentDocument(DocumentPanel panel, URL url) {
    this.replaceCurrentDocument(panel, url, (URL) null);
  }

  public void replaceCurrentDocument(DocumentPanel panel, URL url,
                                     URL referer)
  {
    // Takes the document from DocumentCache and passes true to showDocument, unlike push, which
    // uses the one-argument showDocument.
    panel.showDocument(DocumentCache.getDocument(url,referer),true);
  }

  public void replaceCurrentDocument(DocumentPanel panel, URL url,
                                     Properties docProps)
  {
    replaceCurrentDocument(panel, url, null, docProps);
  }

  public void replaceCurrentDocument(DocumentPanel panel, URL url,
                                     URL referer, Properties docProps)
  {
    // Builds a new Document instead of asking DocumentCache, so the given parser properties apply
    // only to this load.
    Document document = new Document(url, referer);
    if (docProps != null)
      document.setParserProperties( docProps );
    panel.showDocument(document,true);
  }

  /**
   * Depth-first search in component order: a DocumentPanel whose name does not match is still
   * searched as a Container, and the first match wins. Returns null when no panel has the name.
   */
  public DocumentPanel findPanel(Container container, String name) {
    int count = container.countComponents();

    for (int i = 0; i < count; i++) {
      Component comp = container.getComponent(i);

      if (comp instanceof DocumentPanel) {
        DocumentPanel currentPanel = (DocumentPanel) comp;

        if (name.equals(currentPanel.getName())) {
          return currentPanel;
        }
      }

      if (comp instanceof Container) {
        DocumentPanel panel = findPanel((Container) comp, name);
        if (panel != null) {
          return panel;
        }
      }
    }

    return null;
  }

  public void push(DocumentPanel panel, URL url) {
    this.push(panel, url, (URL) null);
  }

  public void push(DocumentPanel panel, URL url, URL referer) {
    // The base isSetCurrentDocumentAllowed always returns true, so here only an overriding class
    // can stop the load.
    if ( !isSetCurrentDocumentAllowed(url, (String)null, false) ) {
      return;
    }
    _push(panel, url, referer);
  }

  protected void _push(DocumentPanel panel, URL url, URL referer) {
    // After the document is shown, the panel scrolls to the label named by the URL's fragment; a
    // URL without one passes null to gotoLabel.
    push(panel, DocumentCache.getDocument(url,referer));
    panel.gotoLabel(url.getRef());
  }

  protected void _push(DocumentPanel panel, Document doc, URL url) {
    push(panel, doc);
    // Scrolls to the fragment of the document's own URL.
    panel.gotoLabel(doc.getURL().getRef());
  }

  public void push(DocumentPanel panel, Document doc) {
    // Only shows the document; nothing is written to docPanelStack here, which changes through
    // event 1010 in processDocumentEvent.
    panel.showDocument(doc);
  }

  public void updateDocPanelStack(DocumentPanel panel) {
    panel.updateDocStack();
  }

  public void push(Document document) {
    this.push(this, document);
  }

  public void push(URL url) {
    this.push(this, url, (URL) null);
  }

  public void push(URL url, URL referer) {
    this.push(this, url, referer);
  }

  public void push(Component component, String targetName, Document doc) {
    push(component, targetName, doc.getURL(), null, doc);
  }

  public void push(Component component, String targetName, URL url) {
    push(component, targetName, url, null, null);
  }

  protected boolean isSetCurrentDocumentAllowed(URL url,
                                                String targetName,
                                                boolean start)
  {
    // The base class allows every navigation.
    return true;
  }

  protected void setCurrentDocument(URL url,String targetName, boolean start) {
    // Ignores targetName and start and loads the URL into this master panel with no referer.
    _push(this,url,null);
  }

  /* 
   * component:  the originator.
   */
  public void push(Component component, String targetName, URL url, URL referer) {
    push(component, targetName, url, referer, null);
  }


  public void push(Component component, String targetName, URL url, URL referer, Document doc) {
    // A missing or empty target means the link replaces the document in its own panel.
    if (targetName == null || targetName.equals("")) {
      targetName = "_self";
    }

    // Tested before lowercasing, so only the exact lowercase "_blank" takes this path.
    if (targetName.equals("_blank")) {
      if (isSetCurrentDocumentAllowed(url, targetName, true)) {
        if (doc == null) {
          setCurrentDocument(url, targetName, true);
        } else {
          _push(this, doc, null); // referer info is not passed on here
        }
      }

      return;
    }

    // Later tests and the frame-name search use the lowercased name, so "_TOP" is handled like
    // "_top".
    targetName = targetName.toLowerCase();

    boolean start = true;

    DocumentPanel targetPanel = null;

    // Names starting with an underscore are reserved targets, resolved below with start false and
    // this panel as the fallback.
    if (targetName.startsWith("_")) {
      start = false;
      targetPanel = this;

      // -> We will use "this"
    } else {
      // this will be non-null only if named reference. ie like
      // frame names

      targetPanel = findPanel(this, targetName);
    }

    // Only the named-frame branch at the end of this method reads allowGoto.
    boolean allowGoto = isSetCurrentDocumentAllowed(url, targetName, start);

    // _top always loads into this master panel, whatever the originating component.
    if (targetName.equals("_top")) {
      if (doc == null) {
        _push(this,url,referer);
      } else {
        _push(this,doc,referer);
      }
      return;
    }

    // With no originating component the reserved targets below cannot be resolved and fall to the
    // generic underscore case.
    if (component != null) {
      if (targetName.equals("_parent")) {
        // Starts at the component's parent, so the nearest DocumentPanel ancestor is used, never
        // the component itself; with none, control falls to the underscore fallback below.
        Container container = component.getParent();

        while (container != null) {
          if (container instanceof DocumentPanel) {
            DocumentPanel docPanel = (DocumentPanel)container;

            if (doc == null) {
              _push(docPanel,url,referer);
            } else {
              _push(docPanel,doc,referer);
            }
            return;
          }

          container = container.getParent();
        }
      } else if (targetName.equals("_self")) {
        // _self uses the component when it is a DocumentPanel, otherwise its nearest DocumentPanel
        // ancestor.
        if (component instanceof DocumentPanel) {
          if (doc == null) {
            _push((DocumentPanel) component,url, referer);
          } else {
            _push((DocumentPanel) component,doc,referer);
          }
          return;
        } else {
          Container container = component.getParent();

          while (container != null) {
            if (container instanceof DocumentPanel) {
              if (doc == null) {
                _push((DocumentPanel) container,url,referer);
              } else {
                _push((DocumentPanel) container,doc,referer);
              }
              return;
            }
            container = container.getParent();
          }
        }
      } else if (targetName.equals("_replace")) {
        // Unlike _parent, the search begins at the component itself, which must be a Container for
        // this cast. The doc argument is not passed on; the URL is loaded again.
        Container container = (Container) component;

        while (container != null) {
          if (container instanceof DocumentPanel) {
            replaceCurrentDocument((DocumentPanel) container, url, referer);
            return;
          }
          container = container.getParent();
        }
      } else if (targetName.startsWith("_refresh")) {
        // The refresh spec is the target name itself, such as "_refresh 5", and is handled only
        // when the originator is a DocumentPanel.
        if (!(component instanceof DocumentPanel)) {
          return;
        }
        setupClientPull(targetName, url, (DocumentPanel)component);
        return;
      }
    }

    // Unknown underscore names, and reserved targets whose panel was not found, load into this
    // master panel.
    if (targetName.startsWith("_")) {
      if (doc == null) {
        _push(this,url,referer);
      } else {
        _push(this,doc,referer);
      }
      return;
    }

    if (allowGoto && targetPanel != null) {
      if (doc == null) {
        _push(targetPanel,url,referer);
      } else {
        _push(targetPanel,doc,referer);
      }
    } else if (allowGoto) {
      if (pushInNamedPanel(url, referer, targetName)) {
        return;
      }

      setCurrentDocument(url, targetName, true);
    }
  }

  protected boolean pushInNamedPanel(URL url, URL referer, String name) {
    return false;
  }

  public void processDocumentEvent(DocumentEvent e) {
    Document doc;
    String cmd;

    switch (e.getID()) {
    case 1003:
      fitPanelToDocument();
      break;

    case 1004:
      doc = getDocument();

      // Reacts only to events raised by this panel's own document; the argument is a command
      // string, "url" to scroll to the fragment or "refresh" to schedule a timed reload.
      if (e.getSource() == doc) {
        cmd = (String) e.getArgument();

        if (cmd.equals("url")) {
          gotoLabel(doc.getURL().getRef());
        } else if (cmd.equals("refresh")) {
          requestTimedRefresh(doc);
        }
      }

      break;

    case 1002:
      // follow a link unless shift is held down
      if (!e.isShiftDown()) {
        NamedLink nl = (NamedLink) e.getArgument();
        // The event source must be a DocumentPanel; passing it as the originator makes _self and
        // _parent resolve relative to the panel that held the link.
        push((DocumentPanel) e.getSource(), nl.name, nl.url, nl.referer,
             e.getDocument());

        // When the dopplegangerProg system property is set, it is run as an external command: its
        // whitespace-separated tokens, then the link URL and target name. For "viewer -x" the
        // array has four slots: viewer, -x, url, name. Any failure to start it is ignored.
        String prog = System.getProperty("dopplegangerProg");
        if (prog != null) {
          try {
            StringTokenizer progTokens = new StringTokenizer(prog);
            String[] progArgs = new String[progTokens.countTokens() + 2];
            int n = 0;
            while (progTokens.hasMoreTokens()) {
              progArgs[n++] = progTokens.nextToken();
            }
            progArgs[n++] = String.valueOf(nl.url);
            progArgs[n] = String.valueOf(nl.name);
            Runtime.getRuntime().exec(progArgs);
          } catch (Exception ex) {}
        }
      }

      break;

    case 1010:
      // The event's arg must be the DocumentPanel whose history entry is to be updated.
      updateDocPanelStack((DocumentPanel) e.arg);
      break;

    case 1019:
      super.processDocumentEvent(e);
      break;

    default:
      super.processDocumentEvent(e);
    }
  }

  protected void processPanelKeyEvent(KeyEvent e) {
    Hax.debugln("hotjava.debug.MasterDocPanelEvents", "MasterDocumentPanel.processKeyEvent(" + e +")");
    switch (e.getKeyCode()) {
    // Key code 23 prints the component tree through AWT's list().
    case 23:
      list();
      break;
    }
  }

  public boolean canReload() {
    Document doc = this.getDocument();
    // Reload needs both a current document and a URL to load it from.
    if (doc != null && (doc.getURL() != null)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Requires the formatter to be a Formatter. Collects its applet panels and returns true as soon
   * as one panel's codebase equals an entry of codeBases.
   */
  protected boolean containsCodebase(DocumentFormatter doc, Vector codeBases) {
    Vector appletPanels = new Vector();

    ((Formatter) doc).getAppletPanels(appletPanels, true);

    for (int j = 0; j < appletPanels.size(); j++) {
      if (codeBases.contains(((TagAppletPanel) appletPanels.elementAt(j)).getCodeBase())) {
        return true;
      }
    }

    return false;
  }

  public boolean canStopLoading() {
    Document doc = this.getDocument();
    // document states 11 and 12 mean it is still loading or formatting
    if (doc != null &&
        (doc.getState() == 11 ||
         doc.getState() == 12 ||
         appletLoadingCount > 0)) {
      return true;
    } else {
      return false;
    }
  }

  public void stopLoading() {
    Document doc = this.getDocument();
    if (doc != null) {
      doc.interruptOwnerWaitCompletion();
    }
  }

  public boolean showingTags() {
    // current must be a Formatter; ds.tags holds whether tags are shown.
    if (current != null && ((Formatter) current).ds.tags) {
      return true;
    } else {
      return false;
    }
  }

  public void flipTags() {
    if (current != null) {
      ((Formatter) current).setShowingTags(!((Formatter) current).ds.tags);
      // Reformats so the toggled tag display is visible at once.
      current.reformat();
    }
  }

  public DocStyle getStyle() {
    return new DocStyle();
  }

  public void print() {
    // Printing runs on its own thread through run(), so the print dialog and the job do not block
    // the caller.
    new Thread(this, "Document Printer").start();
  }

  public void run() {
    Frame frame=getContainingFrame();
    PrintJob job = getToolkit().getPrintJob(frame, getDocument().getTitle(),
                                            Globals.props);
    // A null job means the print dialog was cancelled; nothing is printed.
    if (job == null) {
      setErrorMessage( Globals.localProps.handleGetString( "printjob.cancelled.msg" ) );
    } else {
      // The old cursor is kept so the finally block can restore it on every path.
      int oldCursorType = frame.getCursorType();

      try {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Saves Globals.props, the properties object just passed to getPrintJob.
        Globals.props.save();

        try {
          // On any failure the job is still ended and an error message set, and the early return
          // skips the done message while the finally block restores the cursor.
          print(job, this);
        } catch (Throwable e) {
          // The print job has to be ended whether or not printing failed.

          e.printStackTrace();
          job.end(); 
          setErrorMessage( Globals.localProps.handleGetString("printjob.err.msg") );
          return;
        }
        job.end();
      } finally {
        frame.setCursor(oldCursorType);
      }

      setErrorMessage( Globals.localProps.handleGetString("printjob.done.msg") );
    }
  }

  public void setTopEventListeners(DocumentListener topDocEventsListener, 
                                   ActionListener topActionEventsListener)
  {
    // Until these are set, setMessage and each internalGoto do nothing, since they check for a
    // null listener.
    this.topDocEventsListener = topDocEventsListener;
    this.topActionEventsListener = topActionEventsListener;
  }

  public void addTopDocListenerToSource(final DocumentEventSource src) {
    // Registers whatever listener is stored, null if setTopEventListeners was not called yet.
    src.addDocumentListener(topDocEventsListener);
  }

  public void removeTopDocListenerFromSource(DocumentEventSource src) {
    src.removeDocumentListener(topDocEventsListener);
  }

  /*
   *  Set the message to be displayed at a global level (for example, in the
   *  HotJava window).
   */
  protected void setErrorMessage(String str) {
    // Global error message behavior has no default.
  }

  /*
   *  Sends a status message to the top-level document listener.
   */
  public void setMessage(String str) {
    if (topDocEventsListener != null) {
        // The status text travels as the argument of a document event with ID 1024.
        topDocEventsListener.documentChanged(new sunw.hotjava.doc.
                                             DocumentEvent(this,
                                            1024, str));
    }
  }

  /*
   *  Forwards a goto request to the top-level document listener
   *  via a document event.
   */
  public void internalGoto(DocPanel src, URL url, URL referer, boolean expand) {
    if (topDocEventsListener != null) {
        // Each internalGoto sends a document event with ID 1025 carrying the expand flag; this one
        // wraps the URL and referer in a NamedLink targeted at "_top".
        NamedLink nl = new NamedLink("_top", url, referer);
        DocumentEvent e = (sunw.hotjava.doc.DocumentEvent)
          new sunw.hotjava.doc.DocumentEvent(src,
                                             1025,
                                             expand, nl);
      topDocEventsListener.documentChanged(e);
    }
  }

  public void internalGoto(DocPanel src, Document doc, boolean expand) {
    if (topDocEventsListener != null) {
        // Carries the Document itself as the event argument instead of a NamedLink.
        DocumentEvent e = (sunw.hotjava.doc.DocumentEvent)
          new sunw.hotjava.doc.DocumentEvent(src,
                                             1025,
                                             expand, doc);
      topDocEventsListener.documentChanged(e);
    }
  }

  public void internalGoto(DocPanel src, String name, URL url, boolean expand) {
    if (topDocEventsListener != null) {
        // Carries a named target and URL with no referer.
        NamedLink nl = new NamedLink(name, url);
        DocumentEvent e = (sunw.hotjava.doc.DocumentEvent)
          new sunw.hotjava.doc.DocumentEvent(src,
                                             1025,
                                             expand, nl);
      topDocEventsListener.documentChanged(e);
    }
  }

  public void internalGoto(DocPanel src, String name, Document doc,
                           boolean expand) {
    if (topDocEventsListener != null) {
        // The NamedLink uses the document's URL, and the loaded Document is attached to the event
        // so the listener need not fetch it again.
        NamedLink nl = new NamedLink(name, doc.getURL());
        DocumentEvent e = (sunw.hotjava.doc.DocumentEvent)
          new sunw.hotjava.doc.DocumentEvent(src, 
                                             1025,
                                             expand, nl);
        e.setDocument(doc);
        topDocEventsListener.documentChanged(e);
    }
  }


  ActionListener getTopActionEventsListener() {
    return topActionEventsListener;
  }

  public static MasterDocumentPanel
  getContainingMasterDocumentPanel(Container comp) {
    // Checks comp itself first, then each ancestor; returns null when none is a
    // MasterDocumentPanel.
    while (comp != null) {
      if (comp instanceof MasterDocumentPanel) {
        return (MasterDocumentPanel)comp;
      }

      comp = comp.getParent();
    }

    return null;
  }


  /*
   * This method handles client-pull refresh functionality by
   * creating a thread to wait on the specified interval and
   * request a pull of the specified URL.
   *
   * Arguments are the refresh spec, the current document URL, and
   * the containing panel for the document.  Spec formats:
   * 
   * 	<delay>				-- delay reload of current document
   * 	<delay> url			-- delay load of specified document
   * 	<delay> url=<docSpec>	-- load doc after delay
   */

  private void setupClientPull(String spec, URL srcURL, DocumentPanel panel) {
    String str;
    int startDelim;

    Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull", "Client-pull:\n... spec '" + spec +
                "', source '" + srcURL + "'");
    // Everything before the first space, such as "_refresh", is dropped; a spec with no space is
    // rejected.
    startDelim = spec.indexOf(' ');
    if (startDelim < 0) {
      // It's only a client-pull spec if there's <something> + ' ' + <something>
      System.err.println("Client-pull: bad refresh spec, " + spec);
      return;
    }
    try {
      str = spec.substring(startDelim).trim();

      StringTokenizer st;

      // We've always got the rest of the spec now.
      // If the params are separated by ";" or ",",
      // tokenize them, too; either delimiter is accepted.
      
      if (str.indexOf(';') > 0) {
	st = new StringTokenizer(str, ";");
      } else if (str.indexOf(',') > 0) {
	st = new StringTokenizer(str, ",");
      } else {
	st = new StringTokenizer(str);
      }

      int delay;

      switch (st.countTokens()) {
      // One token is only a delay, and the source document's own URL is reloaded; "_refresh 10"
      // gives delay 10.
      case 1:
	  str = st.nextToken().trim();
	  try {
	    delay = Integer.parseInt(str);
	  } catch (NumberFormatException e) {
	    System.err.println("Client-pull: bad refresh spec, " + spec);
	    return;
	  }
	  str = srcURL.toExternalForm();
	  Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull", "... refresh original, delay = " + delay);
	  break;
      case 2:
	  str = st.nextToken().trim();
	  try {
	    delay = Integer.parseInt(str);
	  } catch (NumberFormatException e) {
	    System.err.println("Client-pull: bad refresh spec, " + spec);
	    return;
	  }
	  str = st.nextToken().trim();
	  // Continuing the example, "url=next.html" has '=' at index 3, leaving "next.html"; a token
	  // without the url prefix is taken as the document name as it stands.
	  if (str != null && (str.startsWith("URL") || str.startsWith("url"))) {
	    // start right after '=' -- this simple parser doesn't tolerate
	    // garbage next to the parameter names, and doesn't try to
	    // interpret anything other than "url"
	    startDelim = str.indexOf('=');
	    if (startDelim == -1) {
	      System.err.println("Client-pull: bad refresh doc spec, " + str);
	      return;
	    }
	    str = str.substring(startDelim+1);
	  }
	  Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull", "... refresh with '" + str + "', delay = " + delay);
	  break;
      // More than two tokens, or none, is rejected without starting a thread.
      default:
	  System.err.println("Client-pull: bad spec, " +
			     st.countTokens() + 
			     " tokens in spec, " + str);
	  return;
      }

      // OK: (1) we got the delay, which is all we really
      // needed;
      // (2) we got the document name, and thereby isolated
      // the symbolic-reference case.

      Thread puller;
      // The puller thread gets this master panel, the target panel, the source URL, the document
      // string and the parsed delay.
      puller = new ClientPuller(this, panel, srcURL, str, delay);
      Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull", "... start puller thread");
      puller.start();

    } catch (Exception e) {
      // Other failures, such as a null source URL in the one-token case, are caught here and
      // printed.
      Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull", "... exception occurred!");
      e.printStackTrace();
    }
  }
}
