/*
 * Stand-in for Player of Oracle's video client (oracle.ovc), a video
 * decoder and renderer that cannot be had. It decodes nothing: it takes
 * the media URL, keeps the state a player would have, and shows a
 * placeholder with the URL and state instead of the picture. Only what
 * oracle.vsm.VSMPlayFrame calls is here.
 */
package oracle.ovc;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
  A video player.
  */
public class Player
{
  /** No stream loaded */
  private static final int STATE_IDLE= 0;
  /** A stream is loaded and stopped */
  private static final int STATE_STOPPED= 1;
  /** The player has been terminated */
  private static final int STATE_TERMINATED= 2;
  /** A stream is playing */
  private static final int STATE_PLAYING= 5;

  private int m_state= STATE_IDLE;
  private String m_media;
  private StmOpts m_options;
  private Screen m_screen= new Screen();

  /**
    Returns the component showing the video
    */
  public Component getPlayerUI()
  {
    return m_screen;
  }

  /**
    Returns the state of the player (5: playing)
    */
  public int getState()
  {
    return m_state;
  }

  /**
    Loads the stream of the media URL; it starts when the options say so
    */
  public void load(String media, StmOpts options)
  {
    if(m_state == STATE_TERMINATED)
      throw new IllegalStateException("Player terminated");
    m_media= media;
    m_options= options;
    m_state= options.m_autoStart ? STATE_PLAYING : STATE_STOPPED;
    m_screen.repaint();
  }

  /**
    Stops the stream that is playing
    */
  public void stop()
  {
    if(m_state == STATE_PLAYING)
      m_state= STATE_STOPPED;
    m_screen.repaint();
  }

  /**
    Unloads the stream
    */
  public void unload()
  {
    if(m_state != STATE_TERMINATED)
      m_state= STATE_IDLE;
    m_media= null;
    m_screen.repaint();
  }

  /**
    Ends the player; it can't be used again
    */
  public void term()
  {
    m_state= STATE_TERMINATED;
    m_media= null;
    m_screen.repaint();
  }

  private String stateText()
  {
    switch(m_state)
    {
      case STATE_PLAYING:
        return "Playing " + m_options.m_playFrom + " to " + m_options.m_playTo;
      case STATE_STOPPED:
        return "Stopped";
      case STATE_TERMINATED:
        return "Terminated";
      default:
        return "No video loaded";
    }
  }

  /**
    Placeholder for the video picture: the media URL and the state
    */
  private class Screen extends Canvas
  {
    public Dimension getPreferredSize()
    {
      return new Dimension(320, 240);
    }

    public void paint(Graphics g)
    {
      Dimension d= getSize();
      g.setColor(Color.black);
      g.fillRect(0, 0, d.width, d.height);
      g.setColor(Color.white);
      FontMetrics fm= g.getFontMetrics();
      int y= d.height / 2 - fm.getHeight() / 2;
      if(m_media != null)
        g.drawString(m_media, Math.max(4, (d.width - fm.stringWidth(m_media)) / 2), y);
      String state= stateText();
      g.drawString(state, Math.max(4, (d.width - fm.stringWidth(state)) / 2),
                   y + fm.getHeight());
    }
  }
}
