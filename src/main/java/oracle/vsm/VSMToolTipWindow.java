/*
 * Undecorated AWT window owned by a new Frame, since a Window needs an owner.
 */
package oracle.vsm;

import java.awt.Frame;
import java.awt.Window;

class VSMToolTipWindow extends Window
{
	public VSMToolTipWindow()
	{
		super (new Frame());
		return;
	}

}
