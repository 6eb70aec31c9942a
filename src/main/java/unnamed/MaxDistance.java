/*
 * Mutable holder for one int, read and written through its public field.
 */
package unnamed;

class MaxDistance {
	public int value;
}
