/*
 * Configures a ToStringStyle that wraps content in square brackets and starts each field on its
 * own line, indented two spaces.
 */
package unnamed;

final class MultiLineStyle extends ToStringStyle {
    /**
     * Creates a new MultiLineStyle object.
     */
    MultiLineStyle() {
        super();
        setContentStart("[");
        setFieldSeparator(AbstractLineWriter.LINE_SEPARATOR + "  ");
        setFieldSeparatorAtStart(true);
        setContentEnd(AbstractLineWriter.LINE_SEPARATOR + "]");
    }
}
