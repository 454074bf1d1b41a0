/*
 * Makes a task ID by appending a static counter, incremented before use, to the name.
 */
package oracle.vsm;

public class VSMTaskID
{
	static int m_count;

	public static String getTaskID( String name )
	{
		return new StringBuffer(String.valueOf(name)).append(String.valueOf(++m_count)).toString();
	}
}
