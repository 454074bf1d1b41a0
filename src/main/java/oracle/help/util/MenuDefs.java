/*
 * Builds AWT menus from string arrays, looks up their display text in a resource bundle, and later
 * scans a menu bar to enable every item or to find one. Element 0 of an array names the menu and
 * each later element names one item. All createMenu overloads funnel into the five-argument
 * version, which resolves each label and passes it to createItem. createItem picks a plain or
 * checkbox item and then calls setMenuAttributes, which strips a shortcut prefix. Each item keeps
 * its untranslated key as its action command, and getMenuItem matches on that command.
 */
package oracle.help.util;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

/** Defines the items in our Menus and provides some utility methods */

public class MenuDefs
{
    /**
     * setMenuAttributes passes this label through unchanged, and AWT draws a menu item labelled
     * "-" as a separator line.
     */
    public static final String SEPARATOR = "-";

    /* prefixes for the menu item labels.
     * + -> checkbox menu item
     * & -> the next char is the menu shortcut
     */

    public static final int MENUID_SEPARATOR    = 1000; // separator

    public static final String FILE      = "File";
    public static final String DISPLAY   = "Display";
    public static final String DISPLAY_NEW = "Display_New";
    public static final String PRINT_TOPIC = "PrintTopic";
    public static final String CLOSE     = "Close";
    public static final String EXIT      = "Exit";
    public static final String PRINT_TREE = "PrintTree";

    public static final String FILE_MENU_PREFIX = "filemenu";
    /**
     * Ids count up from each group's base, so MENUID_PRINT_TREE is 1001 + 6 = 1007, which stays
     * below the edit base of 1026.
     */
    public static final int MENUID_FILE_BASE    = 1001;

    public static final int MENUID_FILE         = MENUID_FILE_BASE + 0;
    public static final int MENUID_DISPLAY      = MENUID_FILE_BASE + 1;
    public static final int MENUID_DISPLAY_NEW   = MENUID_FILE_BASE + 2;
    public static final int MENUID_PRINT_TOPIC  = MENUID_FILE_BASE + 3;
    public static final int MENUID_CLOSE        = MENUID_FILE_BASE + 4;
    public static final int MENUID_EXIT         = MENUID_FILE_BASE + 5;
    public static final int MENUID_PRINT_TREE   = MENUID_FILE_BASE + 6;

    public static final String EDIT      = "Edit";
    public static final String COPY      = "Copy";

    public static final String EDIT_MENU_PREFIX = "editmenu";
    public static final int MENUID_EDIT_BASE    = 1026;

    public static final int MENUID_EDIT        = MENUID_EDIT_BASE + 0;
    public static final int MENUID_COPY        = MENUID_EDIT_BASE + 1;

    public static final String VIEW        = "View";
    public static final String CONTENTS    = "Contents";
    public static final String INDEX       = "Index";
    public static final String EXPAND      = "Expand";
    public static final String COLLAPSE    = "Collapse";
    public static final String EXPAND_ALL  = "Expand_All";
    public static final String COLLAPSE_ALL= "Collapse_All";
    public static final String REFRESH     = "Refresh";

    public static final int MENUID_VIEW_BASE      = 1051;
    public static final int MENUID_VIEW        = MENUID_VIEW_BASE + 0;
    public static final int MENUID_EXPAND        = MENUID_VIEW_BASE + 1;
    public static final int MENUID_COLLAPSE      = MENUID_VIEW_BASE + 2;
    public static final int MENUID_EXPAND_ALL    = MENUID_VIEW_BASE + 3;
    public static final int MENUID_COLLAPSE_ALL  = MENUID_VIEW_BASE + 4;
    public static final int MENUID_REFRESH       = MENUID_VIEW_BASE + 5;

    public static final String GO      = "Go";
    public static final String BACK    = "Back";
    public static final String FORWARD = "Forward";

    public static final String GO_MENU_PREFIX = "gomenu";
    public static final int MENUID_GO_BASE   = 1076;

    public static final int MENUID_GO         = MENUID_GO_BASE + 0;
    public static final int MENUID_BACK       = MENUID_GO_BASE + 1;
    public static final int MENUID_FORWARD    = MENUID_GO_BASE + 2;

    public static final String TOOLS   = "Tools";
    public static final String SEARCH  = "Search";
    public static final String PREFERENCES = "Preferences";
    public static final String DOCK    = "Dock";
    public static final String UNDOCK  = "Undock";
    public static final String NAVIGATOR  = "Navigator";

    public static final String TOOLS_MENU_PREFIX = "toolsmenu";
    /**
     * Tools ids run from 2001 to 2006 and help ids from 2026 to 2028, so the two groups do not
     * overlap.
     */
    public static final int MENUID_TOOLS_BASE  = 2001;

    public static final int MENUID_TOOLS         = MENUID_TOOLS_BASE + 0;
    public static final int MENUID_SEARCH        = MENUID_TOOLS_BASE + 1;
    public static final int MENUID_PREFERENCES   = MENUID_TOOLS_BASE + 2;
    public static final int MENUID_DOCK          = MENUID_TOOLS_BASE + 3;
    public static final int MENUID_UNDOCK        = MENUID_TOOLS_BASE + 4;
    public static final int MENUID_NAVIGATOR     =  MENUID_TOOLS_BASE + 5;

    public static final String HELP = "Help";
    public static final String HELP_ON_HELP= "HelpOnHelp";
    public static final String ABOUT = "About";

    public static final String HELP_MENU_PREFIX = "helpmenu";
    public static final int MENUID_HELP_BASE  = 2026;

    public static final int MENUID_HELP          = MENUID_HELP_BASE + 0;
    public static final int MENUID_HELP_HELP     = MENUID_HELP_BASE + 1;
    public static final int MENUID_ABOUT         = MENUID_HELP_BASE + 2;


    /**
     * creates a menu with the given array of menu items.
     * array items are of the format, <Menu label>, item1, item2 ...
     * checkbox items must be prepended with a '+' symbol.
     * Labels starting with '&' use the following char as the shortcut.
     *
     * @param itemList an array of strings.
     */

    public static Menu createMenu(ActionListener listener, String[] itemList,
                            ResourceBundle bundle) {
        // Passing a null item listener and false gives a titled Menu whose checkbox items get only
        // the action listener.
        return createMenu(listener, null, itemList,bundle, false);
    }

    public static Menu createMenu(ActionListener listener, String[] itemList,
                            ResourceBundle bundle, boolean makePopup) {
        return createMenu(listener, null, itemList,bundle, makePopup);
    }

    public static Menu createMenu(ActionListener listener,
                                final ItemListener itemListener,
                                String[] itemList, ResourceBundle bundle,
                                boolean makePopup)
    {

            Menu menu;

            // A popup gets no title from element 0, but the item loop still starts at index 1, so
            // element 0 is skipped either way.
            if (makePopup)
                menu = new PopupMenu();
            else
            {

                menu = new Menu();

                String menuLabel;

                try {
                    // Any exception falls back to the raw key as the label. This covers a key
                    // missing from the bundle and also a null bundle.
                    menuLabel = "" + bundle.getString(itemList[0]);
                } catch (Exception ex) {
                    menuLabel = itemList[0];
                }

                setMenuAttributes(menu, menuLabel);

            }

            // Index 0 holds the menu title, so items start at 1. An array of length 1 gives an
            // empty menu.
            for (int i = 1; i < itemList.length; i++)
            {
                String itemString;

                try {
                    itemString = "" + bundle.getString(itemList[i]);
                } catch (Exception ex) {
                    itemString = itemList[i];
                }

                // The '+' and '&' prefixes are read from the resolved text. A bundle entry must
                // therefore carry them itself: if it drops the '+', a plain item is made.
                MenuItem item = createItem(itemString);
                // The key, not the translated label, becomes the command, so listeners and
                // getMenuItem compare against strings that do not depend on the locale.
                item.setActionCommand(itemList[i]);
                item.addActionListener(listener);
                // A CheckboxMenuItem reports its toggles as ItemEvents, so the item listener is
                // attached only to checkbox items.
                if ((item instanceof CheckboxMenuItem) && (itemListener != null))
                    ((CheckboxMenuItem)item).addItemListener(itemListener);
                menu.add(item);
            }
            return menu;
    }

    public static MenuItem createItem(String item)
    {

        MenuItem itemObj;

        // The string must not be empty, since charAt(0) throws on "".
        if (item.charAt(0) == '+')
        {
            itemObj = new CheckboxMenuItem();
            // For example, "+&WWrap" gives a checkbox item with shortcut 'W' and the label "Wrap".
            item = item.substring(1);
        }
        else
            itemObj = new MenuItem();

        setMenuAttributes(itemObj, item);
        return itemObj;
    }

    public static void setMenuAttributes(MenuItem item, String s)
    {

        // The separator is tested first so that "-" never reaches the character checks below.
        if (s.equals(SEPARATOR))
        {
            item.setLabel(s);
        }
        else if (s.charAt(0) == '&')
        {
            // For example, "&PPrint" gives the label "Print" and the shortcut 'P'. The string
            // needs at least two characters, and "&P" gives an empty label.
            item.setLabel(s.substring(2));
            // The shortcut character is widened to an int and passed as the MenuShortcut key.
            item.setShortcut(new MenuShortcut(s.charAt(1)));
        }
        else
            item.setLabel(s);
    }

    /**
     * Only items placed directly in each top-level menu are toggled. A submenu is itself a
     * MenuItem, so it is toggled too, but its own items are not visited.
     */
    public static void setEnableAll(MenuBar menubar, boolean on)
    {
        for (int i = 0; i < menubar.getMenuCount(); i++)
        {
            Menu menu = menubar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
                menu.getItem(j).setEnabled(on);
        }
    }

    /**
     * Menus and items are scanned in order and the first match is returned. AWT returns the label
     * when no command was set, so items built outside createMenu match by their label.
     */
    public static MenuItem getMenuItem(MenuBar menubar, String command)
    {
        for (int i = 0; i < menubar.getMenuCount(); i++)
        {
            Menu menu = menubar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
            {
                MenuItem item = menu.getItem(j);
                if (item.getActionCommand().equals(command))
                    return item;
            }
        }
        // Null means no item in any top-level menu carries that command, so callers must check for
        // it.
        return null;
    }

}
