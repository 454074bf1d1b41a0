package sunw.hotjava.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import sunw.hotjava.misc.Globals;

/**
 * This class creates a property editor that just displays the
 * value's text in a read-only textarea. No init string for this.
 */
public class DisplayOnlyEditor implements PropertyEditor
{
	private Displayable value;
	
	/**
	 * Set the value of this object, this must be of the type we specify.
	 */
	public void setValue(Object value) {
		// A value that is not Displayable throws ClassCastException. A null value makes
		// getCustomEditor fail.
		this.value = (Displayable)value;
	}

	/**
	 * Get the value of this object.
	 */
        public Object getValue() {
		return value;
	}


	/* property editor info */
	public boolean isPaintable() {
		return true;
	}

	/** this gets displayed in the properties panel itself. */
	public void paintValue(Graphics g, Rectangle box) {
		String str = Globals.localProps.handleGetString("bean.show.property.text");
		Color fgc = Globals.mapNamedColor(System.getProperty("bean.show.property.fg"));
		Color bgc = Globals.mapNamedColor(System.getProperty("bean.show.property.bg"));
		int y;
		FontMetrics fm;
		int w;
		
		// This falls back to the current colour when the property is unset or names no known
		// colour.
		if (fgc == null) {
			fgc = g.getColor();
		}
		
		/* draw background */
		if (bgc != null) {
			g.setColor(bgc);
			g.fill3DRect(0, 0, box.width, box.height, true);
		}
		
		/* draw centered text at baseline */
		g.setColor(fgc);
		
		fm = g.getFontMetrics();
		
		// y is half the height left over after the ascent. For example, with height 20 and ascent
		// 12, y is 4 and the baseline is at 16.
		y = (box.height - fm.getAscent()) / 2;
		
		w = fm.stringWidth(str);
		
		// Horizontal centering: a box 100 wide with text 60 wide starts the text at x 20.
		g.drawString(str, (box.width - w) / 2, box.height - y);
	}
	
	/**
	 * Set up a string that can be used to initialize
	 * an instance of this component, using new.
	 *
	 * Not used, since we cannot init from string.
	 */
	public String getJavaInitializationString()
	{
		return "???";
	}

	/**
	 * Return the value as text, only used if
	 * property editor does not support custom editor.
	 */
	public String getAsText() {
		// There is no text form, so the value can be shown only through the custom editor.
		return null;
	}

	/**
	 * Set value as text.
	 *
	 * @throws IllegalArgumentException
	 */
	public void setAsText(String text)
		throws IllegalArgumentException
	{
		throw new IllegalArgumentException();
	}

	/**
	 * @return a list of the tags for this property, null if none.
	 */
	public String[] getTags() {
		return null;
	}

	/**
	 * Build a non-editable property editor to display
	 * a lot of text. This relies on the helper method
	 * toDisplayString from the object that implements
	 * Displayable.
	 */
	public Component getCustomEditor() {
		String text = value.toDisplayString();
		// The editor is 30 rows by 80 columns and read-only, so the value never changes from here.
		TextComponent tc = new TextArea(text, 30, 80);
		
		tc.setEditable(false);

		return tc;
	}

	/**
	 * Returns true, if a custom editor can be built for this type.
	 */
	public boolean supportsCustomEditor() {
		return true;
	}

	/**
	 * Listeners are not supported; this method is a no-op.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
	}

	/**
	 * remove listeners.
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
	}

	/**
	 * This interface allow a class to directly control
	 * how it is displayed in the show... property dialogs.
	 *
	 * It is mainly useful in scenarios which have a
	 * potentially large amount of textual content to
	 * render.
	 */
	public interface Displayable
	{
		/**
		 * Return a text string which renders
		 * the object desired for display in
		 * a properties panel.
		 */
		public String toDisplayString();
	};
}
