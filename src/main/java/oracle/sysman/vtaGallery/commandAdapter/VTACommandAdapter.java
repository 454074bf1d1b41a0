package oracle.sysman.vtaGallery.commandAdapter;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.sysman.vtaFramework.VTAWebApplication;

/**
 * <p> Joins the menus and the tool bar of an application to the objects
 * that handle its commands.  Every <code>VTAMenuCommandItem</code> of a
 * menu given to the adapter (or of the application's File and Help menus)
 * passes its activation as a <code>VTACommandEvent</code> to the command
 * listeners; the tool bar's events go through the application to its
 * tool bar listeners.
 */
public class VTACommandAdapter implements ActionListener {
    private VTAWebApplication application;
    private Vector commandListeners;

    /**
     * <p> Creates the command adapter of an application.
     *
     * @param application the application whose menu bar and tool bar are used
     */
    public VTACommandAdapter(VTAWebApplication application) {
        this.application = application;
        commandListeners = new Vector();
    }

    /**
     * <p> Adds a menu to the application's menu bar (before Help) and
     * listens to its command items.
     *
     * @param menu the menu to add
     */
    public void addMenu(Menu menu) {
        application.addMenu(menu);
        listenTo(menu);
    }

    /**
     * <p> Listens to the command items the application's own File and Help
     * menus hold now.
     */
    public void checkStandardMenus() {
        listenTo(application.getFileMenu());
        listenTo(application.getHelpMenu());
    }

    /**
     * <p> Makes the tool bar the application's tool bar.
     *
     * @param toolBar the tool bar
     */
    public void addToolBar(ToolBar toolBar) {
        application.addToolBar(toolBar);
    }

    /**
     * <p> Adds a listener to the actions of the application's tool bar.
     *
     * @param listener the listener
     */
    public void addToolBarActionListener(ToolBarActionListener listener) {
        application.addToolBarActionListener(listener);
    }

    /**
     * <p> Adds a listener to the commands issued by the menu items.
     *
     * @param listener the listener
     */
    public synchronized void addCommandListener(VTACommandListener listener) {
        if (!commandListeners.contains(listener)) {
            commandListeners.addElement(listener);
        }
    }

    /**
     * <p> Passes the action of a command item to the command listeners.
     */
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof VTACommandItem)) {
            return;
        }
        VTACommandEvent event = new VTACommandEvent(e);
        Vector listeners;
        synchronized (this) {
            listeners = (Vector)commandListeners.clone();
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((VTACommandListener)listeners.elementAt(i)).commandIssued(event);
        }
    }

    // listens to the command items of a menu and of its sub-menus
    private void listenTo(Menu menu) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.getItemCount(); i++) {
            MenuItem item = menu.getItem(i);
            if (item instanceof Menu) {
                listenTo((Menu)item);
            }
            else if (item instanceof VTACommandItem) {
                item.removeActionListener(this);
                item.addActionListener(this);
            }
        }
    }
}
