/*
 * Keeps up to 25 graphic lists per OGR layer, keyed by string, and drops the eldest entry once a
 * put exceeds that size.
 */
package unnamed;

import com.bbn.openmap.omGraphics.OMGraphicList;

import dk.sybemex.s52.presentation.OGRLayer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LayerCache extends LinkedHashMap<String,OMGraphicList> {
    final OGRLayer layer;

    public LayerCache(OGRLayer layer, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.layer = layer;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        // When accessOrder is true, the eldest entry is the least recently used one, so the cache
        // evicts in LRU order.
        return (size()> 25);
    }
    
}
