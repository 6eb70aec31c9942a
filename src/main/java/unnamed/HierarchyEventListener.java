package unnamed;

public
interface HierarchyEventListener {
	/**
	 * Called when a Handler is added to a Category.
	 */
	public void handlerAdded(Category category, Handler handler);
}
