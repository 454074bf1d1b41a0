package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;

import oracle.ewt.button.EwtButton;
import oracle.ewt.button.TextContent;

/**
 * A lightweight push button with a text label.
 * <p>
 * Pressing it fires an ACTION_PERFORMED ActionEvent to its action
 * listeners, whose action command is the label.  ActionEvents dispatched
 * to the button reach the listeners too.
 */
public class LWButton extends EwtButton
{
    /**
     * Creates a button with an empty label.
     */
    public LWButton()
    {
	this("");
    }

    /**
     * Creates a button with the given label.
     */
    public LWButton(String label)
    {
	super(new TextContent(label));

	// Let dispatched ActionEvents through to processEvent
	enableEvents(AWTEvent.ACTION_EVENT_MASK);
    }

    public void setLabel(String label)
    {
	((TextContent) getContent()).setText(label);
    }

    public String getLabel()
    {
	return ((TextContent) getContent()).getText();
    }

    /**
     * Gives ActionEvents without a command the label as command.
     */
    protected void processActionEvent(ActionEvent event)
    {
	if (event.getActionCommand() == null)
	{
	    event = new ActionEvent(this, event.getID(), getLabel(),
				    event.getModifiers());
	}

	super.processActionEvent(event);
    }
}
