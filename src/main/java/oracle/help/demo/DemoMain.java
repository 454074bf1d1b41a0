package oracle.help.demo;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.help.Book;
import oracle.help.Help;
import oracle.help.HelpManager;

/**
 * Demo of context-sensitive help in a dialog: opens the "New Parameter"
 * dialog (ParamDialog), whose fields show their help topic on F1 or on
 * the right mouse button, through the HelpManager kept here.
 * <p>
 * Usage: <code>DemoMain baseURL baseName</code>, or no arguments with
 * <code>-Dinstall.root=&lt;dir&gt;</code> for the book
 * <code>&lt;dir&gt;demodoc/discoverer</code> (as oracle.help.Demo).
 */
public class DemoMain
{
  /**
   * Returns the HelpManager of the demo's components.
   */
  public static HelpManager getHelpManager()
  {
    return _helpManager;
  }

  public static void main(String[] args)
  {
    String baseURL;
    String baseName;

    if (args.length == 2)
    {
      baseURL = args[0];
      baseName = args[1];
    }
    else
    {
      String root = System.getProperty("install.root");
      if (root == null)
      {
        System.out.println("DemoMain baseURL baseName");
        System.exit(0);
      }
      String sep = System.getProperty("file.separator");
      String prefix = sep.equals("\\") ? "file:///" : "file://";
      baseURL = prefix + root + "demodoc" + sep;
      baseName = "discoverer";
    }

    Help help = new Help();
    Book book = Help.createBook(baseURL, baseName, "Sample Doc");
    _helpManager = new HelpManager(help);
    _helpManager.addBook(book, true);

    Frame frame = new Frame("Help Demo");
    frame.setSize(300, 100);
    frame.setVisible(true);
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        {
          System.exit(0);
        }
      });

    ParamDialog dialog = new ParamDialog(frame);
    dialog.setVisible(true);
  }

  private static HelpManager _helpManager;
}
