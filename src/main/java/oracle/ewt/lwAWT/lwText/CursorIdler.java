package oracle.ewt.lwAWT.lwText;

import oracle.ewt.timer.Periodic;

/**
 * The cursor idler class is used to blink the cursor in the currently
 * focused LWText on a regular intval stored in <b>_IDLE_TIME</b> millis.
 */
final class CursorIdler implements Runnable
{
  static CursorIdler getCursorIdler()
  {
    if (_sCursorIdler == null)
      _sCursorIdler = new CursorIdler();
    return _sCursorIdler;
  }

  public void setIdlee(LWTextComponent lwText)
  {
    // Blinking runs only while the selection is empty (a plain caret); a selection or a null
    // component stops the timer.
    if (lwText != null &&
        lwText.getSelectionStart() == lwText.getSelectionEnd())
      _schedule();
    else
      _periodic.cancel();

    _idlee = lwText;
  }

  public LWTextComponent getIdlee()
  {
    return _idlee;
  }

  public int addRef()
  {
    return ++_referenceCount;
  }

  public int release()
  {
    --_referenceCount;
    // The shared instance and its timer are discarded here, so the next getCursorIdler call builds
    // a new one.
    _sCursorIdler = null;
    _periodic.kill();
    _periodic = null;
    return _referenceCount;
  }

  /**
   * Is responsible for toggling the drawn status of the cursor then
   * forwarding itself back to the idlee.
   */
  public void run()
  {
    LWTextComponent lwText = getIdlee();
    _isCursorDrawn = !_isCursorDrawn;

    if (lwText != null &&
        lwText.getSelectionStart() == lwText.getSelectionEnd())
    {
      if (_isCursorDrawn)
        lwText.paintSelection();
      else
        lwText.eraseSelection();
    }
  }

  public void schedule(LWTextComponent lwText)
  {
    LWTextComponent idlee = getIdlee();

    // A request from another component is ignored while one already owns the idler; cancel must
    // clear it first.
    if (idlee == null || idlee == lwText)
    {
      if (idlee == null)
        setIdlee(lwText);

      _schedule();
    }
  }

  public void cancel(LWTextComponent lwText)
  {
    if (getIdlee() == lwText)
      setIdlee(null);
  }

  private void _schedule()
  {
    _periodic.schedule(_IDLE_TIME);
    // Restarting marks the cursor as drawn, so the first tick erases it.
    _isCursorDrawn = true;
  }

  private CursorIdler()
  {
    // The count starts at one for the creator.
    addRef();
  }

  private static final int   _IDLE_TIME = 600;
  private static CursorIdler _sCursorIdler;

  private int       _referenceCount;
  private Periodic  _periodic = new Periodic(this, "CursorIdler");
  private boolean   _isCursorDrawn;
  private LWTextComponent _idlee;
}
