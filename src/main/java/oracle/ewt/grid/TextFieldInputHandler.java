package oracle.ewt.grid;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * A class for delegating user input to an LWTextField. The cell value is
 * placed into the field as a String when editing starts. Once the field is
 * committed, the contents of the field control are returned as a String.
 * @see CellInputHandler
 * @see TextCellPainter
 * @see GridAdapter
 */
public class TextFieldInputHandler extends CellInputHandler
{
    /**
     * Get the shared text field used for editing.
     * @return The shared text field.
     */
    public final LWTextField getLWTextField()
    {
        // The arguments are ignored by getEditControl, so this always returns the shared field.
        return (LWTextField)getEditControl(null, -1, -1);
    }

    /**
     * Only focus gained by the mouse starts an edit. Keyboard focus waits until a key is typed.
     */
    public void focusGained(AWTEvent event, Grid grid,
                            int column, int row)
    {
        // Prepare to edit upon any mouse activity
        if(event instanceof MouseEvent)
            grid.startCellEdit(column,row);
    }

    public void mousePressed(MouseEvent event, Grid grid,
                             int column, int row)
    {
        // Edit only if the focused cell is pressed with the first mouse button
        Cell focus = grid.getFocusCell();
        // A press starts an edit only on the cell that already has focus.
        if(focus.column == column && focus.row == row && (event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
            grid.startCellEdit(column,row);
        super.mousePressed(event,grid,column,row);
    }

    public void keyTyped(KeyEvent event, Grid grid,
                         int column, int row)
    {
        // Tab, Escape, Enter and Return are left unconsumed so they can act as navigation keys,
        // not as cell input.
        if(event.getKeyChar() == '\t' || event.getKeyChar() == KeyEvent.VK_ESCAPE ||
           event.getKeyChar() == '\n' || event.getKeyChar() == '\r')
            return;

        // Edit and replace contents upon any input
        grid.startCellEdit(column,row);

        LWTextComponent field = getLWTextField();
        // Backspace clears the field. Any other character replaces the contents, with the caret
        // placed after it.
        if(event.getKeyChar() == '\b')
            field.setText("");
        else {
            field.setText(String.valueOf(event.getKeyChar()));
            field.select(1,1);
        }
        event.consume();
    }

    public synchronized Component getEditControl(Grid grid, int column, int row)
    {
        // One field is shared by every handler and grid. It is created on first use with its
        // border cleared.
        if(_sLWTextField == null) {
            _sLWTextField = new LWTextField();
            _sLWTextField.setBorder(null);
        }
        return _sLWTextField;
    }

    public void startEdit(Grid grid, int column, int row, Object data)
    {
        LWTextComponent field = getLWTextField();
        // With data, all of the text is selected so that typing replaces it. Null data leaves
        // nothing selected.
        field.setText(data == null ? null : data.toString());
        if(data != null)
            field.selectAll();
    }

    public synchronized Object commitEdit(Grid grid, int column, int row)
    {
        // This always returns a String, whatever type of data startEdit was given.
        return getLWTextField().getText();
    }

    /**
     * Get an instance of this cell input handler.
     * @return An instance of this input handler.
     */
    public static CellInputHandler getCellInputHandler()
    {
        if(_sInputHandler == null)
            _sInputHandler = new TextFieldInputHandler();
        return _sInputHandler;
    }

    /**
     * Empty constructor.
     */
    protected TextFieldInputHandler() {
    }

    private static TextFieldInputHandler _sInputHandler;
    private static LWTextField           _sLWTextField;
}
