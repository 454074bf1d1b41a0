/*
 * Acts as a JavaBeans property editor for a SystemProperties value: it paints a fixed localized
 * label instead of a text form, and it supplies a custom editor panel built from an ordered list
 * of property fields, each optionally checked by a constraint or mapped by a converter. Only one
 * panel is handed out at a time; the flag that blocks a second one is cleared only by
 * editorPanelFinished. The nested classes check font size lists, colors and booleans, and convert
 * package restriction keys to and from a comma-separated list.
 */
package sunw.hotjava.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sunw.hotjava.misc.Globals;

/**
 * A property editor for Java Beans consisting of system properties.
 */

public
class SystemPropertiesEditor implements PropertyEditor
{
    /**
     * Set by setValue; getCustomEditor reads its values, defaults and observer, so it must be set
     * before that call.
     */
    private SystemProperties value;
    private Vector listeners = new Vector();
    /**
     * Guarded by this object's monitor; true while a custom editor panel is out.
     */
    private boolean editorShowing = false;


    public SystemPropertiesEditor()
    {
    }


    public void setValue(Object value)
    {
	// Throws ClassCastException for any non-null object that is not a SystemProperties.
	this.value = (SystemProperties)value;
    }


    public Object getValue()
    {
	return value;
    }


    public boolean isPaintable()
    {
	return true;
    }


    /**
     * Indicates whether user-mode should be assumed -- not edit properties
     * that can only be edited in system-wide setup mode.
     */

    private boolean userMode()
    {
	// With no value set, user mode is off.
	if ((value != null) && (value.editOnlyUserList))
	{
	    return true;
	}
	return false;
    }


    public void paintValue(Graphics g, Rectangle r)
    {
	// The painted text is a fixed localized string and does not depend on the value.
	String text = Globals.localProps.handleGetString ("bean.edit.property.text");
	Color fg = sunw.hotjava.misc.Globals.mapNamedColor
	    (System.getProperty("bean.edit.property.fg"));
	Color bg = sunw.hotjava.misc.Globals.mapNamedColor
	    (System.getProperty("bean.edit.property.bg"));
	// Without a configured foreground, the current color of the graphics is kept; without a
	// background, nothing is filled.
	if (fg == null)
	{
	    fg = g.getColor();
	}
	if (bg != null)
        {
	    g.setColor(bg);
	    g.fill3DRect(0, 0, r.width, r.height, true);
	}
	g.setColor(fg);
	FontMetrics fm = g.getFontMetrics();
	// ofs is half the vertical space left beside the ascent, so the baseline at r.height - ofs
	// centers the text. Example: height 20 and ascent 12 give ofs 4 and baseline 16.
	int ofs = (r.height - fm.getAscent()) / 2;
	int width = fm.stringWidth(text);
	g.drawString(text, (r.width - width) / 2, r.height - ofs);
    }


    public String getJavaInitializationString()
    {
	return "???";
    }


    /**
     * Returning null tells bean tools the value has no text form, so they rely on paintValue and
     * the custom editor.
     */
    public String getAsText()
    {
	return null;
    }


    public void setAsText(String text) throws IllegalArgumentException
    {
	throw new IllegalArgumentException();
    }


    public String[] getTags()
    {
	return null;
    }


    public Component getCustomEditor()
    {
	// Checking and setting the flag under one lock keeps two callers from both getting a panel;
	// the later caller gets a label with a localized message.
	synchronized (this)
        {
	    if (editorShowing)
	    {
		return new Label
		    (Globals.localProps.handleGetString ("bean.customizer.only.one"));
	    }
	    editorShowing = true;
	}

	// Fields appear in the order added; in user mode the font, color and setup entries are left
	// out.
	Vector things = new Vector();
	things.addElement(new PropertiesEditorPanel.Field("http.proxyHost"));
	things.addElement(new PropertiesEditorPanel.Field("http.proxyPort"));
	things.addElement(new PropertiesEditorPanel.Field("ftpProxySet", 
					  new BooleanConstraint()));
	things.addElement(new PropertiesEditorPanel.Field("ftpProxyHost"));
	things.addElement(new PropertiesEditorPanel.Field("ftpProxyPort"));
	things.addElement(new PropertiesEditorPanel.Field("gopherProxySet", 
					  new BooleanConstraint()));
	things.addElement(new PropertiesEditorPanel.Field("gopherProxyHost"));
	things.addElement(new PropertiesEditorPanel.Field("gopherProxyPort"));
	if (!userMode())
	{
	    things.addElement
		(new PropertiesEditorPanel.Field("fonts.sizes", 
		     new FontSizesConstraint()));
	    things.addElement(new PropertiesEditorPanel.Field("hotjava.docfontsize"));
	    things.addElement(new PropertiesEditorPanel.Field("hotjava.docfont"));
	    things.addElement
		(new PropertiesEditorPanel.Field("printfonts.sizes", 
		     new FontSizesConstraint()));
	    things.addElement(new PropertiesEditorPanel.Field("hotjava.printfontsize"));
	    things.addElement(new PropertiesEditorPanel.Field("hotjava.printfont"));
	    things.addElement
		(new PropertiesEditorPanel.Field("hotjava.docbgcolor", 
						 new ColorConstraint()));
	    things.addElement
		(new PropertiesEditorPanel.Field("hotjava.curcolor", 
						 new ColorConstraint()));
	    things.addElement
		(new PropertiesEditorPanel.Field("hotjava.selcolor", 
						 new ColorConstraint()));
	    things.addElement
		(new PropertiesEditorPanel.Field("hotjava.alttextcolor", 
						 new ColorConstraint()));
	}

	things.addElement(new PropertiesEditorPanel.Field("delayAppletLoading", 
					  new BooleanConstraint()));
	things.addElement(new PropertiesEditorPanel.Field("delayImageLoading", 
					  new BooleanConstraint()));
	things.addElement
	    (new PropertiesEditorPanel.Field("displayBackgroundImages", 
					     new BooleanConstraint()));
	if (!userMode())
	{
	    things.addElement(new PropertiesEditorPanel.Field("anchorStyle"));
	    things.addElement(new PropertiesEditorPanel.Field("http.agent"));
	    things.addElement(new PropertiesEditorPanel.Field("urlpool.expires"));
	    things.addElement
		(new PropertiesEditorPanel.Field("hotjava.enableCookies", 
		     new BooleanConstraint()));
	    things.addElement
		(new PropertiesEditorPanel.Field("hotjava.security.getInterFrameApplets", 
		     new BooleanConstraint()));
	    things.addElement
		(new PropertiesEditorPanel.Field("trustProxy", 
		     new BooleanConstraint()));
	    // Package restriction fields take no constraint and a converter that maps their sub-keys
	    // to a comma-separated list.
	    things.addElement
		(new PropertiesEditorPanel.Field("package.restrict.access", 
		     null, new PackageRestrictConverter()));
	    things.addElement
		(new PropertiesEditorPanel.Field("package.restrict.definition", 
		     null, new PackageRestrictConverter()));
	}

	// The panel edits the wrapped values table against its defaults and receives this editor.
	return new PropertiesEditorPanel
	    (value.values, value.defaults, things, value.observer, this);
    }


    public boolean supportsCustomEditor()
    {
	return true;
    }
    

    /**
     * Clears the flag so the next getCustomEditor call builds a new panel.
     */
    public synchronized void editorPanelFinished()
    {
	editorShowing = false;
    }


    public synchronized void addPropertyChangeListener(PropertyChangeListener l)
    {
	listeners.addElement(l);
    }


    public synchronized void removePropertyChangeListener(PropertyChangeListener l)
    {
	listeners.removeElement(l);
    }



    /**
     * Requires at least 13 integer font sizes.
     */

    private static class FontSizesConstraint implements PropertiesEditorPanel.Constraint
    {
	/**
	 * Returns null when the value passes and a localized message otherwise; a null value passes.
	 */
	public String check(String name, String value)
	{
	    if (value == null)
	    {
		return null;
	    }
	    // Commas, spaces, tabs and newlines separate sizes, so "8, 10 12" yields three tokens.
	    StringTokenizer st = new StringTokenizer(value, ", \t\n");
	    int nVals = 0;
	    String val = null;
	    try
	    {
		while (st.hasMoreTokens())
		{
		    val = st.nextToken();
		    // Parsed only to validate, and the number is discarded. A token such as "9pt" throws,
		    // and the message names it.
		    Integer.valueOf(val).intValue();
		    nVals++;
		}
	    }
	    catch (NumberFormatException err)
	    {
		return sunw.hotjava.misc.Globals.localProps.handleGetString
		    ("bean.edit.fonts.number.format") + ": " + val;
	    }
	    // Example: twelve valid sizes fail here and thirteen pass; an empty string yields zero and
	    // fails.
	    if (nVals < 13)
	    {
		return sunw.hotjava.misc.Globals.localProps.handleGetString
		    ("bean.edit.fonts.too.few");
	    }
	    return null;
	}
    }


    private static class ColorConstraint implements PropertiesEditorPanel.Constraint
    {
	public String check(String name, String value)
	{
	    if (value == null)
	    {
		return null;
	    }
	    // Rejects any value the color mapper cannot resolve.
	    if (sunw.hotjava.misc.Globals.mapNamedColor(value) == null)
	    {
		return sunw.hotjava.misc.Globals.localProps.handleGetString
		    ("bean.edit.bad.color");
	    }
	    return null;
	}
    }


    private static class BooleanConstraint implements PropertiesEditorPanel.Constraint
    {
	public String check(String name, String value)
	{
	    if (value == null)
	    {
		return null;
	    }
	    // Case is ignored, so "TRUE" passes but "yes" or "1" fail.
	    if (!value.equalsIgnoreCase("true") && 
		!value.equalsIgnoreCase("false"))
	    {
		return sunw.hotjava.misc.Globals.localProps.handleGetString
		    ("bean.edit.bad.boolean");
	    }
	    return null;
	}
    }


    /**
     * Converts between keys of the form <i>name.package</i> set to
     * "true" and the comma-separated list of package names shown in
     * the edit dialog.
     */

    private static class PackageRestrictConverter 
	implements PropertiesEditorPanel.Converter
    {
	/**
	 * Collects the package names of all keys that start with the given
	 * name and a dot and are set to true into a comma-separated string.
	 */

	public String get(Hashtable values, String key)
	{
	    // The trailing dot keeps a key such as package.restrict.accessX.foo from matching
	    // package.restrict.access.
	    String pfx = key + ".";
	    String s = null;

	    /* note this will block other accesses to these properties
	       during the loop */

	    synchronized (values)
            {
		// Holding the table's lock keeps the synchronized Hashtable methods of other threads from
		// changing it while its keys are enumerated.
		for (Enumeration e = values.keys(); e.hasMoreElements(); )
		{
		    String k = (String)e.nextElement();
		    String val = (String) values.get(k);
		    // Boolean(String) is true only for "true", ignoring case, so null or any other value
		    // skips the key.
		    Boolean b = new Boolean(val);
		    // Example: for package.restrict.access with package.restrict.access.sun=true and
		    // package.restrict.access.com=false the result is "sun". The order follows the table's
		    // enumeration, and null is returned when nothing matches.
		    if (k.startsWith(pfx) && b)
		    {
			String pRestrict = k.substring(pfx.length());
			if (s == null)
			{
			    s = pRestrict;
			}
			else
			{
			    s = s + ", " + pRestrict;
			}
		    }
		}
		return s;
	    }
	}


	/**
	 * Replaces all keys under the given name with one "true" entry
	 * per listed package name.
	 */

	public void set(Hashtable values, String key, String v)
	{
	    String pfx = key + ".";
	    // A null list counts as empty, so every sub-key is removed and none is added.
	    if (v == null)
	    {
		v = "";
	    }

	    synchronized (values)
            {
		/* toss the ones starting with this key */

		Vector v1 = new Vector();
		// Matching keys are collected first and removed in a second pass, so the table is not
		// changed while its keys are being enumerated.
		for (Enumeration e = values.keys(); e.hasMoreElements(); )
		{
		    String k = (String)e.nextElement();
		    if (k.startsWith(pfx))
		    {
			v1.addElement(k);
		    }
		}

		for (int i = 0; i < v1.size(); i++)
		{
		    values.remove((String)v1.elementAt(i));
		}

		/* new set, as specified */

		StringTokenizer st = new StringTokenizer(v, ", \t\n");
		while (st.hasMoreTokens())
		{
		    String k = st.nextToken();
		    // Example: "sun, java" under package.restrict.access stores
		    // package.restrict.access.sun and package.restrict.access.java, each "true"; a
		    // repeated name overwrites the same entry.
		    values.put(pfx + k, "true");
		}
	    }
	}
    }
}
