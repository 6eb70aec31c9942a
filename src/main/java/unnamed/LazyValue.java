/*
 * Tuple slot whose value is computed at most once while it is non-null, and whose children must be
 * added before that computation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Tuple slot whose value is computed on demand.
 */
public abstract class LazyValue implements TupleEntry {

	private ArrayList children = new ArrayList();
	private Object cachedValue = null;
	private int index;

	public LazyValue(int slot) {
		index = slot;
	}

	public List getChildren() {
		return children;
	}

	protected abstract Object compute();

	/**
	 * Calls compute on first use and caches the result. A null result is not cached, so compute
	 * runs again on the next call.
	 */
	public Object getBounds() {
		if (cachedValue == null)
			cachedValue = compute();
		return cachedValue;
	}

	public void addChild(TupleEntry child) {
		// Asserts that no value has been computed yet, so children cannot be added after the first
		// getBounds.
		Assertions.isTrue(cachedValue == null);
		children.add(child);
	}
}
