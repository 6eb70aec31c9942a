package unnamed;

/**
 * Takes the renderer registered for a class.
 */
public interface RendererSupport {
	void setRenderer(Class renderedClass, ObjectRenderer renderer);
}
