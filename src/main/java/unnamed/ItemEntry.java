package unnamed;

/**
 * A leaf entry of the packed R-tree: an item with its bounds.
 */
public class ItemEntry implements TupleEntry {
	private Object bounds;
	private Object item;

	public ItemEntry(Object bounds, Object item) {
		this.bounds = bounds;
		this.item = item;
	}

	public Object getBounds() {
		return bounds;
	}

	public Object getValue() {
		return item;
	}
}
