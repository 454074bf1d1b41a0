/*
 * Builds the application's toolbar, whose icon buttons other code fetches through the getters to
 * attach its own actions. The constructor sets a margin and a hand cursor, then loadImages creates
 * thirteen buttons with 24x24 icons and waits for the images, then buildToolbar adds a fixed
 * subset of them with separators between. The clip, content and program buttons start off the
 * toolbar. setUp4Database adds or removes them later, anchored at the play button, so it must run
 * after construction. Each call to it first takes out the optional buttons it added before.
 */
package oracle.vsm;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import oracle.ewt.border.MarginBorder;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.ewt.toolBar.ToolBarComponentWrapper;
import oracle.ewt.toolBar.ToolBarSeparator;

/**
  * Toolbar for VSM.
  */
 
public class VSMToolbar extends ToolBar {
  
  /**
   * Every button is created in loadImages before any getter or buildToolbar can use it, so none of
   * these fields is null after construction.
   */
  private ToolBarButton m_change_server;
  private ToolBarButton m_view_services;
  private ToolBarButton m_view_log;
  private ToolBarButton m_load_content;
  private ToolBarButton m_prepare_content;
  private ToolBarButton m_create_content;
  private ToolBarButton m_create_clips;
  private ToolBarButton m_play;
  private ToolBarButton m_program;
  private ToolBarButton m_refresh;
  private ToolBarButton m_help;
  private ToolBarButton m_edit;
  private ToolBarButton m_delete;

  /**
   * Separators that go with the optional clip, content and program buttons. They stay null until
   * setUp4Database adds them, and each call that adds them creates new ones.
   */
  private ToolBarSeparator m_clip_sep;
  private ToolBarSeparator m_content_sep;
  private ToolBarSeparator m_pgm_sep;

  /**
    * Constructor
    */
  public VSMToolbar(URL image_url) {
    setBorder(new MarginBorder(2, 0, 2, 0));

    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    // Order matters: buildToolbar adds the button fields that loadImages assigns, so swapping
    // these calls would add null items.
    loadImages(image_url);

    buildToolbar();
  }

  private void loadImages(URL image_url) {
    // The toolbar itself is passed in, and the media tracker awaited at the end of this method
    // comes from this same helper.
    VSMImage vsmImage = new VSMImage(this, image_url);

    // One size object is shared by every loadImage call, so all icons are requested at 24 by 24.
    Dimension d = new Dimension(24, 24);
    Image image;

    image = vsmImage.loadImage("chgsrv.gif",d);
    m_change_server = new ToolBarButton(0, image);
    m_change_server.setHelpText(VSMLabels.VSM_MENU_SWITCH);
    
    image = vsmImage.loadImage("services.gif",d);
    m_view_services = new ToolBarButton(2,image);
    m_view_services.setHelpText(VSMLabels.VSM_MENU_VIEWSERVICES);

    image = vsmImage.loadImage("viewlog.gif",d);
    m_view_log = new ToolBarButton(3,image);
    m_view_log.setHelpText(VSMLabels.VSM_MENU_VIEWSTATUS);
    
    image = vsmImage.loadImage("copy.gif",d);
    m_load_content = new ToolBarButton(4,image);
    m_load_content.setHelpText(VSMLabels.VSM_MENU_LOAD_CONTENT);

    image = vsmImage.loadImage("prepare.gif",d);
    m_prepare_content = new ToolBarButton(4,image);
    m_prepare_content.setHelpText(VSMLabels.VSM_MENU_PREPARECONTENT);

    image = vsmImage.loadImage("clips.gif",d);
    m_create_clips = new ToolBarButton(5,image);
    m_create_clips.setHelpText(VSMLabels.VSM_MENU_ADDCLIPS);
    
    image = vsmImage.loadImage("content.gif",d);
    m_create_content = new ToolBarButton(6,image);
    m_create_content.setHelpText(VSMLabels.VSM_MENU_ADDLCONTENT);
    
    image = vsmImage.loadImage("schedule.gif",d);
    m_program = new ToolBarButton(7,image);
    m_program.setHelpText(VSMLabels.VSM_MENU_PROGRAM);
    
    image = vsmImage.loadImage("play.gif",d);
    m_play = new ToolBarButton(8,image);
    m_play.setHelpText(VSMLabels.VSM_PLAY);
    
    image = vsmImage.loadImage("refresh.gif",d);
    m_refresh = new ToolBarButton(9,image);
    m_refresh.setHelpText(VSMLabels.VSM_REFRESH);
    
    image = vsmImage.loadImage("help.gif",d);
    m_help = new ToolBarButton(10,image);
    m_help.setHelpText(VSMLabels.VSM_HELP);

    image = vsmImage.loadImage("edit.gif",d);
    m_edit = new ToolBarButton(13,image);
    m_edit.setHelpText(VSMLabels.VSM_MODIFY);

    image = vsmImage.loadImage("delete.gif",d);
    m_delete = new ToolBarButton(14,image);
    m_delete.setHelpText(VSMLabels.VSM_DELETE);

    // Blocks until every image queued on the tracker has finished, so the buttons hold loaded
    // icons before the toolbar is laid out. If the wait is interrupted, a message is printed and
    // construction goes on with whatever has loaded.
    try {
      MediaTracker tracker = vsmImage.getMediaTracker();
      tracker.waitForAll();
    }
    catch (InterruptedException e) {
      System.out.println("Interruped:"+e);
    }
  }

  private void buildToolbar() {

    ToolBarSeparator tbs = new ToolBarSeparator();
    // The default separator size is read once and scaled per gap with integer division. Most gaps
    // use two thirds, so a default of 9 gives 6 and a default of 10 also gives 6.
    int size = tbs.getSeparatorSize();
    tbs.setSize(size * 2 / 3);
    addItem(tbs);
    addItem(m_change_server);

    ToolBarSeparator tbs0a = new ToolBarSeparator();
    tbs0a.setSize(size * 2 / 3);
    addItem(tbs0a);
    addItem(m_view_log); 

    ToolBarSeparator tbs0c = new ToolBarSeparator();
    tbs0c.setSize(size * 2 / 3);
    addItem(tbs0c);
    addItem(m_load_content); 

    ToolBarSeparator tbs1a1 = new ToolBarSeparator();
    tbs1a1.setSize(size * 2 / 3);
    addItem(tbs1a1);
    addItem(m_prepare_content); 

    ToolBarSeparator tbs1a = new ToolBarSeparator();
    tbs1a.setSize(size * 2 / 3);
    addItem(tbs1a);
    addItem(m_play); 

    ToolBarSeparator tbs1b = new ToolBarSeparator();
    tbs1b.setSize(size * 2 / 3);
    addItem(tbs1b);
    addItem(m_refresh);

    ToolBarSeparator tbs2a = new ToolBarSeparator();
    // The gap before the help button is only half the default size, a little narrower than the
    // others.
    tbs2a.setSize(size / 2);
    addItem(tbs2a);
    addItem(m_help); 

    // Two separators in a row, two thirds plus the full default size, make the widest gap on the
    // bar, setting the edit and delete buttons apart from the rest.
    ToolBarSeparator tbs2b = new ToolBarSeparator();
    tbs2b.setSize(size * 2 / 3);
    addItem(tbs2b);
    ToolBarSeparator tbs2 = new ToolBarSeparator();
    tbs2.setSize(size);
    addItem(tbs2); 

    addItem(m_edit);

    ToolBarSeparator tbs3a = new ToolBarSeparator();
    tbs3a.setSize(size * 2 / 3);
    addItem(tbs3a);
    addItem(m_delete);

    // The last separator keeps its default size because setSize is not called on it.
    ToolBarSeparator tbs3b = new ToolBarSeparator();
    addItem(tbs3b);

    // A blank label in a 32-point font is wrapped with id 99 and added before it is hidden. It is
    // never part of the visible bar.
    VSMTextLabel x = new VSMTextLabel(" ");
    x.setFont(new Font("X",Font.PLAIN,32));
    ToolBarComponentWrapper spacedout = new ToolBarComponentWrapper(x, 99);
    addItem(spacedout);
    spacedout.setVisible(false);
  }

  /**
    * Gets the SWITCH button.
    * @return The button.
    */
  public ToolBarButton getChangeServerButton() {
    return m_change_server;
  }

  /**
    * Gets the VIEWSERVICES button.
    * @return The button.
    */
  public ToolBarButton getViewServicesButton() {
    return m_view_services;
  }

  /**
    * Gets the VIEWLOG button.
    * @return The button.
    */
  public ToolBarButton getViewLogButton() {
    return m_view_log;
  }

  /**
    * Gets the ADD CONTENT button.
    * @return The button.
    */
  public ToolBarButton getCreateContentButton() {
    return m_create_content;
  }

  public ToolBarButton getPrepareContentButton() {
    return m_prepare_content;
  }

  /**
    * Gets the LOAD CONTENT button.
    * @return The button.
    */
  public ToolBarButton getLoadContentButton() {
    return m_load_content;
  }

  /**
    * Gets the ADD CLIPS button.
    * @return The button.
    */
  public ToolBarButton getCreateClipsButton() {
    return m_create_clips;
  }

  /**
    * Gets the PROGRAM button.
    * @return The button.
    */
  public ToolBarButton getProgramButton() {
    return m_program;
  }

  /**
    * Gets the PLAY button.
    * @return The button.
    */
  public ToolBarButton getPlayButton() {
    return m_play;
  }

  /**
    * Gets the REFRESH button.
    * @return The button.
    */
  public ToolBarButton getRefreshButton() {
    return m_refresh;
  }

  /**
    * Gets the HELP button.
    * @return The button.
    */
  public ToolBarButton getHelpButton() {
    return m_help;
  }

  /**
    * Gets the EDIT button.
    * @return The button.
    */
  public ToolBarButton getEditButton() {
    return m_edit;
  }

  /**
    * Gets the DELETE button.
    * @return The button.
    */
  public ToolBarButton getDeleteButton() {
    return m_delete;
  }

  /**
    * Set up functions based on availability of database and NVOD.
    */
  public void setUp4Database(boolean usesDB, boolean runningNVOD) {
    try {
      // An x position greater than zero is taken to mean the button is currently on the toolbar.
      // The button and its matching separator are removed then, so repeated calls do not add
      // duplicates.
      if (getCreateContentButton().getLocation().x > 0) {
        removeItem (getCreateContentButton());
        removeItem (m_content_sep);
      }
      if (getCreateClipsButton().getLocation().x > 0) {
        removeItem (getCreateClipsButton());
        removeItem (m_clip_sep);
      }
      if (getProgramButton().getLocation().x > 0) {
        removeItem (getProgramButton());
        removeItem (m_pgm_sep);
      }
    }
    catch (Exception e) {}

    // With usesDB false, nothing is re-added and runningNVOD has no effect, so both optional
    // database buttons stay off the bar.
    if (usesDB) {
      // Each button and then its separator is added with the play button as the anchor, keeping
      // the optional group next to play.
      addItem(getCreateClipsButton(),getPlayButton());
      m_clip_sep = new ToolBarSeparator();
      int size = m_clip_sep.getSeparatorSize();
      m_clip_sep.setSize(size * 2 / 3);
      addItem(m_clip_sep, getPlayButton());
      getCreateClipsButton().setEnabled(true);

      addItem(getCreateContentButton(),getPlayButton());
      m_content_sep = new ToolBarSeparator();
      size = m_content_sep.getSeparatorSize();
      m_content_sep.setSize(size * 2 / 3);
      addItem(m_content_sep, getPlayButton());
      getCreateContentButton().setEnabled(true);


      // The program button is added only when both flags are true.
      if (runningNVOD) {
        addItem(getProgramButton(),getPlayButton());
        m_pgm_sep = new ToolBarSeparator();
        size = m_pgm_sep.getSeparatorSize();
        m_pgm_sep.setSize(size * 2 / 3);
        addItem(m_pgm_sep, getPlayButton());
        getCreateContentButton().setEnabled(true);
        getProgramButton().setEnabled(true);
      }
    }

    // Validating after the removals and insertions makes the toolbar lay out its items again, so
    // the changes show at once.
    validate();
  }
}
