package oracle.help;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

/**
 * The HelpManager class provides additional functionality beyond than that of 
 * Help. The HelpManager does more than display Oracle Help;  it also makes
 * it easy to attach help topics and key bindings to components.
 * You simply pass to a component an object reference with a
 * unique application topic ID. The HelpManager then associates the Oracle Help topic ID
 * and form help or popup help. 
 * This functionality is primarily designed for developers about to further 
 * customize your embedded Oracle Help.
 * <p>
 * After creating the <code>HelpManager</code> instance, you should call 
 * <code>addComponent</code> to attach a topic to each component whether or 
 * not it supports key or popup help. 
 * Then, you make actual help topics by calling <code>Help.addBook()</code> 
 * and <code>Help.setBookVisible()</code>, attached to the appropriate 
 * <code>Book</code>. For example:
 *</p><pre>
 *HelpManager hm = new HelpManager(helpObj);
 *
 *	//
 *	// component's do not have built-in help
 *	// -key assigned to help this component is F1
 *	// -popup help is provided through the right mouse button
 *	//
 *	JButton button1 = new JButton("Click");
 *
 *	// F1 over this will define the scope of the help
 *	hm.addComponent(button1, 
 *			"book1/toc.htm#18138", 
 *			true, true);
 *
 *	JTextField textField = new JTextField();
 *
 *	// key F1 over this will define the scope of the help
 *	hm.addComponent(textField, 
 *			"howto/howto.hhc", 
 *			// Enable F1 handler
 *			true, 
 *			// Enable Right-Mouse menu
 *			true);
 *</pre>
 */

public class HelpManager {
   Help _help;

   Book _defaultBook;
   /**
    * Maps each registered component to its TopicInfo.
    */
   Hashtable _idTable;

   /**
    * One key listener and one mouse listener are shared by all registered components.
    */
   KeyListener _F1Listener;
   MouseListener _popupHandler;



   public HelpManager(Help help) {
      _help = help;
      _F1Listener = new _keyListener(this);
      _popupHandler = new _mouseListener(this);
      _idTable = new Hashtable(10);
   }

   /**
    * Sets the default book used for adding components
    *
    * @param book the book that is used as the default
    **/
   public void setDefaultBook(Book book) {
      _defaultBook = book;
   }


   /**
    * Adds a book to the list of books
    *
    * @param book the book that is added
    * @param setDefault if true the added book will be used as the default
    **/
   public void addBook(Book book, boolean setDefault) {

      // Appends the book and selects it, the same as Help.addBook(book).
      _help._context.addBook((HelpBook) book, -1, true);

      if (setDefault) {
         _defaultBook = book;
      }
   }


   /**
    * Removes a book
    *
    * @param book the book that will be removed
    **/
   public void removeBook(Book book) {

      _help.removeBook(book);
   }


   /**
    * Defines if a book should be visible or not
    *
    * @param book the book that will be modified
    * @param visible if true, the book will be visible and otherwise not
    **/
   public void setBookVisible(Book book, boolean visible) {

      _help.setBookVisible(book, visible);
   }


   /**
    * Registers a JComponent (JButton, JTextField) to a topicID from the
    * default book
    *
    * @param comp the component for which F1 should provide help
    * @param topicID the topic in the default book
    **/
   public void addComponent(Component comp, String topicID) {
      // With no default book set, nothing is registered and no error is reported.
      if (_defaultBook == null) {

         return;
      }

      addComponent(comp, _defaultBook, topicID);
   }


   /**
    * Registers a Component (JButton, JTextField) to a topicID from
    * the specified book
    *
    * @param comp the component for which F1 should provide help
    * @param book the book that owns the help topic
    * @param topicID the topic in the book
    **/
   public void addComponent(Component comp, Book book, String topicID) {

      // No listeners are added. The topic is reachable only through showHelpForComponent.
      addComponent(comp, book, topicID, false, false);
   }


   /**
    * Registers a JComponent (JButton, JTextField) to a topicID from
    * the default book
    *
    * @param comp the component for which F1 should provide help
    * @param keyHelp if true will add a key listener to the specified component
    * @param popupHelp if true will add a mouse listener to the
    *                  specified component. This will display a "Help" popup menu
    *                  when the right mouse button is pressed.
    * @param topicID the topic in the default book
    **/
   public void addComponent(Component comp, String topicID, boolean keyHelp,
         boolean popupHelp)
   {
      if (_defaultBook == null) {

         return;
      }

      addComponent(comp, _defaultBook, topicID, keyHelp, popupHelp);
   }


   /**
    * Registers a Component (JButton, JTextField) to a topicID from
    * the specified book
    *
    * @param comp the component for which F1 should provide help
    * @param book the book that owns the help topic
    * @param topicID the topic in the book
    * @param keyHelp if true will add a key listener to the specified component
    * @param popupHelp if true will add a mouse listener to the
    *                  specified component. This will display a "Help" popup menu
    *                  when the right mouse button is pressed.
    **/
   public void addComponent(Component comp, Book book, String topicID,
         boolean keyHelp, boolean popupHelp)
   {
      // The listeners are added without checking whether they are already attached to comp.
      if (keyHelp) {
         comp.addKeyListener(_F1Listener);
      }

      if (popupHelp) {
         comp.addMouseListener(_popupHandler);
      }

      // overwrite any previous topic
      if ((TopicInfo) _idTable.get(comp) != null) {
         _idTable.remove(comp);
      }

      // The component is the key, so a later registration replaces the earlier topic.
      _idTable.put(comp, new TopicInfo(book, topicID));
   }


   /* Manage the topic info for each registered component
    */
   private class TopicInfo {
      public Book book;
      public String topicId;

      public TopicInfo(Book book, String topicID) {
         this.book = book;
         this.topicId = topicID;
      }
   }


   /** Shows help for a component added by addComponent
    *  If the component was not added via addComponent this
    *  method does not do anything. If a topic could not be
    *  found a dialog will be displayed stating this
    *
    * @param comp the component for which F1 should provide help
    **/
   public void showHelpForComponent(Component comp) {
      // Components never registered are ignored.
      TopicInfo info = (TopicInfo) _idTable.get(comp);

      if (info != null) {
         _help.showTopic(info.book, info.topicId);
      }
   }


   /**
    * Displays a topic in the default book
    *
    * @param topicID the topic in the default book
    **/
   public void showTopic(String topicID) {

      _help.showTopic(_defaultBook, topicID);
   }


   /**
    * Displays the table of contents view
    **/
   public void showContents() {

      _help.showContents();
   }


   /**
    * Displays the index view
    **/
   public void showIndex() {

      _help.showIndex();
   }


   /**
    * Displays the search view
    **/
   public void showSearch() {

      _help.showSearch();
   }


   protected Help getHelpObject() {

      return _help;
   }


   /**
    * Static, so the owner is held explicitly rather than as an implicit outer reference.
    */
   private static class _keyListener extends KeyAdapter {
      private HelpManager owner;


      _keyListener(HelpManager owner) {
         this.owner = owner;
      }


      public void keyPressed(KeyEvent e) {

         // Only an F1 press reacts. The event source is taken as the registered component.
         if (e.getKeyCode() == KeyEvent.VK_F1) {
            owner.showHelpForComponent((Component) e.getSource());
         }
      }
   }


   private static class _mouseListener extends MouseAdapter
         implements ActionListener {
      private HelpManager owner;
      /**
       * The popup is shared by all components, and _component records which one was pressed last.
       * The Help item acts on that component.
       */
      private PopupMenu _popup;
      private Component _component;

      public _mouseListener(HelpManager owner) {
         this.owner = owner;
         _popup = new PopupMenu();

         MenuItem item = new MenuItem("Help");

         item.addActionListener(this);
         _popup.add(item);
      }


      public void mousePressed(MouseEvent e) {

         // right mouse button
         if (((e.getModifiers() & InputEvent.META_MASK) != 0x0)) {
            _component = ((Component) e.getSource());

            // A PopupMenu can belong to only one component, so it is detached from the previous
            // one first.
            if (_popup.getParent() != null) {
               _popup.getParent().remove(_popup);
            }

            _component.add(_popup);
            // The popup's peer is created before show() is called.
            _popup.addNotify();
            _popup.show((Component) e.getSource(), e.getX(), e.getY());
         }
      }


      public void actionPerformed(ActionEvent e) {

         owner.showHelpForComponent(_component);
         // After the item is chosen, the popup is detached from the component it was added to.
         _popup.getParent().remove(_popup);
      }
   }
}
