/*
 * Plays one media asset in a top-level window, using a player from PlayerFactory, with a Close
 * button below it. The constructor lays out and shows the frame, then creates the player. m_inited
 * becomes true only if that succeeds, and loadVideo and termPlayer do nothing while it is false.
 * setVideo derives the stream address and caption from an asset cookie and starts playback.
 * Closing ends in termPlayer, and windowClosed then dispatches a VSMEvent with id 6004 to the
 * observer.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ovc.Player;
import oracle.ovc.PlayerFactory;
import oracle.ovc.StmOpts;
import oracle.ovc.StmPos;

/**
  The VSMPlayFrame object provides an asset player. It uses the
  OVC player in a top level frame. A VSMEvent with the id 6004 is
  sent to the original object when the window is closed.
  */
public class VSMPlayFrame extends Frame
implements ActionListener, ItemListener, WindowListener
{
  private Component m_observer;
  private LWButton m_cancel_button;
  private EwtContainer m_play_panel;
  private Player m_player;
  private GroupBoxBorder m_border;
  private String m_media;
  /**
   * m_loaded tells termPlayer whether to unload first. m_terminated lets windowClosed skip a
   * second termPlayer once Close or windowClosing has run it.
   */
  private boolean m_loaded= false;
  private boolean m_terminated= false;
  private boolean m_opened= false;
  private boolean m_inited= false;

  /**
    Constructor
    */
  public VSMPlayFrame(Component observer)
  {
    super(VSMLabels.PLAY_TITLE);
    m_observer= observer;

    m_media= null;
    m_opened= false;

    // The frame is shown before initPlayer runs, so a failure to create the player still leaves a
    // visible window with an empty panel.
    VSMUtils.beginWaitCursor();

    setLocation(200, 200);
    setSize(375, 400);
    addWindowListener(this);
    buildDialog();
    VSMUtils.centerComponent(this, VSMWebServer.getAppFrame());

    /* The inited flag stays false until initPlayer() below succeeds */
    m_inited= false;
    m_terminated= false;

    VSMUtils.endWaitCursor();
    setVisible(true);
    toFront();
    requestFocus();
    if (initPlayer())
    	/* Now set the playframe inited flag to true which will be checked in
         * loadVideo,  termPlayer before executing the logic. */
    	m_inited= true;

    }

  public void setVideo(String assetCookie)
  {
    String omnaddr= VSMWebServer.getOMNADDR();
    int pos0= omnaddr.indexOf(":");
    if(pos0 >= 0)
      omnaddr= omnaddr.substring(pos0+1);

    m_media= new String("vsudp://"+omnaddr+assetCookie);
    // The caption cuts text up to the first colon, then up to the last slash, and strips the
    // extension only when a slash was found. "a:/dir/clip.mpg" gives "clip", while "clip.mpg"
    // stays "clip.mpg".
    String borderLabel= new String(assetCookie);
    int pos= borderLabel.indexOf(":");
    if(pos >= 0)
      borderLabel= borderLabel.substring(pos+1);
    pos= borderLabel.lastIndexOf("/");
    if(pos >= 0)
    {
      borderLabel= borderLabel.substring(pos+1);
      int dot= borderLabel.lastIndexOf(".");
      if(dot >= 0)
        borderLabel= borderLabel.substring(0, dot);
    }

    borderLabel= (" "+VSMLabels.VSM_CONTENT+": "+borderLabel+" ");
    m_border.setLabel(borderLabel);

    // And start the video
    loadVideo();
  }

  private void buildDialog()
  {
    removeAll();

    GridBagLayout gbl= new GridBagLayout();
    setLayout(gbl);
    setBackground(Color.lightGray);
    GridBagConstraints gbc= new GridBagConstraints();

    gbc.anchor= GridBagConstraints.WEST;
    gbc.fill= GridBagConstraints.BOTH;
    gbc.gridheight= 1;
    gbc.gridwidth= 1;
    gbc.gridx= 0;
    gbc.gridy= 0;
    gbc.insets= new Insets(5, 10, 5, 0);
    gbc.ipadx= 0;
    gbc.ipady= 0;
    gbc.weightx= 1.0;
    gbc.weighty= 0.0;

    m_play_panel= new EwtContainer();
    MarginBorder margin= new MarginBorder(5, 10, 5, 10);
    // The border label starts as one space until setVideo replaces it. The one-cell GridLayout
    // makes the player UI fill the panel.
    m_border= new GroupBoxBorder(" ", InsetFramePainter.getFramePainter(),
        3, margin);
    m_play_panel.setBorder(m_border);
    m_play_panel.setLayout(new GridLayout(1,1,0,0));
    m_play_panel.setBackground(Color.lightGray);

    gbc.anchor= GridBagConstraints.CENTER;
    gbc.fill= GridBagConstraints.BOTH;
    gbc.insets= new Insets(10,10,10,10);
    gbc.gridx= 0;
    gbc.weightx= 1.0;
    gbc.weighty= 1.0;
    gbl.setConstraints(m_play_panel, gbc);
    add(m_play_panel);
    gbc.gridy++;

    LWContainer button_panel= new LWContainer();
    button_panel.setLayout(new GridLayout(1,1,10,0));
    m_cancel_button= new LWButton(VSMLabels.VSM_CLOSE);
    m_cancel_button.addActionListener(this);
    button_panel.add(m_cancel_button);

    gbc.anchor= GridBagConstraints.EAST;
    gbc.fill= GridBagConstraints.NONE;
    gbc.insets= new Insets(5,0,10,20);
    gbc.gridx= 0;
    gbc.weightx= 1.0;
    gbc.weighty= 0.0;
    gbl.setConstraints(button_panel, gbc);
    add(button_panel);
    gbc.gridy++;
  }

  /**
    Initializes the player
    */
  private boolean initPlayer()
  {
    boolean bad= false;
    // Any earlier player UI is removed first, so when loadVideo recreates the player only the new
    // UI remains.
    m_play_panel.removeAll();
    doLayout();

    try
    {
      m_player= PlayerFactory.getPlayer();
      Component c= m_player.getPlayerUI();
      c.validate();
      m_play_panel.add(c);

      setVisible(true);
    }
    catch(Exception e)
    {
      System.out.println(e);
      bad= true;
    }

    m_loaded= false;
    if(bad)
      return false;
    return true;
  }

  /**
    Cleans up the player
    */
  public void termPlayer()
  {
    if(!m_inited) return;

    VSMUtils.beginWaitCursor(this);

    try
    {
      if(m_loaded)
      {
        m_player.unload();
        m_loaded= false;
      }
      m_player.term();
    }
    catch(Exception e)
    {
      System.out.println(e);
    }

    // Exceptions from unload or term are printed and swallowed, and the flag is set regardless.
    m_terminated= true;
    VSMUtils.endWaitCursor(this);
  }

  /**
    Message box function
    */
  private void showErrorMessage(String text)
  {
    new VSMMessageBox(this, this, text);
  }

  /**
    Displays and starts the video
    */
  private void loadVideo()
  {
    m_loaded= false;

    if (!m_inited)
      return;

    VSMUtils.beginWaitCursor(this);

    try
    {
      // State 5: player is currently playing
      if(m_player.getState() == 5)
      {
        m_player.stop();
        termPlayer();
        initPlayer();
      }

      // Playback starts automatically and runs once over the whole asset, without looping.
      StmOpts options= new StmOpts();
      options.m_img= "";
      options.m_autoStart= true;
      options.m_loop= false;

      options.m_playFrom= StmPos.fromString("beginning");
      options.m_playTo= StmPos.fromString("end");
      m_player.load(m_media, options);
      m_loaded= true;
    }
    catch(Exception e)
    {
      // On failure m_loaded stays false, and the error is shown in a message box owned by a new,
      // separate Frame.
      new VSMMessageBox(new Frame(), this, e.toString());
      System.out.println(e);
    }

    VSMUtils.endWaitCursor(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    if(event.getSource().equals(m_cancel_button))
    {
      termPlayer();
      dispose();
    }
  }

  public void itemStateChanged(ItemEvent event)
  {
  }

  public void windowClosed(WindowEvent event)
  {
    try
    {
      // Any exception here is ignored, including one from a player that was never created, so the
      // close event is still sent.
      if(m_player.getState() == 5) m_player.stop();
    }
    catch(Exception e)
    {}

    if(!m_terminated)
      termPlayer();

    VSMEvent evt= new VSMEvent(m_observer, 6004);
    m_observer.dispatchEvent(evt);
  }

  public void windowClosing(WindowEvent event)
  {
    // termPlayer runs before dispose, so m_terminated is normally set by the time windowClosed
    // fires.
    termPlayer();
    dispose();
  }

  public void windowActivated(WindowEvent event)
  {
    validate();
  }

  public void windowOpened(WindowEvent event)
  {
  }

  public void windowIconified(WindowEvent event)
  {
  }

  public void windowDeiconified(WindowEvent event)
  {
  }

  public void windowDeactivated(WindowEvent event)
  {
  }
}
