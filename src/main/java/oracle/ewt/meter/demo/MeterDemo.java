/*
 * Runs an interactive demo of a Meter: the applet itself holds a grid of controls, while the meter
 * and a text label sit in a separate frame. init builds the controls, the painters, a 0..9 model
 * and the meter, and start creates a Periodic timer whose ticks call run to step the model value
 * upward. Control events arrive through actionPerformed and itemStateChanged, which swap painters,
 * rebuild the model or change painter settings, and propertyChange copies each model value back
 * into the Current Value field. init must come before start, and start before any path that uses
 * _timer (the Stop button, window closing, stop), because start is the only place the timer is
 * created.
 */
package oracle.ewt.meter.demo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.button.EwtButton;
import oracle.ewt.graphics.frame.ArmedButtonFramePainter;
import oracle.ewt.graphics.frame.ButtonFramePainter;
import oracle.ewt.graphics.frame.FramePainter;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.graphics.frame.OutsetFramePainter;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.graphics.frame.RaisedFramePainter;
import oracle.ewt.lwAWT.BufferedApplet;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.meter.BarMeterPainter;
import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.BoundedRangeModelImpl;
import oracle.ewt.meter.Meter;
import oracle.ewt.meter.MeterPainter;
import oracle.ewt.meter.PercentStringMeterPainter;
import oracle.ewt.timer.Periodic;
import oracle.ewt.timer.Timer;

/**
 * Acts as its own Runnable for timer ticks, and as the single listener for every button, text
 * field, choice, checkbox and the model, so each handler tells its sources apart by identity.
 */
public class MeterDemo extends BufferedApplet implements Runnable, ActionListener,
						    PropertyChangeListener,
						    ItemListener

{
  /**
   * Hides the meter frame and cancels the timer when that frame is closed; the applet and its
   * controls stay up.
   */
  private static class Closer extends WindowAdapter
  {
    private MeterDemo meterDemo;

    public
    void
    windowClosing(WindowEvent e)
    {
      e.getWindow().setVisible(false);
      // Uses the same cancel call as the Stop button, so pressing Start later can schedule this
      // timer again through _startMeter.
      meterDemo._timer.cancel();
    }

    Closer(MeterDemo meterDemo)
    {
      this.meterDemo = meterDemo;
      this.meterDemo = meterDemo;
    }
  }

  /**
   * Runs the demo as a standalone program inside a 400x550 BufferedFrame, calling init and start
   * by hand in the order an applet host would.
   */
  public static
  void
  main(String[] args)
  {
    MeterDemo applet = new MeterDemo();
    BufferedFrame frame = new BufferedFrame();
    frame.setSize(400, 550);
    frame.add(applet);
    applet.init();
    applet.start();
    frame.show();
  }

  /********
   * Applet source: */
  public
  void
  init()
  {
    _frame = new BufferedFrame("Meter Demo");
    _frame.addWindowListener(new Closer(this));
    _frame.setBackground(Color.lightGray);
    _frame.setLayout(new BorderLayout());
    // Controls are built first; their initial texts and selections are meant to match the model
    // and painter values set just below.
    _createTestLayout();
    // The painters must exist before the Meter is built, because the meter starts out with
    // _demoPainter.
    _createMeterPainters();
    // Range 0 to 9 with value 0 matches the "0", "9" and "0" texts placed in the min, max and
    // value fields.
    _model = new BoundedRangeModelImpl(0, 9, 0);
    _meter = new Meter(_model, _demoPainter);
    // Keeps the Current Value field in step as run or the value field moves the model.
    _model.addPropertyChangeListener(this);
    _textComponent = new TextComponent("progressing...");
    // Set up the test panel, with the Meter/TextComponent
    // and a lowered frame border
    _testPanel = new EwtComponent();
    _testPanel.setLayout(new BorderLayout());
    _testPanel.add("North", _textComponent);
    _testPanel.add(_meter);
    FramePainter framePainter = LoweredFramePainter.getFramePainter();
    // Puts a 2-pixel lowered frame border around the panel that holds the meter and its text.
    FrameBorder border = new FrameBorder(2, framePainter);
    _testPanel.setBorder(border);
    _frame.add(_testPanel);
  }

  // Create the timer and start the meter.
  public
  void
  start()
  {
    // Places the meter frame 10 pixels to the right of the applet's width, at 200x100.
    _frame.setBounds(getSize().width + 10, 10, 200, 100);
    // A new Periodic is built on every start, with this demo as the task and the current
    // _timerSpeed as its period.
    _timer = new Periodic(this, _timerSpeed);
    _startMeter();
  }
  
  public
  void
  stop()
  {
    _timer.kill();
    _frame.setVisible(false);
    _frame.dispose();
  }
  /* Applet source
   ********/

  /********
   * Runnable source: */
  public
  void
  run()
  {
    // Steps one unit per tick. With the range 0..9, ticks set 1 through 9; the tick that computes
    // 10 cancels the timer, and 10 is still passed to setValue, so the model's handling of a value
    // above its maximum decides what is finally shown.
    int		value	= _model.getValue() + 1;

    if (value > _model.getMaximum())
    {
      _timer.cancel();
    }

    _model.setValue(value);
  }
  /*
   * Runnable source
   ********/
  
  /********
   * ActionListener source: */
  public
  void
  actionPerformed(ActionEvent e)
  {
    Object target = e.getSource();
    
    if (target == _startButton)
    {
      _startMeter();
    }
    else if (target == _stopButton)
    {
      // Cancelling leaves the model value where it is; only Start resets it to the minimum.
      _timer.cancel();
    }
    else if (target == _textTextField)
    {
      String text = _textTextField.getText();
      // Empty text is turned into null by _setPainterText before it reaches the text component.
      _setPainterText(text);
    }
    else
    {
      // Only the two buttons and the LWTextFields register this action listener, and the buttons
      // are handled above, so every remaining source is a text field.
      LWTextField		valueTextField	= (LWTextField) target;
      int			number		= _getIntFromTextField(valueTextField);

      // Integer.MIN_VALUE is the marker for text that does not parse, so such input changes
      // nothing; _updateFields below then overwrites the bad text with the current value.
      if (number != Integer.MIN_VALUE)
      {
	if (target == _timerSpeedField)
	{
	  // Only stored here; the running timer keeps its old period, and the new one applies when
	  // _startMeter next schedules the timer.
	  _timerSpeed = number;
	}
	else if (target == _value)
	{
	  // The model fires a value change, and propertyChange writes the resulting value back into
	  // this field.
	  _model.setValue(number);
	}
	else if (target == _minSize)
	{
	  // Builds a replacement model that keeps the current maximum and value; for example, min 3
	  // with max 9 and value 5 gives a model of (3, 9, 5).
	  _setNewModel(number, _model.getMaximum(), _model.getValue());
	}
	else if (target == _maxSize)
	{
	  _setNewModel(_model.getMinimum(), number, _model.getValue());
	}
	else if (target == _barThickness)
	{
	  _setBarThickness(number);
	}
	else if (target == _frameThickness)
	{
	  _setFrameThickness(number);
	}
	else if (target == _tickFrequency)
	{
	  _setTickFrequency(number);
	}
      }
 
      // Rewrites every numeric field from the model, the demo painter and _timerSpeed, so each
      // field shows what was actually applied rather than what was typed.
      _updateFields();
    }
  }
  /*
   * ActionListener source
   ********/

  /********
   * PropertyChangeListener source: */
  public
  void
  propertyChange(PropertyChangeEvent evt)
  {
    // This listener is set up on the model. When the model changes
    // the current value of the meter, check if this listener is receiving
    // a "value" event, if so update the value text field.
    if (evt.getPropertyName() == "value")
    {
      // Reads the value back from the model rather than from the event.
      int value = _model.getValue();
      _value.setText(Integer.toString(value));
    }
  }
  /*
   * PropertyChangeListener source
   ********/

  /********
   * ItemListener source: */
  public
  void
  itemStateChanged(ItemEvent e)
  {
    Object target = e.getSource();
    
    // Checkboxes are handled on both check and uncheck, because each state matters.
    if (target == _clockwise)
    {
      boolean clockwise = _clockwise.getState();
      _setClockwiseFill(clockwise);
    }
    else if (target == _horizontal)
    {
      boolean horizontal = _horizontal.getState();
      _setHorizontalBar(horizontal);
    }
    else if (e.getStateChange() == ItemEvent.DESELECTED)
    {
      // For the choices, only the SELECTED event for the new item is acted on; the DESELECTED
      // event for the old item is dropped.
      return;
    }
    // User selects a choice item.
    else if (target == _meterColorChoice)
    {
      int index = _meterColorChoice.getSelectedIndex();
      // Index 13 ("Null") falls outside the color switch, so null is handed to the painters.
      Color c = _getColorFromIndex(index);
      _setPainterColor(c);
    }
    else if (target == _meterPainterChoice)
    {
      int index = _meterPainterChoice.getSelectedIndex();
      MeterPainter p = _getPainterFromIndex(index);
      // The painter instances are kept and reused, so settings made earlier, such as thickness or
      // color, remain when a painter is chosen again.
      _meter.setMeterPainter(p);
    }
    else if (target == _framePainterChoice)
    {
      int index = _framePainterChoice.getSelectedIndex();
      FramePainter p = _getFramePainterFromIndex(index);
      // Index 7 ("Null") yields a null frame painter for both bar painters.
      _setFramePainter(p);
    }
    else if (target == _hJustifyChoice)
    {
      int index = _hJustifyChoice.getSelectedIndex();
      int justify = _getHJustifyFromIndex(index);
      _setHJustify(justify);
    }
    else if (target == _vJustifyChoice)
    {
      int index = _vJustifyChoice.getSelectedIndex();
      int justify = _getVJustifyFromIndex(index);
      _setVJustify(justify);
    }
    else if (target == _orientationChoice)
    {
      int index = _orientationChoice.getSelectedIndex();
      // The raw choice index is passed on; _setOrientation maps 0..3 to a side and leaves the text
      // out for 4.
      _setOrientation(index);
    }
  }
  /*
   * ItemListener source
   ********/

  /********
   * Utility methods: */
  
  // Called from start() and the start button: shows the frame, resets
  // the value to the minimum and schedules the timer.
  private	void	_startMeter()
  {
    _frame.setVisible(true);
    _frame.toFront();
    int min = _model.getMinimum();
    // Resets to the minimum so that each run counts up from the bottom of the range.
    _model.setValue(min);
    // Uses the current _timerSpeed, which is how edits to the Timer Speed field take effect.
    _timer.schedule(_timerSpeed);
  }

  private	void	_updateFields()
  {
    int min = _model.getMinimum();
    int max = _model.getMaximum();
    int value = _model.getValue();
    _value.setText(Integer.toString(value));
    _minSize.setText(Integer.toString(min));
    _maxSize.setText(Integer.toString(max));
    // Thickness and tick frequency are read from _demoPainter only, not from _barPainter.
    int barThickness = _demoPainter.getBarThickness();
    int thickness = _demoPainter.getFrameThickness();
    int frequency = _demoPainter.getTickFrequency();
    _barThickness.setText(Integer.toString(barThickness));
    _frameThickness.setText(Integer.toString(thickness));
    _tickFrequency.setText(Integer.toString(frequency));
    _timerSpeedField.setText(Integer.toString(_timerSpeed));
  }

  private	void	_createTestLayout()
  {
    // Lays out the applet itself as label/control rows: a RELATIVE width puts a label next to the
    // last cell, and REMAINDER ends the row. One constraints object is reused throughout, so fill
    // carries over to the next component unless it is reset.
    GridBagLayout gbl = new GridBagLayout();
    setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(2,2,2,2);

    _startButton = new EwtButton("Start Meter");
    _startButton.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(_startButton, gbc);
    add(_startButton);

    _stopButton = new EwtButton("Stop Meter");
    _stopButton.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(_stopButton, gbc);
    add(_stopButton);

    LWLabel l = new LWLabel("Timer Speed");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    // 500 matches the initial _timerSpeed; the other fields get their texts the same way, to match
    // the model and painters built later in init.
    _timerSpeedField = new LWTextField("500");
    _timerSpeedField.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_timerSpeedField, gbc);
    add(_timerSpeedField);

    l = new LWLabel("Current Value");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _value = new LWTextField("0");
    _value.addActionListener(this);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_value, gbc);
    add(_value);

    l = new LWLabel("Minimum Size");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _minSize = new LWTextField("0");
    _minSize.addActionListener(this);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_minSize, gbc);
    add(_minSize);

    l = new LWLabel("Maximum Size");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _maxSize = new LWTextField("9");
    _maxSize.addActionListener(this);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_maxSize, gbc);
    add(_maxSize);

    l = new LWLabel("Meter Text");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);

    _textTextField = new LWTextField("progressing...");
    _textTextField.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_textTextField, gbc);
    add(_textTextField);

    l = new LWLabel("Text Horizontal Justify");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _hJustifyChoice = _createHJustifyChoice();
    _hJustifyChoice.select(0);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_hJustifyChoice, gbc);
    add(_hJustifyChoice);
  
    l = new LWLabel("Text Vertical Justify");    
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _vJustifyChoice = _createVJustifyChoice();
    _vJustifyChoice.select(1);    
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_vJustifyChoice, gbc);
    add(_vJustifyChoice);

    l = new LWLabel("Text Orientation");    
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _orientationChoice = _createOrientationChoice();
    _orientationChoice.select(0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_orientationChoice, gbc);
    add(_orientationChoice);

    l = new LWLabel("Meter Painter");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _meterPainterChoice = _createPainterChoice();
    _meterPainterChoice.select(0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_meterPainterChoice, gbc);
    add(_meterPainterChoice);

    l = new LWLabel("MeterPainter color");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _meterColorChoice = _createColorChoice();
    // Index 1 is Blue, matching the Color.blue set on all three colored painters in
    // _createMeterPainters.
    _meterColorChoice.select(1);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_meterColorChoice, gbc);
    add(_meterColorChoice);

    l = new LWLabel("Bar Thickness");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _barThickness = new LWTextField("20");
    _barThickness.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_barThickness, gbc);
    add(_barThickness);

    l = new LWLabel("Frame Thickness");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _frameThickness = new LWTextField("2");
    _frameThickness.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_frameThickness, gbc);
    add(_frameThickness);

    l = new LWLabel("Frame Painter");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _framePainterChoice = _createFramePainterChoice();
    _framePainterChoice.select(0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_framePainterChoice, gbc);
    add(_framePainterChoice);

    l = new LWLabel("Tick Frequency");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(l, gbc);
    add(l);
    
    _tickFrequency = new LWTextField("1");
    _tickFrequency.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(_tickFrequency, gbc);
    add(_tickFrequency);

    _clockwise = new LWCheckbox("Clockwise Fill", true);
    _clockwise.addItemListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(_clockwise, gbc);
    add(_clockwise);

    _horizontal = new LWCheckbox("Horizontal Bar", true);
    _horizontal.addItemListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(_horizontal, gbc);
    add(_horizontal);
  }

  private	int	_getIntFromTextField(LWTextField field)
  {
    String		string		= field.getText();
    int		i;

    try
    {
      // Leading or trailing spaces, or an empty field, raise NumberFormatException and so end up
      // ignored.
      i = Integer.valueOf(string);
    }
    catch (NumberFormatException e)
    {
      // A typed -2147483648 cannot be told apart from this marker, so it is also ignored.
      return Integer.MIN_VALUE;
    }
    
    return i;
  }

  private	LWChoice	_createColorChoice()
  {
    LWChoice c = new LWChoice();
    // The item order must stay aligned with the case numbers in _getColorFromIndex.
    c.add("Black");
    c.add("Blue");
    c.add("Cyan");
    c.add("Dark Gray");
    c.add("Gray");
    c.add("Green");
    c.add("Light Gray");
    c.add("Magenta");
    c.add("Orange");
    c.add("Pink");
    c.add("Red");
    c.add("White");
    c.add("Yellow");
    c.add("Null");
    c.addItemListener(this);

    return c;
  }

  private	Color	_getColorFromIndex(int index)
  {
    Color c = null;

    // Any index without a case, including 13 for "Null", leaves c as null.
    switch (index)
    {
      case 0:	c = Color.black;		break;
      case 1:	c = Color.blue;		break;
      case 2:	c = Color.cyan;		break;
      case 3:	c = Color.darkGray;	break;
      case 4:	c = Color.gray;		break;
      case 5:	c = Color.green;		break;
      case 6:	c = Color.lightGray;	break;
      case 7:	c = Color.magenta;		break;
      case 8:	c = Color.orange;		break;
      case 9:	c = Color.pink;		break;
      case 10:	c = Color.red;		break;
      case 11:	c = Color.white;		break;
      case 12:	c = Color.yellow;		break;
    }
    
    return c;
  }

  private	void	_createMeterPainters()
  {
    _demoPainter = new DemoBarMeterPainter();
    // One inset frame painter instance is shared by both bar painters.
    FramePainter framePainter = InsetFramePainter.getFramePainter();
    _demoPainter.setBarColor(Color.blue);
    _demoPainter.setTickFrequency(1);
    _demoPainter.setFramePainter(framePainter);
    _demoPainter.setFrameThickness(2);

    _barPainter = new BarMeterPainter();
    _barPainter.setBarColor(Color.blue);
    _barPainter.setFramePainter(framePainter);
    _barPainter.setFrameThickness(2);    
    _piePainter = new PieMeterPainter(Color.blue, true);
    _stringPainter = PercentStringMeterPainter.getMeterPainter();
    // The combo painters wrap the same _demoPainter, _piePainter and _stringPainter instances, so
    // a change made to those painters also shows in the combo views.
    _comboBarPainter = new ComboMeterPainter(_demoPainter, _stringPainter);
    _comboPiePainter = new ComboMeterPainter(_piePainter, _stringPainter);
  }

  private	FramePainter	_getFramePainterFromIndex(int index)
  {
    FramePainter fp = null;

    // Cases follow the item order of _createFramePainterChoice; an index with no case also returns
    // null.
    switch (index)
    {
      case 0:	fp = InsetFramePainter.getFramePainter();		break;
      case 1:	fp = OutsetFramePainter.getFramePainter();		break;
      case 2:	fp = PlainFramePainter.getFramePainter();		break;
      case 3:	fp = RaisedFramePainter.getFramePainter();		break;
      case 4:	fp = ArmedButtonFramePainter.getFramePainter();	break;
      case 5:	fp = ButtonFramePainter.getFramePainter();		break;
      case 6:	fp = LoweredFramePainter.getFramePainter();		break;
      case 7:	fp = null;						break;
    }

    return fp;
  }

  private	LWChoice	_createFramePainterChoice()
  {
    LWChoice c = new LWChoice();
    c.add("Inset Frame Painter");
    c.add("Outset Frame Painter");
    c.add("Plain Frame Painter");
    c.add("Raised Frame Painter");
    c.add("Armed Button Frame Painter");
    c.add("Button Frame Painter");
    c.add("Lowered Frame Painter");
    c.add("Null");
    c.addItemListener(this);

    return c;
  }

  private	LWChoice	_createPainterChoice()
  {
    LWChoice c = new LWChoice();
    c.add("Demo Bar Meter Painter");
    c.add("Bar Meter Painter");
    c.add("Pie Meter Painter");
    c.add("String Meter Painter");
    c.add("Combo Bar Meter Painter");
    c.add("Combo Pie Meter Painter");
    c.addItemListener(this);

    return c;
  }

  private	MeterPainter	_getPainterFromIndex(int index)
  {
    MeterPainter p = null;

    // Cases follow _createPainterChoice's item order; an index outside 0..5 returns null.
    switch (index)
    {
      case 0:	p = _demoPainter;			break;
      case 1:	p = _barPainter;			break;
      case 2:	p = _piePainter;			break;
      case 3:	p = _stringPainter;		break;
      case 4:	p = _comboBarPainter;		break;
      case 5:	p = _comboPiePainter;		break;
    }

    return p;
  }

  private	LWChoice	_createHJustifyChoice()
  {
    LWChoice c = new LWChoice();
    c.add("Left");
    c.add("Center");
    c.add("Right");
    c.addItemListener(this);

    return c;
  }
  
  private	int	_getHJustifyFromIndex(int index)
  {
    int		i;
    
    // Indexes 0 and 1 pass through unchanged, and every other index, including -1, becomes 2.
    if (index == 0) 
    {
      i = 0;
    }
    else if (index == 1) 
    {
      i = 1;
    }
    else
    {
      i = 2;
    }
    
    return i;
  }
  
  private	LWChoice	_createVJustifyChoice()
  {
    LWChoice c = new LWChoice();
    c.add("Top");
    c.add("Middle");
    c.add("Bottom");
    c.addItemListener(this);
 
    return c;
  }
  
  private	int	_getVJustifyFromIndex( int index )
  {
    int		i;
  
    // Same mapping as the horizontal case: 0 and 1 unchanged, anything else gives 2.
    if (index == 0)
    {
      i = 0;
    }
    else if (index == 1)
    {
      i = 1;
    }
    else
    {
      i = 2;
    }
    
    return i;
  }
 
  private	LWChoice	_createOrientationChoice()
  {
    LWChoice c = new LWChoice();
    c.add("Top");
    c.add("Bottom");
    c.add("Left");
    c.add("Right");
    // Index 4 matches no branch in _setOrientation, so the text component is not added back.
    c.add("No text component");
    c.addItemListener(this);
    
    return c;
  }
 
  private	void	_setBarThickness(int number)
  {
    // Only the two bar painters take a bar thickness; the pie and string painters are not changed.
    _barPainter.setBarThickness(number);
    _demoPainter.setBarThickness(number);
    _meter.repaint();
  }

  private	void	_setTickFrequency(int number)
  {
    // Only _demoPainter has a tick frequency here; it also affects the Combo Bar view, which wraps
    // it.
    _demoPainter.setTickFrequency(number);
    _meter.repaint();
  }

  private	void	_setFrameThickness(int number)
  {
    _barPainter.setFrameThickness(number);
    _demoPainter.setFrameThickness(number);
    _meter.repaint();
  }

  private	void	_setPainterColor(Color c)
  {
    // Set all painters to the new color.
    _piePainter.setPieColor(c);
    _barPainter.setBarColor(c);
    _demoPainter.setBarColor(c);
    _meter.repaint();
  }
  
  private	void	_setPainterText(String text)
  {
    // Any empty text is turned into null, so the text component receives null instead of "".
    if (text == "" || text.length() == 0)
    {
      text = null;
    }

    _textComponent.setText(text);
  }

  private	void	_setVJustify(int justify)
  {
    _textComponent.setVerticalJustify(justify);
    _meter.repaint();
  }

  private	void	_setHJustify(int justify)
  {
    _textComponent.setHorizontalJustify(justify);
    _meter.repaint();
  }

  private	void	_setOrientation(int index)
  {
    // Remove everything and re-add the meter, then add the text
    // component on the chosen side (not at all for "No text component").
    _testPanel.removeAll();
    // Added with no constraint, the meter takes the BorderLayout center, and the text goes to the
    // chosen edge.
    _testPanel.add(_meter);
    
    if (index == 0)
    {
      _testPanel.add("North", _textComponent);
    }
    else if (index == 1)
    {
      _testPanel.add("South", _textComponent);
    }
    else if (index == 2)
    {
      _testPanel.add("West", _textComponent);
    }
    else if (index == 3)
    {
      _testPanel.add("East", _textComponent);
    }
    
    // The panel must be laid out again after removeAll and add, or the new arrangement would not
    // show.
    _testPanel.validate();
    _testPanel.repaint();
  }

  private	void	_setFramePainter(FramePainter p)
  {
    // Only the bar painters use frame painters; the pie and string painters keep theirs.
    _barPainter.setFramePainter(p);
    _demoPainter.setFramePainter(p);
    _meter.repaint();
  }

  private	void	_setClockwiseFill(boolean clockwise)
  {
    // Only the pie painter takes this flag, so it shows only in the Pie and Combo Pie views.
    _piePainter.setClockwiseFill(clockwise);
    _meter.repaint();
  }

  private	void	_setHorizontalBar(boolean horizontal)
  {
    // Applied to _barPainter alone, so the Demo Bar and Combo Bar views keep their orientation.
    _barPainter.setHorizontal(horizontal);
    _meter.repaint();
  }
  
  private	void	_setNewModel(int min, int max, int value)
  {
    if (_model != null)
    {
      // Detaches from the old model, so stale models no longer write into the value field.
      _model.removePropertyChangeListener(this);
    }

    // Replaces the model instead of changing its bounds; the caller's _updateFields then refreshes
    // the fields, since building the model fires no event to this listener.
    _model = new BoundedRangeModelImpl(min, max, value);
    _model.addPropertyChangeListener(this);
    _meter.setModel(_model);
  }

  /*
   * Utility methods
   ***********************************************************************************************************************************/

  private	BoundedRangeModel	_model;
  private	Meter			_meter;
  /**
   * Created in start and shared by run, the Stop button, Closer and stop.
   */
  Timer	_timer;
  
  private	BufferedFrame		_frame;
  private	EwtButton		_startButton;
  private	EwtButton		_stopButton;
  private	LWTextField		_timerSpeedField;
  private	LWTextField		_minSize;
  private	LWTextField		_maxSize;
  private	LWTextField		_value;
  private	LWTextField		_textTextField;
  private	LWTextField		_barThickness;
  private	LWTextField		_frameThickness;
  private	LWTextField		_tickFrequency;
  private	LWChoice		_meterColorChoice;
  private	LWChoice		_meterPainterChoice;
  private	LWChoice		_framePainterChoice;
  private	LWChoice		_hJustifyChoice;
  private	LWChoice		_vJustifyChoice;
  private	LWChoice		_orientationChoice;
  private	MeterPainter		_stringPainter;
  private	MeterPainter		_comboBarPainter;
  private	MeterPainter		_comboPiePainter;
  private	PieMeterPainter		_piePainter;
  private	BarMeterPainter		_barPainter;
  /**
   * Also wrapped by _comboBarPainter, and the source that _updateFields reads thickness and tick
   * values from.
   */
  private	DemoBarMeterPainter	_demoPainter;
  private	LWCheckbox		_clockwise;
  private	LWCheckbox		_horizontal;
  private	TextComponent		_textComponent;
  /**
   * Holds the meter and the text component in a BorderLayout that _setOrientation rebuilds.
   */
  private	EwtComponent		_testPanel;
  /**
   * Period for the timer, used both when the Periodic is built and on each schedule; changed only
   * from the Timer Speed field.
   */
  private	int			_timerSpeed	= 500;
}
