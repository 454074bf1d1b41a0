/*
 * Shows a dialog for changing the date, time and channel of one scheduled playlist and sends the
 * change to the server. The constructor builds the layout, loads every channel from an
 * NVODCartridge block by block, then fills the fields from the given Properties and keeps the
 * original date and playlist. On OK, actionPerformed checks that date and time are filled in, and
 * processSubmit rejects past times. It then sends an encoded form of new and original values
 * through modifySchedule and dispatches a 6010 event carrying the new schedule. Disposing the
 * dialog dispatches a 6009 event that tells the observer whether a submit succeeded.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.dateEditor.DateEditor;
import oracle.ewt.graphics.frame.PlainFramePainter;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWContainer;

/**
 * The <code>NVODScheduleFrame</code> class implements a bufferedDialog
 * used to modify the date, time and channel of a scheduled playlist.
 */

public class NVODScheduleFrame extends BufferedDialog
  implements ActionListener, WindowListener{

  // Class data.
  private final String NO_ERROR ="ERRORTEXT=NONE";
  private final String END_OF_DATA ="[/EOD]";
  private final String END_OF_LCONTENT ="[/ELD]";
  private final String END_OF_CHANNEL ="[/ENC]";

  /**
   * Substrings looked for in the text of a modifySchedule exception; finding either one shows the
   * duplicate-schedule message instead of the raw exception text.
   */
  private final String DUPLICATES1 ="SQLError:1";
  private final String DUPLICATES2 ="SQLError:-1";

  // Instance data.
  private Component m_observer;            // The Observer.
  private VSMTextLabel m_playlist;         // The playlist.
  private DateEditor m_selected_date;      // The scheduled date.
  private DateEditor m_selected_time;      // The scheduled time.
  private LWChoice m_channel;              // The channel.
  private LWButton m_submit_button;        // The submit button.
  private LWButton m_cancel_button;        // The cancel button.
  private LWButton m_help_button;          // Help button.
  /**
   * Full ScheduleDate value as received in fillDialog, still in date@time form with a 24-hour
   * time; sent unchanged as ScheduleModifyDate next to the edited values.
   */
  private String  m_original_date;         // Orginal Scheduled Date.
  private String m_original_playlist;      // Orginal Playlist.
  /**
   * Set only after processSubmit succeeds; windowClosed reports it, so Cancel or closing the
   * window reports false.
   */
  private boolean m_refresh=false;         // Refresh lists.

  /**
   * Creates a NVODScheduleFrame object.
   *
   * @param observer The component notified of changes.
   * @param p The schedule to modify.
   */
  public NVODScheduleFrame( Component observer, Properties p){
   super( new Frame(), VSMLabels.SCHEDULE_EDIT_TITLE, false);
   m_observer = observer;
   // Channels are loaded inside init before fillDialog runs, because fillDialog selects the
   // schedule's channel by name from the loaded items; pack then sizes the dialog to the filled
   // content.
   VSMUtils.beginWaitCursor(this);
   init();
   fillDialog( p);
   requestFocus();
   pack();
   VSMUtils.centerComponent(this,VSMWebServer.getProgramFrame());
   VSMUtils.endWaitCursor(this);
   setVisible( true);
   m_selected_date.requestFocus();
  }

  /**
   * Initializes the dialog frame.
   */
  private void init(){
    addWindowListener( this);
    // This position and size are replaced later by pack and centerComponent in the constructor.
    setLocation( 200, 200);
    setSize( 300, 200);
    buildDialog();
    getChannels();
    // Gives the choice a default selection when at least one channel was loaded; fillDialog then
    // selects the schedule's own channel.
    if( m_channel.getItemCount()>0) m_channel.select( 0);
  }

  /**
   * Builds the data panel.
   *
   * @param data_panel The container for the panel.
   */
  private void buildDataPanel( LWContainer data_panel){

    // Create the layout manager.
    GridBagLayout dataLayout = new GridBagLayout();
    // Row 0 holds the playlist across both columns; rows 1 to 3 hold a label in column 0 and its
    // editor in column 1. Only the editors have weightx 1.0, so extra width goes to column 1.
    data_panel.setLayout( dataLayout);
    GridBagConstraints dataConstraints = new GridBagConstraints();
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.NONE;
    dataConstraints.gridheight = 1;
    dataConstraints.gridwidth = 1;
    dataConstraints.gridx = 0;
    dataConstraints.gridy = 0;
    dataConstraints.insets = new Insets(5,0,5,10);
    dataConstraints.ipadx = 0;
    dataConstraints.ipady = 0;
    dataConstraints.weightx = 0.0;
    dataConstraints.weighty = 0.0;

    // Create the playlist panel.
    LWContainer playlistPanel = new LWContainer();
    playlistPanel.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0));
    VSMTextLabel playlistLabel = new VSMTextLabel(
      VSMLabels.VSM_PLAYLIST + ":");
    playlistPanel.add( playlistLabel);
    m_playlist = new VSMTextLabel();
    playlistPanel.add( m_playlist);
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.NONE;
    dataConstraints.insets = new Insets(5,0,15,10);
    dataConstraints.gridx = 0;
    dataConstraints.weightx = 0.0;
    dataConstraints.weighty = 0.0;
    dataConstraints.gridwidth = 2;
    dataLayout.setConstraints( playlistPanel, dataConstraints);
    data_panel.add( playlistPanel);
    ++dataConstraints.gridy;
    // Create the date dialog panel.
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.NONE;
    dataConstraints.insets = new Insets(5,0,15,10);
    dataConstraints.gridx = 0;
    dataConstraints.weightx = 0.0;
    dataConstraints.weighty = 0.0;
    // Back to one column after the playlist row spanned two.
    dataConstraints.gridwidth = 1;
    VSMTextLabel dateLabel = new VSMTextLabel(
      VSMLabels.VSM_DATE + ":");
    dataLayout.setConstraints( dateLabel, dataConstraints);
    data_panel.add( dateLabel);

    m_selected_date=new DateEditor();
    // The date editor reads and writes MM/dd/yyyy text, and processSubmit relies on this fixed
    // layout when it cuts the text into year and month/day.
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    m_selected_date.setDateFormat(sdf);
    m_selected_date.setBorder( new FrameBorder( 1,
                               PlainFramePainter.getFramePainter()));
    m_selected_date.setBackground( Color.white);
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.BOTH;
    dataConstraints.insets = new Insets(5,0,15,30);
    dataConstraints.gridx = 1;
    dataConstraints.weightx = 1.0;
    dataConstraints.weighty = 0.0;
    dataLayout.setConstraints( m_selected_date, dataConstraints);
    data_panel.add( m_selected_date);
    ++dataConstraints.gridy;

    // Create the time dialog panel.
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.NONE;
    dataConstraints.insets = new Insets(5,0,15,10);
    dataConstraints.gridx = 0;
    dataConstraints.weightx = 0.0;
    dataConstraints.weighty = 0.0;
    VSMTextLabel timeLabel = new VSMTextLabel(
      VSMLabels.VSM_TIME + ":");
    dataLayout.setConstraints( timeLabel, dataConstraints);
    data_panel.add( timeLabel);
    m_selected_time=new DateEditor();
    // 12-hour time with AM/PM; fillDialog converts the server's 24-hour time into this form, and
    // processSubmit converts it back.
    SimpleDateFormat tdf = new SimpleDateFormat("hh:mm:ss a");
    m_selected_time.setDateFormat(tdf);
    m_selected_time.setBorder( new FrameBorder( 1,
                               PlainFramePainter.getFramePainter()));
    m_selected_time.setBackground( Color.white);
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.BOTH;
    dataConstraints.insets = new Insets(5,0,15,30);
    dataConstraints.gridx = 1;
    dataConstraints.weightx = 1.0;
    dataConstraints.weighty = 0.0;
    dataLayout.setConstraints( m_selected_time, dataConstraints);
    data_panel.add( m_selected_time);
    ++dataConstraints.gridy;

    // Create the channel dialog panel.
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.NONE;
    dataConstraints.gridx = 0;
    dataConstraints.weightx = 0.0;
    dataConstraints.weighty = 0.0;
    VSMTextLabel channelLabel = new VSMTextLabel(
      VSMLabels.VSM_CHANNEL+ ":");
    dataLayout.setConstraints( channelLabel, dataConstraints);
    data_panel.add( channelLabel);
    dataConstraints.anchor = GridBagConstraints.WEST;
    dataConstraints.fill = GridBagConstraints.NONE;
    dataConstraints.gridx = 1;
    dataConstraints.weightx = 1.0;
    dataConstraints.weighty = 0.0;
    m_channel = new LWChoice();
    m_channel.setBackground( Color.white);
    dataLayout.setConstraints( m_channel, dataConstraints);
    data_panel.add( m_channel);
    ++dataConstraints.gridy;

  }

  /**
   * Builds the dialog panel.
   */
  private void buildDialog(){

    // Set layout of bufferedDialog.
    removeAll();
    // A single-cell grid makes the one BufferedPanel fill the whole dialog.
    setLayout( new GridLayout( 1,1,0,0));

    // Create the dialog panel.
    BufferedPanel panel = new BufferedPanel();
    GridBagLayout layout = new GridBagLayout();
    panel.setLayout( layout);
    panel.setBackground( Color.lightGray);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridheight = 1;
    constraints.gridwidth = 1;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets = new Insets(5,10,5,10);
    constraints.ipadx = 0;
    constraints.ipady = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;

    // Create the dialog data panel.
    LWContainer data_panel = new LWContainer();
    buildDataPanel( data_panel);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridx = 0;
    constraints.insets = new Insets(5,10,10,10);
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.gridheight = 1;
    layout.setConstraints( data_panel, constraints);
    panel.add( data_panel);
    ++constraints.gridy;

    // Create the the button panel.
    LWContainer button_panel = new LWContainer();
    // With a nonzero row count, AWT GridLayout works out the column count from the number of
    // components, so the three buttons still sit in one row.
    button_panel.setLayout( new GridLayout( 1, 2, 10, 0));
    m_submit_button = new LWButton( VSMLabels.VSM_OK);
    m_submit_button.addActionListener( this);
    button_panel.add( m_submit_button);
    m_cancel_button = new LWButton( VSMLabels.VSM_CANCEL);
    m_cancel_button.addActionListener( this);
    button_panel.add( m_cancel_button);
    m_help_button = new LWButton( VSMLabels.VSM_HELP);
    m_help_button.addActionListener( this);
    button_panel.add( m_help_button);
    // The button row keeps its preferred size and sits at the right edge instead of stretching.
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(5,0,10,5);
    constraints.gridx = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    layout.setConstraints( button_panel, constraints);
    panel.add( button_panel);
    ++constraints.gridy;
    panel.validate();

    add(panel);
    validate();

  }

  /**
   * Displays an error message.
   * @param text The message.
   *
   * @return none
   */
   private void showErrorMessage( String text){
      new VSMMessageBox( new Frame(), this, text);
  }

  /**
   * Encodes a request parameter value.
   */
  private static String encodeValue( Object value){
    // String.valueOf turns a null into the text "null", so encoding never gets a null; spaces
    // become + and other characters are percent-encoded as ISO-8859-1 bytes.
    return URLEncoder.encode( String.valueOf( value), StandardCharsets.ISO_8859_1);
  }

  /**
   * Fills the fields with current data.
   *
   * @param p The schedule properties.
   *
   * @return none
   */
   public void fillDialog( Properties p){

    // Set the schedule fields.
    String date=p.getProperty("ScheduleDate");
    String channel=p.getProperty("ScheduleChannel");
    String playlist=p.getProperty("SchedulePlayList");

    // Splits at the first @: text before it is the date and text after it is the time. Without an
    // @, the whole value is the date and the time stays empty, so the parse below fails.
    int at=date.indexOf("@");
    String d_date= new String("");
    String d_time= new String("");
    if (at >= 0){
      d_date=date.substring(0,at);
      d_time=date.substring(at+1);
    }
    else{
      d_date=date;
    }

    // Reformat the time to 12 hour format.
    try{
      SimpleDateFormat t1 = new SimpleDateFormat("HH:mm:ss");
      SimpleDateFormat t2 = new SimpleDateFormat("hh:mm:ss a");
      Date time1 = t1.parse(d_time);
      d_time=t2.format(time1);
      m_selected_date.setDateString(d_date);
      m_selected_time.setDateString(d_time);
    } catch (Exception e){
         System.out.println("Could not format date/time");
    }
    m_playlist.setText( playlist);
    // Selects by name among the channels that getChannels added.
    m_channel.select( channel);

    // Kept only after the fields are set; these raw values name the entry being changed in
    // processSubmit.
    m_original_date=date;
    m_original_playlist=playlist;

  }

  /**
   * Clears the playlist and resets the channel.
   *
   * @param none
   *
   * @return none
   */
   private void clearDialog(){
    // Resets the channel choice to the first loaded item.
    m_playlist.setText("");
    m_channel.select(0);
  }

  /**
   * Processes the submit button event.
   *
   * @param none
   *
   * @return boolean True if successful.
   */
  private boolean processSubmit(){
    // Each return path below ends the wait cursor before it returns.
    VSMUtils.beginWaitCursor( this);

    //Check for past dates
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    Date c_date= new Date();
    String cdate = sdf.format(c_date);

    SimpleDateFormat tdf = new SimpleDateFormat("HH:mm:ss");
    String ctime=tdf.format(c_date);
    String edate=m_selected_date.getDateString();
    String etime=m_selected_time.getDateString();
//Reformat time back to 24 hour format
    try{
      SimpleDateFormat t1 = new SimpleDateFormat("hh:mm:ss a");
      Date time1 = t1.parse(etime);
      etime=tdf.format(time1);
    } catch (Exception e){
         System.out.println(e.toString());
    }
    // Puts the year in front of month/day, so MM/dd/yyyy becomes yyyyMM/dd and string order
    // follows date order across years.
    String cdate1 = new StringBuffer(edate.substring(6)).append(edate.substring(0,5)).toString();
    String cdate2 = new StringBuffer(cdate.substring(6)).append(cdate.substring(0,5)).toString();
    // Rejects an earlier date, or today with an earlier time. Zero-padded HH:mm:ss strings compare
    // correctly as text, and a time equal to now is accepted.
    if ((cdate1.compareTo(cdate2)<0)||((cdate1.compareTo(cdate2)==0)&&(etime.compareTo(ctime)<0))) {
        VSMUtils.endWaitCursor( this);
        showErrorMessage( VSMLabels.ERROR_SCHEDULE_IN_PAST);
        return false;
    }

    // Assemble the data.
    String datetime = new StringBuffer(edate).append("@").append(etime).toString();

    String data = new String("");
    // Form body: the new date, the original date and playlist that identify the entry, then the
    // chosen channel and the playlist, each value URL-encoded.
    data = new StringBuffer(data).append("ScheduleDate=").append(encodeValue(datetime)).toString();
    data = new StringBuffer(data).append("&ScheduleModifyDate=").append(encodeValue(m_original_date)).toString();
    data = new StringBuffer(data).append("&ScheduleModifyPlayList=").append(encodeValue(m_original_playlist)).toString();
    data = new StringBuffer(data).append("&ScheduleChannel=").append( encodeValue(m_channel.getSelectedItem())).toString();
    data = new StringBuffer(data).append("&SchedulePlayList=").append( encodeValue(m_playlist.getText())).toString();

    String translated = data.replace( ' ', '+');

    // Create the NVODCartridge and execute the request.
    NVODCartridge cartridge = new NVODCartridge();

    try{
      // A failed modification arrives as an exception, and its text is checked for the duplicate
      // markers.
      cartridge.modifySchedule( translated);
    } catch ( Exception e){
       VSMUtils.endWaitCursor( this);
       String error=e.toString();
       int dups1 = error.indexOf(DUPLICATES1);
       int dups2 = error.indexOf(DUPLICATES2);
       // Neither marker was found, so the exception text itself is shown.
       if ((dups1 < 0) && (dups2 < 0)) {
       showErrorMessage( e.toString());
       }
       else{
         showErrorMessage( VSMLabels.ERROR_DUPLICATE_SCHEDULE);
       }
       // On failure the dialog stays open so the user can correct the values.
       return false;
    }

    // Build a Properties instance.
    Properties p = new Properties();
    p.put( "ScheduleModifyDate", m_original_date);
    p.put( "ScheduleModifyPlayList", m_original_playlist);
    p.put( "ScheduleDate", datetime);
    p.put( "ScheduleChannel", m_channel.getSelectedItem());
    p.put( "SchedulePlayList", m_playlist.getText());
    p.put( "ScheduleStatus", "SCHEDULED");

    // Fire the event.
    VSMEvent evt = new VSMEvent( p, 6010);
    // Dispatched while the dialog is still open; actionPerformed disposes it only after this
    // returns true.
    m_observer.dispatchEvent( evt);

    m_selected_date.requestFocus();
    VSMUtils.endWaitCursor( this);
    return true;

  }

  /**
   * Gets the available Channels.
   *
   * @param none
   *
   * @return boolean True if successful.
   */
  private boolean getChannels(){

    // Clears the choice before reloading so channels are not listed twice.
    m_channel.removeAll();
    m_channel.setBackground( Color.white);

    // Format the data.
    int block=0;

    // Create the NVODCartridge and execute the request.
    NVODCartridge cartridge = new NVODCartridge();

    // In threaded mode the cartridge runs on its own thread and is driven through setRequest and
    // requestCompleted; otherwise getChannels is called directly. Both paths fetch block 0, 1, 2
    // and so on until endOfData reports true.
    if ( VSMWebServer.isThreaded()) {
      Thread t = new Thread( cartridge);
      try {
      t.start();
      cartridge.resetEndOfData();

      while (!cartridge.endOfData()){
        cartridge.setBlocknumber(block);
        // Request code 4 fetches the channels.
        cartridge.setRequest( 4);

        //wait for the request to be completed
        while ( ! cartridge.requestCompleted());

        Vector channels = cartridge.getVectorResult();
        // Add the channels to the choice.
        for ( int cx=0; cx<channels.size(); cx++){
          Properties p = (Properties)channels.elementAt(cx);
          String chname = p.getProperty("ChannelName");
          m_channel.addItem( chname);
        }
        block++;
      }
      // The cartridge thread is stopped once every block has been read, and also in the catch
      // below.
      t.stop();

      return true;
      }
      catch(Exception e){
        // After an exception the threaded path falls through to the final return false.
        t.stop();
        System.out.println(e.toString());
      }
    }
    else{
        try{
          cartridge.resetEndOfData();

          while (!cartridge.endOfData()){
            cartridge.setBlocknumber(block);
            // Synchronous fetch of one block of channel Properties, using the block number set
            // just above.
            Vector channels = cartridge.getChannels();
            // Add the channels to the choice.
            for ( int cx=0; cx<channels.size(); cx++){
             Properties p = (Properties)channels.elementAt(cx);
             String chname = p.getProperty("ChannelName");
             m_channel.addItem( chname);
           }
           block++;
          }
          // True once every block has been read; any exception returns false, and channels added
          // before it stay in the choice.
          return true;

          } catch ( Exception e){
            System.out.println(e.toString());
            return false;
        }
      }
    return false;
  }

  /**
   * Overrides ActionListener.actionPerformed()
   */
  public void actionPerformed( ActionEvent event){

    // The input source is the playlist.
    if (event.getSource().equals( m_playlist)){
      m_selected_date.requestFocus();
      return;
    }

    // The input source is the Submit button.
    if( event.getSource().equals( m_submit_button)){

      // Check date field.
      String date = m_selected_date.getDateString();
      // An empty date or time blocks the submit, shows a message and puts the focus on the field
      // that is missing.
      if( date.length()==0){
         showErrorMessage( VSMLabels.ERROR_NO_DATE);
         m_selected_date.requestFocus();
         return;
      }
      // Check Time field.
      String time = m_selected_time.getDateString();
      if( time.length()==0){
         showErrorMessage( VSMLabels.ERROR_NO_TIME);
         m_selected_time.requestFocus();
         return;
      }

      // Only a successful submit sets m_refresh and closes the dialog.
      if (processSubmit()) {
         m_refresh=true;
         dispose();
      }
      return;
    }

    // The input source is the Cancel button.
    if( event.getSource().equals( m_cancel_button)){
      // Cancel closes without setting m_refresh, so windowClosed reports false.
      dispose();
      return;
    }

    // The input source is the Help button.
    if( event.getSource().equals( m_help_button)){
      VSMWebServer.VSMHelpTopic("ScheduleModify");
      return;
    }

  }

  /**
   * Overrides WindowListener.windowClosed()
   */
  public void windowClosed( WindowEvent event){
   // Runs after dispose, whether it came from OK, Cancel or the window's close box; the Boolean
   // carries m_refresh with event id 6009.
   Boolean refresh=new Boolean(m_refresh);
   VSMEvent evt = new VSMEvent( refresh, 6009);
   m_observer.dispatchEvent( evt);
  }

  /**
   * Overrides WindowListener.windowClosing()
   */
  public void windowClosing( WindowEvent event){
    // Going through dispose lets windowClosed still send its event when the window's close box is
    // used.
    dispose();
  }

  /**
   * Overrides WindowListener.windowOpened()
   */
  public void windowOpened( WindowEvent event){
  }

  /**
   * Overrides WindowListener.windowIconified()
   */
  public void windowIconified( WindowEvent event){
  }

  /**
   * Overrides WindowListener.windowDeiconified()
   */
  public void windowDeiconified( WindowEvent event){
  }

  /**
   * Overrides WindowListener.windowActivated()
   */
  public void windowActivated( WindowEvent event){
      // Each time the dialog is activated, the focus returns to the date field.
      m_selected_date.requestFocus();
  }

  /**
   * Overrides WindowListener.windowDeactivated()
   */
  public void windowDeactivated( WindowEvent event){
  }

}
