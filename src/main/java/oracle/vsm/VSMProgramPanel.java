/*
 * Builds a tabbed panel with a schedule page and a channel page above a Close/Help button row, and
 * creates each page's tab object only when that page is first selected. VSM events handled by
 * vsmAction refresh whichever tab objects already exist, under a wait cursor on the program frame.
 * Close sends a VSM event with ID 6014 to the observer frame, and Help opens a help topic chosen
 * by the selected page.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.grid.bigCell.BigCell;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.tabBar.SquareTabStyle;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.tabPanel.TabPanelPage;

public class VSMProgramPanel extends VSMEventComponent
implements   TabPanelListener,
ActionListener,
VSMEventListener
{
	private final String		NO_ERROR = "ERRORTEXT=NONE";

	private final String		END_OF_DATA = "[/EOD]";

	/**
	 * Frame that receives the close event built in actionPerformed.
	 */
	private VSMEventFrame	m_observer;

	/**
	 * Both tab objects stay null until their page is first selected; vsmAction skips the refresh
	 * while they are null.
	 */
	private NVODChannelTab	m_nChannelTab ;
	private NVODScheduleTab	m_nScheduleTab ;

	private TabPanel		m_tabs;
	private EwtContainer    m_channel_panel;
	private EwtContainer    m_schedule_panel;

	private TabPanelPage	m_channel_page;
	private TabPanelPage	m_schedule_page;

	private LWButton			m_ok_button;
	private LWButton			m_help_button;

	public VSMProgramPanel (VSMEventFrame observer)
	{
		super();

		m_observer = observer;
		// Passes this panel as its own VSMEventListener, the interface whose vsmAction method
		// handles the update events below.
		this.addVSMEventListener (this);     

		tabDataPanel();

		validate();
	}


	private MarginBorder	m_shared_border  = new MarginBorder(5, 5, 5, 5);

	private BigCell			m_value;

	public  NVODChannelTab	getChannelTab()	{ return m_nChannelTab; }		    	   
	public  NVODScheduleTab	getScheduleTab(){ return m_nScheduleTab; }		    	   

	private void tabDataPanel()
	{

		// Clears any existing children so the layout is rebuilt from an empty container.
		removeAll();

		GridBagLayout gbl = new GridBagLayout();
		setLayout (gbl);
		setBackground (Color.lightGray);

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor  = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridheight = 1;
		gbc.gridwidth  = 1;
		gbc.gridx  = 0;
		gbc.gridy  = 0;
		gbc.insets = new Insets (0, 0, 0, 0);
		gbc.ipadx  = 0;
		gbc.ipady  = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;


		m_tabs = new TabPanel (SquareTabStyle.getTabStyle(), true);
		m_tabs.setOrientation (0);
		m_tabs.setBackground (Color.lightGray);
		m_tabs.setForeground (Color.black);
		// The listener is what fills a page's empty container on its first selection.
		m_tabs.addTabPanelListener (this);

		/* Create and add tab pages */

		m_schedule_panel = new EwtContainer();
		m_channel_panel  = new EwtContainer();

		// Both containers start empty; tabPanelSelectionChanged fills them, matching pages by
		// these label strings.
		m_schedule_page  = m_tabs.addPage (VSMLabels.VSM_SCHEDULE,  m_schedule_panel);
		m_channel_page   = m_tabs.addPage (VSMLabels.VSM_CHANNELS,  m_channel_panel);

		gbc.anchor      = GridBagConstraints.WEST;
		gbc.fill        = GridBagConstraints.BOTH;
		gbc.insets      = new Insets (15, 10, 0, 10);
		gbc.gridx       = 0;
		gbc.weightx     = 1.0;
		// Weight 1.0 gives the tab panel all extra vertical space, while the button row, with
		// weight 0, keeps its height.
		gbc.weighty     = 1.0;
		gbl.setConstraints (m_tabs, gbc);
		add (m_tabs);

		// Moves to the next grid row so the buttons sit below the tabs.
		gbc.gridy++;

		/* Component for buttons (Close/Help) */

		LWContainer button_panel = new LWContainer();
		button_panel.setLayout (new GridLayout (1, 2, 10, 0));

		m_ok_button = new LWButton (VSMLabels.VSM_CLOSE);
		m_ok_button.addActionListener (this);
		button_panel.add (m_ok_button);

		m_help_button = new LWButton (VSMLabels.VSM_HELP);
		m_help_button.addActionListener (this);
		button_panel.add (m_help_button);

		// Add the button panel to the container
		gbc.anchor      = GridBagConstraints.EAST;
		// No fill with an east anchor keeps the two buttons at their preferred size on the right.
		gbc.fill        = GridBagConstraints.NONE;
		gbc.insets      = new Insets (20, 0, 15, 10);
		gbc.gridx       = 0;
		gbc.weightx     = 1.0;
		gbc.weighty     = 0.0;
		gbl.setConstraints (button_panel, gbc);
		add (button_panel);

		gbc.gridy++;

	} // End of tabDataPanel() //

	//
	// Call backs ...
	//

	public void	vsmAction (VSMEvent event)
	{
		// IDs 6017 and 6009 return at once, 6007 rebuilds the channel tab and 6008 updates the
		// program guide; any other ID falls through with no effect.
		if (event.getID() == 6017)
			return;

		if (event.getID() == 6009)
			return;

		if (event.getID() == 6007)
		{
			/* Update the channel tab */

			if (m_nChannelTab != null )
			{
				VSMUtils.beginWaitCursor (VSMWebServer.getProgramFrame());
				m_nChannelTab.buildNVODChannelTab();
				VSMUtils.endWaitCursor (VSMWebServer.getProgramFrame());
			}
			return;
		}

		if (event.getID() == 6008)
		{
			/* Update the program guide */

			if (m_nScheduleTab != null )
			{
				VSMUtils.beginWaitCursor (VSMWebServer.getProgramFrame());
				m_nScheduleTab.updateProgramGuide();
				VSMUtils.endWaitCursor (VSMWebServer.getProgramFrame());
			}
			return;
		}
	} // End of vsmAction () //

	//
	// Implement methods of the TabPanelListener interface
	//

	public void tabPanelSelectionChanged (TabPanelEvent e)
	{
		TabPanelPage page  = e.getPage();
		String       label = page.getLabel();

		// Pages are told apart by label text, so these strings must match the labels given to
		// addPage.
		if (label.equals (VSMLabels.VSM_SCHEDULE))
		{
			if (m_nScheduleTab == null)
			{
				// Remove any components that already exist in the panel
				m_schedule_panel.removeAll();
				m_nScheduleTab = new NVODScheduleTab (this, m_schedule_panel);
				m_nScheduleTab.buildNVODScheduleTab();
			}
			m_nScheduleTab.requestFocus();
		} 

		else if (label.equals (VSMLabels.VSM_CHANNELS))
		{
			if (m_nChannelTab == null)
			{
				// Remove any components that already exist in the panel
				m_channel_panel.removeAll();
				m_nChannelTab = new NVODChannelTab (this, m_channel_panel);
				m_nChannelTab.buildNVODChannelTab();
			}
			m_nChannelTab.requestFocus();
		}
	}

	public void tabPanelSelectionChanging (TabPanelEvent e)
	{
	}

	//
	// Implement methods of the ActionListener interface
	//

	public void actionPerformed (ActionEvent evt)
	{
		VSMEvent	ve = null;

		if (evt.getSource().equals (m_ok_button) )
		{
			ve = new VSMEvent (this, 6014);

			m_observer.dispatchEvent (ve);
			return;
		}

		if (evt.getSource().equals (m_help_button) )
		{
			// Any page other than the schedule page gets the channel help topic.
			if (m_schedule_page.isSelected())
				VSMWebServer.VSMHelpTopic ("ScheduleAdd");
			else
				VSMWebServer.VSMHelpTopic ("NVODChannel");
		}

	} // End of actionPerformed() //

} // End of class VSMProgramPanel //
