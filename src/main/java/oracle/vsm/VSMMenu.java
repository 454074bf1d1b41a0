package oracle.vsm;

import java.awt.Component;
import java.awt.Menu;

import oracle.sysman.vtaGallery.commandAdapter.VTACommandAdapter;
import oracle.sysman.vtaGallery.commandAdapter.VTAMenuCommandItem;

/**
  VSMMenu is a class that maintains the VSM menu structure. It is passed
  an AWT Menu object for the File and Help menu, clears them and fills
  them with its own items, and installs the Edit, View, Tools and Navigate
  menus into the given command adapter.

  The menu items are kept here so that enabling and disabling them can be
  done in one place.
  */
public class VSMMenu extends Component
    {
    /**
      File menu
      */
    private Menu m_fileMenu;

    /**
      Edit menu pulldown
      */
    private Menu m_editMenu;
    /**
      View menu pulldown
      */
    private Menu m_viewMenu;
    /**
      Tools menu pulldown
      */
    private Menu m_toolsMenu;
    /**
      Navigate menu pulldown
      */
    private Menu m_navigateMenu;
    /**
      Help menu pulldown
      */
    private Menu m_helpMenu;

    /**
      Command adapter object used to pass the menu options
      */
    private VTACommandAdapter m_ca;

    /// Menu items ///////////
    /**
      Switch menu item
      */
    private VTAMenuCommandItem m_switch;
    /**
      Modify selected asset menu item
      */
    private VTAMenuCommandItem m_modify;
    /**
      Delete selected asset menu item
      */
    private VTAMenuCommandItem m_delete;
    /**
      Split menu item
      */
    private VTAMenuCommandItem m_split;
    /**
      Unsplit menu item
      */
    private VTAMenuCommandItem m_unsplit;
    /**
      Load content menu item
      */
    private VTAMenuCommandItem m_load_content;
    /**
      Delete content menu item
      */
    private VTAMenuCommandItem m_delete_content;
    /**
      Prepare content menu item
      */
    private VTAMenuCommandItem m_prepare;
    /**
      Add l-content menu item
      */
    private VTAMenuCommandItem m_lcontent;
    /**
      Add digital video clips menu item
      */
    private VTAMenuCommandItem m_clips;
    /**
      Program menu item
      */
    private VTAMenuCommandItem m_program;
    /**
      Preview menu item
      */
    private VTAMenuCommandItem m_play;
    /**
      Defrag menu item
      */
    private VTAMenuCommandItem m_defrag;

    /**
      Builds the VSM menu structure

      @param file AWT Menu for the File menu
      @param help AWT Menu for the Help menu
      @param ca Command adapter to install the menus into
      */
    public VSMMenu(Menu file, Menu help, VTACommandAdapter ca)
    {
    // The File and Help menus are only refilled here, never passed to the command adapter; they
    // are kept so setEnabled can reach their items.
    m_ca= ca;
    m_fileMenu= file;
    m_helpMenu= help;

    // Clear the menus
    while(file.getItemCount() > 0)
        file.remove(0);

    // The switch item is kept in a field so its state can be changed later through
    // getSwitchMenuItem.
    m_switch= new VTAMenuCommandItem(9006, VSMLabels.VSM_MENU_SWITCH);
    m_switch.setActionCommand(VSMLabels.VSM_MENU_SWITCH);
    file.add(m_switch);
    file.addSeparator();

    VTAMenuCommandItem exiter = new VTAMenuCommandItem(8015, VSMLabels.VSM_EXIT);
    exiter.setActionCommand(VSMLabels.VSM_EXIT);
    file.add(exiter);

    // Both menus are emptied before filling, so building again on the same menus replaces their
    // items instead of adding to them.
    while(help.getItemCount() > 0)
        help.remove(0);

    help.add(
        new VTAMenuCommandItem(10000, (VSMLabels.VSM_MENU_HELP_CONTENT+"...")));
    help.add(
        new VTAMenuCommandItem(10003, VSMLabels.VSM_MENU_HELP_SEARCH));
    help.addSeparator();
    help.add(
        new VTAMenuCommandItem(10002, VSMLabels.VSM_MENU_HELP_TOUR));
    help.add(
        new VTAMenuCommandItem(10001, VSMLabels.VSM_MENU_HELP_RELEASE));
    help.addSeparator();
    help.add(
        new VTAMenuCommandItem(9999, VSMLabels.VSM_MENU_HELP_ABOUT));

    // Edit, View, Tools and Navigate are created new each time and are only handed to the command
    // adapter at the end of the constructor.
    m_editMenu= new Menu(VSMLabels.VSM_MENU_EDIT);
	// Modify and delete are kept in fields so callers can enable them from the current selection.
	m_editMenu.add(m_modify= new VTAMenuCommandItem(8000,
        (VSMLabels.VSM_MODIFY+ "...")));
	m_editMenu.add(m_delete= new VTAMenuCommandItem(8001,
        (VSMLabels.VSM_DELETE+ "...")));

    m_viewMenu= new Menu(VSMLabels.VSM_MENU_VIEW);
    m_viewMenu.add(
        new VTAMenuCommandItem(9008, VSMLabels.VSM_MENU_VIEWEVENTLOG));
    m_viewMenu.add(
        new VTAMenuCommandItem(8999, VSMLabels.VSM_MENU_VIEWSTATUS));
    m_viewMenu.addSeparator();
    m_viewMenu.add(
        new VTAMenuCommandItem(7999, VSMLabels.VSM_REFRESH));

    // This first Tools layout holds every item, the same as setUp4Database(true, true). The items
    // stay in fields so setUp4Database can put the same instances back.
    m_toolsMenu= new Menu(VSMLabels.VSM_MENU_TOOLS);
    m_toolsMenu.add(m_load_content =
        new VTAMenuCommandItem(9009, VSMLabels.VSM_MENU_LOAD_CONTENT));
    m_toolsMenu.addSeparator();
    m_toolsMenu.add(m_prepare =
        new VTAMenuCommandItem(9002, VSMLabels.VSM_MENU_PREPARECONTENT));
    m_toolsMenu.add(m_clips =
        new VTAMenuCommandItem(9003, VSMLabels.VSM_MENU_ADDCLIPS));
    m_toolsMenu.add(m_lcontent =
        new VTAMenuCommandItem(9001, VSMLabels.VSM_MENU_ADDLCONTENT));
    m_toolsMenu.addSeparator();
    m_toolsMenu.add(m_program =
        new VTAMenuCommandItem(9007, VSMLabels.VSM_MENU_PROGRAM));
    m_toolsMenu.add(m_play =
        new VTAMenuCommandItem(8010, VSMLabels.VSM_MENU_PLAY));
    m_toolsMenu.addSeparator();
    m_toolsMenu.add(m_defrag =
        new VTAMenuCommandItem(9004, VSMLabels.VSM_MENU_DEFRAG));

    m_navigateMenu= new Menu(VSMLabels.VSM_MENU_NAVIGATE);
    m_navigateMenu.add(m_split= new VTAMenuCommandItem(9099,
        VSMLabels.VSM_MENU_SPLIT));
    m_navigateMenu.add(m_unsplit= new VTAMenuCommandItem(9100,
        VSMLabels.VSM_MENU_UNSPLIT));

    // Menus are added in Edit, View, Tools, Navigate order.
    m_ca.addMenu(m_editMenu);
    m_ca.addMenu(m_viewMenu);
    m_ca.addMenu(m_toolsMenu);
    m_ca.addMenu(m_navigateMenu);
    }

    /**
      Enables or disables every item of all the menus
      */
    public void setEnabled(boolean state)
    {
    // This walks every item of all six menus, separators included, and does not call
    // Component.setEnabled. Passing true also enables items such as modify or delete that were
    // disabled one by one, so callers must apply those states again afterwards.
    int ix= 0;
    for(ix= 0; ix < m_fileMenu.getItemCount(); ix++)
        m_fileMenu.getItem(ix).setEnabled(state);

    for(ix= 0; ix < m_editMenu.getItemCount(); ix++)
        m_editMenu.getItem(ix).setEnabled(state);

    for(ix= 0; ix < m_viewMenu.getItemCount(); ix++)
        m_viewMenu.getItem(ix).setEnabled(state);

    for(ix= 0; ix < m_toolsMenu.getItemCount(); ix++)
        m_toolsMenu.getItem(ix).setEnabled(state);

    for(ix= 0; ix < m_navigateMenu.getItemCount(); ix++)
        m_navigateMenu.getItem(ix).setEnabled(state);

    for(ix= 0; ix < m_helpMenu.getItemCount(); ix++)
        m_helpMenu.getItem(ix).setEnabled(state);
    }

    /**
      Returns the edit menu
      */
    public Menu getEditMenu()
    { return(m_editMenu); }

    /**
      See getEditMenu
     */
    public Menu getViewMenu()
    { return(m_viewMenu); }

    /**
      See getEditMenu
     */
    public Menu getNavigateMenu()
    { return(m_navigateMenu); }

    /**
      See getEditMenu
     */
    public Menu getToolsMenu()
    { return(m_toolsMenu); }

    /**
      Returns the switch menu item to enable/disable its state
      */
    public VTAMenuCommandItem getSwitchMenuItem()
    {
    return(m_switch);
    }

    /**
      Returns the modify menu item to enable/disable based on a selected
      asset
      */
    public VTAMenuCommandItem getModifyMenuItem()
    {
    return(m_modify);
    }

    /**
      Returns the delete menu item to enable/disable based on a selected
      asset
      */
    public VTAMenuCommandItem getDeleteMenuItem()
    {
    return(m_delete);
    }

   /**
      Returns the split menu item to enable/disable state
      */
    public VTAMenuCommandItem getSplitMenuItem()
    {
    return(m_split);
    }

    /**
      Returns the unsplit menu item to enable/disable state
      */
    public VTAMenuCommandItem getUnsplitMenuItem()
    {
    return(m_unsplit);
    }

    /**
      Returns the play menu item to enable/disable state
      */
    public VTAMenuCommandItem getPlayMenuItem()
    {
    return(m_play);
    }

    /**
      Rebuilds the tools menu for database or non-database use
      */
    public void setUp4Database(boolean usesDB, boolean runningNVOD)
	{
    // Clear the tools menu
    while(true)
		{
        // Emptying the menu also removes the separators, so each branch adds its own again.
        if(m_toolsMenu.getItemCount() > 0) m_toolsMenu.remove(0);
		else break;
		}

    // With a database every tool is listed, and program only when runningNVOD is true. Without
    // one, clips, l-content and program are left out. The reused items keep their enabled state
    // from before.
    if(usesDB)
		{
        m_toolsMenu.add(m_load_content);
        m_toolsMenu.addSeparator();

        m_toolsMenu.add(m_prepare);
        m_toolsMenu.add(m_clips);
        m_toolsMenu.add(m_lcontent);
        m_toolsMenu.addSeparator();

        if(runningNVOD)
            m_toolsMenu.add(m_program);

        m_toolsMenu.add(m_play);
        m_toolsMenu.addSeparator();
        m_toolsMenu.add(m_defrag);
        }
    else
        {
        m_toolsMenu.add(m_load_content);
        m_toolsMenu.addSeparator();
        m_toolsMenu.add(m_prepare);
        m_toolsMenu.add(m_play);
        m_toolsMenu.addSeparator();
        m_toolsMenu.add(m_defrag);
        }
	}
    }
