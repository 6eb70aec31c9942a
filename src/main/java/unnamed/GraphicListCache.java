/*
 * Keeps OMGraphicList values by String key in a LinkedHashMap that drops its eldest entry whenever
 * an insert pushes the size past 15.
 */
package unnamed;

import com.bbn.openmap.omGraphics.OMGraphicList;

import dk.sybemex.s52.pure.presentation.S52Layer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache for OMGraphicList instances keeping at most 15 entries.
 */
public final class GraphicListCache extends LinkedHashMap<String,OMGraphicList> {

	/* package */final S52Layer layer;

	public GraphicListCache(
		final S52Layer layer, 
		final int initialCapacity,
		final float loadFactor, 
		final boolean accessOrder) {
		// With accessOrder true, eldest means least recently accessed, so eviction is
		// least-recently-used; with false, the first-inserted entry goes first.
		super(initialCapacity, loadFactor, accessOrder);
		this.layer = layer;
	}

	
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > 15;
	}
}
