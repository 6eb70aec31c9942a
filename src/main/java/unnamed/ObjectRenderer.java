package unnamed;

/**
 * Marker for what a RendererSupport registers under a class.
 */
public interface ObjectRenderer {
}
