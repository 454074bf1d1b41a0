/*
 * Applet that shows a "Run Wizard" button and three option checkboxes. On the first click it
 * builds a plain Wizard and a ReentrantWizard, plus five pages that are added to the plain one. On
 * every click it picks a wizard by checkbox and calls addPages with the previously used wizard. It
 * then applies the Apply and Help flags, finds the enclosing Frame, restarts the wizard and runs
 * it in a WizardDialog. Panels for the Navigate page and for Pages A and B are filled the first
 * time they are shown. The Navigate page switches the visibility of A and B or blocks advancing,
 * and the iterative page edits column name, type and length through subpage events.
 */
package oracle.ewt.wizard.demo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.Border;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.button.EwtButton;
import oracle.ewt.event.Cancelable;
import oracle.ewt.event.HelpEvent;
import oracle.ewt.event.HelpListener;
import oracle.ewt.iterator.NumericIterator;
import oracle.ewt.iterator.Range;
import oracle.ewt.lwAWT.BufferedApplet;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.spinBox.BuddyTextField;
import oracle.ewt.spinBox.SpinBox;
import oracle.ewt.wizard.BaseWizard;
import oracle.ewt.wizard.IterativeWizardPage;
import oracle.ewt.wizard.ReentrantWizard;
import oracle.ewt.wizard.SubpageEvent;
import oracle.ewt.wizard.SubpageListener;
import oracle.ewt.wizard.Wizard;
import oracle.ewt.wizard.WizardDialog;
import oracle.ewt.wizard.WizardEvent;
import oracle.ewt.wizard.WizardListener;
import oracle.ewt.wizard.WizardPage;
import oracle.ewt.wizard.WizardSubpage;
import oracle.ewt.wizard.WizardValidateListener;

/** Wizard Demo */
public class WizardDemo extends BufferedApplet
  implements ActionListener, HelpListener, WizardListener,
             WizardValidateListener,
             SubpageListener, TextListener, ItemListener
{

  /* ******************************************************
   * DATA FOR ITERATIVE WIZARD
   * ******************************************************/

  private class IterativeData
  {
      /**
       * The values for one column of the iterative page; they are immutable, so an edit stores a
       * new instance on the subpage.
       */
      public final String name;
      public final String type;
      public final int length;

      IterativeData( String IName, String IType, int ILength )
      {
	name=IName;
	type=IType;
	length=ILength;
      }
  }

  /* ******************************************************
   * PANEL FOR SOME DEMO CONTROLS
   * ******************************************************/

  public void start()
  {
    // stop calls removeAll, so the controls added here do not pile up when the applet starts
    // again.
    EwtButton button = new EwtButton("Run Wizard");
    add(button);
    button.addActionListener(this);
    _freelyNavigable = new LWCheckbox("Use ReentrantWizard", false);
    _canApply = new LWCheckbox("Can Apply", true);
    _helpAvailable = new LWCheckbox("Help Available", true);
    add(_freelyNavigable);
    add(_canApply);
    add(_helpAvailable);
  }

  public void actionPerformed(ActionEvent event)
  {
    // A listener is created on every click, but it is attached only when the panels are first
    // built below.
    ComponentListener compListener = new CompListener(this);
    if (_lastWizard == null)
    {
      Border sharedTenPixel = new MarginBorder(10,10,10,10);

      BaseWizard wizard;
      wizard = _reentrant = new ReentrantWizard();
      wizard.addWizardListener( this );
      wizard.addHelpListener( this );
      
      // From here on, wizard refers to _simple, so every page created below is added to the plain
      // wizard first.
      wizard = _simple = new Wizard();
      wizard.addWizardListener( this );
      wizard.addHelpListener( this );

      panel0 = new EwtContainer();
      panel0.setBorder(sharedTenPixel);
      panel1 = new EwtContainer();
      panel1.setBorder(sharedTenPixel);
      panel2 = new EwtContainer();
      panel2.setBorder(sharedTenPixel);
      // Panels 2 to 4 get their contents only when they are first shown, through CompListener.
      panel2.addComponentListener(compListener);
      panel3 = new EwtContainer();
      panel3.setBorder(sharedTenPixel);
      panel3.addComponentListener(compListener);
      panel4 = new EwtContainer();
      panel4.setBorder(sharedTenPixel);
      panel4.addComponentListener(compListener);

      _buildPanel0();
      // _buildPanel1 must run before the iterative page is built, because it creates _subpages and
      // the column fields that _setEmptySubpage uses.
      _buildPanel1();

      // ADD PAGES TO WIZARD
      //

      page0= wizard.addPage(
          new WizardPage( panel0, new String( "General" ) ) );

      _iterative = new IterativeWizardPage( panel1, new LWLabel( "What columns "
          + "would you like to have in your table?" ),
          new String( "Iterative" ), _subpages );
      _iterative.addSubpageListener( this );
      // _iterative is assigned just above, which this call needs because it sets the page's title.
      _setEmptySubpage();
      page1 = wizard.addPage( _iterative );

      page2 = wizard.addPage( new WizardPage( panel2, new String( "Navigate" ) ) );
      page3 = wizard.addPage( new WizardPage( panel3, new String( "Page A" ) ) );
      page4 = wizard.addPage( new WizardPage( panel4, new String( "Page B" ) ) );

      // PAGE B STAYS HIDDEN UNTIL IT IS CHOSEN ON THE NAVIGATE PAGE
      //
      page4.setVisible( false );

      // Only the Navigate page has a validate listener, so "Don't advance!" can block leaving that
      // page only.
      page2.addWizardValidateListener ( this );
      _lastWizard = wizard;
    }

    BaseWizard wizard = _freelyNavigable.getState() ? _reentrant : _simple;
    // Passes the wizard used last (on the very first click, _simple itself) to addPages before the
    // new wizard is shown.
    wizard.addPages(_lastWizard, null);
    _lastWizard = wizard;

    wizard.setCanApply(_canApply.getState());
    wizard.setHelpAvailable(_helpAvailable.getState());

    Container frame = this;
    // Walks up the parent chain to the first Frame, which the dialog needs as its owner; if the
    // top is reached without one, it throws.
    while (!(frame instanceof Frame))
    {
      if (frame == null)
        throw new IllegalStateException("Couldn't get frame");
      frame = frame.getParent();
    }

    // The wizard is restarted on every run, so each dialog begins on its first page.
    wizard.restart();

    WizardDialog wzd = new WizardDialog( wizard, ( Frame ) frame );
    wzd.setTitle( "Wizard Demo Wizard" );
    wzd.runDialog();
    wzd.dispose();
   }
  public void stop()
  {
    removeAll();
  }

/* ******************************************************
 * PANEL FOR COLUMN INFORMATION
 * ******************************************************/

  private boolean _panel1Done=false;
  void _buildPanel1()
  {
    // The flag makes the panel build only once, however often this is called.
    if (!_panel1Done)
    {
      _panel1Done = true;
      panel1.setLayout(new GridLayout(3,2,10,20));

      //
      // FIELD TO ENTER COLUMN NAME
      //
      _colName = new LWTextField();
      _colName.addTextListener(this);
      panel1.add( new LWLabel( "Column Name:" ) );
      panel1.add( _colName );

      //
      // CHOICE FOR COLUMN TYPE
      //
      _colType = new LWChoice();
      _colType.add("VARCHAR2");
      _colType.add("NUMBER");
      _colType.add("DATE");
      _colType.addItemListener(this);
      panel1.add( new LWLabel( "Data Type:" ) );
      panel1.add(_colType);

      //
      // SPINNER FOR COLUMN LENGTH
      _colLength = new
   SpinBox(new BuddyTextField(),new NumericIterator(new Range(-1,20)));
      panel1.add( new LWLabel( "Length:" ) );
      panel1.add(_colLength);

      //
      // ITERATOR OF COLUMNS
      //
      _subpages = new WizardSubpage[3];
      // This creates three sample columns: "Column 1" as VARCHAR2 with length 6, "Column 2" as
      // NUMBER with length 8, and "Column 3" as VARCHAR2 with length 10.
      for( int i = 0; i < 3; ++i)
      {
	IterativeData data = new IterativeData( "Column "+ (i+1),
		       i==1 ? "NUMBER" : "VARCHAR2", 2*i+6 );
	_subpages[i] = new WizardSubpage("Column "+(i+1), data);
      }

      panel1.validate();
    }
  }

/* ******************************************************
 * PANEL FOR DEMO CONTROLS
 * ******************************************************/

  private boolean _panel2Done = false;
  void _buildPanel2()
  {
    if (!_panel2Done)
    {
      _panel2Done = true;
      panel2.setLayout(new GridLayout(3,1,10,20));
      LWCheckboxGroup group = new LWCheckboxGroup();

      LWCheckbox checkbox = new LWCheckbox("Do Page A", true, group);
      panel2.add(checkbox);
      ItemListener itemListener = new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // SHOW PAGE A INSTEAD OF PAGE B
          //
          page3.setVisible(true);
          page4.setVisible(false);
          // Choosing A or B clears any earlier "Don't advance!" choice and then validates the
          // wizard that is in use after the visibility change.
          _rejectValidate = false;
          _lastWizard.validate();
        }
      };
      checkbox.addItemListener(itemListener);

      checkbox = new LWCheckbox("Do Page B", false, group);
      panel2.add(checkbox);
      itemListener = new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // SHOW PAGE B INSTEAD OF PAGE A
          //
          page4.setVisible(true);
          page3.setVisible(false);

          _rejectValidate = false;
          _lastWizard.validate();
        }
      };
      checkbox.addItemListener(itemListener);

      checkbox = new LWCheckbox("Don't advance!", false, group);
      panel2.add(checkbox);
      itemListener = new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // Only the flag changes; Pages A and B keep the visibility from the last choice.
          _rejectValidate = true;
        }
      };
      checkbox.addItemListener(itemListener);
      panel2.validate();
    }
  }

/* ******************************************************
 * PANEL FOR FIRST DUMMY PANE
 * ******************************************************/

  private boolean _panel3Done=false;
  void _buildPanel3()
  {
    if (!_panel3Done)
    {
      _panel3Done = true;
      panel3.add( new LWLabel( "This is Page A" ) );
      panel3.validate();
    }
  }

/* ******************************************************
 * PANEL FOR SECOND DUMMY PANEL
 * ******************************************************/

  private boolean _panel4Done=false;
  EwtContainer panel0;
  EwtContainer panel1;
  EwtContainer panel2;
  EwtContainer panel3;
  EwtContainer panel4;
  WizardPage page0;
  WizardPage page1;
  WizardPage page2;
  WizardPage page3;
  WizardPage page4;
  private IterativeWizardPage _iterative;
  /**
   * Set by the "Don't advance!" checkbox and read in wizardValidatePage to cancel leaving the
   * Navigate page.
   */
  boolean _rejectValidate;
  WizardSubpage[] _subpages;
  /**
   * The wizard that was shown last; a new run passes it to addPages, and the Navigate page's
   * listeners validate it.
   */
  BaseWizard _lastWizard;
  ReentrantWizard _reentrant;
  Wizard _simple;
  private LWCheckbox _freelyNavigable;
  private LWCheckbox _helpAvailable;
  private LWCheckbox _canApply; 
  private LWTextField _colName;
  private LWChoice _colType;
  private SpinBox _colLength;

  void _buildPanel4()
  {
    if (!_panel4Done)
    {
      _panel4Done = true;
      panel4.add( new LWLabel( "This is Page B" ) );
      panel4.validate();
    }
  }

/* ******************************************************
 * PANEL FOR FIRST PANE: DUMMY FORM
 * ******************************************************/

  private void _buildPanel0()
  {
    panel0.setLayout(new GridLayout(4,2,10,10));
    panel0.add( new LWLabel( " Employee Name :" ) );
    panel0.add( new LWTextField(2) );
    panel0.add( new LWLabel( " Department :" ) );
    panel0.add( new LWTextField(2) );
    panel0.add( new LWLabel( " Starting Date :" ) );
    panel0.add( new LWTextField(2) );
    panel0.add( new LWLabel( " Employee ID :" ) );
    panel0.add( new LWTextField(2) );
  }

/* ******************************************************
 * WIZARDLISTENER METHODS
 * ******************************************************/

  /**
   *  Called when page validates.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    // Validation is refused by casting the event to Cancelable, so the event passed in must
    // implement it.
    if (_rejectValidate)
    {
      ((Cancelable) event).cancel();
      Toolkit.getDefaultToolkit().beep();
      System.out.println("Sorry - validation failed.");
    }
  }

  public void wizardSelectionChanged(WizardEvent event)
  {
  }

  /** Watch for apply requests. */
  public void wizardApplyState(WizardEvent event)
  {
    System.out.println("Apply me!");
  }

  /** Watch for wizard cancels. */
  public void wizardCanceled(WizardEvent event)
  {
    System.out.println("Canceled!");
  }

  /** Watch for wizard Finished. */
  public void wizardFinished(WizardEvent event)
  {
    System.out.println("Finished!");
  }

  public void helpRequested(HelpEvent event)
  {
    System.out.println("Help!");
  }

/* ******************************************************
 * SUBPAGE LISTENER
 * ******************************************************/
public void subpageValidate( SubpageEvent event )
{

    WizardSubpage subpage = event.getSubpage();

    String name = _colName.getText();
    String type = _colType.getSelectedItem();
    String lengthText = _colLength.getValue().toString();
    // new Integer throws NumberFormatException if the spin box text is not a whole number; the
    // value is then unboxed into length.
    Integer lengthObject = new Integer( lengthText );
    int length = lengthObject;

    // An empty name leaves the subpage's display name as it was, but the empty name is still
    // stored in the new data.
    if ( !name.equals( "" ) )
    {
	_iterative.setSubpageDisplayName( subpage, name );
    }
    // For example, a length of 0 or -1 cancels the event, and the subpage keeps its old data.
    if ( length < 1 )
    {
	event.cancel();
    }
    else
    {
	IterativeData data = new IterativeData( name, type, length );
	subpage.setData( data );
    }
}


public void subpageSelectionChanged( SubpageEvent event )
{
    WizardSubpage subpage = event.getSubpage();

    // A missing subpage and a subpage with no data both reset the fields to their defaults.
    if ( subpage == null )
    {
	_setEmptySubpage();
	return;
  }

  IterativeData data = ( IterativeData ) subpage.getData();
	if (data == null)
  {
    _setEmptySubpage();
    return;
  }

    _colName.setText( data.name );
    _colType.select( data.type );

    // The iterator's value is changed, and the iterator is then handed back to the spin box to
    // show the stored length.
    NumericIterator numbers = ( NumericIterator ) _colLength.getIterator();
    numbers.setValue( data.length );
    _colLength.setIterator( numbers );

    // A subpage that still has the new-page placeholder name gets the "New Column" title instead
    // of its own name.
    if ( subpage.getDisplayName().equals( _iterative.getNewPageName() ) )
    {
      _iterative.setInteractiveAreaTitle( "New Column" );
    }
    else
    {
	_iterative.setInteractiveAreaTitle("Properties of "+data.name);
    }
  }

/* ******************************************************
 * LISTENERs FOR THE IterativeWizard
 * ******************************************************/

  public void textValueChanged(TextEvent e)
{
    // Typing marks only the placeholder new subpage as dirty; edits to existing columns are saved
    // by subpageValidate.
    if (_iterative.isNewPage(_iterative.getCurrentSubpage()))
      _iterative.markNewPageAsDirty();
}

  public void itemStateChanged( ItemEvent e )
{
    // Called for the Data Type choice, which is registered with this object; the Navigate
    // checkboxes use their own listeners.
    if ( _iterative.isNewPage( _iterative.getCurrentSubpage() ) )
    {
      _iterative.markNewPageAsDirty();
    }
}

    public void subpageAdded( SubpageEvent event )
    {
	_setEmptySubpage();
	_iterative.setInteractiveAreaTitle( "New Column" );
    }

    public void subpageDeleted( SubpageEvent event )
    {
    }

  public void subpageReordered( SubpageEvent event )
{
}

  /**
   * Resets the fields to an empty name, length 1 and VARCHAR2, and sets the title to "Empty". It
   * is used at setup, on an empty selection and when a subpage is added.
   */
  private void _setEmptySubpage()
{
    _colName.setText( "" );
    NumericIterator numbers = ( NumericIterator ) _colLength.getIterator();
    numbers.setValue( 1 );
    _colLength.setIterator( numbers );
    _colType.select( "VARCHAR2" );

    _iterative.setInteractiveAreaTitle( "Empty" );
  }


  private static class CompListener extends ComponentAdapter
  {
    private WizardDemo demo;
    public void componentShown(ComponentEvent e)
    {
      // The panel is identified by reference, so each panel's builder runs when that panel is
      // shown, and its flag keeps it from building again.
      Component c = e.getComponent();
      if (c == demo.panel2)
        demo._buildPanel2();
      else if (c == demo.panel3)
        demo._buildPanel3();
      else if (c == demo.panel4)
        demo._buildPanel4();
    }
    CompListener(WizardDemo demo)
    {
      this.demo = demo;
      this.demo = demo;
    }
  }
}
