package unnamed;

/**
 * Marker implemented by every AbstractLineWriter.
 */
public interface LineWriter {
}
