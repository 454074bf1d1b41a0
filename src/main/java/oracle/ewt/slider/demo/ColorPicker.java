/*
 * Shows a colour mixer: three horizontal sliders, each backed by a 0–255 range model, drive a
 * square swatch and three numeric text fields. The slider models hold the colour. Dragging a
 * slider reaches propertyChange, which rebuilds the swatch colour from all three models and
 * rewrites the fields. Pressing Enter in a field reaches actionPerformed, which parses all three
 * fields, clamps them, pushes them into the models and swatch, and then rewrites the fields from
 * the models. init must run before any of these handlers, because init creates every component
 * they touch.
 */
package oracle.ewt.slider.demo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.ewt.EwtComponent;
import oracle.ewt.lwAWT.BufferedApplet;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.meter.BoundedRangeModelImpl;
import oracle.ewt.slider.Slider;
import oracle.ewt.slider.SliderGauge;

public class ColorPicker extends BufferedApplet 
                         implements ActionListener, PropertyChangeListener{
    /**
     * The three slider models are the single source of the current colour; the text fields and
     * swatch only mirror them.
     */
    private Slider            _redSlider, _greenSlider, _blueSlider;
    private ColorCanvas       _colorCanvas;
    private LWTextField       _redField, _greenField, _blueField;

    /**
     * Colour swatch whose background is the picked colour; it paints only its background and a
     * black outline.
     */
    private static class ColorCanvas extends EwtComponent
    {
        private ColorPicker     picker;

        public void paint(Graphics g)
        {
             // Painting fills the whole area first, so no leftover pixels from an earlier colour
             // remain.
             Dimension      size = getSize();

             g.setColor(getBackground());
             g.fillRect(0, 0, size.width, size.height);

             g.setColor(Color.black);
             // Subtracting one keeps the outline inside the component, since drawRect covers
             // width+1 by height+1 pixels; a 75x75 swatch is outlined from (0,0) to (74,74).
             g.drawRect(0, 0, size.width-1, size.height-1);
        }

        public Dimension getPreferredSize()
        {
            // Fixed 75x75 size, also returned as the minimum so a layout cannot shrink the swatch
            // below it.
            return(new Dimension(75, 75));
        }

        public Dimension getMinimumSize()
        {
           return getPreferredSize();
        }

        public void setBackground(Color c)
        {
            // Repainting right after the background change makes a new colour show at once,
            // without waiting for another paint request.
            super.setBackground(c);
            repaint();
        }

        public void update(Graphics g)
        {
            // Skips the usual clear-then-paint step of update, since paint already covers every
            // pixel.
            paint(g);
        }


        ColorCanvas(ColorPicker picker)
        {
            this.picker = picker;
        }

    }

    /**
     * Launches the applet standalone: it is placed in a 400x200 frame, and init and start are
     * called by hand before the frame is shown.
     */
    public static void main(String[] args)
    {
            ColorPicker               applet;
            BufferedFrame             frame;

       applet = new ColorPicker();
       frame = new BufferedFrame();
       frame.setSize(400, 200);
       frame.add(applet);
       applet.init();
       applet.start();
       frame.show();
    }

    public void init()
    {
        // Components must exist before the layout step adds them to panels.
        _createComponents();
        _layoutComponents();
    }
    

    public void actionPerformed(ActionEvent e)
    {
        Object      source = e.getSource();
        LWTextField field = (LWTextField) source;
        int      red, green, blue;
        
        // Reads all three fields, not only the one that fired, so the colour always comes from the
        // full current text; if any field fails to parse, none of the models change.
        red = _getIntFromTextField(_redField);
        blue = _getIntFromTextField(_blueField);
        green = _getIntFromTextField(_greenField);

        if((red != Integer.MIN_VALUE) &&
           (blue != Integer.MIN_VALUE) &&
           (green != Integer.MIN_VALUE)
        ){

             // Clamping keeps each component within 0–255, the range of the slider models and of
             // the Color constructor; for example, 300 becomes 255 and -5 becomes 0.
             red = _testColorValue(red);
             green = _testColorValue(green);
             blue = _testColorValue(blue);

            _redSlider.getModel().setValue(red);
            _greenSlider.getModel().setValue(green);
            _blueSlider.getModel().setValue(blue);

            _colorCanvas.setBackground(new Color(red, green, blue));
        }
        // Runs even when parsing failed, so bad text such as "abc" is replaced by the model value,
        // and a clamped entry such as 300 is shown as 255.
        _updateFields();
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only "value" changes of a slider model update the swatch and fields; other property
        // names are ignored.
        if(evt.getPropertyName() == "value")
        {
            int red = _redSlider.getModel().getValue();
            int blue = _blueSlider.getModel().getValue();
            int green = _greenSlider.getModel().getValue();


            // Colour is rebuilt from all three models, not from the event, so any one slider's
            // change yields the combined colour.
            _colorCanvas.setBackground(new Color(red, green, blue));
            _updateFields();
    }

}

    
    /**
     * Clamps to 0–255: below 0 gives 0, above 255 gives 255, anything else passes through.
     */
    private int _testColorValue(int color)
    {

         if(color < 0)
               color = 0;
         else if(color > 255)
               color = 255;

         return(color);
    }

    private void _updateFields()
    {
         int red = _redSlider.getModel().getValue();
         int green = _greenSlider.getModel().getValue();
         int blue = _blueSlider.getModel().getValue();

         _redField.setText(Integer.toString(red));
         _greenField.setText(Integer.toString(green));
         _blueField.setText(Integer.toString(blue));
    }
    
    /**
     * Returns Integer.MIN_VALUE when the text is not a decimal integer (Integer.valueOf rejects
     * letters, blanks and surrounding spaces); callers treat that value as "no number".
     */
    private int _getIntFromTextField(LWTextField field)
    {
        String              string = field.getText();
        Integer             i;
        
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
     * Each slider gets its own SliderGauge, passed as both of the Slider's painter arguments, and
     * a 0–255 model starting at 0, which matches the black swatch and the "0" fields.
     */
    private void _createComponents()
    {
        SliderGauge             gauge;
        
        // red

        gauge = new SliderGauge();
        gauge.setHorizontal(true);
        gauge.setButtonSize(6, 16);
        _redSlider = new Slider(new BoundedRangeModelImpl(0, 255, 0), 
                                gauge, gauge);
        // Registering this object on each model is what links slider movement to propertyChange.
        _redSlider.getModel()
                  .addPropertyChangeListener(this);
        
        //green
        gauge = new SliderGauge();
        gauge.setHorizontal(true);
        gauge.setButtonSize(6, 16);
        _greenSlider = new Slider(new BoundedRangeModelImpl(0, 255, 0), 
                                gauge, gauge);
        _greenSlider.getModel()
                  .addPropertyChangeListener(this);
        
        // blue
        gauge = new SliderGauge();
        gauge.setHorizontal(true);
        gauge.setButtonSize(6, 16);
        _blueSlider = new Slider(new BoundedRangeModelImpl(0, 255, 0), 
                                gauge, gauge);
        _blueSlider.getModel()
                   .addPropertyChangeListener(this);

        _colorCanvas = new ColorCanvas(this);    
        // Starts black so the swatch agrees with the three models at value 0.
        _colorCanvas.setBackground(new Color(0, 0, 0));
        
        _redField = new LWTextField("0", 4);
        // Each field reports Enter to actionPerformed, which handles all three the same way.
        _redField.addActionListener(this);
        
        _greenField = new LWTextField("0", 4);
        _greenField.addActionListener(this);

        _blueField = new LWTextField("0", 4);
        _blueField.addActionListener(this);
    }
        
    /**
     * Builds a grid of three rows (label, slider, field) on a light gray panel, then puts that
     * grid and the swatch together in an outer panel added to the applet.
     */
    private void _layoutComponents()
    {
        BufferedPanel                   p = new BufferedPanel();
        GridBagLayout               gbl;
        GridBagConstraints          gbc;
        LWLabel                     l;
        
        p.setBackground(Color.lightGray);
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        
        p.setLayout(gbl);
        
        // red
        l = new LWLabel("Red");
        gbl.setConstraints(l, gbc);
        p.add(new LWLabel("Red"));

        gbl.setConstraints(_redSlider, gbc);
        p.add(_redSlider);

        // REMAINDER makes the field the last cell of its row, so the next component starts a new
        // row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(_redField, gbc);
        p.add(_redField);
        
        // Resetting the width to 1 lets the next label and slider share a row before the field
        // ends it.
        gbc.gridwidth = 1;
        
        // green
        l = new LWLabel("Green");
        gbl.setConstraints(l, gbc);
        p.add(l);

        gbl.setConstraints(_greenSlider, gbc);
        p.add(_greenSlider);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(_greenField, gbc);
        p.add(_greenField);

        gbc.gridwidth = 1;

        l = new LWLabel("Blue");
        gbl.setConstraints(l, gbc);
        p.add(l);
        gbl.setConstraints(_blueSlider, gbc);
        p.add(_blueSlider);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(_blueField, gbc);
        p.add(_blueField);
        
        BufferedPanel ewtPanel = new BufferedPanel();
        
        ewtPanel.add(p);
        ewtPanel.add(_colorCanvas);
        
        add(ewtPanel);
        
    }
}
