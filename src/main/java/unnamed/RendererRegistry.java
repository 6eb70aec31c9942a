package unnamed;

import java.util.Hashtable;

/**
 * Maps a class to the ObjectRenderer registered for it.
 */
public class RendererRegistry implements RendererSupport {

    Hashtable map;

    public RendererRegistry() {
        map = new Hashtable();
    }

    public void setRenderer(Class renderedClass, ObjectRenderer renderer) {
        map.put(renderedClass, renderer);
    }
}
