/*
 * Runs a dialog that gathers a source file or tape device, a destination volume and content name,
 * and register options, then sends them as a "register" request through VSMDataReader.vsmld. The
 * constructor calls buildDialog, which builds the From, To and register-option panels in that
 * order. While the To panel is built, getVolumes asks the server for volume names, and the dialog
 * is shown only if that succeeded. The media choice's item listener and the device field's focus
 * listener keep the source and destination fields consistent. OK validates the fields and submits
 * them, and closing the window notifies the observer with a VSMEvent.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class LoadContent extends BufferedDialog
                         implements ActionListener, FocusListener, ItemListener,
                                    WindowListener
{
    // array of comboEntries
    private final String [] MEDIA = { "Tape", "Server File System",
                                            "MDS File System" } ;

    /**
     * Receives the VSMEvent sent from windowClosed; it is set once in the constructor.
     */
    private VSMEventComponent m_observer = null ;

    // choice menu
    private LWChoice m_media ;
    private VSMTextLabel m_device_label ;
    private LWTextField m_device ;
    private VSMTextLabel m_blocksize_label ;
    private LWTextField m_blocksize ;
    private LWChoice m_volume ;
    private VSMTextLabel m_content_label ;
    private LWTextField m_content ;
    private LWTextField m_description ;
    private LWCheckbox m_abort_error ;
    private LWCheckbox m_pause ;
    private LWCheckbox m_forward ;
    private LWCheckbox m_rewind ;
    private VSMTextLabel m_taskid ;
    private LWButton m_ok ;
    private LWButton m_cancel ;
    private LWButton m_help ;

    /**
     * Written by buildToOptionsPanel while buildDialog runs, and read by the constructor after the
     * build to decide whether the dialog is shown at all.
     */
    private boolean m_vol_success = true ;

    public LoadContent(VSMEventComponent observer)
    {
        // A new Frame serves as the owner, so the dialog does not depend on any existing window.
        super( new Frame(), VSMLabels.LOAD_CONTENT, false ) ;
        setSize( 400, 500 ) ;

        m_observer = observer ;

        addWindowListener( this ) ;

        // Center dialog on the application frame
        VSMUtils.centerComponent( this, VSMWebServer.getAppFrame() ) ;
        // The wait cursor covers the build because building the To panel makes a volume request to
        // the server.
        VSMUtils.beginWaitCursor() ;
        buildDialog() ;
        VSMUtils.endWaitCursor() ;
        // pack sizes the window to its components' preferred sizes, replacing the 400x500 size set
        // above.
        pack() ;

        // When the volume request failed, the dialog is disposed before it is ever shown, but the
        // constructor still returns the object to its caller.
        if ( !m_vol_success ) {
            dispose() ;
            return ;
        }
        setVisible( true ) ;
        validate() ;
    }

    /**
     * One BufferedPanel fills the dialog through a 1x1 GridLayout. A shared GridBagConstraints
     * stacks rows by incrementing gridy: the From, To and register group boxes on rows 0 to 2
     * spanning two columns, the task id label and value on row 3, and the buttons on row 4. It
     * ends by focusing m_device, so buildFromOptionsPanel must have created that field first.
     */
    private void buildDialog()
    {
        setLayout( new GridLayout( 1, 1, 0, 0 ) ) ;

        BufferedPanel p = new BufferedPanel() ;
        p.removeAll() ;

        GridBagLayout gbl = new GridBagLayout() ;
        p.setLayout( gbl ) ;
        GridBagConstraints gbc = new GridBagConstraints() ;

        gbc.anchor = GridBagConstraints.WEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.gridheight = 1 ;
        gbc.gridwidth = 2 ;
        gbc.gridx = 0 ;
        gbc.gridy = 0 ;
        gbc.insets = new Insets( 0, 0, 0, 0 ) ;
        gbc.ipadx = 0 ;
        gbc.ipady = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;


        EwtContainer m_from_options = new EwtContainer() ;

        GroupBoxBorder from_gbb =
                new GroupBoxBorder( VSMLabels.VSM_FROM + ": ",
                                    InsetFramePainter.getFramePainter(),
                                    3 ) ;
        m_from_options.setBorder( from_gbb ) ;
        // The group box is filled before its constraints are set, because the panel builders reset
        // the container and install their own GridBagLayout.
        buildFromOptionsPanel( m_from_options ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.insets = new Insets( 10, 10, 5, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;

        gbl.setConstraints( m_from_options, gbc ) ;
        p.add( m_from_options ) ;
        // Moving to the next row before the next group box is added keeps each box on its own row.
        gbc.gridy++ ;

        EwtContainer m_to_options = new EwtContainer() ;

        GroupBoxBorder to_gbb =
                new GroupBoxBorder( VSMLabels.VSM_TO + ": ",
                                    InsetFramePainter.getFramePainter(),
                                    3 ) ;
        m_to_options.setBorder( to_gbb ) ;
        buildToOptionsPanel( m_to_options ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.insets = new Insets( 10, 10, 5, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;

        gbl.setConstraints( m_to_options, gbc ) ;
        p.add( m_to_options ) ;
        gbc.gridy++ ;

        EwtContainer m_reg_options = new EwtContainer() ;

        GroupBoxBorder reg_gbb =
                new GroupBoxBorder( VSMLabels.VSM_REGISTER_OPTIONS + ": ",
                                    InsetFramePainter.getFramePainter(),
                                    3 ) ;
        m_reg_options.setBorder( reg_gbb ) ;
        buildRegisterOptionsPanel( m_reg_options ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.insets = new Insets( 10, 10, 5, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;

        gbl.setConstraints( m_reg_options, gbc ) ;
        p.add( m_reg_options ) ;
        gbc.gridy++ ;

        // The task id row uses two one-column cells, a label in column 0 and its value in column
        // 1, while the group boxes above span both.
        gbc.anchor = GridBagConstraints.WEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.gridx = 0 ;
        gbc.weightx = 0.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbc.insets = new Insets( 15, 10, 5, 0 ) ;

        VSMTextLabel l1a =
                new VSMTextLabel( VSMLabels.VSM_TASK_ID + ":" ) ;
        gbl.setConstraints( l1a, gbc ) ;
        p.add( l1a ) ;

        gbc.anchor = GridBagConstraints.WEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.gridx = 1 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.insets = new Insets( 15, 0, 5, 0 ) ;

        m_taskid = new VSMTextLabel() ;
        // The id shown here is sent later as the jobnm value in submitRequest's option string, so
        // the label text is also request data.
        m_taskid.setText( VSMTaskID.getTaskID( "Load" ) ) ;

        gbl.setConstraints( m_taskid, gbc ) ;
        p.add( m_taskid ) ;
        gbc.gridy++ ;

        LWContainer button_panel = new LWContainer() ;
        // One row of three equal cells with 20 pixels between them gives OK, Cancel and Help the
        // same width.
        button_panel.setLayout( new GridLayout( 1, 3, 20, 0 ) ) ;

        m_ok = new LWButton( VSMLabels.VSM_OK ) ;
        m_ok.addActionListener( this ) ;

        button_panel.add( m_ok ) ;

        m_cancel = new LWButton( VSMLabels.VSM_CANCEL ) ;
        m_cancel.addActionListener( this ) ;

        button_panel.add( m_cancel ) ;

        m_help = new LWButton( VSMLabels.VSM_HELP ) ;
        m_help.addActionListener( this ) ;

        button_panel.add( m_help ) ;

        gbc.anchor = GridBagConstraints.NORTHEAST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 5, 10, 15, 10 ) ;
        gbc.gridx = 0 ;

        // Only this last row has weighty 1.0, so it takes any extra height, keeping the rows above
        // packed at the top, and NORTHEAST puts the buttons at the top right of that space.
        gbc.weighty = 1.0 ;
        gbc.weightx = 1.0 ;

        gbc.gridwidth = 2 ;
        gbl.setConstraints( button_panel, gbc ) ;
        p.add( button_panel ) ;
        gbc.gridy++ ;

        p.validate() ;
        add( p ) ;

        validate() ;

        // Initial focus goes to the source field, which the From panel has already created.
        m_device.requestFocus() ;
    }

    /**
     * Row 0 holds the media label, the media choice and a block size box; row 1 holds the source
     * label and the source field spanning columns 1 and 2. The panel ends with MDS File System
     * selected and the block size hidden, which is the non-tape state.
     */
    private void buildFromOptionsPanel( EwtContainer panel )
    {
        panel.removeAll() ;

        GridBagLayout gbl = new GridBagLayout() ;
        panel.setLayout( gbl ) ;
        GridBagConstraints gbc = new GridBagConstraints() ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.gridheight = 1 ;
        gbc.gridwidth = 1 ;
        gbc.gridx = 0 ;
        gbc.gridy = 0 ;
        gbc.insets = new Insets( 0, 0, 0, 0 ) ;
        gbc.ipadx = 0 ;
        gbc.ipady = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;

        VSMTextLabel lb1 = new VSMTextLabel( VSMLabels.MEDIA + ":" ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 12, 10, 0, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( lb1, gbc ) ;
        panel.add( lb1 ) ;

        m_media = new LWChoice() ;
        m_media.setBackground( java.awt.Color.white ) ;


        // add the combo entries
        for ( int mx = 0 ; mx < MEDIA.length ; mx++ )
            m_media.addItem( MEDIA[mx] ) ;



        m_media.addItemListener( this ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 10, 0, 5, 5 ) ;
        gbc.gridx = 1 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( m_media, gbc ) ;

        panel.add( m_media ) ;

        LWContainer bp = new LWContainer() ;
        bp.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) ) ;

        m_blocksize_label =
                new VSMTextLabel( VSMLabels.BLOCKSIZE + ":" ) ;
        bp.add( m_blocksize_label ) ;

        // A five-column field sits beside its label in a left-aligned FlowLayout, so the pair
        // shares a single grid cell.
        m_blocksize = new LWTextField( "", 5 ) ;
        m_blocksize.setBorder( new FrameBorder( 2,
            LoweredFramePainter.getFramePainter() ) ) ;
        m_blocksize.setBackground( java.awt.Color.white ) ;


        bp.add( m_blocksize ) ;


        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 10, 0, 0, 0 ) ;
        gbc.gridx = 2 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( bp, gbc ) ;
        panel.add( bp ) ;
        gbc.gridy++ ;

        // The label starts with the content text because the default media is not tape;
        // itemStateChanged swaps in the device text when Tape is chosen.
        m_device_label = new VSMTextLabel( VSMLabels.VSM_CONTENT + ":" ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.insets = new Insets( 5, 10, 10, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( m_device_label, gbc ) ;
        panel.add( m_device_label ) ;

        m_device = new LWTextField( "", 30 ) ;
        m_device.setBorder( new FrameBorder( 2,
            LoweredFramePainter.getFramePainter() ) ) ;
        m_device.setBackground( java.awt.Color.white ) ;
        // Losing focus on this field triggers focusLost, which fills in the destination name.
        m_device.addFocusListener( this ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 5, 0, 10, 0 ) ;
        gbc.gridx = 1 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 2 ;
        gbl.setConstraints( m_device, gbc ) ;

        panel.add( m_device ) ;
        gbc.gridy++ ;

        // Index 2 is "MDS File System" in MEDIA. submitRequest compares the selection against
        // MEDIA[0] and MEDIA[2], and the listeners treat index 0 as tape, so the array order must
        // stay as it is.
        m_media.select( 2 ) ;

        // Hiding the block size here matches the state that itemStateChanged's non-tape branch
        // produces.
        m_blocksize_label.setVisible( false ) ;
        m_blocksize.setVisible( false ) ;
    }

    /**
     * Builds three label and field rows: the destination volume choice filled from the server, the
     * new content name, and a description.
     */
    private void buildToOptionsPanel( EwtContainer panel )
    {
        panel.removeAll() ;

        GridBagLayout gbl = new GridBagLayout() ;
        panel.setLayout( gbl ) ;
        GridBagConstraints gbc = new GridBagConstraints() ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.gridheight = 1 ;
        gbc.gridwidth = 1 ;
        gbc.gridx = 0 ;
        gbc.gridy = 0 ;
        gbc.insets = new Insets( 0, 0, 0, 0 ) ;
        gbc.ipadx = 0 ;
        gbc.ipady = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;

        VSMTextLabel lb1 = new VSMTextLabel( VSMLabels.VSM_VOLUME + ":" ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.insets = new Insets( 10, 10, 0, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( lb1, gbc ) ;
        panel.add( lb1 ) ;

        m_volume = new LWChoice() ;
        m_volume.setBackground( java.awt.Color.white ) ;

        // The choice is filled before it is placed. A false result leads the constructor to
        // dispose the dialog.
        m_vol_success = getVolumes() ;



        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 10, 0, 0, 10 ) ;
        gbc.gridx = 1 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( m_volume, gbc ) ;

        panel.add( m_volume ) ;
        gbc.gridy++ ;

        // The label is kept in a field so itemStateChanged can enable or disable it together with
        // m_content.
        m_content_label =
                new VSMTextLabel( VSMLabels.VSM_NEW_CONTENT + ":" ) ;


        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.insets = new Insets( 5, 10, 0, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( m_content_label, gbc ) ;
        panel.add( m_content_label ) ;

        m_content = new LWTextField( "", 30 ) ;
        m_content.setBorder( new FrameBorder( 2,
            LoweredFramePainter.getFramePainter() ) ) ;
        m_content.setBackground( java.awt.Color.white ) ;


        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 5, 0, 0, 10 ) ;
        gbc.gridx = 1 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;

        gbl.setConstraints( m_content, gbc ) ;
        panel.add( m_content ) ;
        gbc.gridy++ ;

        VSMTextLabel lb3 = new VSMTextLabel( VSMLabels.VSM_DESCRIPTION + ":" ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.insets = new Insets( 5, 10, 10, 10 ) ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbl.setConstraints( lb3, gbc ) ;

        panel.add( lb3 ) ;

        m_description = new LWTextField( "", 30 ) ;
        m_description.setBorder( new FrameBorder( 2,
            LoweredFramePainter.getFramePainter() ) ) ;
        m_description.setBackground( java.awt.Color.white ) ;


        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.insets = new Insets( 5, 0, 10, 10 ) ;
        gbc.gridx = 1 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;

        gbl.setConstraints( m_description, gbc ) ;
        panel.add( m_description ) ;
        gbc.gridy++ ;
    }

    /**
     * An abort-on-error checkbox sits above a group box holding the pause, forward scan and
     * reverse scan checkboxes. All four start checked, and submitRequest turns each unchecked box
     * into an option.
     */
    private void buildRegisterOptionsPanel( EwtContainer panel )
    {
        panel.removeAll() ;

        GridBagLayout gbl = new GridBagLayout() ;
        panel.setLayout( gbl ) ;
        GridBagConstraints gbc = new GridBagConstraints() ;

        gbc.anchor = GridBagConstraints.WEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.gridheight = 1 ;
        gbc.gridwidth = 1 ;
        gbc.gridx = 0 ;
        gbc.gridy = 0 ;
        gbc.insets = new Insets( 0, 0, 0, 0 ) ;
        gbc.ipadx = 0 ;
        gbc.ipady = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.NONE ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        gbc.weighty = 0.0 ;
        gbc.gridwidth = 1 ;
        gbc.insets = new Insets( 10, 10, 5, 0 ) ;

        m_abort_error =
            new LWCheckbox( VSMLabels.VSM_ABORT_ON_ERROR ) ;
        // While checked, the request carries no laxmpeg option; unchecking it adds
        // "&laxmpeg=true".
        m_abort_error.setState( true ) ;

        gbl.setConstraints( m_abort_error, gbc ) ;
        panel.add( m_abort_error ) ;
        gbc.gridy++ ;

        EwtContainer m_supp_ops = new EwtContainer() ;

        String label = " " + VSMLabels.VSM_SUPPORTED_OPS + ": " ;
        MarginBorder margin = new MarginBorder( 10, 0, 10, 0 ) ;

        GroupBoxBorder ops_gbb =
                new GroupBoxBorder( label, InsetFramePainter.getFramePainter(),
                                    3, margin ) ;
        m_supp_ops.setBorder( ops_gbb ) ;

        m_supp_ops.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 0 ) ) ;

        m_pause =
                new LWCheckbox( VSMLabels.VSM_PAUSE ) ;
        // Unchecking this box adds the letter "p" to the restrictions value.
        m_pause.setState( true ) ;
        m_supp_ops.add( m_pause ) ;

        String flabel = VSMLabels.VSM_FORWARD + " " +
                                            VSMLabels.VSM_SCAN ;
        m_forward =
                new LWCheckbox( flabel ) ;
        // Unchecking this box adds the letter "n" to the restrictions value.
        m_forward.setState( true ) ;
        m_supp_ops.add( m_forward ) ;

        String rlabel = VSMLabels.VSM_REVERSE + " " +
                                            VSMLabels.VSM_SCAN ;
        m_rewind =
                new LWCheckbox( rlabel ) ;
        // Unchecking this box adds the letter "N" to the restrictions value.
        m_rewind.setState( true ) ;
        m_supp_ops.add( m_rewind ) ;

        gbc.anchor = GridBagConstraints.NORTHWEST ;
        gbc.fill = GridBagConstraints.BOTH ;
        gbc.gridx = 0 ;
        gbc.weightx = 1.0 ;
        // weighty 1.0 lets the supported-operations box take this panel's extra height.
        gbc.weighty = 1.0 ;
        gbc.gridwidth = 1 ;
        gbc.insets = new Insets( 0, 10, 15, 10 ) ;

        gbl.setConstraints( m_supp_ops, gbc ) ;
        panel.add( m_supp_ops ) ;
        gbc.gridy++ ;
    }


    /**
     * Constructs a VSMMessageBox with the given text, then brings this dialog back to the front.
     */
    private void showErrorMessage( String text )
    {
        VSMMessageBox err =
                new VSMMessageBox( new Frame(), this, text ) ;

        toFront() ;
    }

    /**
     * Checks run in this order: no '*' in the source, a non-empty source, no avi-to-osf load, no
     * '*' in the destination, and source different from destination. Each failed check shows a
     * message and returns false before anything is sent. Returns true only when
     * VSMDataReader.vsmld accepts the register request.
     */
    private boolean submitRequest()
    {
        boolean bOK = true ;
        String device = m_device.getText() ;
        // A '*' anywhere in the text counts as a wildcard, not only in the file name part.
        int starpos = device.indexOf( "*" ) ;

        if ( starpos >= 0 ) {
            showErrorMessage( VSMLabels.ERROR_NO_WILDCARDS ) ;
            m_device.requestFocus() ;
            m_device.selectAll() ;
            return false ;
        }

        // The length test is on the raw text, so only a field with no characters at all fails
        // here.
        if ( device.length() <= 0 ) {
            showErrorMessage( VSMLabels.ERROR_NO_DEVICE ) ;
            m_device.requestFocus() ;
            m_device.selectAll() ;
            return false ;
        }

        // Protect the user from dumb mistakes.
        // See if the file to be loaded is an .avi but the name for the
        // osfcat that the file gets loaded into is .osf.
        // If so, tell the user this is wrong and get out

        int  fpos = device.lastIndexOf(".");
        // Both extensions are taken after the last '.', and the comparison is case-sensitive. For
        // example "intro.avi" loaded into "intro.osf" is refused, while "INTRO.AVI" into
        // "intro.osf" is not, and a source with no '.' skips the check.
        if ( fpos >= 0 ) {
          String from_type = device.substring(fpos+1);
          String to1 = m_content.getText() ;
          int  tpos = to1.lastIndexOf(".");
          if ( tpos >= 0 ) {
            String to_type = to1.substring(tpos+1);
            if ( from_type.equals("avi") &&
                 to_type.equals("osf") )
             {
                showErrorMessage( VSMLabels.ERROR_INVALID_LOAD ) ;
                m_device.requestFocus() ;
                m_device.selectAll() ;
                return false ;
            }
          }
        }

        try {
            String mediaType = m_media.getSelectedItem() ;

            // build up options to submit to mds on command line
            // get check-box options

            String optionStr = "srcprog=" ;
            // Only Tape maps to mdstar; both file system choices map to mdscopy.
            if ( mediaType.equals( MEDIA[0] ) )
                optionStr = optionStr + "mdstar" ;
            else
                optionStr = optionStr + "mdscopy" ;

            optionStr = optionStr + "&jobnm=" + m_taskid.getText() ;
            // The source path is URL-encoded, so "/u01/my clip.mpg" becomes
            // "%2Fu01%2Fmy+clip.mpg", while the volume name is appended as selected.
            optionStr = optionStr + "&srcfile=" + URLEncoder.encode( device ) + "&dstvol=" +
                            m_volume.getSelectedItem() ;
            if ( ! m_abort_error.getState() )
                optionStr = optionStr + "&laxmpeg=true" ;

            // The letters are appended in a fixed order: with pause and reverse scan unchecked the
            // value is "pN", giving "&restrictions=pN". With all three checked, the parameter is
            // left out.
            String prohibStr = "" ;
            if ( ! m_pause.getState() )
                prohibStr = prohibStr + "p" ;
            if ( ! m_forward.getState() )
                prohibStr = prohibStr + "n" ;
            if ( ! m_rewind.getState() )
                prohibStr = prohibStr + "N" ;

            if ( ! prohibStr.equals( "" ) )
                optionStr = optionStr + "&restrictions=" + prohibStr ;

            // The description is appended only when the field is not empty, and it is appended as
            // typed.
            if ( ! m_description.getText().equals( "" ) )
                optionStr = optionStr + "&description=" + m_description.getText() ;

            String dstFile = m_content.getText() ;
            starpos = dstFile.indexOf( "*" ) ;
            // The option string is already built at this point, but nothing has been sent, so
            // returning here leaves no request behind.
            if ( starpos >= 0 ) {
                showErrorMessage( VSMLabels.ERROR_NO_WILDCARDS ) ;
                m_content.requestFocus() ;
                m_content.selectAll() ;
                return false ;
            }

            // For file system sources with no destination name, the name after the last '/' is
            // used, or failing that the name after the last '\'. For example "C:\clips\a.mpg"
            // gives "a.mpg". With no separator the name stays empty, and for Tape the destination
            // field is cleared and disabled, so no dstfile is sent.
            if ( dstFile.equals( "" ) && ! mediaType.equals( MEDIA[0] ) ) {
                String sd = new String( device ) ;
                String filesep1 = "/" ;
                int pos1 = sd.lastIndexOf( filesep1 ) ;

                if ( pos1 >= 0 ) {

                    dstFile = sd.substring( pos1 + 1 ) ;
                }
                else {
                    String filesep2 = "\\" ;
                    int pos2 = sd.lastIndexOf( filesep2 ) ;

                    if ( pos2 >= 0 ) {

                        dstFile = sd.substring( pos2 + 1 ) ;
                    }
                }
            }

            if ( ! dstFile.equals( "" ) )
                optionStr = optionStr + "&dstfile=" + URLEncoder.encode( dstFile ) ;

            // Compare file names on source and destination; for the
            // MDS file system the destination path has to be built
            // first.

            String checker = dstFile ;

            // For the MDS file system the destination is compared as a full path: volume "v1" and
            // name "a.mpg" give "/mds/v1/a.mpg", which must differ from the source. For the other
            // media the bare name is compared with the source text.
            if ( mediaType.equals( MEDIA[2] ) ) {
                checker = "/mds/" + m_volume.getSelectedItem() +
                          "/" + dstFile ;
            }

            if ( checker.equals( device ) ) {
                showErrorMessage( VSMLabels.ERROR_DEST_SOURCE ) ;
                return false ;
            }

            // Send the request
            if ( ! VSMDataReader.vsmld( "register", optionStr ) ) {
                // A false result from VSMDataReader.vsmld with the register command is reported as
                // a failed load, and the dialog stays open.
                showErrorMessage( VSMLabels.ERROR_LOAD_FAILED ) ;
                bOK = false ;
            }
            else {
                bOK = true ;
            }
        }
        catch ( Exception e ) {
            // Any exception while building or sending the request ends here. The wait cursor is
            // ended now, and actionPerformed ends it again after this method returns.
            VSMUtils.endWaitCursor() ;
            QuestionDlg err = new QuestionDlg( VSMLabels.VSM_ERROR,
                VSMLabels.ERROR_CARTRIDGE_COMMUNICATION ) ;
            bOK = false ;
        }

        // Get back focus to this dialog
        requestFocus() ;
        // Every path that reaches this point brings the dialog back above any message box opened
        // during the request.
        toFront() ;

        return bOK ;
    }

    /**
     * Clears the volume choice and sets up an MdsCartridge "volume" request for the server name
     * plus "/". If VSMWebServer.isThreaded(), the request runs on its own thread and this method
     * loops until requestCompleted; otherwise processRequest runs it directly. The output is
     * parsed into MdsVolume objects, whose names fill the choice. Returns false only when a
     * failure is caught or reported, and parsing is still attempted after a failure.
     */
    private boolean getVolumes()
    {
        boolean retval = true ;
        m_volume.removeAll() ;
        MdsCartridge mdsCart = new MdsCartridge() ;
        String server =
                new String( VSMWebServer.getServerName() + "/" ) ;

        String output ;

        // The completion flag is reset before the request starts, since the threaded branch waits
        // on requestCompleted.
        mdsCart.resetCompleted() ;
        mdsCart.setServer( server ) ;
        mdsCart.setRow( -1 ) ;
        mdsCart.setDebug( false ) ;
        mdsCart.setRequest( "volume" ) ;

        if ( VSMWebServer.isThreaded() )  {
            Thread t ;
            t = new Thread(mdsCart) ;
            t.start() ;
            try {
                while ( ! mdsCart.requestCompleted() )  { };

            } catch ( Exception e )  {
                VSMMessageBox err =
                new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_SERVER_DOWN) ;
                retval = false ;
            }
            t.stop() ;
        }

        else {
            if ( ! mdsCart.processRequest() ) {
                String excpt = mdsCart.getException() ;

                VSMMessageBox err =
                new VSMMessageBox(new Frame(), this, VSMLabels.ERROR_SERVER_DOWN) ;
                excpt = null ;
                retval = false ;
            }
        }

        // The output is read in both branches, even after a failure.
        output = mdsCart.getOutput() ;

        Vector  vecVol = mdsCart.parseVolumeData(output) ;

        // A null result from parseVolumeData leaves the choice empty; both paths return retval.
        if ( vecVol != null )  {
            for (Enumeration enumeration = vecVol.elements() ; enumeration.hasMoreElements() ; ) {
                MdsVolume vol = (MdsVolume)enumeration.nextElement() ;
                m_volume.addItem(vol.getName()) ;
            }
        }
        else {
            return retval ;
        }


        return retval ;
    }


    /**
     * OK runs submitRequest under a wait cursor bound to this dialog and disposes only on success,
     * so the user can correct the fields after an error. Cancel disposes without sending anything,
     * and Help opens the "LoadContent" topic.
     */
    public void actionPerformed( ActionEvent event )
    {
        if ( event.getSource().equals( m_ok ) ) {
            VSMUtils.beginWaitCursor( this ) ;
            if ( submitRequest() )
                dispose() ;
            VSMUtils.endWaitCursor( this ) ;
        }
        if ( event.getSource().equals( m_cancel ) ) {

            dispose() ;
        }

        if ( event.getSource().equals( m_help ) ) {
            VSMWebServer.VSMHelpTopic( "LoadContent" ) ;
        }
    }

    /**
     * Choosing Tape (index 0) shows a notice, relabels the source as a device, shows the block
     * size, and clears and disables the destination name. Any other choice restores the content
     * label, clears and hides the block size, and enables the destination. validate then lays the
     * panel out again after these visibility changes.
     */
    public void itemStateChanged( ItemEvent event )
    {
        if ( event.getSource().equals( m_media ) ) {
            int idx = m_media.getSelectedIndex() ;
            if ( idx == 0 ) {
                VSMMessageBox err = new VSMMessageBox( new Frame(), this,
                                            VSMLabels.TAPE_LOAD_NOTICE ) ;
                this.toFront() ;
                m_device_label.setText( VSMLabels.DEVICE + ":" ) ;

                m_blocksize_label.setVisible( true ) ;
                m_blocksize.setVisible( true ) ;

                // Clearing matters because submitRequest appends dstfile only when this text is
                // not empty.
                m_content.setText( "" ) ;
                m_content_label.setEnabled( false ) ;
                m_content.setEnabled( false ) ;
                m_blocksize.requestFocus() ;
            }
            else {
                // The label text returns to the value it had when buildFromOptionsPanel created
                // it.
                m_device_label.setText( VSMLabels.VSM_CONTENT + ":" ) ;
                m_blocksize.setText( "" ) ;
                m_blocksize_label.setVisible( false ) ;
                m_content_label.setEnabled( true ) ;
                m_content.setEnabled( true ) ;
                m_blocksize.setVisible( false ) ;
                m_device.requestFocus() ;
            }
            validate() ;
        }
    }

    // Unused focus method
    public void focusGained( FocusEvent event )
    {
    }

    /**
     * When the source field loses focus and the media is not Tape, the destination name is filled
     * with the last path segment, but only if it is still empty. For example
     * "/data/clips/intro.mpg" gives "intro.mpg". A later change to the source does not replace a
     * name that is already filled in.
     */
    public void focusLost( FocusEvent event )
    {
        // Check focus on device field
        if ( event.getSource().equals( m_device ) ) {
            int sel = m_media.getSelectedIndex() ;
            // Tape is skipped because its destination field is disabled and cleared.
            if ( sel != 0 ) {
                // populate the "to" field with content name
                String name = m_device.getText() ;
                int pos1 = name.lastIndexOf( "/" ) ;

                // UNIX pathname:
                if ( pos1 >= 0 ) {
                    name = name.substring( pos1 + 1 ) ;
                }
                // check for MS file separator
                else {
                    int pos3 = name.lastIndexOf( "\\" ) ;
                    if ( pos3 >= 0 ) {
                        name = name.substring( pos3 + 1 ) ;
                    }

                }

                String to = m_content.getText() ;
                // Text the user has typed is never overwritten.
                if ( to.length() <= 0 )
                    m_content.setText( name ) ;

            }

        }
    }

    // WindowListener Methods
    public void windowOpened( WindowEvent event )
    {
    }

    /**
     * Sends a VSMEvent with id 6021 and this dialog as its source to the observer. Every dispose
     * of a shown dialog ends here, whether from OK, Cancel or the window's close box.
     */
    public void windowClosed( WindowEvent event )
    {
        VSMEvent ev = new VSMEvent( this, 6021 ) ;
        m_observer.dispatchEvent( ev ) ;
    }

    public void windowClosing( WindowEvent event )
    {
        // The close box disposes the dialog, and disposing it leads to windowClosed.
        dispose() ;
    }

    public void windowDeiconified( WindowEvent event )
    {
    }

    public void windowIconified( WindowEvent event )
    {
    }

    public void windowActivated( WindowEvent event )
    {
    }

    public void windowDeactivated( WindowEvent event )
    {
    }
}
