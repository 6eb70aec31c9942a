package unnamed;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;

/**
 * An abstract grid layout. Provides methods to process a row of components and to
 * advance the builder to the next row.
 */
public abstract class AbstractGridLayout {

    private final Container container;
    private final GridLayoutManager layout;
    private CellConstraints cursor;
    private boolean leftToRight;

    /**
     * Both arguments are required, and the layout is installed on the container here.
     */
    public AbstractGridLayout(GridLayoutManager layout, Container container) {
        if (layout == null) {
            throw new NullPointerException("The layout must not be null.");
        }
        if (container == null) {
            throw new NullPointerException("The layout container must not be null.");
        }
        this.container = container;
        this.layout = layout;
        container.setLayout(layout);
        this.cursor = new CellConstraints();
        ComponentOrientation orientation = container.getComponentOrientation();
        // Read once at construction, so later orientation changes are not seen. Vertical
        // orientations count as left-to-right.
        this.leftToRight = orientation.isLeftToRight() || !orientation.isHorizontal();
    }

    //~ Methods ------------------------------------------------------------------------------------
    /**
     * Returns the container configured by this builder.
     *
     * @return the configured layout container
     */
    public final Container getContainer() {
        return container;
    }

    /**
     * Returns the layout manager of the container.
     *
     * @return the container's grid layout manager
     */
    public final GridLayoutManager getLayout() {
        return layout;
    }

    /**
     * Returns the number of columns in the layout.
     *
     * @return the number of columns
     */
    public final int getColumnCount() {
        return getLayout().getColumnCount();
    }

    /**
     * Returns the number of rows in the layout.
     *
     * @return the number of rows
     */
    public final int getRowCount() {
        return getLayout().getRowCount();
    }

    /**
     * Checks and answers if the current container orientation is left-to-right.
     * If the container's orientation is undefined or vertical, the ltr flag is set to true.
     *
     * @return {@code true} if the container component orientation is left-to-right
     * @see java.awt.ComponentOrientation#isLeftToRight()
     * @see java.awt.ComponentOrientation#isHorizontal()
     */
    public final boolean isLeftToRight() {
        return leftToRight;
    }

    /**
     * Returns the component's column where the internal column position pointer is.
     *
     * @return the cursor's x
     */
    public final int getCursorX() {
        return cursor.column;
    }

    /**
     * Sets the component's column where the internal column position pointer is.
     *
     * @param column the new cursor's x
     */
    public final void setCursorX(int column) {
        cursor.column = column;
    }

    /**
     * Returns the component's row where the internal column position pointer is.
     *
     * @return the cursor's y
     */
    public final int getCursorY() {
        return cursor.row;
    }

    /**
     * Sets the width (column span) of the internal cursor.
     *
     * @param columnSpan the new cursor width
     */
    public final void setColumnSpan(int columnSpan) {
        cursor.width = columnSpan;
    }

    /**
     * Changes the internal cursor's cursorX by deltaX taking the builder's ltr or
     * rtl orientation into account.
     *
     * @param dx the cursor's cursorX change increment
     */
    public final void moveCursorX(int dx) {
        // In right-to-left mode a positive dx moves the cursor left.
        cursor.column += (dx * getDirection());
    }

    /**
     * Changes the internal cursor's cursorY by dy.
     *
     * @param dy the cursor's cursorY change increment
     */
    public final void moveCursorY(int dy) {
        cursor.row += dy;
    }

    /**
     * Advances the grid cursor one row down and at the beginning.
     */
    public final void advance() {
        advanceBy(1);
    }

    /**
     * Advances the grid cursor <i>rows</i> number of rows down and at the beginning.
     */
    public final void advanceBy(int rows) {
        // The row moves first, then the column goes back to the row's starting edge.
        moveCursorY(rows);
        setCursorX(getLeadingColumn());
    }

    /**
     * Appends a row specification to the grid's layout.
     *
     * @param rowSpec the specification to be added
     */
    public final void appendRow(RowSpec rowSpec) {
        getLayout().appendRow(rowSpec);
    }

    public final Component addComponent(Component component, CellConstraints constraints) {
        container.add(component, constraints);

        return component;
    }

    protected final CellConstraints getCursor() {
        return cursor;
    }

    /**
     * Returns the column the x cursor starts a row at, depending on the builder's orientation.
     *
     * @return 1 if the x cursor moves from left to right, and the column count otherwise
     */
    protected int getLeadingColumn() {
        // Evaluated on each call, so a right-to-left start follows columns added later.
        return isLeftToRight() ? 1 : getColumnCount();
    }

    /**
     * Determines and answers the current step direction.
     * Depending on the builder's orientation, the cursorX is incremented or decremented.
     *
     * @return 1 if the cursorX moves from left to right, and -1 otherwise
     */
    protected final int getDirection() {
        return isLeftToRight() ? 1 : -1;
    }

    //
    // Grid Builder
    // ============
    //
    // Creates constraints for a cell of the given width at the cursor, honouring the orientation.
    protected final CellConstraints createCell(int width) {
        // In right-to-left mode the cursor marks the cell's rightmost column. For example, cursor
        // 5 and width 3 start the cell at column 3, covering columns 3 to 5.
        int effX =
                isLeftToRight() ? getCursorX()
                                : getCursorX() + 1 - width;

        // The height is taken from the cursor and the row from getCursorY.
        return new CellConstraints(effX, getCursorY(), width, getCursor().height);
    }
}
