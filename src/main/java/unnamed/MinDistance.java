/*
 * Mutable holder for one int, read and written through its public field.
 */
package unnamed;

public class MinDistance {

	public int value;


}
