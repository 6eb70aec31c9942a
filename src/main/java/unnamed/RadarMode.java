/*
 * Each mode stores an int: char codes, except RAD_NUM, which stores 2.
 */
package unnamed;

public enum RadarMode {
	RAD_OVER('O'),
	RAD_SUPP('S'),
	RAD_NUM(2),
	RAD_NPPR('-');

	public int value;
	RadarMode(int value) {
		this.value = value;
	}
}
