package oracle.ewt.grid;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens to the keys typed into the edit control of a Grid.  Escape
 * cancels the edit; Enter and Tab (with Shift: backwards) commit it and
 * move the focus cell as the Grid's key navigator says.
 */
class GridKeyAdapter extends KeyAdapter
{
  public GridKeyAdapter(
    Grid grid)
  {
    _grid = grid;
  }

  public void keyPressed(
    KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    if (keyCode == KeyEvent.VK_ESCAPE)
    {
      event.consume();
      _grid.cancelCellEdit();
      return;
    }
    if ((keyCode != KeyEvent.VK_ENTER) && (keyCode != KeyEvent.VK_TAB))
    {
      return;
    }

    event.consume();
    Cell focusCell = _grid.getFocusCell();
    _grid.commitCellEdit();
    if (focusCell == null)
    {
      return;
    }

    GridKeyNavigator navigator = _grid.getGridKeyNavigator();
    boolean backwards = event.isShiftDown();
    Cell newCell;
    if (keyCode == KeyEvent.VK_TAB)
    {
      newCell = navigator.tab(_grid, focusCell, event, backwards);
    }
    else
    {
      newCell = navigator.enter(_grid, focusCell, event, backwards);
    }

    if ((newCell != null) &&
        ((newCell.column != focusCell.column) ||
         (newCell.row != focusCell.row)))
    {
      _grid.processNewFocusCell(newCell, event);
    }
    return;
  }

  private Grid _grid;
}
