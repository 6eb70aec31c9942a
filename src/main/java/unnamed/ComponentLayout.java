/*
 * Places components row by row on a grid layout with a moving cursor. Before each addition it
 * wraps to a new line when the cursor leaves the columns, inserts a gap row between rows and
 * appends a preferred-size row when the cursor is past the last row. Separators span all columns
 * and are preceded by a paragraph gap.
 */
package unnamed;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ComponentLayout extends BundledLayout {
  private RowSpec lineGapRow = FormSpecs.lineGapRow;
  private RowSpec paragraphGapRow = FormSpecs.paragraphGapRow;
  private int leadingColumnOffset = 0;
  private boolean rowGroupingEnabled = false;

  public ComponentLayout(GridLayoutManager layout, JPanel mainPanel) {
    this(mainPanel, layout, null);
  }

  public ComponentLayout(JPanel mainPanel, GridLayoutManager layout, ResourceBundle resourceBundle) {
    super(layout, resourceBundle, mainPanel);
  }

  public int getLeadingColumnOffset() {
    return leadingColumnOffset;
  }

  public boolean isRowGroupingEnabled() {
    return rowGroupingEnabled;
  }

  public void addComponent(Component component) {
    addComponentAt(component, 1);
  }

  /**
   * After a wrap, a gap and a possible new row, the component gets a cell spanning columnSpan
   * columns. The cursor then moves columnSpan + 1 columns, so a span of 1 moves it by 2.
   */
  public void addComponentAt(Component component, int columnSpan) {
    autoBreakBefore();
    ensureGapRow(lineGapRow);
    autoBreakAfter();
    addComponent(component, createCell(columnSpan));
    moveCursorX(columnSpan + 1);
  }

  public JComponent appendSeparator(String text) {
    autoBreakBefore();
    ensureGapRow(paragraphGapRow);
    autoBreakAfter();
    // The leading column comes from super here, so the offset added in getLeadingColumn does not
    // apply.
    setCursorX(super.getLeadingColumn());
    int columnSpan = getColumnCount();
    setColumnSpan(getColumnCount());
    JComponent separator = createComponent(text);
    // Resets the span to 1 so that later cells are not created full width.
    setColumnSpan(1);
    moveCursorX(columnSpan);
    return separator;
  }

  protected int getLeadingColumn() {
    // The offset is multiplied by getDirection() so it shifts the column for either reading
    // direction.
    return super.getLeadingColumn() + getLeadingColumnOffset() * getDirection();
  }

  private void autoBreakBefore() {
    // Wraps when the cursor passes the last column left to right, or falls below column 1 right to
    // left.
    if (isLeftToRight() && getCursorX() > getColumnCount() || !isLeftToRight() && getCursorX() < 1) {
      advance();
    }
  }

  private void ensureGapRow(RowSpec gapRow) {
    // Adds a gap row only when the cursor is not on the first row and sits on a row that does not
    // exist yet.
    if (getCursorY() != 1 && getCursorY() > getRowCount()) {
      if (getCursorY() <= getRowCount() && getCursorRowSpec() == gapRow) {
        return;
      }
      appendRow(gapRow);
      advance();
    }
  }

  private void autoBreakAfter() {
    // Returns when the cursor row already exists. Otherwise it appends a preferred row and, if
    // grouping is on, groups that row.
    if (getCursorY() <= getRowCount()) {
      return;
    }
    appendRow(FormSpecs.prefRow);
    if (isRowGroupingEnabled()) {
      getLayout().addGroupedRow(getCursorY());
    }
  }

  private RowSpec getCursorRowSpec() {
    return getLayout().getRowSpec(getCursorY());
  }
}
