/*
 * Builds a channel screen inside a supplied panel: a sortable three-column table of name, number
 * and address, filled from NVODCartridge in numbered blocks, with Add, Edit and Remove buttons
 * below it. Selecting a grid row stores that row's name in m_channelName, and the Edit and Remove
 * paths find the row again by a linear search on column 0. Add and Edit open an NVODChannelFrame,
 * whose results come back as VSM events in vsmAction and are inserted in name order. Remove asks
 * through a QuestionDlg, and a Yes answer in dialogAction deletes the channel on the server and
 * then drops the row. m_rowcount is adjusted by every insert and removal to match the rows in
 * m_data, and buildNVODChannelTab must run before any handler, because it creates the table, the
 * grid and the buttons.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.NumericOneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectListener;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderEvent;
import oracle.ewt.header.HeaderSelectListener;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableEvent;
import oracle.ewt.table.TableRowSelectListener;
import oracle.ewt.util.Comparator;

/**
 * Title        : NVODChannelTab<p>
 * Description  : This component builds the NVOD Channel Tab User Interface.<p>
 * @see VSMEventComponent<p>
 */
public class NVODChannelTab extends VSMEventComponent implements ActionListener, ComponentListener, oracle.ewt.util.Comparator, DlgListener, KeyListener, TableRowSelectListener, GridRowSelectListener, HeaderSelectListener, VSMEventListener
 {
    private        final String                    NO_ERROR = "ERRORTEXT=NONE";
    private        final String                    END_OF_DATA =  "[/EOD]";
    private        final String                    END_OF_CHANNEL =  "[/ENC]";
    /**
     * Error text that marks a channel still in use; removeChannel matches only the part after its
     * 10-character "ERRORTEXT=" prefix, that is "SQLERROR:20104".
     */
    private        final String                    ERROR_IN_USE = "ERRORTEXT=SQLERROR:20104";

    /**
     * Receives the VSM events this tab dispatches after data changes.
     */
    private        VSMEventComponent               m_observer;

    private        EwtContainer                    m_data_panel;
    private        MarginBorder                    m_shared_border;

    private        EwtContainer                    m_scroll_panel;
    private        ScrollBox                       m_scroller;
    private        Grid                            m_grid;
    /**
     * Number of channel rows shown; every add and removal changes it together with m_data, and it
     * drives button enabling and row-selection handling.
     */
    private        int                             m_rowcount;

    private        SpreadTable                     m_table;
    private        Header                          m_table_header;

    private        SortableTwoDDataSource          m_data;
    private        ArrayOneDDataSource             m_header;
    private        NumericOneDDataSource           m_rowHeader;

    private        LWButton                        m_add_button;
    private        LWButton                        m_edit_button;
    private        LWButton                        m_remove_button;

    /**
     * Set to true once the page has been built.
     */
    private        boolean                         m_data_loaded = false;

    /**
     * The add or edit frame currently open; set to null when event 6012 arrives.
     */
    private        NVODChannelFrame                m_channelFrame;

    /**
     * When m_retrieve_only is true, getChannels stores each fetched record here instead of adding
     * rows, so after the fetch it holds the last record received.
     */
    private        Properties                      m_currentChannel;
    private        boolean                         m_retrieve_only = false;

    /**
     * Maps "CHANNEL|" plus the channel name to an ordered table with Name, Number and Address
     * entries.
     */
    private        Hashtable                       m_channel;
    private        VSMOrderedHashtable             m_ordered_keys;

    /**
     * Name of the most recently selected grid row; it is the target of both Edit and Remove.
     */
    private        String                          m_channelName;

    private        Thread                          m_timeoutThread;//Threaded container for servlet session in WebServer variable.
    private        boolean                         m_opened = false;  //Used for threaded call to NVOD servlet via WebServer class.

    /**
     * Delete confirmation dialog opened by the Remove button and disposed when dialogAction gets
     * Yes.
     */
    private        QuestionDlg                     m_dlg;

//------------------------------------------------------------------------------
    public        NVODChannelTab(VSMEventComponent observer, EwtContainer data_panel) 
     {
        // Until buildNVODChannelTab runs, the panel only holds the empty placeholder that
        // clearDataPanel adds.
        m_observer = observer;
        m_data_panel = data_panel;

        m_channel = new Hashtable();

        m_data_panel.removeAll();

        m_shared_border = new MarginBorder(5, 5, 5, 5);
        m_data_panel.setBorder(m_shared_border);

        m_data_panel.setLayout(new GridLayout(1, 1));
        m_data_panel.setBackground(Color.lightGray);

        clearDataPanel();

        // Registers this tab for its own VSM events, so events dispatched to it arrive at
        // vsmAction.
        addVSMEventListener(this);

        m_timeoutThread = null;
        m_opened = false;
        m_dlg = null;
    }
//------------------------------------------------------------------------------
    public        void   buildNVODChannelTab()
     {
        // The wait cursor covers the whole server fetch and table construction.
        VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());

        buildNVODChannelData();

        VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
    }

//------------------------------------------------------------------------------
    private       void        buildNVODChannelData()
     {
       buildNVODChannelPage();
       // The flag is set only after the page has been fully built.
       m_data_loaded = true;
    }

//------------------------------------------------------------------------------
    private       void   buildNVODChannelPage()
     {
       String[] header = new String[3];
       header[0] = new String("Name");
       header[1] = new String("Number");
       header[2] = new String("Address");

       //Fill the initial header data
       m_header = new ArrayOneDDataSource(header);

       //Create an empty data set
       m_data = new SortableTwoDDataSource(3, 0);  

       //Fill the actual data
       m_rowcount = 0;
       // Each fetched channel goes through addNVODChannel, which inserts a row into m_data and
       // increments m_rowcount.
       getChannels();

       //Fill the row Header data to match the actual data
       m_rowHeader = new NumericOneDDataSource(m_rowcount);

       int count = m_data.getRowCount();
       int  howmany = count - m_rowcount;
       // Drops any rows past m_rowcount so the source holds exactly the counted channels; when the
       // two already agree, howmany is 0.
       m_data.removeRows(m_rowcount, howmany);

       //Create the SpreadTable with our data and column header, without a row header
       m_table = new SpreadTable(m_data, m_header, null);
       // Table row events reach the empty TableRowSelectListener methods; the grid listener added
       // below is the one that records the selection.
       m_table.addRowSelectListener(this);

       //Turn off the line marks
       m_table.setHorizontalSeparatorsVisible(false);
       m_table.setVerticalSeparatorsVisible(false);

       //Setup the grid selection and listeners
       m_grid = m_table.getGrid();
       // Single-row selection keeps m_channelName tied to exactly one channel.
       m_grid.setGridSelection(new SingleRowSelection());
       m_grid.addKeyListener(this);
       m_grid.addRowSelectListener(this);

       //Column header stuff
       m_table_header = m_table.getColumnHeader();
       m_table_header.addSelectListener(this);
       // Columns cannot be dragged, so the column indexes 0 to 2 used in sorting and resizing keep
       // meaning name, number and address.
       m_table_header.setCanMoveItems(false);

       Appearance appearance = m_table_header.getAppearance();
       appearance.setHorizontalJustify(0);
       m_table_header.setAppearance(appearance);

       //Set up Appearance
       ComplexAppearanceManager am = new ComplexAppearanceManager();
       m_grid.setAppearanceManager(am);
       appearance = am.getAppearance();
       appearance.setVerticalJustify(1);
       appearance.setBackground(Color.white);
       appearance.setForeground(Color.black);
       appearance.setInsets(new Insets(2, 2, 2, 2));
       am.setAppearance(appearance);

       //Create the scrolling box
       m_scroller = new ScrollBox(m_table, 2, 2);
       m_scroller.setVDisplayPolicy(0);
       m_scroller.setHDisplayPolicy(0);
       m_scroller.setBorder(new FrameBorder(1,
                                            PlainFramePainter.getFramePainter()));
       m_scroller.setBackground(Color.white);
       // Resizing the scroller calls componentResized, which splits the viewport width among the
       // three columns.
       m_scroller.addComponentListener(this);


       //Now place the scrolling box on a scroll panel
       m_scroll_panel = new EwtContainer();
       m_scroll_panel.setLayout(new GridLayout(1, 1, 0, 0));
       m_scroll_panel.add(m_scroller);

       //Make sure nothing is selected
       GridSelection gsel = m_grid.getGridSelection();
       gsel.deselectAll();

       // With at least one channel, the first row is preselected and event 8013 goes to the
       // observer; with none, nothing is selected and no event is sent.
       if (m_rowcount > 0) 
        {
          gsel.setRowSelected(0, true);

          //Update data for each tab
          VSMEvent vsmEvt = new VSMEvent(this, 8013);

          m_observer.dispatchEvent(vsmEvt);
       }
       m_table.requestFocus();

       // The panel is assembled last, because it places m_scroll_panel and reads m_rowcount for
       // button state.
       buildNVODChannelPanel();
    }

//------------------------------------------------------------------------------
    private      void       buildNVODChannelPanel()
     {
        // Replaces whatever the data panel held before, such as the placeholder from
        // clearDataPanel.
        m_data_panel.removeAll();
        m_data_panel.setBorder(m_shared_border);

        m_data_panel.setLayout(new GridLayout(1, 1, 0, 0));

        EwtContainer p = new EwtContainer();

        GridBagLayout gbl = new GridBagLayout();

        p.setLayout(gbl);
        p.setBackground(Color.lightGray);

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.weightx = 1.0;
        // The table cell gets all spare width and height, because it takes both weights and fills
        // in both directions.
        gbc.weighty = 1.0;     

        //Setup the Table
        gbl.setConstraints(m_scroll_panel, gbc);
        p.add(m_scroll_panel);

        // Buttons go in the second grid-bag row, directly below the table.
        gbc.gridy++;

        //Create the Button Panel
        LWContainer button_panel = new LWContainer();
        button_panel.setLayout(new GridLayout(1, 2, 10, 0));

        m_add_button = new LWButton(VSMLabels.VSM_ADD + "...");
        m_add_button.addActionListener(this);
        button_panel.add(m_add_button);

        m_edit_button = new LWButton(VSMLabels.VSM_EDIT + "...");
        m_edit_button.addActionListener(this);
        button_panel.add(m_edit_button);

        m_remove_button = new LWButton(VSMLabels.VSM_REMOVE);
        m_remove_button.addActionListener(this);
        button_panel.add(m_remove_button);

        // disable Edit and Remove button if there is no channel
        if(m_rowcount == 0)
        {
           // Edit and Remove both act on a selected channel, so they stay disabled while the list
           // is empty; vsmAction enables them again when event 6013 adds a channel.
           m_edit_button.setEnabled(false);
           m_remove_button.setEnabled(false);
        }
        else
        {
           m_edit_button.setEnabled(true);
           m_remove_button.setEnabled(true);
        } 

        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(20, 0, 5, 10);
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        // A zero vertical weight keeps the button row at its preferred height, so all extra height
        // goes to the table.
        gbc.weighty = 0.0;
        gbl.setConstraints(button_panel, gbc);

        p.add(button_panel);

        gbc.gridy++;

        m_data_panel.add(p);
        // Validation lays out the newly added components so they appear.
        m_data_panel.validate();
    }
//------------------------------------------------------------------------------
    public    void    insertChannel(Properties p) 
     {
        // Applies a channel returned from the edit or add frame; if OriginalName is present, the
        // first row with that name is removed before the new values are inserted.
        VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());

        //Remove the old record if the Name has been changed.
        String  origName = p.getProperty("OriginalName");

        if (origName != null) 
         {
            int tsize = m_data.getRowCount();
            for (int xx = 0; xx < tsize; xx++) 
             {
                // Column 0 holds the channel name as a String in every row.
                String tdata = (String)m_data.getData(0, xx);
                if (tdata.compareTo(origName) == 0) 
                 {
                     m_data.removeRows(xx, 1);
                     // Each removal decrements the count so it keeps matching the data source.
                     m_rowcount--;
                     break;
                  }
            }
         }

        String channelName = p.getProperty("ChannelName");
        String channelNumber = p.getProperty("ChannelNumber");
        String channelAddress = p.getProperty("ChannelAddress");

        String hash_key = "CHANNEL|"+channelName;
        VSMOrderedHashtable ht = new VSMOrderedHashtable();
        ht.put("Name", channelName);  
        ht.put("Number", channelNumber);  
        ht.put("Address", channelAddress);  
        // The map entry is keyed by the new name.
        m_channel.put(hash_key, ht);//m_channels hashtable 

        //Add the item in the correct location.
        int tx = 0;
        int tsize = m_data.getRowCount();
        // Finds the first row whose name sorts after the new one. For example, with rows "A" and
        // "C", inserting "B" gives tx = 1, and a name equal to an existing one goes after it.
        for (tx = 0; tx < tsize; tx++) 
         {
            String tdata = (String)m_data.getData(0, tx);
            if (tdata.compareTo(channelName) > 0)  //Add this row before the current position
             {
                break;
             }
        }
        // If no row sorts after the new one, tx equals tsize and the row is appended at the end.
        m_data.addRows(tx, 1);   //insert

        m_data.setData(0, tx, channelName);
        // ChannelNumber must parse as an integer, otherwise the Integer constructor throws
        // NumberFormatException; column 1 stores Integer values so that compare can sort it
        // numerically.
        Integer iNumber = new Integer(channelNumber);
        m_data.setData(1, tx, iNumber);
        m_data.setData(2, tx, channelAddress);
        m_rowcount++;
        VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
      }


//------------------------------------------------------------------------------
    /*
    **  This method is used to add NVOD Channels that are present on the web server
    **  to the NVOD Table in the initialization portion of the Channel Tab.
    */

    public    void    addNVODChannel(Properties p) 
     {
        //Add this channel to the m_channels hash table.
        //Add the new item in the correct location to the correct data table.

        String channelName = p.getProperty("ChannelName");

        // Used while loading from the server, so no OriginalName row is removed. Number and
        // Address are optional here: a missing key is left out of the map entry, and the table
        // cell gets null.
        String hash_key = "CHANNEL|"+channelName;
        VSMOrderedHashtable ht = new VSMOrderedHashtable();
        ht.put("Name", channelName);

        String channelNumber = p.getProperty("ChannelNumber");
        if(channelNumber!=null)
        {
          ht.put("Number", channelNumber);
        }

        String channelAddress = p.getProperty("ChannelAddress");
        if(channelAddress!=null)
        {
          ht.put("Address", channelAddress);
        }

        m_channel.put(hash_key, ht);

        //Insert the row in name order
        int tx = 0;
        // Uses the same name-order insertion search as insertChannel.
        int tsize = m_data.getRowCount();
        for (tx = 0; tx < tsize; tx++) 
         {
            String tdata = (String)m_data.getData(0, tx);
            if (tdata.compareTo(channelName) > 0)  //Add this row before the current position
             {
                break;
             }
        }
        m_data.addRows(tx, 1);   //insert
        m_rowcount++;

        m_data.setData(0, tx, channelName);
        // A missing number is stored as null rather than parsed.
        Integer iNumber = (channelNumber != null) ? new Integer(channelNumber) : null;
        m_data.setData(1, tx, iNumber);
        m_data.setData(2, tx, channelAddress);
      }


//------------------------------------------------------------------------------
    public        boolean        removeChannel()  
     {
        // Deletes the channel named by the last grid selection, first on the server and then from
        // the table. It returns false if the name is not in the table or if the server call
        // throws.
        String name = m_channelName;
        //Find the row of the selected channel
        int row_index;
        for (row_index = 0; row_index < m_data.getRowCount(); row_index++) 
         {
            String data_value = (String)m_data.getData(0, row_index);
            if (data_value.equals(name)) 
             {
                break;
             }
        }

        // If the loop ran to the end without a match, row_index equals the row count.
        if (row_index >= m_data.getRowCount()) 
         {
            //The channel is not in the list (an error occured)
            return false;
         }

        VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());

        // The server request is sent as "ChannelName=" followed by the name, URL-encoded in
        // ISO-8859-1.
        String data_value = "ChannelName" + "=" + URLEncoder.encode(name, StandardCharsets.ISO_8859_1);
        String channelName = data_value.replace(' ', '+');

        NVODCartridge n = new NVODCartridge();

        try 
         {
            n.deleteChannel(channelName);
         } 
        catch ( Exception e) 
         {
           String result = e.toString();
           // The exception text is upper-cased and searched for "SQLERROR:20104"; a match shows
           // the scheduled-channel message, and any other failure shows the raw exception text.
           if (result.toUpperCase().indexOf(ERROR_IN_USE.substring(10)) >= 0) //Deletion of a scheduled Channel (ERRORTEXT= is cut off)
            {
              // Each error branch shows its message, brings the program frame to the front, and
              // ends the wait cursor before returning false.
              new VSMMessageBox(VSMWebServer.getProgramFrame(), this, VSMLabels.ERROR_CHANNEL_SCHEDULED);

              VSMWebServer.getProgramFrame().toFront();
              VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
              return false;
            }
          else  //REPORT THE ERROR
            {
              new VSMMessageBox(VSMWebServer.getProgramFrame(), this, result);
              VSMWebServer.getProgramFrame().toFront();
              VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
              return false;
            }
        }
        // The row is removed only after the server delete returned without an exception.
        m_data.removeRows(row_index, 1);
        m_rowcount--;
        VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
        return true;
      }


//------------------------------------------------------------------------------
    public        void    clearDataPanel() 
     {
        // Replaces the panel contents with one empty container under the shared border.
        m_data_panel.removeAll();
        m_data_panel.setBorder(m_shared_border);

        m_data_panel.setLayout(new GridLayout(1, 1, 0, 0));
        LWContainer c_panel = new LWContainer();
        m_data_panel.add(c_panel);
    }

//----------------------------------------------------------------------------------------
    private        boolean   getChannels()
     {
        // Blocks are numbered from 0 and requested one after another until the cartridge reports
        // end of data.
        int block = 0; //First block of data from web server

        //Get all of the channels from the web server

        NVODCartridge n = new NVODCartridge();

        // In threaded mode the cartridge runs on its own thread and is given request 4 for each
        // block, then the loop waits for it to finish; otherwise getChannels is called directly
        // for each block.
        if (VSMWebServer.isThreaded())  //Create new thread for the session
         {
           // The cartridge must be Runnable for this Thread constructor.
           Thread t = new Thread(n);
           try 
            {
                 t.start();
                 //Make sure all the data is retrieved prior to display
                 n.resetEndOfData();
                 while (n.endOfData()!= true) 
                  {
                     // Clearing the completed flag before issuing the request lets the wait loop
                     // below stop only on this block's answer.
                     n.resetCompleted();
                     n.setBlocknumber(block) ;
                     n.setRequest(4);

                     //Busy-wait until the cartridge thread has answered the request
                     while (n.requestCompleted() != true) 
                      {
                      }
                    // Each element of the result is a Properties record for one channel.
                    Vector channels = n.getVectorResult();
                    for (int cx = 0; cx < channels.size(); cx++) 
                     {
                        Properties p = (Properties) channels.elementAt(cx);
                        if (m_retrieve_only != true) //Channel Tab processing
                         {
                            addNVODChannel(p);
                         }
                        else  //NVODTransponder processing
                         {
                            m_currentChannel = p;
                         }
                    }

                    block++; 
                 }
                 // The cartridge thread is stopped both after the last block and on an exception.
                 t.stop();
                 return true;
            } 
           catch ( Exception e) 
            {
                 t.stop();
                 // Failures are only printed, and the method returns false; rows added before the
                 // failure stay in m_data.
                 System.out.println(e.toString());
                 return false;
            }
         }

        try 
         {
             n.resetEndOfData();
             // The non-threaded path walks the blocks the same way, but each call returns its
             // block directly.
             while (n.endOfData()!= true) 
              {
                 n.resetCompleted();
                 n.setBlocknumber(block);
                 Vector channels = n.getChannels();
                 for (int cx = 0; cx < channels.size(); cx++) 
                  {
                    Properties p = (Properties) channels.elementAt(cx);
                    if (m_retrieve_only != true) //Channel Tab processing
                     {
                       addNVODChannel(p);
                     }
                    else  //NVODTransponder processing
                     {
                       m_currentChannel = p;
                     }
                 }
                 block++;  
               }
              return true;
         
         } 
        catch ( Exception e) 
         {
            System.out.println(e.toString());
            return false;
         }
      }

//------------------------------------------------------------------------------
    public        void        vsmAction(VSMEvent event) 
     {
        // Each event carries its payload as the event source: Properties for 6011 and 6013, and a
        // Boolean for 6012.
        if (event.getID() == 6011) 
         {
            Properties prop = (Properties)event.getSource();
            insertChannel(prop);
            return;
         }

        // Unlike 6011, this path also re-enables Edit and Remove, which covers the first channel
        // added to an empty list.
        if (event.getID()== 6013) 
         {
            Properties prop = (Properties)event.getSource();
            addNVODChannel(prop);

            if(m_rowcount>0)
             {
               m_edit_button.setEnabled(true);
               m_remove_button.setEnabled(true);
             } 
           return;
         }

        // Clears the frame reference so the Add button creates a new frame next time; a TRUE
        // payload also sends event 6008 to the observer.
        if (event.getID() == 6012) 
         {
            m_channelFrame = null;
            VSMWebServer.getProgramFrame().toFront();

            Boolean rebuild = (Boolean)event.getSource();
            if (rebuild.equals(Boolean.TRUE)) 
             {
               //Update the combo for each tab
               VSMEvent vsmEvt2 = new VSMEvent(this, 6008);

               m_observer.dispatchEvent(vsmEvt2);
             }
           return;
         }

        // Event 7009 opens the same help topic as the F1 key.
        if (event.getID() == 7009) 
         {
           VSMWebServer.VSMHelpTopic("NVODChannel");
           return;
         }
    }
//------------------------------------------------------------------------------
    public        int     compare(Object obj1, Object obj2) 
     {
        // Column comparator used by itemSelected: Strings compare lexically and Integers
        // numerically, so 9 sorts before 10. A null or any other type as the first argument
        // returns 1.
        if (obj1 instanceof String) 
         {
            String s1 = (String)obj1;
            String s2 = (String)obj2;

            return s1.compareTo(s2);
         }
        else if (obj1 instanceof Integer) 
         {
            Integer i1 = (Integer)obj1;
            Integer i2 = (Integer)obj2;

            if (i1.intValue() < i2.intValue()) return -1;
            if (i1.intValue() > i2.intValue()) return 1;
            return 0;
         }

        return 1;
     }
//------------------------------------------------------------------------------
    public      void    actionPerformed(ActionEvent event) 
     {
        // Add reuses an open frame if there is one, and only brings it to the front.
        if (event.getSource().equals(m_add_button)) 
         {
            VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
	    if (m_channelFrame == null) 
             {
		m_channelFrame = new NVODChannelFrame(this);
	     }
	    m_channelFrame.toFront();
            VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());

	    return;
	 }

        if (event.getSource().equals(m_edit_button)) 
         {
	    VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());
            // Edit always replaces an open frame with a new one filled from the selected row.
            if (m_channelFrame != null) 
             {
		m_channelFrame.dispose();
	     }
            //First get the Selected Item
            String name = m_channelName;

            //Find the row of the selected channel
            int row_index;
            for (row_index = 0; row_index < m_data.getRowCount(); row_index++) 
             {
                String data_value = (String)m_data.getData(0, row_index);
                if (data_value.equals(name)) 
                 {
                    break;
                 }
            }

            // If no row matches m_channelName, the edit is dropped without any message.
            if (row_index >= m_data.getRowCount()) 
             {
                //The channel is not in the list (an error occured)
                VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
                return;
             }

            //Call the channel edit dialog but fill it with the current channels data.
            //To do this we will build a properties object with the channels information
            //and pass it as a parameter to NVODChannelFrame.
            Properties prop = new Properties();
            prop.put("ChannelName", m_data.getData(0, row_index));
            // Column 1 is cast to Integer, so the selected row must have a non-null number here.
            Integer iNumber = (Integer) m_data.getData(1, row_index);
            String sNumber = iNumber.toString();
            prop.put("ChannelNumber", sNumber);
            prop.put("ChannelAddress", m_data.getData(2, row_index));

            //Now dispatch the properties object for population
            m_channelFrame = new NVODChannelFrame(this, prop);
	    m_channelFrame.toFront();
            VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());

	    return;
         }

        if (event.getSource().equals(m_remove_button)) 
         {
            // The dialog answer arrives in dialogAction through the listener registered below;
            // this handler does not remove anything itself.
            m_dlg = new QuestionDlg( VSMWebServer.getProgramFrame(), VSMLabels.VSM_DELETE_CONFIRMATION,
                      false, VSMLabels.VSM_Q_DELETE_CHANNEL , this, 12);
         
            m_dlg.addDlgListener(this);
            return;
         }
    }

//------------------------------------------------------------------------------
     public    void    keyPressed(KeyEvent event) {
      // F1 on the grid opens the channel help topic and consumes the key.
      if (event.getKeyCode() == KeyEvent.VK_F1) 
       {
          VSMWebServer.VSMHelpTopic("NVODChannel");
	  event.consume();
	}
    }

    public    void    keyTyped(KeyEvent event) {}

    public    void    keyReleased(KeyEvent event) {}
//------------------------------------------------------------------------------
    /*
    ** ComponentListener handlers assist in the resizing of the NVODChannel(s) table display.
    */

    public void componentResized(ComponentEvent event) 
     {
      //Name gets 28%, Number 25% and Address the rest of the view width
      Dimension sd = m_scroller.getViewPortSize();
      int total = 0;
      int ts = sd.width * 28 / 100;
      m_table.setColumnWidth(0, ts);
      total += ts;
      ts = sd.width * 25 / 100;
      m_table.setColumnWidth(1, ts);
      total+=ts;
      m_table.setColumnWidth(2, sd.width - total - 1);
    }

    public    void componentMoved(ComponentEvent event) {}
    public    void componentShown(ComponentEvent event) {}
    public    void componentHidden(ComponentEvent event) {}

//------------------------------------------------------------------------------
    /*
    ** TableRowSelectListener handlers.
    */

    public        void     rowSelecting(TableEvent evt) {}

    /**
     * Table row events are ignored, because selection is tracked through the grid listener below.
     */
    public        void     rowSelected(TableEvent evt) {}

    public        void     rowDeselecting(TableEvent evt) {}

    public        void     rowDeselected(TableEvent evt) {}

//------------------------------------------------------------------------------
    /*
    ** GridRowSelectListener handlers; a selected row becomes the current channel.
    */

    public        void     rowSelecting(GridEvent evt) {}

    /**
     * Stores the name of the selected row, which Edit and Remove later look up. It is skipped when
     * the table is empty, since there is no row to read.
     */
    public        void     rowSelected(GridEvent evt) 
     {     
        if(m_rowcount>0)
         {

           int row = evt.getRow();
           m_channelName = (String) m_data.getData(0, row);
         }

        return;
     }

    public        void     rowDeselecting(GridEvent evt) {}

    public        void     rowDeselected(GridEvent evt) {}

//------------------------------------------------------------------------------
    public        void     itemSelecting(HeaderEvent event) {}

    /**
     * Clicking a column header clears the row selection and sorts that column in ascending order
     * using compare.
     */
    public        void     itemSelected(HeaderEvent event) 
     {
      //Make sure only one row is selected
      GridSelection gsel = m_grid.getGridSelection();
      gsel.deselectAll();
      int item = event.getHeaderItem();
      Header header = (Header)event.getSource();

      if (header.equals(m_table_header)) 
       {
         //Process the Column selection
	 VSMUtils.beginWaitCursor();
	  SortableTwoDDataSource ds;
	  ds = (SortableTwoDDataSource)m_grid.getDataSource();
	  ds.setColumnComparator(item, this);
	  ds.sort(item, true);
	  // Only the name column keeps this comparator after the sort; the number and address columns
	  // are reset to null.
	  if (item != 0) 
           {
	     ds.setColumnComparator(item, null);
	   }
	  VSMUtils.endWaitCursor();
	  return;
	}
    }

    public        void     itemDeselecting(HeaderEvent event) {}

    public        void     itemDeselected(HeaderEvent event) {}

//------------------------------------------------------------------------------
    public      void       dialogAction(DlgEvent   evt)
     {
       // Only button id 4 is handled; for any other id the dialog is left as it is and nothing is
       // removed.
       int Id = evt.getButtonId();

       if (Id == 4) //Yes-Yes is selected as deleted
        {
           m_dlg.setVisible(false);
           m_dlg.dispose();
           VSMUtils.beginWaitCursor(VSMWebServer.getProgramFrame());

           // Events 6007 and 6008 go to the observer only when the delete succeeded, and 8014
           // follows if that removal emptied the list.
           if(removeChannel()==true)
            {
              //Reset member variables so we know that the tables data has changed.
              VSMEvent vsmEvt1 = new VSMEvent(this, 6007);
              m_observer.dispatchEvent(vsmEvt1);

              //Update the combo for the channel tab, then all.
              VSMEvent vsmEvt2 = new VSMEvent(this, 6008);
              m_observer.dispatchEvent(vsmEvt2);

		if(m_rowcount<=0)
		 {
		   //If the last channel is removed, reset its data panel display.
		   VSMEvent vsmEvt = new VSMEvent(this, 8014);
		   m_observer.dispatchEvent(vsmEvt);
		}
           }

           VSMUtils.endWaitCursor(VSMWebServer.getProgramFrame());
         }

   }

//--------------------------------------------------------------------------------

}
