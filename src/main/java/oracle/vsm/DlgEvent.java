/*
 * Carries a dialog's button id and any data object as an AWT event with id DIALOG_INPUT, for
 * delivery to handlers such as DlgListener.
 */
package oracle.vsm;

import java.awt.AWTEvent;

public class DlgEvent extends AWTEvent {

    public final static int DIALOG_INPUT = 2000;

    protected int m_buttonId;
    protected Object   m_data;

    public DlgEvent(Object source, int buttonId, Object data) {
        super(source, DIALOG_INPUT);
        m_data = data;
        m_buttonId = buttonId;
    }

    public int getButtonId() {
        return m_buttonId;
    }

    public Object getData() {
        return m_data;
    }

    @Override
    public String paramString() {
        // The data is printed through toString, so it must be non-null here.
        return new StringBuffer("DIALOG_INPUT, button id = ").
            append(m_buttonId).append(" Data = ").append(m_data.toString()).
            toString();
    }
}
