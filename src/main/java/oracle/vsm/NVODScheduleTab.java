/*
 * The NVOD schedule tab, built inside a data panel supplied by the caller: date and start-time
 * editors with a Refresh button, a ProgramGuide, and Add and Time Slot buttons. The constructor
 * only prepares the panel. buildNVODScheduleTab creates the widgets and shows the guide, and
 * updateProgramGuide does nothing until then. A double click or Enter on the guide grid, or the
 * Time Slot button, opens the selected slot in a TimeSlotFrame. An empty slot, or the Add button,
 * opens NVODScheduleDlg instead. Both dialogs report back through vsmAction, which clears the
 * dialog reference and, when asked to refresh, reloads the guide or reattaches the grid listeners.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dateEditor.DateEditor;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;

/**
 * Title        : NVODScheduleTab<p>
 * Description  : This component builds the NVOD Schedule Tab User Interface:
 *                the program guide (channels against the 96 quarter-hours of
 *                one day) of the date chosen, scrolled to the start time
 *                chosen. A time slot is opened (TimeSlotFrame) by double
 *                clicking it or with the Time Slot button; an empty slot, or
 *                the Add button, opens the add schedule dialog
 *                (NVODScheduleDlg).<p>
 * @see VSMEventComponent<p>
 */
public class NVODScheduleTab extends VSMEventComponent implements ActionListener, KeyListener, VSMEventListener
 {
    private        EwtContainer                    m_data_panel;
    /**
     * The border is kept in a field so it can be set again after buildNVODSchedulePanel clears the
     * panel.
     */
    private        MarginBorder                    m_shared_border;

    private        ProgramGuide                    m_guide;
    /**
     * This is the grid that currently carries the double-click and key listeners. listenToGuide
     * compares it by identity with the guide's current grid.
     */
    private        Grid                            m_guide_grid;
    private        DateEditor                      m_date;
    private        DateEditor                      m_time;

    private        LWButton                        m_refresh_button;
    private        LWButton                        m_add_button;
    private        LWButton                        m_timeslot_button;

    /**
     * Null while no add dialog is open. It is reset when VSM_SCHEDULE_COMPLETE arrives, so only
     * one add dialog is kept at a time.
     */
    private        NVODScheduleDlg                 m_schedule_dlg;
    /**
     * Null while no time slot frame is open. openTimeSlot disposes any existing frame before
     * opening a new one.
     */
    private        TimeSlotFrame                   m_timeslot_frame;

    /**
     * Set on VSM_UPDATE_SCHEDULE. It is read and cleared when the add dialog completes with a
     * refresh.
     */
    private        Properties                      m_new_schedule;  // last schedule added

    private        MouseAdapter                    m_double_click = new MouseAdapter()
     {
        public void mouseClicked(MouseEvent event)
         {
            // Only a double click opens the slot; single clicks are left to the grid.
            if (event.getClickCount() == 2)
               openTimeSlot();
         }
     };

//------------------------------------------------------------------------------
    public        NVODScheduleTab(VSMEventComponent observer, EwtContainer data_panel)
     {
        m_data_panel = data_panel;

        // Whatever the caller's panel held before is discarded.
        m_data_panel.removeAll();

        m_shared_border = new MarginBorder(5, 5, 5, 5);
        m_data_panel.setBorder(m_shared_border);

        m_data_panel.setLayout(new GridLayout(1, 1));
        m_data_panel.setBackground(Color.lightGray);

        // The tab listens to its own VSM events, and vsmAction handles the event ids it expects.
        addVSMEventListener(this);

        m_schedule_dlg = null;
        m_timeslot_frame = null;
    }

//------------------------------------------------------------------------------
    public        void   buildNVODScheduleTab()
     {
        // The wait cursor is shown on the program frame for the whole build and first load of the
        // guide.
        VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());

        buildNVODSchedulePanel();

        // Show today's guide from now on
        showGuide();

        VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
    }

//------------------------------------------------------------------------------
    /*
    ** Reloads the guide of the date shown (channels or schedules changed).
    */
    public        void   updateProgramGuide()
     {
        // Before buildNVODScheduleTab there is no guide, so there is nothing to reload.
        if (m_guide == null)
           return;

        m_guide.buildProgramGuide(true);
        // A rebuild can replace the grid, so listeners are moved to the new grid if it changed.
        listenToGuide();
        m_data_panel.validate();
     }

//------------------------------------------------------------------------------
    private       void   buildNVODSchedulePanel()
     {
        m_data_panel.removeAll();
        // removeAll clears the children, and the shared border and a one-cell layout are applied
        // again before the new content is added.
        m_data_panel.setBorder(m_shared_border);
        m_data_panel.setLayout(new GridLayout(1, 1, 0, 0));

        EwtContainer p = new EwtContainer();

        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);
        p.setBackground(Color.lightGray);

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 10, 0, 5);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        //Date and start time of the guide, the editors sharing the width
        LWContainer date_panel = new LWContainer();
        GridBagLayout dgbl = new GridBagLayout();
        date_panel.setLayout(dgbl);
        GridBagConstraints dgbc = new GridBagConstraints();
        dgbc.fill = GridBagConstraints.HORIZONTAL;
        dgbc.insets = new Insets(0, 0, 0, 10);

        m_date = new DateEditor();
        // The date format MM/dd/yyyy matches the date part of ScheduleDate, which vsmAction
        // compares against this editor's string. The time editor uses 12-hour time with AM/PM.
        m_date.setDateFormat(new SimpleDateFormat("MM/dd/yyyy"));
        m_time = new DateEditor();
        m_time.setDateFormat(new SimpleDateFormat("hh:mm a"));
        m_refresh_button = new LWButton(VSMLabels.VSM_REFRESH);
        m_refresh_button.addActionListener(this);

        Component[] row = { new VSMTextLabel(VSMLabels.VSM_DATE + ":"), m_date,
                            new VSMTextLabel(VSMLabels.VSM_START_TIME + ":"), m_time,
                            m_refresh_button };
        for (int i = 0; i < row.length; i++)
         {
           // Only the two date editors get horizontal weight, so they share the extra width
           // equally while the labels and Refresh keep their preferred width.
           dgbc.weightx = (row[i] instanceof DateEditor) ? 1.0 : 0.0;
           dgbl.setConstraints(row[i], dgbc);
           date_panel.add(row[i]);
         }

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbl.setConstraints(date_panel, gbc);
        p.add(date_panel);

        gbc.gridy++;

        //The guide itself, empty until a date is set
        m_guide = new ProgramGuide(this, m_date.getDateString(), m_time.getDateString());

        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // The guide takes all remaining width and height in the tab.
        gbl.setConstraints(m_guide, gbc);
        p.add(m_guide);

        gbc.gridy++;

        //Create the Button Panel
        LWContainer button_panel = new LWContainer();
        // A one-row GridLayout gives Add and Time Slot equal widths.
        button_panel.setLayout(new GridLayout(1, 2, 10, 0));

        m_add_button = new LWButton(VSMLabels.VSM_ADD + "...");
        m_add_button.addActionListener(this);
        button_panel.add(m_add_button);

        m_timeslot_button = new LWButton(VSMLabels.VSM_TIMESLOT + "...");
        m_timeslot_button.addActionListener(this);
        button_panel.add(m_timeslot_button);

        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 0, 5, 10);
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbl.setConstraints(button_panel, gbc);
        p.add(button_panel);

        m_data_panel.add(p);
        m_data_panel.validate();
    }

//------------------------------------------------------------------------------
    /*
    ** Shows the guide of the date and from the start time chosen.
    */
    private       void   showGuide()
     {
        // Both the day and the start time are taken from the editors, and the listeners follow the
        // grid the guide now shows.
        m_guide.setStartDate(m_date.getDateString(), m_time.getDateString());
        listenToGuide();
        m_data_panel.validate();
     }

//------------------------------------------------------------------------------
    /*
    ** The guide builds a new grid each time it is rebuilt: listen to it.
    */
    private       void   listenToGuide()
     {
        Grid grid = m_guide.getGuideGrid();
        // When the grid is unchanged, this returns early so the same listeners are not added
        // twice.
        if (grid == m_guide_grid)
           return;

        if (m_guide_grid != null)
         {
           // Listeners are removed from the replaced grid, so the old grid no longer opens slots.
           // On the first call there is no old grid.
           m_guide_grid.removeMouseListener(m_double_click);
           m_guide_grid.removeKeyListener(this);
         }
        m_guide_grid = grid;
        m_guide_grid.addMouseListener(m_double_click);
        m_guide_grid.addKeyListener(this);
     }

//------------------------------------------------------------------------------
    /*
    ** Opens the selected time slot; an empty one opens the add schedule dialog
    ** for it.
    */
    private       void   openTimeSlot()
     {
        // An empty selection shows an error and opens nothing.
        Vector entries = m_guide.getSelectedEntry();
        if (entries == null || entries.size() == 0)
         {
           new VSMMessageBox(VSMWebServer.getProgramFrame(), this, VSMLabels.ERROR_NO_SELECTION);
           return;
         }

        // Only the first selected entry decides between opening the slot and adding a schedule;
        // all the entries are still passed to the frame.
        Properties entry = (Properties)entries.elementAt(0);
        // An entry without a SchedulePlayList is an empty slot, and it is passed as the prefill
        // for the add dialog.
        if (entry.getProperty("SchedulePlayList") == null)
         {
           addSchedule(entry);
           return;
         }

        VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
        if (m_timeslot_frame != null)
         {
           // An existing frame is disposed before the new one is created.
           m_timeslot_frame.dispose();
         }

        String date = entry.getProperty("ScheduleDate");
        int at = date.indexOf("@");
        // Only the date part before '@' is used for the time slot's Date.
        if (at >= 0)
           date = date.substring(0, at);

        Properties timeslot = new Properties();
        timeslot.put("Channel", entry.getProperty("ScheduleChannel"));
        timeslot.put("Date", date);
        timeslot.put("Timeslot", entry.getProperty("Timeslot"));

        // The frame gets the guide itself, so it can act on the guide; vsmAction later reattaches
        // listeners on refresh.
        m_timeslot_frame = new TimeSlotFrame(this, m_guide, timeslot, entries);
        m_timeslot_frame.toFront();
        VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
     }

//------------------------------------------------------------------------------
    /*
    ** Opens the add schedule dialog (or brings the open one to the front),
    ** filled with the empty time slot given (channel, date, time slot) if any.
    */
    private       void   addSchedule(Properties slot)
     {
        // Without channels, nothing can be scheduled, so an error is shown and no dialog opens.
        if (m_guide.getChannelCount() == 0)
         {
           new VSMMessageBox(VSMWebServer.getProgramFrame(), this, VSMLabels.ERROR_NO_CHANNEL);
           return;
         }

        VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
        // An open dialog is only brought to the front, and the slot given is then ignored.
        if (m_schedule_dlg == null)
         {
           if (slot == null)
              m_schedule_dlg = new NVODScheduleDlg(this);
           else
              m_schedule_dlg = new NVODScheduleDlg(this, slot);
         }
        m_schedule_dlg.toFront();
        VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
     }

//------------------------------------------------------------------------------
    public        void        vsmAction(VSMEvent event)
     {
        // A schedule was added
        if (event.getID() == VSMEvent.VSM_UPDATE_SCHEDULE)
         {
            // For this event the source is the added schedule's Properties, not a component.
            m_new_schedule = (Properties)event.getSource();
            return;
         }

        // The add schedule dialog closed
        if (event.getID() == VSMEvent.VSM_SCHEDULE_COMPLETE)
         {
            // The reference is cleared so that the next Add creates a new dialog.
            m_schedule_dlg = null;
            VSMWebServer.getProgramFrame().toFront();

            // For completion events the source is a Boolean, and TRUE asks for a refresh.
            Boolean refresh = (Boolean)event.getSource();
            if (refresh.equals(Boolean.TRUE))
             {
               VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
               updateProgramGuide();

               // Select the new schedule if it is on the day shown
               if (m_new_schedule != null)
                {
                  String date = m_new_schedule.getProperty("ScheduleDate");
                  int at = date.indexOf("@");
                  // The date part of "date@time" is compared with the editor's date. When they
                  // match, the guide selects the cell given by the channel and the time after '@'.
                  if (date.substring(0, at).equals(m_date.getDateString()))
                     m_guide.selectCell(m_new_schedule.getProperty("ScheduleChannel"),
                                        date.substring(at + 1));
                }
               // Cleared after the refresh so that a later completion does not select the same
               // schedule again.
               m_new_schedule = null;
               VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
             }
            return;
         }

        // The time slot dialog closed; the guide may have been rebuilt by it
        if (event.getID() == VSMEvent.VSM_TIMESLOT_COMPLETE)
         {
            m_timeslot_frame = null;

            Boolean refresh = (Boolean)event.getSource();
            if (refresh.equals(Boolean.TRUE))
             {
               // The frame may have rebuilt the guide, so listeners are moved to the current grid.
               listenToGuide();
               m_data_panel.validate();
             }
            return;
         }

        if (event.getID() == VSMEvent.VSM_CONTEXT_HELP)
         {
           // Context help opens the "ScheduleAdd" topic; the F1 handler in keyPressed raises this
           // event.
           VSMWebServer.VSMHelpTopic("ScheduleAdd");
           return;
         }
    }

//------------------------------------------------------------------------------
    public      void    actionPerformed(ActionEvent event)
     {
        if (event.getSource().equals(m_refresh_button))
         {
            VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
            // Refresh re-reads both editors and reloads the guide for that date and time.
            showGuide();
            VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
            return;
         }

        if (event.getSource().equals(m_add_button))
         {
            addSchedule(null);
            return;
         }

        if (event.getSource().equals(m_timeslot_button))
         {
            openTimeSlot();
            return;
         }
    }

//------------------------------------------------------------------------------
     public    void    keyPressed(KeyEvent event) {
      if (event.getKeyCode() == KeyEvent.VK_F1)
       {
          dispatchEvent(new VSMEvent(this, VSMEvent.VSM_CONTEXT_HELP));
          // The key is consumed so the grid does not handle it as well.
          event.consume();
       }
      else if (event.getKeyCode() == KeyEvent.VK_ENTER)
       {
          // Enter on the grid does the same as the Time Slot button.
          openTimeSlot();
          event.consume();
       }
    }

    public    void    keyTyped(KeyEvent event) {}

    public    void    keyReleased(KeyEvent event) {}
 }
