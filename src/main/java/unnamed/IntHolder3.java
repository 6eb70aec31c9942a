package unnamed;

/**
 * Mutable int box whose public field is read and written directly.
 */
public class IntHolder3 {
	public int value;
}
