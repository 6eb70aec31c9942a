package unnamed;

import dk.sybemex.s52.presentation.OGRLayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cheap and easy LRU cache. 
 * */
 
public
final class LruCache extends LinkedHashMap<String,ChartObjectIndex>
{ 
    
    final OGRLayer layer;
    public LruCache(OGRLayer layer_, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        layer =layer_;
    }

    protected boolean removeEldestEntry(Map.Entry eldest)
    {   // Invoked by put and putAll after inserting a new entry into the map 

        // A put that brings the map to 26 entries evicts the eldest, so at most 25 stay. With
        // accessOrder true, the eldest is the least recently used entry.
        return size() > 25;
    }

  
}
