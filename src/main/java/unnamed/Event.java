package unnamed;

/**
 * Marker for what a ClassListener registers under a class.
 */
public interface Event {
}
