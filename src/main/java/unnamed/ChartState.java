package unnamed;

public class ChartState {
	int index;
	TextTriple header = new TextTriple();
	KeyTriplet geometry = new KeyTriplet();
	public CharValue attributes = new CharValue();
	SymbolHolder features = new SymbolHolder();
	public ThemeSet styles = new ThemeSet();
	TextSet lookups = new TextSet();
	StateSet colors = new StateSet();
	StringTriple options = new StringTriple();
	SymbolType catalog;
	int count;
	/**
	 * Ten ChartBuffer slots, all null until assigned.
	 */
	ChartBuffer[] buffers = new ChartBuffer[10];
}
