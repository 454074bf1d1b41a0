package oracle.ewt.lwAWT.lwText;

import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** <p>
  * A text field that accepts numbers of a configurable type.</p>
  */

/***************************************************************************
 * NumberTextField
 **************************************************************************/
public class NumberTextField extends LWTextField {
    private static final char _PLUS = '+';

    /**
     * The defaults describe an integer field: signed, with no decimal separator.
     */
    private Class _type = Integer.class;
   private boolean _signed = true;
   private boolean _decimal;
   private DecimalFormat _format = new DecimalFormat();










////////////////////////////////////////////////////////////////////////
//
//  CONSTRUCTORS
//
////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a new NumberTextField.
     */
    public NumberTextField () {
        this(null);
   }

    /**
    * Constructs a new NumberTextField.
    *
    * @param number initial value.
    */
   public NumberTextField (Number number) {
        setNumber(number);
    }

    /**
      * Constructs a new NumberTextField.
      *
      * @param columns
    */
   public NumberTextField (int columns) {
        this(null, columns);
    }

    /**
    * Constructs a new NumberTextField.
    *
    * @param number initial value.
    * @param columns
       */
   public NumberTextField (Number number, int columns) {
        super(columns);
      setNumber(number);
    }










    ////////////////////////////////////////////////////////////////////////
    //
    //  GETTERS / SETTERS
    //
    ////////////////////////////////////////////////////////////////////////

    /** Returns the current text as a Number.
       * @return the current text as a Number.
       */
   public Number getNumber() {
      Number n;
      String   text = getText();
        try {
         // Text that does not parse for the type, including the empty string, yields null.
         n = _getNumber(text);
      } catch (NumberFormatException e) {
         n = null;
      }
      return n;
    }

    /**
    * Set the value of this textfield.
    * @param n the value. Can be null
    */
   public void setNumber(Number n) {
        if (n == null) {
         setText("");
      } else {
         // The text is the converted number's toString, so the type decides the form; for example,
         // 7 in a double field shows "7.0".
         setText(_parseNumber(n).toString());            
      }
    }

   /**
    *  Specify the type of this textfield
    * @param datatype the data class. Valid types are:
    *  byte int short long float and double
    */
   public void setDataType(Class datatype) {
      // The value is read under the old type before _type changes, then rewritten in the new type;
      // for example, Double 3.5 becomes "3" for Integer. The decimal flag is updated last.
      Number n = getNumber();

      _type = datatype;

   if (n != null) {
         setNumber(n);
      }
      
      boolean doublePrecision = (_type == Double.class ||
                                 _type == double.class ||
                                 _type == Float.class ||
                                 _type == float.class);
      setDecimal(doublePrecision);
    }

   /**
    *  @return the data type of this textfield. Legal types
    * are double,float,byte,short,int,long.
    */
   public Class getDataType() {
        return _type;
    }

   /**
    * Indicates whether the number in this textfield may
    * be negative.
    * @return true if textfield is signed.
    */
   public boolean isSigned() {
      return _signed;
   }

   /**
    * Specify whether the number may carry a sign.
    * When set to false, the text up to and including the
    * first minus or plus sign is removed.
    * @param signed true if the number may be signed.
    */
   public void setSigned(boolean signed) {
      if (signed != isSigned()) {
         _signed = signed;
         if (!signed) {
            DecimalFormatSymbols symbols = _format.getDecimalFormatSymbols();
            char minus = symbols.getMinusSign();
            String text = getText();
            int i = text.indexOf(minus);
            if (i != -1) {
               // Everything up to and including the first minus is dropped, so "-12" becomes "12".
               // A plus is looked for only when there is no minus.
               setText(text.substring(i + 1));                        
            } else {
               i = text.indexOf(_PLUS);
               if (i != -1) {
                  setText(text.substring(i + 1));
               }
            }
         }
      }
   }

   /**
    * Indicates whether the textfield allows decimal separators.
    * @return true if  may have a fractional components.
    */
    public boolean isDecimal() {
      return _decimal;
    }

   /**
    * Specify whether the textfield allows decimal separators.
    * When set to false, the first decimal separator is
    * removed from the text.
    * @param decimal true if the number can contain decimal points.
    */
   public void setDecimal(boolean decimal) {
      if (decimal != isDecimal()) {
         _decimal = decimal;
         if (!decimal) {
            DecimalFormatSymbols symbols = _format.getDecimalFormatSymbols();
            char dec = symbols.getDecimalSeparator();  
            String text = getText();
            int i = text.indexOf(dec);
            String newText = null;
            // Only the first separator is removed and the digits around it are joined, so "1.25"
            // becomes "125".
            if (i != -1) {
               if (i == 0) {
                  newText = text.substring(1);
               } else {
                  String beginning = text.substring(0, i);
                  String end = text.substring(i + 1);
                  newText = beginning + end;
               }
            }
            if (newText != null) {
               setText(newText);
            }
         }
      }
   }










   ////////////////////////////////////////////////////////////////////////
   //
   //  OVERRIDDEN
   //
   ////////////////////////////////////////////////////////////////////////

   protected void processKeyEvent(KeyEvent e) {
      boolean consume = false;
      switch (e.getID()) {
         // Only KEY_TYPED is filtered. Every typed character is rejected unless one of the rules
         // below lets it through.
         case KeyEvent.KEY_TYPED: 
         consume = true;

         String text = getText();
         char c = e.getKeyChar();

         DecimalFormatSymbols symbols = _format.getDecimalFormatSymbols();
         char minus = symbols.getMinusSign();
         char dec = symbols.getDecimalSeparator();     

         int start = getSelectionStart();
         int end = getSelectionEnd();

         int i = text.indexOf(minus);
         int j = text.indexOf(_PLUS);

         if ((c >= '0') && (c <= '9')) {

            if (start != 0) {
               consume = false;
            } else if (isSigned()) { 
               /*
                * add digits only if no minus or plus sign remains at or after the selection end
                */
               if ((i < end) && (j < end)) {
                  // With the caret at 0, a digit is allowed only if every sign lies before the
                  // selection end or is absent. For "-5" with the caret at 0, the minus sits at 0,
                  // which is not before 0, so the digit is blocked. Selecting the minus (0..1)
                  // lets the digit replace it.
                  consume = false;
               }

            } else {
               consume = false;  // unsigned: no sign to protect
            }
         } else if (isSigned() && (c == minus || c == _PLUS)) {

            // A sign may be typed only at position 0, and only when no existing sign remains at or
            // after the selection end.
            if (start == 0) { /* if plus or minus occur at or after end don't add */
               if ((i < end) && (j < end)) {
                  consume = false;
               }
            }
         } else if (isDecimal() && (c == dec)) {

            int decimalIndex = text.indexOf(dec);

            if (!isSigned()) {
               // An unsigned field accepts a separator only while the text has none.
               consume = (decimalIndex != -1);
            } else {
               if (start == 0) {
                  if (i < end && j < end) {

                     if (decimalIndex == -1) {
                        consume = false;  // first decimal separator
                     } else if (start != end) {

                        // When a separator is already present, a new one is accepted only if the
                        // selection covers the current one.
                        consume = (decimalIndex < start || decimalIndex >= end);
                        /* add only if the selection replaces the current separator */
                     }
                  }
               } else {

                  if (decimalIndex == -1) {
                     consume = false;  // first decimal separator
                  } else if (start != end) {

                     consume = (decimalIndex < start || decimalIndex >= end);  /* add only if the selection replaces the current separator */
                  }
               }

            }
         }
         break;
      }
      if (consume) {
         e.consume();
      }

      // The superclass always receives the event, marked as consumed when it was rejected.
      super.processKeyEvent(e);
    }

    /*
     * can throw exception if text doesn't represent correct type
     */

   private Number _getNumber(String text) throws NumberFormatException {
      Number n = null;
      if ((_type != byte.class) && 
          (_type != Byte.class)) {
         if ((_type != short.class) && 
             (_type != Short.class)) {
            if ((_type != int.class) && 
                (_type != Integer.class)) {
               if ((_type != long.class) && 
                   (_type != Long.class)) { 
                  // Only float and double accept the locale decimal separator. It is replaced by
                  // '.' before parsing, so "3,5" becomes "3.5" when the separator is a comma.
                  text = text.replace(_format.getDecimalFormatSymbols().getDecimalSeparator(), '.');
                  if ((_type != float.class) && 
                      (_type != Float.class) ) {
                     n = Double.valueOf(text);
               } else {
                  n = Float.valueOf(text);
               }
            } else {
               n = Long.valueOf(text);
            }
         } else {
            n = Integer.valueOf(text);
         }
      } else {
         n = Short.valueOf(text);
      }
      } else {
         n = Byte.valueOf(text);
      }
      return n;
    }

   private Number _parseNumber(Number num) {
      Number n = null;
        if ((_type != byte.class) && 
          (_type != Byte.class)) {
           if ((_type != short.class) && 
             (_type != Short.class)) {
              if ((_type != int.class) && 
                (_type != Integer.class)) {
               if ((_type != long.class) && 
                 (_type != Long.class)) { 
                  if ((_type != float.class) && 
                    (_type != Float.class) ) {
                     // Conversion uses Number's narrowing methods, so out-of-range values wrap or
                     // truncate: 300 as a byte becomes 44, and 3.9 as an int becomes 3.
                     n = new Double(num.doubleValue());
               } else {
                  n = new Float(num.floatValue());
               }
            } else {
               n = new Long(num.longValue());
            }
         } else {
            n = new Integer(num.intValue());
         }
      } else {
         n = new Short(num.shortValue());
      }
      } else {
         n = new Byte(num.byteValue());
      }
      return n;
    }
}
