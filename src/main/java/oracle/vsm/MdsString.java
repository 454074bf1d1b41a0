/*
 * Pairs an integer value with a label and a divisor used only for printing. toString shows
 * value/divisor by integer division, e.g. 2500 with divisor 1000 and label "MB" gives "2 MB".
 */
package oracle.vsm;

class MdsString
{
   private int	  m_value = -1;
   private int	  m_divisor = 1;
   private String m_label;

   MdsString(int value, String label)
   {
      m_value = value;
      m_label = new String(label);
      m_divisor = 1;
   }

   MdsString(int value, int divisor, String label)
   {
      m_value = value;
      m_divisor = divisor;
      m_label = new String(label);
   }

   public int getValue()
   {
      return m_value;
   }

   public String getLabel()
   {
      return m_label;
   }

   public String toString()
   {
      int comp_value = m_value / m_divisor;

      return new String(comp_value + " " + m_label);
   }

   /**
    * Orders by the raw value only, ignoring divisor and label.
    */
   public int compareTo(MdsString other)
   {
      int val = other.getValue();

      if (m_value < val)
      {
	 return -1;
      }
      else if (m_value == val)
      {
	 return 0;
      }
      else
      {
	 return 1;
      }
   }
}
