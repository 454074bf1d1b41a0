/*
 * Supplies the user-visible text for the shuttle's move, remove and copy actions as a fixed
 * key-to-string table.
 */
package oracle.ewt.shuttle.resource;

import java.util.ListResourceBundle;

public class ShuttleBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return _contents;
	}

	static final private Object[][] _contents =
	{
		{ "MOVE", "Move" },
		{ "REMOVE", "Remove" },
		{ "MOVE_ALL", "Move All" },
		{ "REMOVE_ALL", "Remove All" },
		{ "COPY", "Copy" },
		{ "COPY_ALL", "Copy All" }
	};
}
