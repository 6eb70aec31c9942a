package unnamed;

import java.util.Hashtable;

/**
 * Maps a class to the Event registered for it.
 */
public class RendererRegistry implements ClassListener {

    Hashtable map;

    public RendererRegistry() {
        map = new Hashtable();
    }

    public void onEvent(Class eventClass, Event event) {
        map.put(eventClass, event);
    }
}
