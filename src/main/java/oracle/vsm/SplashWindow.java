/*
 * Shows an undecorated window centered on the screen that holds a splash image and, optionally, a
 * progress bar under it. The constructor sizes and centers the window by the status choice, then
 * calls display, which rebuilds the content in a GridBagLayout with the image in row 0 and the
 * bordered bar in row 1. setStatusPos moves the bar and repaints both panels, so display must run
 * first.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.graphics.frame.OutsetFramePainter;

public class SplashWindow extends Window {

	private final int WIDTH = 305;
	private final int HEIGHT = 200;
	/**
	 * Height with the status bar: 200 + 25 = 225 pixels.
	 */
	private final int SHEIGHT = HEIGHT + 25;

	private boolean m_want_status = false;

	private VSMImagePanel m_imagePanel;
	private VSMProgressBar m_status;

	// Dummy frame in place of App window
	public SplashWindow(boolean want_status) {
		// A Window needs an owner, so a new Frame that is never shown stands in for the
		// application window.
		super(new Frame());
		m_want_status = want_status;

		// Center the window on the screen
		Dimension dim;
		int x,y;
		dim = getToolkit().getScreenSize();
		// For a 1024-pixel-wide screen, x = (1024 - 305) / 2 = 359.
		x = (dim.width - WIDTH) / 2;
		y = 0;
		if (want_status) {
			setSize(WIDTH, SHEIGHT);
			y =  (dim.height - SHEIGHT) / 2;
		} else {
			setSize(WIDTH, HEIGHT);
			y = (dim.height - HEIGHT) / 2;
		}
		setLocation(x,y);
		setLayout(new GridLayout(1,1,0,0));
		setBackground(Color.lightGray);
                display();
		setVisible(true); // will pop it up in the toplevel of the screen
	}

	// builds the splash image and the optional status bar

	public void display() {
		// Clears earlier content so a second call to display does not stack another panel.
		removeAll();

		EwtContainer panel = new EwtContainer();
		panel.removeAll();
		panel.setBackground(Color.lightGray);

		GridBagLayout gbl = new GridBagLayout();
		panel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

                gbc.anchor = GridBagConstraints.WEST;
                gbc.fill = GridBagConstraints.BOTH;
                gbc.gridheight = 1;
                gbc.gridwidth = 1;
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.insets = new Insets(0,0,0,0);
                gbc.ipadx = 0;
                gbc.ipady = 0;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;

		int width = WIDTH;
		int height = HEIGHT;
		VSMImage vsmImage =
		    new VSMImage(this, VSMWebServer.getImageURL());
		Image logo = vsmImage.loadImageWait("splash.gif");

		// First image panel
		m_imagePanel = new VSMImagePanel();
		gbl.setConstraints(m_imagePanel, gbc);
		panel.add(m_imagePanel);
		// Moves to row 1 so the status panel, if added, sits below the image.
		gbc.gridy ++;

		m_imagePanel.validate();
		panel.validate();

		// The image is drawn 4 pixels narrower than the window and 2 pixels in, leaving a 2-pixel
		// margin on each side.
		Dimension size = new Dimension(width-4, height);
		Point location = new Point(2, 2);
		m_imagePanel.draw(logo, size, location);


		// Status panel
		m_status = new VSMProgressBar(100, "",
					      "",
					      "%");
		// The bar is built even when status is off, so setStatusPos finds a non-null bar; it is
		// only added to the window when wanted.
		m_status.setBarSize(width-10, 20);

		if (m_want_status) {
			EwtContainer p = new EwtContainer();
			p.setLayout(new GridLayout(1,1,0,0));
			MarginBorder mb = new MarginBorder(2,0,2,5);
			FrameBorder b = new FrameBorder(2,OutsetFramePainter.getFramePainter(),mb);
			p.setBorder(b);
			p.add(m_status);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0,0,0,0);
			gbc.weightx = 1.0;
			// Zero vertical weight keeps the bar at its own height, so the image row takes any
			// extra space.
			gbc.weighty = 0.0;
			gbl.setConstraints(p, gbc);
			panel.add(p);
			gbc.gridy ++;
		}

                add(panel);
		validate();
	}

	public void setStatusPos(int pos) {
		m_status.setPosition(pos);
		// Calls paint directly on each panel's Graphics, so the new position is drawn now, not on
		// a later repaint.
		m_imagePanel.paint(m_imagePanel.getGraphics());
		m_status.paint(m_status.getGraphics());
	}
}
