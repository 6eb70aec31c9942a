package unnamed;

public
interface LayerVisitor {
	/**
	 * Called once per visit with one Category and a Handler.
	 */
	public void visit(Category model, Handler targetModel);
}
