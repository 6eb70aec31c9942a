/*
 * Builds a Swing panel with two titled tables, one for feature classes and one for text classes.
 * Each table is backed by a LayerTableModel. Column 1 of each table is edited through a combo box
 * of display modes.
 */
package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Swing panel with tables of the displayed features and the displayed text.
 */
public class DisplayOptionsPanel extends JPanel {

    /**
     * Logger for this class
     */
    static final AppLogger LOG = AppLogger.getLogger(DisplayOptionsPanel.class
            .getName());

    JTable featuresTable;

    JTable textTable;

    public DisplayOptionsPanel(ChartFeatureClass[] features,
            ChartFeatureClass[] texts) {
        // The row spec sets each separator row to preferred height and lets each table row grow to
        // fill the remaining height.
        GridLayoutManager layout = new GridLayoutManager("left:pref:grow",
                "p, f:p:g, p, f:p:g ");

        ComponentLayout builder = new ComponentLayout(layout, this);
        builder.applyPanelBorder();
        builder.appendSeparator("Displayed Features");

        // The model is given this panel as well as its class array.
        featuresTable = new JTable(new LayerTableModel(this, features));
        featuresTable.setFillsViewportHeight(true);
        // Only the features table fills the viewport height, so its empty area below the rows
        // still belongs to the table.
        configureColumn(featuresTable, featuresTable
                .getColumnModel().getColumn(1));
        JScrollPane scroll = new JScrollPane(featuresTable);
        builder.addComponent(scroll);

        builder.appendSeparator("Displayed Text");
        textTable = new JTable(new LayerTableModel(this, texts));
        configureColumn(textTable, textTable.getColumnModel().getColumn(
                1));
        scroll = new JScrollPane(textTable);
        builder.addComponent(scroll);
    }

    /**
     * Set combobox and tooltip in table
     */
    private void configureColumn(JTable table, TableColumn comboBoxColumn) {
        // Items are added in the order auto, on, off, and the chosen label string is what the
        // editor returns to the table model.
        JComboBox comboBox = new JComboBox();
        comboBox.addItem(DisplayMode.auto.label);
        comboBox.addItem(DisplayMode.on.label);
        comboBox.addItem(DisplayMode.off.label);
        comboBoxColumn.setCellEditor(new DefaultCellEditor(comboBox));
        
        // A plain renderer is installed only to attach the tooltip, so the cells show their value
        // as text.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Choose render method");
        
        comboBoxColumn.setCellRenderer(renderer);
    }
}
