/*
 * Builds a demo "New Parameter" dialog whose controls are each registered with the demo's shared
 * help manager, so help can be looked up per control. The constructor lays out a labelled form
 * with a GridBagLayout and places OK, Cancel and Help buttons on a separated row at the bottom.
 * The dialog listens to its own buttons. OK and Cancel only hide it, and Help asks the help
 * manager to show help for the Help button. No field value is read or stored anywhere.
 */
package oracle.help.demo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.border.SeparatorBorder;
import oracle.ewt.graphics.separator.InsetSeparatorPainter;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.help.HelpManager;

public class ParamDialog extends BufferedDialog implements ActionListener
{
  // Our OK, Cancel and Help buttons
  private LWButton _okButton;
  /**
   * Kept as fields because actionPerformed tells the buttons apart by comparing the event source
   * against each one by identity.
   */
  private LWButton _cancelButton;
  private LWButton _helpButton;

  /**
   * Calls addComponent on the manager returned by DemoMain.getHelpManager(), so that manager must
   * exist before a dialog is built.
   */
  public ParamDialog(Frame frame)
  {
    super(frame, "New Parameter");

    HelpManager helpManager = DemoMain.getHelpManager();

    // Setup out dialogs layout
    setLayout(new BorderLayout());
    setBackground(Color.lightGray);

    // Now add our panels to be the center of the layout
    BufferedPanel content = new BufferedPanel();
    content.setLayout(new BorderLayout());
    add(content, BorderLayout.CENTER);

    EwtComponent paramPanel = new EwtComponent();
    paramPanel.setLayout(new BorderLayout());
    // Gives the form and the button row a 10-pixel margin on every side.
    paramPanel.setBorder(new MarginBorder(10, 10, 10, 10));
    content.add(paramPanel, BorderLayout.CENTER);

    // Setup paramPanel into appropriate gridbag sections
    Container paramSubPanel = new EwtComponent();
    paramPanel.add(paramSubPanel);

    GridBagLayout gb = new GridBagLayout();
    // One constraints object is reused for every cell. GridBagLayout.setConstraints stores a copy,
    // so changing gbc afterwards does not move cells already placed. The fill and insets set here
    // apply to every cell in the form.
    GridBagConstraints gbc = new GridBagConstraints();

    paramSubPanel.setLayout(gb);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);

    // Setup the subcomponents of paramSubPanel which make up a 'grid'
    // (forItemLabel -> defaultField)
    // -----------------------------

    LWLabel forItemLabel   = new LWLabel("For Item:", 2);
    gb.setConstraints(forItemLabel, gbc);
    paramSubPanel.add(forItemLabel);
    // The label and the choice next to it are registered under the same key, "foritem". The same
    // pairing is used for each label and its control below.
    helpManager.addComponent(forItemLabel, "foritem", true, true);
    
    // REMAINDER makes the next component the last in its row, so the choice takes every column to
    // the right of the label.
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    
    LWChoice forItemChoice = new LWChoice();
    forItemChoice.addItem("Sales.Fact.Cost");
    forItemChoice.addItem("Sales.Fact.Customer.Count");
    forItemChoice.addItem("Sales.Fact.Profit");
    gb.setConstraints(forItemChoice, gbc);
    paramSubPanel.add(forItemChoice);
    helpManager.addComponent(forItemChoice, "foritem", true, true);

    // Width goes back to one cell so the next label starts a new row in the first column.
    gbc.gridwidth=1;
    LWLabel nameLabel     = new LWLabel("Name:", 2);
    gb.setConstraints(nameLabel, gbc);
    paramSubPanel.add(nameLabel);
    helpManager.addComponent(nameLabel, "name", true, true);

    gbc.gridwidth=GridBagConstraints.REMAINDER;
    
    LWTextField nameField = new LWTextField();
    gb.setConstraints(nameField, gbc);
    paramSubPanel.add(nameField);
    helpManager.addComponent(nameField, "name", true, true);

    gbc.gridwidth=1;
    // An empty container fills the first column so the checkbox lines up under the input fields
    // rather than under the labels.
    LWContainer temp = new LWContainer();
    gb.setConstraints(temp, gbc);
    paramSubPanel.add(temp);

    // With the spacer in column 0, the checkbox in columns 1–2 and the operator choice in column
    // 3, the grid has four columns. Fields given REMAINDER in other rows therefore span columns 1
    // to 3.
    gbc.gridwidth=2;

    LWCheckbox createCheck = new LWCheckbox("Create condition with operator:");
    gb.setConstraints(createCheck, gbc);
    paramSubPanel.add(createCheck);
    helpManager.addComponent(createCheck, "createcheck", true, true);

    gbc.gridwidth=GridBagConstraints.REMAINDER;

    LWChoice operatorChoice = new LWChoice();
    operatorChoice.addItem("=");
    operatorChoice.addItem("<>");
    operatorChoice.addItem(">");
    operatorChoice.addItem("<");
    operatorChoice.addItem("LIKE");
    operatorChoice.addItem("NOT LIKE");
    gb.setConstraints(operatorChoice, gbc);
    paramSubPanel.add(operatorChoice);
    helpManager.addComponent(operatorChoice, "checkchoice", true, true);

    gbc.gridwidth=1;

    LWLabel promptLabel = new LWLabel("Prompt:", 2);
    gb.setConstraints(promptLabel, gbc);
    paramSubPanel.add(promptLabel);
    helpManager.addComponent(promptLabel, "prompt", true, true);

    gbc.gridwidth=GridBagConstraints.REMAINDER;

    LWTextField promptField = new LWTextField();
    gb.setConstraints(promptField, gbc);
    paramSubPanel.add(promptField);
    helpManager.addComponent(promptField, "prompt", true, true);

    gbc.gridwidth=1;

    LWLabel descriptionLabel  = new LWLabel("Description:", 2);
    gb.setConstraints(descriptionLabel, gbc);
    paramSubPanel.add(descriptionLabel);
    helpManager.addComponent(descriptionLabel, "description", true, true);

    gbc.gridwidth=GridBagConstraints.REMAINDER;

    LWTextField descriptionField = new LWTextField();
    gb.setConstraints(descriptionField, gbc);
    paramSubPanel.add(descriptionField);
    helpManager.addComponent(descriptionField, "description", true, true);

    gbc.gridwidth=1;
    // Same spacer as above, so the multiple-values checkbox starts in column 1 and runs to the end
    // of the row.
    LWContainer temp2 = new LWContainer();
    gb.setConstraints(temp2, gbc);
    paramSubPanel.add(temp2);

    gbc.gridwidth=GridBagConstraints.REMAINDER;

    LWCheckbox multipleCheck = 
                   new LWCheckbox("Let user enter multiple values");
    gb.setConstraints(multipleCheck, gbc);
    paramSubPanel.add(multipleCheck);
    helpManager.addComponent(multipleCheck, "multiplecheck", true, true);

    // The default value row is the last row of the grid
    gbc.gridheight=GridBagConstraints.REMAINDER;
    gbc.gridwidth=1;

    LWLabel defaultValueLabel = new LWLabel("Default Value:", 2);
    gb.setConstraints(defaultValueLabel, gbc);
    paramSubPanel.add(defaultValueLabel);
    helpManager.addComponent(defaultValueLabel, "default", true, true);

    // gbc is not reset here, so the field keeps the REMAINDER height set for the label and also
    // closes the last row.
    gbc.gridwidth=GridBagConstraints.REMAINDER;

    // This is the remaining element in the last row
    LWTextField defaultField = new LWTextField();
    gb.setConstraints(defaultField, gbc);
    paramSubPanel.add(defaultField);
    helpManager.addComponent(defaultField, "default", true, true);

    // Setup buttonPanel so the buttons get spread out evenly
    EwtComponent buttonPanel = new EwtComponent();
    // Adds 10 pixels of space above the buttons only, below the separator line.
    MarginBorder mb = new MarginBorder(10,0,0,0);
    buttonPanel.setBorder(new SeparatorBorder(2,
                                              InsetSeparatorPainter.getSeparatorPainter(),
                                              0, 
                                              mb));
    // Four equal cells in one row, with 5-pixel gaps. An empty container fills the first cell, so
    // the three buttons take the right-hand three quarters.
    buttonPanel.setLayout(new GridLayout(1, 4, 5, 5));
    buttonPanel.add(new LWContainer());
    _okButton = new LWButton("OK");
    buttonPanel.add(_okButton);
    _okButton.addActionListener(this);
    _cancelButton = new LWButton("Cancel");
    buttonPanel.add(_cancelButton);
    _cancelButton.addActionListener(this);
    _helpButton = new LWButton("Help");
    buttonPanel.add(_helpButton);
    _helpButton.addActionListener(this);
    // Uses the two-argument form of addComponent with the key "dialog", unlike the form controls.
    helpManager.addComponent(_helpButton, "dialog");
    paramPanel.add(buttonPanel, BorderLayout.SOUTH);

    // Closing the window hides the dialog rather than disposing it, so the same instance, with
    // whatever was typed, can be shown again.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        setVisible(false);
      }
    });

    pack();
    pack();
  }

  /**
   * OK and Cancel behave the same: neither reads the fields, and both just hide the dialog.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Close the dialog when OK or CANCEL is hit
    if ((e.getSource() == _okButton) || (e.getSource() == _cancelButton))
        setVisible(false);
    else if (e.getSource() == _helpButton)
        DemoMain.getHelpManager().showHelpForComponent(_helpButton);
  }
}
