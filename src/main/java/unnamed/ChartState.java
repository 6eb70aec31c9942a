/*
 * Holds chart working values; most object fields get a fresh empty instance at construction,
 * symbolType stays null, and buffers starts as ten null slots.
 */
package unnamed;

public class ChartState {
	int index;
	TextTriple names = new TextTriple();
	KeyTriplet definitionType = new KeyTriplet();
	public CharValue fill = new CharValue();
	SymbolHolder spacing = new SymbolHolder();
	public ThemeSet offsets = new ThemeSet();
	TextSet expositions = new TextSet();
	StateSet vectors = new StateSet();
	StringTriple colorRefs = new StringTriple();
	SymbolType symbolType;
	int count;
	ChartBuffer[] buffers = new ChartBuffer[10];
}
