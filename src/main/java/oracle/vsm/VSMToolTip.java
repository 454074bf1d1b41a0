/*
 * Shows a tooltip window near a toolbar item. showToolTip computes a screen position from the app
 * frame, toolbar and item locations, fills the window with a bordered label and, if the window is
 * not showing, starts a delay thread. That thread waits 500 ms, shows the window, waits 4000 ms
 * more and then hides it. hideToolTip empties and hides the window and stops any delay thread.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarItem;

public class VSMToolTip extends LWComponent implements Runnable
{
	public static final int TOP  = 0;
	public static final int SIDE = 1;

	private VSMToolTipWindow m_tipWnd;
	private Thread			 m_delayThread;
	private VSMTextLabel		 m_tipLbl;
	private int              m_cx = -1;
	private int              m_cy = -1;
	private int              m_orientation = -1;

	public VSMToolTip (int orientation)
	{
		m_tipWnd  = new VSMToolTipWindow();

		m_cx = 0;
		m_cy = 0;

		m_orientation = orientation;
	}



	public void showToolTip (ToolBarItem item, String tip)
	{
		Point 	itemPos;
		Dimension	itemSize;

		itemPos  = item.getLocation();
		itemSize = item.getSize();

		ToolBar toolbar = item.getParent();
		Point	tbbPos	= toolbar.getLocation();

		Point appPos =  VSMWebServer.getAppFrame().getLocation();

		// Sums the three offsets, e.g. a frame at (100,50), a toolbar at (0,30) and an item at
		// (40,0) give (140,80).
		Point scrPos = new Point (appPos.x + tbbPos.x + itemPos.x, appPos.y + tbbPos.y + itemPos.y);

		if (m_tipWnd != null)
		{
			m_tipWnd.removeAll();
			m_tipWnd.setBounds (0, 0, 60, 16);

			if (m_orientation == VSMToolTip.TOP)
			{
				// TOP puts the tip 5 pixels left of the item's right edge, two item heights plus
				// 20 down; any other orientation puts it 5 right and 5 below the item's
				// bottom-right corner.
				m_cx = scrPos.x + itemSize.width - 5;
				m_cy = scrPos.y + 2 * itemSize.height + 20;
			}				
			else
			{
				m_cx = scrPos.x + itemSize.width + 5;
				m_cy = scrPos.y + itemSize.height + 5;
			}

			m_tipWnd.setLocation ( m_cx, m_cy );

			if (m_tipWnd.isShowing() == true)
				m_tipWnd.repaint();
			else
			{
				m_delayThread  = new Thread (this);
				m_delayThread.start();
			}

			EwtContainer c = new EwtContainer();
			c.setBorder (new FrameBorder(1, PlainFramePainter.getFramePainter() ) );
			c.setLayout (new GridLayout (1, 1, 0, 0));

			m_tipLbl = new VSMTextLabel (tip, 1);

			m_tipLbl.setBackground (new Color (255, 255, 220));
			// Disabled items get gray text.
			if ( item.isEnabled() == true )
				m_tipLbl.setForeground (Color.black);
			else
				m_tipLbl.setForeground (Color.gray);

			c.add ( m_tipLbl );
			m_tipWnd.add (c);

			m_tipWnd.pack();
			m_tipWnd.validate();
		}

	} // End of showToolTip() //

	public void hideToolTip()
	{
		if (m_tipWnd != null)
		{
			m_tipWnd.removeAll();
			m_tipWnd.setVisible (false);
		}

		if (m_delayThread != null )
			m_delayThread.stop();

	} // End of hideToolTip() //

	public void run()
	{ 
		try
		{
			Thread.sleep (500);

			Point pt = m_tipWnd.getLocation();

			// If the window reads (0,0) when the thread wakes, the computed position is applied
			// again before it is shown.
			if (pt.x==0 && pt.y==0)
				m_tipWnd.setLocation ( m_cx, m_cy );

			m_tipWnd.setVisible (true);

			Thread.sleep(4000);

			hideToolTip(); 
			m_delayThread = null;
		}
		catch (InterruptedException ex)
		{
			System.out.println ("Exception:: " +ex);
		}

		return;
	} // End of run() //

} // End of class VSMToolTip //
