/*
 * Provides a test bench for one SliderGauge and its range model. The applet holds a form of text
 * fields, colour and frame-painter choices and a Horizontal checkbox, and the slider itself sits
 * in a separate frame. init builds the form first, then the gauge, the 0–9 model, the slider and a
 * bordered test panel in that frame. start places and shows the frame, and stop hides and disposes
 * it. Enter in a field reaches actionPerformed, which applies the number to the model or gauge,
 * repaints, and rewrites every field from current state. A choice reaches itemStateChanged, which
 * maps the selected index to a Color or FramePainter through switch tables whose order must match
 * the choice items. A new minimum or maximum replaces the model through _setNewModel, which moves
 * this listener to the new model.
 */
package oracle.ewt.slider.demo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import oracle.ewt.meter.BoundedRangeModel;
import oracle.ewt.meter.BoundedRangeModelImpl;
import oracle.ewt.slider.Slider;
import oracle.ewt.slider.SliderGauge;

public class GaugeDemo extends BufferedApplet 
                         implements ActionListener, PropertyChangeListener,
                                 ItemListener{
    private Slider          _slider;
    /**
     * Current range model; _setNewModel replaces it, so code must read this field each time
     * instead of keeping its own reference.
     */
    private BoundedRangeModel       _model;
    private BufferedFrame     _frame;
    private LWTextField       _minSize, _maxSize, _value, _gaugeSize, _gaugeFrameThickness;
    private LWTextField       _buttonFrameThickness, _buttonWidth, _buttonHeight;
    private LWChoice          _sliderBGColorChoice, _buttonFillColorChoice, _gaugeFillColorChoice;
    private LWChoice          _buttonFramePainterChoice, _gaugeFramePainterChoice;
    /**
     * One gauge object serves as both painter arguments of the slider, so every appearance setter
     * here changes what the slider draws.
     */
    private SliderGauge       _gaugeSlider;
    private EwtComponent               _testPanel;
    private LWCheckbox        _horizontal;

    /**
     * Window listener for the slider frame; closing the window only hides it, and the frame is
     * disposed in stop.
     */
    private static class Closer extends WindowAdapter
    {
       private GaugeDemo      demo;
        
        public void windowClosing(WindowEvent e)
        {
            e.getWindow().setVisible(false);
        }

       Closer(GaugeDemo demo)
       {
            this.demo = demo;
       }

    }

    /**
     * Runs the applet standalone in a 400x450 frame, calling init and start by hand before showing
     * it.
     */
    public static void main(String[] args)
    {

       GaugeDemo        applet;
       BufferedFrame         frame;

       applet = new GaugeDemo();
       frame = new BufferedFrame();
       frame.setSize(400, 450);
       frame.add(applet);
       applet.init();
       applet.start();
       frame.show();
    }


    public void init()
    {
        _frame = new BufferedFrame("Gauge Demo");
        _frame.addWindowListener(new Closer(this));
        _frame.setBackground(Color.lightGray);
        _frame.setLayout(new BorderLayout());

        // The form is built first because propertyChange writes the _value field, which must exist
        // before the model can report a change.
        _createTestLayout();
        _gaugeSlider = new SliderGauge();

        // Range 0–9 starting at 0 matches the initial "0", "0" and "9" texts of the value, minimum
        // and maximum fields.
        _model = new BoundedRangeModelImpl(0, 9, 0);
        _slider = new Slider(_model, _gaugeSlider, _gaugeSlider);
        _model.addPropertyChangeListener(this);

        _testPanel = new EwtComponent();
        _testPanel.setLayout(new BorderLayout());
        _testPanel.add(_slider);
        
        FramePainter   framePainter = LoweredFramePainter.getFramePainter();

        // Wraps the test panel in a 2-pixel lowered frame border, so the slider's bounds are
        // visible against the frame background.
        FrameBorder     border = new FrameBorder(2, framePainter);

        _testPanel.setBorder(border);
        _frame.add(_testPanel);
    }

    public void start()
    {
       // Places the slider frame just right of the applet, at x equal to the applet width plus 10;
       // a 400-wide applet gives x = 410, with a 200x100 frame at y = 10.
       _frame.setBounds(getSize().width+10, 10, 200, 100);
       _frame.setVisible(true);
    }

    public void stop()
    {
        _frame.setVisible(false);
        _frame.dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object          source = e.getSource();
        // The cast relies on this listener being registered only on text fields; checkboxes and
        // choices go to itemStateChanged.
        LWTextField     field = (LWTextField) source;
        int             number ;
        
        number = _getIntFromTextField(field);
        // A field that does not parse changes nothing; the _updateFields call below then restores
        // its previous text.
        if(number != Integer.MIN_VALUE)
        {
            if(source == _value)
            {
               _model.setValue(number);
            }
            else if(source == _minSize)
            {
                // Changing the minimum builds a new model that keeps the current maximum and
                // value, so the range is replaced, not edited in place.
                _setNewModel(number, _model.getMaximum(), _model.getValue());
            }
            else if(source == _maxSize)
            {
                _setNewModel(_model.getMinimum(), number, _model.getValue());
            }
            else if(source == _gaugeSize)
            {
                _gaugeSlider.setGaugeThickness(number);
            }
            else if(source == _gaugeFrameThickness)
            {
                _gaugeSlider.setGaugeFrameThickness(number);
            }
            else if(source == _buttonFrameThickness)
            {
                _gaugeSlider.setButtonFrameThickness(number);
            }
            else if(source == _buttonWidth)
            {
                // Button width and height are set together, so the other dimension is read back
                // from the gauge and kept.
                int     height = _gaugeSlider.getButtonSize().height;
                _gaugeSlider.setButtonSize(number, height);
            }
            else if(source == _buttonHeight)
            {
                int width = _gaugeSlider.getButtonSize().width; 
                _gaugeSlider.setButtonSize(width, number);
            }

            // The gauge setters are followed by a repaint so the new appearance shows.
            _slider.repaint();
        }
        // Rewrites every field from the model and gauge, so each field shows what was actually
        // applied rather than what was typed.
        _updateFields();
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // Keeps the value field in step while the slider is dragged; other properties are ignored.
        if(evt.getPropertyName() == "value")
        {

            int      value = _model.getValue();

            _value.setText(Integer.toString(value));
        }
    
    }

    public void itemStateChanged(ItemEvent e)
    {
        Object              source = e.getSource();

        // The checkbox is handled before the DESELECTED check because unchecking it arrives as
        // DESELECTED and must still switch the gauge back.
        if(source == _horizontal)
        {
            _gaugeSlider.setHorizontal(_horizontal.getState());
            _slider.repaint();
        }
        // A selection change in a choice may deliver a DESELECTED event for the old item as well
        // as a SELECTED event for the new one; only SELECTED is acted on, so each change is
        // applied once.
        if ( e.getStateChange() == ItemEvent.DESELECTED )
            return;
        
        // combos

        if(source == _sliderBGColorChoice)
        {
           // Selecting the "Null" item (index 13) maps to a null colour, which is passed to the
           // setter unchanged.
           int              index = _sliderBGColorChoice.getSelectedIndex();
           Color            c = _getColorFromIndex(index);

           _slider.setBackground(c);
        }
        else if(source == _gaugeFillColorChoice)
        {

           int              index = _gaugeFillColorChoice.getSelectedIndex();
           Color            c = _getColorFromIndex(index);

           _gaugeSlider.setGaugeFillColor(c);
        }
        else if(source == _buttonFillColorChoice)
        {

           int              index = _buttonFillColorChoice.getSelectedIndex();
           Color            c = _getColorFromIndex(index);

           _gaugeSlider.setButtonFillColor(c);

        }
        else if(source == _gaugeFramePainterChoice)
        {
           int              index = _gaugeFramePainterChoice.getSelectedIndex();
           // The "Null" painter item (index 7) likewise yields null for the frame painter setter.
           FramePainter    p = _getFramePainterFromIndex(index);

           _gaugeSlider.setGaugeFramePainter(p);
        }
        else if(source == _buttonFramePainterChoice)
        {
           int              index = _buttonFramePainterChoice.getSelectedIndex();
           FramePainter    p = _getFramePainterFromIndex(index);

           _gaugeSlider.setButtonFramePainter(p);
        }
        _slider.repaint();

    }






    /**
     * Reads back the model range and value and four gauge metrics into their fields; the local
     * gaugeSize holds the gauge thickness and gaugeThickness holds the gauge frame thickness.
     */
    private void _updateFields()
    {
       int    min = _model.getMinimum();
       int    max = _model.getMaximum();
       int    value = _model.getValue();
       Dimension        d ;
       int     gaugeSize, gaugeThickness;
       int    buttonThickness;

        _value.setText(Integer.toString(value));
        _minSize.setText(Integer.toString(min));
        _maxSize.setText(Integer.toString(max));

        d = _gaugeSlider.getButtonSize();
        gaugeSize = _gaugeSlider.getGaugeThickness();
        gaugeThickness = _gaugeSlider.getGaugeFrameThickness();
        buttonThickness = _gaugeSlider.getButtonFrameThickness();

        _buttonWidth.setText(Integer.toString(d.width));
        _buttonHeight.setText(Integer.toString(d.height));
        _gaugeFrameThickness.setText(Integer.toString(gaugeThickness));
        _buttonFrameThickness.setText(Integer.toString(buttonThickness));
        _gaugeSize.setText(Integer.toString(gaugeSize));
    
    }


    /**
     * Lays out the form as label/control pairs: each label ends at RELATIVE (next to last) and its
     * control at REMAINDER (end of row), with 2-pixel insets around every cell.
     */
    private void _createTestLayout()
    {
        GridBagLayout       gbl;
        GridBagConstraints  gbc;
        LWLabel             l;

        gbl = new GridBagLayout();
        setLayout(gbl);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
       
       
        
        l = new LWLabel("Current Value");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(l, gbc);
        add(l);

        _value = new LWTextField("0");
        _value.addActionListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // Controls stretch across their cell; fill is set back to NONE before each of the first
        // few labels so they keep their natural width.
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


        // start creating combo boxes
        l = new LWLabel("Slider Background Color");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(l, gbc);
        add(l);

        _sliderBGColorChoice = _createColorChoice();
        // Index 6 is "Light Gray" in the colour list, matching the light gray frame background.
        _sliderBGColorChoice.select(6);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_sliderBGColorChoice, gbc);
        add(_sliderBGColorChoice);


        l = new LWLabel("Gauge Fill Color");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(l, gbc);
        add(l);

        _gaugeFillColorChoice = _createColorChoice();
        // Index 0 is "Black" in the colour list.
        _gaugeFillColorChoice.select(0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_gaugeFillColorChoice, gbc);
        add(_gaugeFillColorChoice);


        l = new LWLabel("Button Fill Color");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(l, gbc);
        add(l);

        _buttonFillColorChoice = _createColorChoice();
        _buttonFillColorChoice.select(6);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_buttonFillColorChoice, gbc);
        add(_buttonFillColorChoice);



        // end creating combo boxes
        l = new LWLabel("Gauge Thickness");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(l, gbc);
        add(l);

        _gaugeSize = new LWTextField("8");
        _gaugeSize.addActionListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_gaugeSize, gbc);
        add(_gaugeSize);


        l = new LWLabel("Gauge Frame Thickness");
        gbc.gridwidth = GridBagConstraints.RELATIVE;

        gbl.setConstraints(l, gbc);
        add(l);

        _gaugeFrameThickness = new LWTextField("2");
        _gaugeFrameThickness.addActionListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_gaugeFrameThickness, gbc);
        add(_gaugeFrameThickness);


        l = new LWLabel("Gauge Frame Painter");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(l, gbc);
        add(l);

        _gaugeFramePainterChoice = _createFramePainterChoice();
        // Index 0 is "Inset Frame Painter".
        _gaugeFramePainterChoice.select(0);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_gaugeFramePainterChoice, gbc);
        add(_gaugeFramePainterChoice);

        l = new LWLabel("Button Frame Thickness");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(l, gbc);
        add(l);

        _buttonFrameThickness = new LWTextField("2");
        _buttonFrameThickness.addActionListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_buttonFrameThickness, gbc);
        add(_buttonFrameThickness);

        l = new LWLabel("Button Frame Painter");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(l, gbc);
        add(l);

        _buttonFramePainterChoice = _createFramePainterChoice();
        // Index 3 is "Raised Frame Painter".
        _buttonFramePainterChoice.select(3);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_buttonFramePainterChoice, gbc);
        add(_buttonFramePainterChoice);

        l = new LWLabel("Button Width");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(l, gbc);
        add(l);

        _buttonWidth = new LWTextField("16");
        _buttonWidth.addActionListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_buttonWidth, gbc);
        add(_buttonWidth);

        l = new LWLabel("Button Height");
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(l, gbc);
        add(l);

        _buttonHeight = new LWTextField("6");
        _buttonHeight.addActionListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_buttonHeight, gbc);
        add(_buttonHeight);
        
        // The checkbox starts unchecked; it changes the gauge only when toggled.
        _horizontal = new LWCheckbox("Horizontal");
        _horizontal.addItemListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(_horizontal, gbc);
        add(_horizontal);

    
    } 



    /**
     * Same parser as the colour picker: Integer.MIN_VALUE marks text that is not a decimal
     * integer.
     */
    private int _getIntFromTextField(LWTextField field)
    {
        String          string = field.getText();

        Integer         i;

        try
        {
             i = Integer.valueOf(string);
        }
        catch(NumberFormatException e)
        {
             return(Integer.MIN_VALUE);
        }
        return(i.intValue());
    }

    /**
     * Item order here is the index order that _getColorFromIndex switches on; inserting or
     * reordering an item means changing both together.
     */
    private LWChoice _createColorChoice()
    {
        LWChoice          c = new LWChoice();
        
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
        return(c);
    }
   
   private Color _getColorFromIndex(int index)
   {
        // Starts as null so that "Null" (index 13) and any unknown index fall through the default
        // branch and return null.
        Color   c = null;

        switch(index)
        {
           case 0:
                c = Color.black;
                break;
           case 1: 
                c = Color.blue;
                break;
           case 2:
                c = Color.cyan;
                break;
           case 3:
                c = Color.darkGray;
                break;
           case 4:
                c = Color.gray;    
                break;
           case 5: 
                c = Color.green;
                break;
           case 6:
                c = Color.lightGray;
                break;
           case 7: 
                c = Color.magenta;
                break;
           case 8:
                c = Color.orange;
                break;
           case 9:
                c = Color.pink;
                break;
           case 10:
                c = Color.red;
                break;
           case 11:
                c = Color.white;
                break;
           case 12:
                c = Color.yellow;
                break;
           default:
                break;
        }
        return(c);
   
   }

   /**
    * Indices 0–6 follow the item order of _createFramePainterChoice; index 7 ("Null") and any
    * other index return null.
    */
   private FramePainter _getFramePainterFromIndex(int index)
   {

        FramePainter    fp = null;

        switch(index)
        {
            case 0:
               fp = InsetFramePainter.getFramePainter();
               break;
            case 1:
               fp = OutsetFramePainter.getFramePainter();
               break;
            case 2:
               fp = PlainFramePainter.getFramePainter();
               break;
            case 3:
               fp = RaisedFramePainter.getFramePainter();
               break;
            case 4:
               fp = ArmedButtonFramePainter.getFramePainter();
               break;
            case 5:
               fp = ButtonFramePainter.getFramePainter();
               break;
            case 6:
               fp = LoweredFramePainter.getFramePainter();
               break;
            case 7:
               fp = null;
               break;
            default:
               break;
        }
        return(fp);
   }

   /**
    * Item order must match _getFramePainterFromIndex, as with the colour list.
    */
   private LWChoice _createFramePainterChoice()
   {

       LWChoice  c = new LWChoice();
      
       c.add("Inset Frame Painter");
       c.add("Outset Frame Painter");
       c.add("Plain Frame Painter");
       c.add("Raised Frame Painter");
       c.add("Armed Button Frame Painter");
       c.add("Button Frame Painter");
       c.add("Lowered Frame Painter");
       c.add("Null");
       c.addItemListener(this);
       return(c);
        
   }



    /**
     * Builds a fresh model instead of changing the range of the old one; for example, entering 20
     * as the maximum with minimum 0 and value 5 gives a model (0, 20, 5).
     */
    private void _setNewModel(int min, int max, int value)
    {
        // Detaching from the old model first ensures it can no longer write to the value field
        // after it is replaced.
        if(_model != null)
            _model.removePropertyChangeListener(this);

        _model = new BoundedRangeModelImpl(min, max, value);
        _model.addPropertyChangeListener(this);
        // The slider is switched to the new model only after the listener is attached, so its
        // value changes are reported from the start.
        _slider.setModel(_model);
    }    

}
