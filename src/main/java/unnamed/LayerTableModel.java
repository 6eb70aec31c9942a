/*
 * Swing table model over an array of ChartFeatureClass rows. Column 0 shows the label, column 1
 * the visibility name and column 2 the scale limit, and edits to columns 1 and 2 write straight
 * back to the row object.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * Table model listing chart feature classes with their name, visibility and switch level.
 */
class LayerTableModel
    extends DefaultTableModel 
    {
        final DisplayOptionsPanel owner;

        public LayerTableModel(DisplayOptionsPanel owner, ChartFeatureClass[] rows) {
            super();
            this.owner = owner;
            this.rows = rows;
        }

        ChartFeatureClass[] rows;

        private String[] columnNames = { "Name", "Show", "Switch level" };

      

        public int getRowCount() {
            // A null array shows as an empty table instead of failing.
            if (rows == null) {
                return 0;
            }
            return rows.length;
        }

        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];

        }

        public int getColumnCount() {

            return columnNames.length;
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            if (columnIndex == 0) {
                return String.class;
            }
            if (columnIndex == 2) {
                return Integer.class;
            }
            // Column 1 also reports String, since its cells carry visibility names.
            return String.class;
        }

        public Object getValueAt(int row, int col) {

            if (rows.length == 0) {
                return null;
            }

            ChartFeatureClass d = rows[row];
            if (col == 0) {
                return d.label;
            } else if (col == 1) {
                return d.getVisibilityName();
            } else {
                return d.getLimit();
            }

        }

        public void setValueAt(Object value, int row, int col) {
            
        			DisplayOptionsPanel.LOG.info("row=" + row + " value=" + value);

            ChartFeatureClass d = rows[row];
            // Column 2 edits arrive as Integer because getColumnClass declares that type. Any
            // other edited column is read as a visibility name, and isCellEditable keeps column 0
            // from reaching this method through the table.
            if (col == 2) {
                d.setLimit(((Integer) value).intValue());
            } else
               {
                d.setVisibilityByName((String) value);
            }
        }

        public boolean isCellEditable(int r, int c) {
            System.err.println("row; " + r + " " + c + " " + (c > 0));
            // Only the label column, 0, is read-only.
            return (c > 0);
        }

    }
