package unnamed;

/**
 * Common base for all LineWriters, providing the line separator.
 */

public abstract class AbstractLineWriter implements LineWriter {
    
    /**
     * default line separator
     */
    public static final String  LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * separator length
     */
    public static final int     LINE_SEPARATOR_LENGTH = LINE_SEPARATOR.length();

    /**
     * Subclasses emit a line break; LINE_SEPARATOR holds the platform default.
     */
    public abstract void newLine();
    }
