/*
 * Mutable holder for one public int value, zero until set.
 */
package unnamed;

public class PivotY {
	public int value;
}
