/*
 * Parses a length such as "50" or "25%" into an integer and a percentage flag; isSet stays false
 * for null or unparsable text.
 */
package sunw.hotjava.misc;

import java.io.Serializable;

public class Length implements Serializable
{
	private boolean isSet = false;
	private boolean isPercentage = false;
	private int value = 0;

	public Length(){}

	public Length(String s)
	{
		if (s != null)
		{
			isSet = true;
			s = s.trim();
			if(s.endsWith("%"))
			{
				isPercentage = true;
				s = s.substring(0, s.length() - 1);
			}

			try
			{
				value = Integer.parseInt(s);
			}
			catch(Exception e)
			{
				// After a failed parse the value stays 0, and isPercentage can still be true, for
				// example for "abc%".
				isSet = false;
			}
		}
	}

	public boolean isPercentage()
	{
		return isPercentage;
	}

	public boolean isSet()
	{
		return isSet;
	}

	public int getValue()
	{
		return value;
	}

	public String toString()
	{
		String str;

		if (!isSet)
			str = "unset";
		else
		{
			str = String.valueOf(value);
			if (isPercentage)
				str += " %";
		}

		return str;
	}
}
