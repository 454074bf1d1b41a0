package oracle.ewt.grid.bigCell;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.graphics.Appearance;
import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.TextFieldInputHandler;

/**
 * There is a lot of work that needs to happen to incorporate bigcells into editing.
 * This class provides a feature rich implementation that some developers will find
 * 80% solution for their own complicated problems.
 *
 **/
public class BigCellInputHandler extends CellInputHandler
{
  /**
   * Creates an editor that is TextFieldInputHandler based
   */
  public BigCellInputHandler()
  {
    // A null handler means the TextFieldInputHandler default is fetched on first use.
    this(null);
  }


  /**
   * @param cellInputHandler plugged in editing obkect for bigcells
   */
  public BigCellInputHandler(CellInputHandler cellInputHandler)
  {
    _cellInputHandler = cellInputHandler;
  }

  public CellInputHandler getCellInputHandler()
  {
    // The default is looked up lazily, so setting null later reverts to it on the next call.
    if (_cellInputHandler == null)
      _cellInputHandler = TextFieldInputHandler.getCellInputHandler(); 
    return _cellInputHandler;
  }

  public void setCellInputHandler(CellInputHandler cellInputHandler)
  {
    _cellInputHandler = cellInputHandler;
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public boolean validateFocus(Grid grid, int column, int row)
  {
    return getCellInputHandler().validateFocus(grid, column, row);                              
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void mousePressed( MouseEvent e,
                                 Grid      grid, 
                                 int       column, 
                                 int       row)
  {
    getCellInputHandler().mousePressed(e, grid, column, row);                              
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void mouseClicked( MouseEvent e,
                                 Grid      grid, 
                                 int       column, 
                                 int       row)
  {
    getCellInputHandler().mouseClicked(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void mouseReleased( MouseEvent e,
                                 Grid      grid, 
                                 int       column, 
                                 int       row)
  {
    getCellInputHandler().mouseReleased(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void mouseEntered( MouseEvent e,
                                 Grid      grid, 
                                 int       column, 
                                 int       row)
  {
    getCellInputHandler().mouseEntered(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void mouseExited( MouseEvent e,
                                 Grid      grid, 
                                 int       column, 
                                 int       row)
  {
    getCellInputHandler().mouseExited(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void mouseDragged( MouseEvent e,
                                 Grid      grid, 
                                 int       column, 
                                 int       row)
  {
    getCellInputHandler().mouseDragged(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void mouseMoved( MouseEvent e,
                                 Grid      grid, 
                                 int       column, 
                                 int       row)
  {
    getCellInputHandler().mouseMoved(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void keyPressed( KeyEvent e,
                                 Grid     grid, 
                                 int      column, 
                                 int      row)
  {
    getCellInputHandler().keyPressed(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void keyTyped( KeyEvent e,
                                 Grid     grid, 
                                 int      column, 
                                 int      row)
  {
    getCellInputHandler().keyTyped(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void keyReleased( KeyEvent e,
                                 Grid     grid, 
                                 int      column, 
                                 int      row)
  {
    getCellInputHandler().keyReleased(e, grid, column, row);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void focusGained( AWTEvent e,
                           Grid     grid, 
                           int      column, 
                           int      row)
  {
    getCellInputHandler().focusGained(e, grid, column, row);                              
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void focusLost( AWTEvent e,
                         Grid     grid, 
                         int      column, 
                         int      row)
  {
    getCellInputHandler().focusLost(e, grid, column, row);
  }

  /**
   * Returns the edit control of the plugged in CellInputHandler
   */
  public Component getEditControl(Grid grid, int column, int row)
  {
    return getCellInputHandler().getEditControl(grid, column, row);
  }


  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public synchronized void startEdit(Grid grid, int column, int row, Object data)
  {
    // Editing any covered cell edits the bigcell's own data at its origin, not the BigCell wrapper
    // stored in the cell.
    BigCell bc = BigCell.getBigCell(grid, column, row);

    if (bc != null)
    {
      // For a bigcell the data passed in is ignored in favour of the bigcell's data.
      data = bc.getData();
      column = bc.getColumn();
      row = bc.getRow();
    }    

    getCellInputHandler().startEdit(grid, column, row, data);
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public synchronized Object commitEdit(Grid grid, int column, int row)
  {
    BigCell bc = BigCell.getBigCell(grid, column, row);
    
    if (bc != null)
    {
      // Commit at the origin so the delegate sees the same cell that startEdit used.
      column = bc.getColumn();
      row = bc.getRow();
    }

    Object committedValue = getCellInputHandler().commitEdit(grid, column, row);
    
    // A plain cell returns the delegate's value unchanged. For a bigcell the value is stored into
    // the BigCell and the BigCell itself is returned, so if the result is written back into the
    // cell it stays a bigcell.
    if (bc == null)
      return committedValue;

    bc.setData(committedValue);
    
    return bc;
  }

  /**
   * All methods that would function using row, column values are
   * passed on to the plugged in CellInputHandler
   */
  public void cancelEdit(Grid grid, int column, int row)
  {
    getCellInputHandler().cancelEdit(grid, column, row);
  }
  
  public Rectangle getEditControlBounds(Grid grid, int column, int row)
  { 
    // These bounds are relative to the requested cell and cover the whole bigcell. Each dimension
    // then shrinks by one, so a 150x60 bigcell gives a 149x59 control.
    Rectangle r = BigCell.getCellBounds(grid, column, row);
  
    r.width -= 1;
    r.height -= 1;

    // The appearance is reapplied every time the bounds are requested; a plain cell's control is
    // left untouched.
    _hackAlert(grid, column, row);
    
    return r;
  }
  
  // copy the painting appearance of the bigcell's origin onto the edit control
  private void _hackAlert(Grid grid, int column, int row)
  {
    BigCell bc =BigCell.getBigCell(grid, column, row);

    if (bc == null)
      return;
      
    // Uses the origin's appearance, the same one BigCellPainter paints the whole span with, so the
    // editor matches the painted cell.
    Appearance app = grid.getAppearanceManager().getCellPaintingAppearance(bc.getColumn(), bc.getRow());
    
    // The control is requested with the original coordinates and must not be null here.
    Component cmp = getEditControl(grid, column, row);
    cmp.setForeground(app.getForeground());
    cmp.setBackground(app.getBackground());
    cmp.setFont(app.getFont());    
  }
  
  private CellInputHandler   _cellInputHandler;
}
