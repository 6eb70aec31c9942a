package unnamed;

final class BracketedElement extends TextStyle {
    /**
     * Creates a new BracketedElement object.
     */
    BracketedElement() {
        super();
        // Fields go on separate lines indented two spaces, and the closing bracket gets its own
        // line.
        setContentStart("[");
        setFieldSeparator(AbstractLineWriter.LINE_SEPARATOR + "  ");
        setFieldSeparatorAtEnd(true);
        setContentEnd(AbstractLineWriter.LINE_SEPARATOR + "]");
    }
}
