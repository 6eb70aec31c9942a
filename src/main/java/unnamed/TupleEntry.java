package unnamed;

/**
 * An entry of the packed R-tree: a node or an item, known by its bounds.
 */
public interface TupleEntry {
	Object getBounds();
}
