/*
 * A modal dialog for choosing an HTML character set, grouped by region, with a checkbox to make
 * the choice the default. The static identifier tables _regions and _charsets are translated
 * through a resource bundle into the parallel display arrays _regionNames and _charsetNames, so
 * row r and column c mean the same entry in every table. Picking a region refills the charset
 * choice. show() records the current selection so that OK can tell whether anything changed. Only
 * on OK with a change is a CharsetEvent sent to every registered CharsetListener.
 */
package oracle.help.navigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.layout.EqualColumnLayout;
import oracle.ewt.layout.EqualRowLayout;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;

public class OptionsDialog extends BufferedDialog
        implements ActionListener, ItemListener {

  /**
   * Passing true to the superclass makes the dialog modal. Closing the window only hides it, so
   * the same instance and its listeners can be shown again.
   */
  public OptionsDialog(Frame parentFrame) {
    super(parentFrame, true);
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.help.resource.Defaults");
    setTitle(resourceBundle.getString("optionsdialog.title"));
    EwtComponent charsetPicker = createCharSetPicker();
    add(charsetPicker, BorderLayout.CENTER);
    addWindowListener(new WindowCloseHider(this));
    pack();
    Dimension size = getSize();
    setSize(size.width, size.height + 1);

  }
  /**
   * Finds the identifier in _charsets and selects its region and display name. If the identifier
   * is not in the table, the dialog is left unchanged. This does not set _selectionChanged.
   */
  public void setCharset(String charset) {
    int r, c = 0;
    boolean found = false;

    // Search for the character set in character set region array
    for (r = 0; r < _charsets.length; r++) {
      for (c = 0; c < _charsets[r].length; c++) {
        if (_charsets[r][c].equals(charset)) {
          found = true;
          break;
        }
      }
      if (found) {
        break;
      }
    }

    if (!found) {
      // Character set name will not be selected, so just return now
      return;
    }

    // Set the region choice to the right region
    _regionChoice.select(_regionNames[r]);

    // Put character set names into the combo box for the region
    _charsetChoice.removeAll();
    for (int i = 0; i < _charsetNames[r].length; i++) {
      _charsetChoice.addItem(_charsetNames[r][i]);
    }
    // Selection is by display name taken from the same row and column as the match. This relies on
    // _charsetNames having the same shape as _charsets.
    _charsetChoice.select(_charsetNames[r][c]);

  }

  /**
   * Takes a snapshot of the checkbox state and charset index each time the dialog is shown.
   * actionPerformed compares against this snapshot to decide whether to notify listeners.
   */
  public void show() {
    _oldMkDefaultState = _defaultCheckbox.getState();
    _oldSelection = _charsetChoice.getSelectedIndex();
    _selectionChanged = false;
    super.show();
  }


  public void setMakeDefault(boolean selected) {
    _defaultCheckbox.setState(selected);
  }
  private EwtComponent createCharSetPicker() {
    ResourceBundle defaultMessages = ResourceBundle.getBundle("oracle.help.resource.Defaults");
    EwtComponent panel = new EwtComponent();
    panel.setLayout(new EqualColumnLayout(5));
    panel.setBorder(new MarginBorder(10,10,10,10));

    LWLabel regionLabel = new LWLabel(defaultMessages.getString("optionsdialog.region"));
    panel.add(regionLabel);

    // Must run before either choice is filled, because both loops read the display arrays it
    // builds.
    loadCharsetInfo();
    _regionChoice = new LWChoice();
    for (int i = 0; i < _regions.length; i++) {
      _regionChoice.add(_regionNames[i]);
    }
    panel.add(_regionChoice);
    _regionChoice.addItemListener(this);

    LWLabel htmlLabel = new LWLabel(defaultMessages.getString("optionsdialog.htmllabel"));
    panel.add(htmlLabel);

    _charsetChoice = new LWChoice();
    // The charset list starts with row 0, which belongs to the first region added to
    // _regionChoice.
    for (int i = 0; i < _charsets[0].length; i++) {
      _charsetChoice.add(_charsetNames[0][i]);
    }
    panel.add(_charsetChoice);

    _defaultCheckbox = new LWCheckbox(defaultMessages.getString("optionsdialog.makedefault"));

    panel.add(_defaultCheckbox);

    Container buttonContainer = new EwtComponent();
    buttonContainer.setLayout(new EqualRowLayout(10));
    _okButton = new LWButton(defaultMessages.getString("optionsdialog.okbutton"));
    _okButton.setBackground(Color.lightGray);
    _okButton.addActionListener(this);
    buttonContainer.add(_okButton);
    _cancelButton = new LWButton(defaultMessages.getString("optionsdialog.cancelbutton"));
    _cancelButton.addActionListener(this);
    _cancelButton.setBackground(Color.lightGray);
    buttonContainer.add(_cancelButton);

    EwtComponent charsetPicker = new EwtComponent();
    charsetPicker.setBorder(new MarginBorder(2, 2, 10, 5));
    charsetPicker.setLayout(new BorderLayout());

    charsetPicker.add(panel, BorderLayout.CENTER);
    charsetPicker.add(buttonContainer, BorderLayout.SOUTH);

    return charsetPicker;
  }
  /**
   * Looks up each region and charset identifier as a key in the locale's CharacterSet bundle.
   * ResourceBundle.getString throws MissingResourceException if any key is absent. Java ignores a
   * trailing comma in an array initializer, so {"Cp874", "MacThai", } has two entries.
   */
  private void loadCharsetInfo() {
    ResourceBundle charsetInfo = ResourceBundle.getBundle("oracle.help.resource.CharacterSet",
                                                         Locale.getDefault());
    _regionNames = new String[_regions.length];
    for (int i = 0; i < _regions.length; i++) {
      _regionNames[i] = charsetInfo.getString(_regions[i]);
    }

    _charsetNames = new String[_charsets.length][];
    for (int i = 0; i < _charsets.length; i++) {
      _charsetNames[i] = new String[_charsets[i].length];
      for (int j = 0; j < _charsets[i].length; j++) {
        _charsetNames[i][j] = charsetInfo.getString(_charsets[i][j]);
      }
    }

  }

  /**
   * Event listener for the 'OK' and 'Cancel' buttons.
   *
   * @param event  Action event from clicking on one
   *               the 'OK' or 'Cancel' buttons.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == _cancelButton) {
      // Simply disappear if the 'cancel' button was chosen
      setVisible(false);
      return;
    }
    else if (source == _okButton) {
      // The index comparison alone would miss a change of region. For example, switching from
      // Western European index 0 (8859_1) to Eastern European index 0 (8859_2) leaves the index at
      // 0. _selectionChanged catches that case.
      if ( (_oldSelection != _charsetChoice.getSelectedIndex()) ||
          (_oldMkDefaultState != _defaultCheckbox.getState()) ||
          _selectionChanged) {
        // The identifier comes from _charsets, not from the display table, and is found using the
        // selected region row and charset column.
        dispatchCharsetEvent(new CharsetEvent(
            _charsets[_regionChoice.getSelectedIndex()][_charsetChoice.getSelectedIndex()],
            _defaultCheckbox.getState()));
      }

      // Make the OptionsDialog disappear
      setVisible(false);
    }
  }

  /**
   * Replaces the charset list with the selected region's names and marks the selection as changed.
   * The flag stays set until the next show(), even if the user goes back to the original region.
   */
  public void itemStateChanged(ItemEvent event) {
    int region = _regionChoice.getSelectedIndex();
    _charsetChoice.removeAll();
    for (int i = 0; i < _charsetNames[region].length; i++) {
      _charsetChoice.addItem(_charsetNames[region][i]);
    }
    _selectionChanged = true;
  }

  /**
   * The listener manager is created on first registration. Until then it is null, and both removal
   * and dispatch check for that.
   */
  public void addCharsetListener(CharsetListener l) {
    if (_charsetListeners == null) {
      _charsetListeners = new ListenerManager();
    }
    _charsetListeners.addListener(l);
  }

  public void removeCharsetListener(CharsetListener l) {
    if (_charsetListeners != null) {
      _charsetListeners.removeListener(l);
    }
  }

  /**
   * Dispatches <code>CharsetEvent</code>s to each listener.
   */
  private void dispatchCharsetEvent(CharsetEvent event) {
    // With no manager or no listeners, the event is dropped without error.
    if (_charsetListeners != null) {
      Enumeration e = _charsetListeners.getListeners();
      if (e != null) {
        while (e.hasMoreElements()) {
          CharsetListener l = (CharsetListener) e.nextElement();
          l.charsetChanged(event);
        }
      }
    }

  }

  private LWButton _cancelButton;
  private LWButton _okButton;
  private LWCheckbox _defaultCheckbox;
  private LWChoice _regionChoice;
  private LWChoice _charsetChoice;
  private ListenerManager _charsetListeners;
  /**
   * Charset index captured by show(). It is only meaningful together with the region selected at
   * that time.
   */
  private int _oldSelection;
  private boolean _selectionChanged;
  private boolean _oldMkDefaultState;

  // Character sets are organized by region
  // Array entries for charsets must correspond with the region names in _regions
  private static String[] _regions = { "WESTERN_EUROPEAN",
                                       "EASTERN_EUROPEAN",
                                       "CYRILLIC",
                                       "GREEK",
                                       "THAI",
                                       "TURKISH",
                                       "JAPANESE",
                                       "CHINESE",
                                       "KOREAN",
                                       "BALTIC",
                                       "ICELAND",
                                       "OTHER" };

  // These are the character set names as strings.
  private static String[][] _charsets = {
     { "8859_1", "MacRoman", "Cp1252", "Cp850"},
     { "8859_2", "Cp1250", "Cp852"},
     { "8859_5", "Cp1251", "MacCyrillic", "Cp855", "Cp866"},
     { "8859_7", "Cp1253", "MacGreek", "Cp737", "Cp869"},
     {"Cp874", "MacThai", },
     {"8859_9", "Cp1254", "MacTurkish", "Cp857"},
     {"JISAutoDetect", "EUCJIS", "JIS", "SJIS"},
     {"Big5", "CNS11643", "GB2312",},
     {"KSC5601"},
     {"8859_4", "Cp1257", "Cp775"},
     {"MacIceland", "Cp861"},
     {"8859_3", "MacCroatian", "MacRomania", "MacUkraine", "Cp860", "Cp865",
     "MacCentralEurope", "UTF8"}
  };

  // This contains the display strings for the regions
  private String[] _regionNames;

  // This contains the display strings for the character set names
  private String[][] _charsetNames;

  /**
   * Main method used for testing.
   */
  public static void main(String[] argv) {
    // Standalone check that preselects the Turkish region and 8859_9 before showing the dialog.
    OptionsDialog d = new OptionsDialog(new java.awt.Frame());
    d.setCharset("8859_9");
    d.show();
  }
}
