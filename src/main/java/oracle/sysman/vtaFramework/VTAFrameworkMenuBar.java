/*
 * Builds a menubar holding a File menu and a Help menu whose labels come from the Vta message set;
 * the File menu's single item reports to the listener passed to the constructor, and the Help menu
 * is registered as the bar's help menu.
 */
package oracle.sysman.vtaFramework;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

import oracle.sysman.vxx.vxxn.VxxnMessage;

// Adds the standard menus and menu items to the menubar.

class VTAFrameworkMenuBar extends MenuBar {
    public VTAFrameworkMenuBar(ActionListener l) {
        super();
        generateStandardMenus(l);
    }

    protected void generateStandardMenus(ActionListener l) {

        VxxnMessage message = new VxxnMessage("Vta");

        Menu fileMenu = new Menu(message.getMessage("1001", false));
        Menu helpMenu = new Menu(message.getMessage("1002", false));
        MenuItem tmpItem;

        // This is the only item created, so the Help menu stays empty here.
        tmpItem = new MenuItem(message.getMessage("1003", false));
        tmpItem.addActionListener(l);
        fileMenu.add(tmpItem);

        add(fileMenu);
        add(helpMenu);

        // sets help menu to be help menu.
        setHelpMenu(helpMenu);
    }

    public String toString() {
        String out = "\n";

        // Each menu's own string is appended on its own line after the bar's description.
        for (int i = 0; i < getMenuCount(); i++) {
            out += getMenu(i).toString() + "\n";
        }

        return super.toString() + out;
    }
}
