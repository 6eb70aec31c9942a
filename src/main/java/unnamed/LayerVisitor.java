package unnamed;

public
interface LayerVisitor {
	/**
	 * Called once per visit with one MapLayer and a Handler.
	 */
	public void visit(MapLayer model, Handler targetModel);
}
