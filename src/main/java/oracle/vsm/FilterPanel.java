/*
 * Builds a light-gray panel of three drop-down lists (product, facility, severity) and turns their
 * selections into a filter string. Each list shows a description array, and a parallel code array
 * at the same index holds the value that is kept. Item events go through itemStateChanged to a
 * per-list handler that replaces that list's Vector with the selected code. getFilter joins the
 * Vectors into text such as "prod OVS maxsev 6 ". saveFilters records the three selected indices;
 * restoreFilters and setDefaults reselect indices and then call updateFilters, which replays
 * selection events so the Vectors match the lists again.
 */
package oracle.vsm;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import oracle.ewt.lwAWT.BufferedPanel;
import oracle.ewt.lwAWT.LWChoice;

public class FilterPanel extends BufferedPanel implements ItemListener {

    static final int FIELDWIDTH = 20;

    String[] m_backup;

    String[] m_ops = { "prod", "fac", "sev" };

    /**
     * Index into m_products and m_product_descs: 1 selects code "OVS", shown as "Video Server".
     */
    static final int DEFPROD = 1;

    /**
     * Codes parallel to m_product_descs; the empty code at index 0 pairs with "All" and adds no
     * predicate in getFilter.
     */
    static String[] m_products = { "", "OVS", "OMN" };

    static String[] m_product_descs = { "All", "Video Server",
            "Media Net" };

    /**
     * Index 6 selects severity code "6", shown as "Normal, but significant".
     */
    static final int DEFSEV = 6;

    /**
     * Severity codes parallel to m_severities_desc; both hold 8 entries, so a list index maps
     * straight to a code.
     */
    static String[] m_severities = { "", "1", "2", "3", "4", "5", "6",
            "7" };

    static String[] m_severities_desc = { "All", "Emergency",
            "Action must be taken", "Critical", "Error, operation unsucessful",
            "Warning, operation completed", "Normal, but significant",
            "Informative" };

    /**
     * Index 0 selects the empty facility code, so by default getFilter emits no fac predicate.
     */
    static final int DEFFAC = 0;

    /**
     * Facility codes parallel to m_facilities_desc; both hold 14 entries and must stay aligned,
     * because the handlers index this array with the list's selected index.
     */
    static String[] m_facilities = { "", "YEEVLD", "YEEV", "YECE",
            "MDS", "MZS", "MZC", "MKP", "MZA", "MZPD", "MZZ", "MKC", "MTU",
            "MTCR" };

    static String[] m_facilities_desc = { "All", "Media Net Logger",
            "Media Net Message", "Media Net Event Channel",
            "Media Data Store", "Stream Service", "Circuit Service",
            "Video Pump", "Content Service", "Process Dispatcher",
            "Session Service", "Tag Services", "Tagging Utility",
            "Content Resolver" };

    LWChoice m_products_choice;
    LWChoice m_facilities_choice;
    LWChoice m_severities_choice;

    /**
     * Indices recorded by saveFilters and reapplied by restoreFilters.
     */
    int m_oldproduct_select;
    int m_oldfacilities_select;
    int m_oldseverities_select;

    /**
     * Selected codes per list; because each SELECTED event clears before it adds, each Vector
     * holds at most one code, possibly the empty one.
     */
    Vector m_vproducts;
    Vector m_vfacilities;
    Vector m_vseverities;

    /**
     * PRODUCT, FACILITY and SEVERITY match the order of the labels in m_names.
     */
    static final int PRODUCT = 0;
    static final int FACILITY = 1;
    static final int SEVERITY = 2;
    static final int TIMESTAMP = 3;

    String[] m_names = { VSMLabels.VSM_PRODUCT, VSMLabels.VSM_COMPONENT,
            VSMLabels.VSM_ERROR_LEVEL };

    /**
     * Dispatches by the identity of the event source, so events from any other ItemSelectable are
     * ignored.
     */
    public void itemStateChanged(ItemEvent e) {
        ItemSelectable sobj = e.getItemSelectable();

        if (sobj == m_products_choice)
            itemStateChangedProduct(e);
        else if (sobj == m_facilities_choice)
            itemStateChangedFacilities(e);
        else if (sobj == m_severities_choice)
            itemStateChangeSeverities(e);
    }

    void itemStateChangedProduct(ItemEvent e) {
        LWChoice c = (LWChoice) e.getItemSelectable();
        int index = c.getSelectedIndex();

        // A deselection removes the code at the list's current index; any other state change
        // clears the Vector and stores the newly selected code.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            m_vproducts.removeElement(m_products[index]);
        } else {
            m_vproducts.removeAllElements();
            m_vproducts.addElement(m_products[index]);
        }
    }

    /**
     * Same pattern as itemStateChangedProduct, indexing m_facilities.
     */
    void itemStateChangedFacilities(ItemEvent e) {
        LWChoice c = (LWChoice) e.getItemSelectable();
        int index = c.getSelectedIndex();

        if (e.getStateChange() == ItemEvent.DESELECTED) {
            m_vfacilities.removeElement(m_facilities[index]);
        } else {
            m_vfacilities.removeAllElements();
            m_vfacilities.addElement(m_facilities[index]);
        }
    }

    /**
     * Same pattern as itemStateChangedProduct, indexing m_severities.
     */
    void itemStateChangeSeverities(ItemEvent e) {
        LWChoice c = (LWChoice) e.getItemSelectable();
        int index = c.getSelectedIndex();

        if (e.getStateChange() == ItemEvent.DESELECTED) {
            m_vseverities.removeElement(m_severities[index]);
        } else {
            m_vseverities.removeAllElements();
            m_vseverities.addElement(m_severities[index]);
        }
    }

    /**
     * Lays out three rows, with the label in column 0 and the list in column 2, and registers this
     * panel as item listener on each list. The shared constraints object carries over between
     * rows. weightx and weighty of 1 are set only before the severity row, so that row takes the
     * spare vertical space, and NORTHWEST anchoring keeps the rows at the top.
     */
    private void addComponents(GridBagLayout gb, GridBagConstraints gbc) {

        int i = 0;

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;

        VSMTextLabel l = new VSMTextLabel(m_names[i]);
        m_products_choice.addItemListener(this);
        gb.setConstraints(l, gbc);
        add(l);
        gbc.gridx = 2;
        gb.setConstraints(m_products_choice, gbc);
        add(m_products_choice);
        gbc.gridy++;
        i++;

        gbc.gridwidth = 1;
        gbc.gridx = 0;
        l = new VSMTextLabel(m_names[i]);
        m_facilities_choice.addItemListener(this);
        gb.setConstraints(l, gbc);
        add(l);
        gbc.gridx = 2;
        gb.setConstraints(m_facilities_choice, gbc);
        add(m_facilities_choice);
        gbc.gridy++;
        i++;

        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        l = new VSMTextLabel(m_names[i]);
        m_severities_choice.addItemListener(this);
        gb.setConstraints(l, gbc);
        add(l);
        gbc.gridx = 2;
        gb.setConstraints(m_severities_choice, gbc);
        add(m_severities_choice);
        gbc.gridy++;
        i++;
    }

    /**
     * Adds the strings in array order, so each item's index in the list equals the array index the
     * handlers use.
     */
    public static void addItems(LWChoice c, String[] strs) {
        for (int i = 0; i < strs.length; i++)
            c.add(strs[i]);
    }

    /**
     * Emits each non-empty code as "<keyword> <code> " in product, facility, severity order, and
     * adds "OR " when later entries remain in the same Vector; relops counts those remaining
     * entries. With the defaults the result is "prod OVS maxsev 6 "; with all three lists on All
     * it is the empty string.
     */
    public String getFilter() {
        StringBuffer sb = new StringBuffer();
        int cnt = m_vproducts.size();
        String predicate;
        int relops = cnt - 1;
        for (int i = 0; i < cnt; i++) {
            predicate = (String) m_vproducts.elementAt(i);
            if (!predicate.equals("")) {
                sb.append("prod " + predicate + " ");
                if (relops > 0)
                    sb.append("OR ");
            }
            relops--;
        }

        cnt = m_vfacilities.size();
        relops = cnt - 1;
        for (int i = 0; i < cnt; i++) {
            predicate = (String) m_vfacilities.elementAt(i);
            if (!predicate.equals("")) {
                sb.append("fac " + predicate + " ");
                if (relops > 0)
                    sb.append("OR ");
            }
            relops--;
        }

        cnt = m_vseverities.size();
        relops = cnt - 1;
        for (int i = 0; i < cnt; i++) {
            predicate = (String) m_vseverities.elementAt(i);
            if (!predicate.equals("")) {
                sb.append("maxsev " + predicate + " ");
                if (relops > 0)
                    sb.append("OR ");
            }
            relops--;
        }
        return sb.toString();
    }

    public void saveFilters() {
        // Save the current filter settings.
        m_oldseverities_select = m_severities_choice.getSelectedIndex();
        m_oldproduct_select = m_products_choice.getSelectedIndex();
        m_oldfacilities_select = m_facilities_choice.getSelectedIndex();
    }

    private void updateFilters() {
        // Fire synthetic selection events so the filter vectors
        // reflect the current lwchoice component values
        ItemEvent ievent = new ItemEvent(m_severities_choice,
                ItemEvent.ITEM_STATE_CHANGED, m_severities_choice
                        .getSelectedItem(), ItemEvent.SELECTED);
        // The order among the three lists does not change the result, since each handler touches
        // only its own Vector.
        itemStateChanged(ievent);
        ievent = new ItemEvent(m_facilities_choice,
                ItemEvent.ITEM_STATE_CHANGED, m_facilities_choice
                        .getSelectedItem(), ItemEvent.SELECTED);
        itemStateChanged(ievent);
        ievent = new ItemEvent(m_products_choice, ItemEvent.ITEM_STATE_CHANGED,
                m_products_choice.getSelectedItem(), ItemEvent.SELECTED);
        itemStateChanged(ievent);
    }

    /**
     * Reselects the indices from the last saveFilters call; because the constructor calls
     * saveFilters, this returns to the defaults until saveFilters is called again.
     */
    public void restoreFilters() {
        m_severities_choice.select(m_oldseverities_select);
        m_products_choice.select(m_oldproduct_select);
        m_facilities_choice.select(m_oldfacilities_select);
        updateFilters();
    }

    /**
     * Selects the DEF* indices, then resyncs the Vectors through updateFilters.
     */
    public void setDefaults() {
        m_severities_choice.select(DEFSEV);
        m_products_choice.select(DEFPROD);
        m_facilities_choice.select(DEFFAC);
        updateFilters();
    }

    // ---------------------------------------------------------------------------
    //
    // Constructor for filter panel.
    //

    public FilterPanel() {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gb = new GridBagLayout();
        this.setLayout(gb);
        this.setBackground(Color.lightGray);

        // Default filters
        m_vproducts = new Vector();
        m_vseverities = new Vector();
        m_vfacilities = new Vector();

        // The lists are filled before setDefaults so that the default indices exist in each list.
        m_products_choice = new LWChoice();
        addItems(m_products_choice, m_product_descs);
        m_facilities_choice = new LWChoice();
        addItems(m_facilities_choice, m_facilities_desc);
        m_severities_choice = new LWChoice();
        addItems(m_severities_choice, m_severities_desc);

        // Runs after the Vectors and lists exist, because updateFilters writes each Vector and
        // reads each list's selection.
        setDefaults();

        m_backup = new String[m_names.length];

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 5, 5);

        addComponents(gb, gbc);

        // Records the default indices so restoreFilters has values before any caller saves.
        saveFilters();
    }
}
