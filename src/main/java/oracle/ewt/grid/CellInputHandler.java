package oracle.ewt.grid;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Handles the user input and the editing of the cells of a Grid column.
 * The column and row arguments are the data-source indices of the cell;
 * mouse events arrive translated to cell-relative coordinates.  By default
 * nothing is done and the cells are not editable.
 * @see TextFieldInputHandler
 */
public abstract class CellInputHandler
{
  /**
   * Creates an input handler.
   */
  protected CellInputHandler()
  {
  }

  /**
   * Returns whether focus may move away from the cell; default true.
   */
  public boolean validateFocus(
    Grid grid,
    int  column,
    int  row)
  {
    return true;
  }

  /**
   * The cell gained the focus; <code>cause</code> may be null.
   */
  public void focusGained(
    AWTEvent cause,
    Grid     grid,
    int      column,
    int      row)
  {
  }

  /**
   * The cell lost the focus; <code>cause</code> may be null.
   */
  public void focusLost(
    AWTEvent cause,
    Grid     grid,
    int      column,
    int      row)
  {
  }

  public void mousePressed(
    MouseEvent event,
    Grid       grid,
    int        column,
    int        row)
  {
  }

  public void mouseReleased(
    MouseEvent event,
    Grid       grid,
    int        column,
    int        row)
  {
  }

  public void mouseClicked(
    MouseEvent event,
    Grid       grid,
    int        column,
    int        row)
  {
  }

  public void mouseEntered(
    MouseEvent event,
    Grid       grid,
    int        column,
    int        row)
  {
  }

  public void mouseExited(
    MouseEvent event,
    Grid       grid,
    int        column,
    int        row)
  {
  }

  public void mouseDragged(
    MouseEvent event,
    Grid       grid,
    int        column,
    int        row)
  {
  }

  public void mouseMoved(
    MouseEvent event,
    Grid       grid,
    int        column,
    int        row)
  {
  }

  /**
   * A key was pressed in the focus cell.  Consuming the event stops the
   * Grid's key navigation.
   */
  public void keyPressed(
    KeyEvent event,
    Grid     grid,
    int      column,
    int      row)
  {
  }

  public void keyTyped(
    KeyEvent event,
    Grid     grid,
    int      column,
    int      row)
  {
  }

  public void keyReleased(
    KeyEvent event,
    Grid     grid,
    int      column,
    int      row)
  {
  }

  /**
   * Returns the component that edits the cell, or null if the cell cannot
   * be edited.
   */
  public Component getEditControl(
    Grid grid,
    int  column,
    int  row)
  {
    return null;
  }

  /**
   * Returns the bounds of the edit control relative to the cell, or null
   * to cover the whole cell.
   */
  public Rectangle getEditControlBounds(
    Grid grid,
    int  column,
    int  row)
  {
    return null;
  }

  /**
   * Starts editing the cell, which holds <code>data</code>.
   */
  public void startEdit(
    Grid   grid,
    int    column,
    int    row,
    Object data)
  {
  }

  /**
   * Ends the edit and returns the new data of the cell.
   */
  public Object commitEdit(
    Grid grid,
    int  column,
    int  row)
  {
    return null;
  }

  /**
   * Ends the edit, dropping the changes.
   */
  public void cancelEdit(
    Grid grid,
    int  column,
    int  row)
  {
  }
}
