package unnamed;

import dk.sybemex.s52.pure.presentation.S52Layer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache keeping at most 15 entries; the eldest entry is removed first.
 */
public final class InstructionCache extends LinkedHashMap<String, FeatureSpatialIndex> {

	/* package */final S52Layer layer;

	public InstructionCache(
		final S52Layer layer, 
		final int initialCapacity,
		final float loadFactor, 
		final boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.layer = layer;
	}

	
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// Evicts the eldest entry once a 16th is added; with accessOrder true, that is the least
		// recently used.
		return size() > 15;
	}
}
