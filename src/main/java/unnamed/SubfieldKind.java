package unnamed;

/**
 * Kind of a subfield value: integer, float, string or binary string; compared by identity.
 */
public class SubfieldKind {

	public static final SubfieldKind INTEGER = new SubfieldKind();
	public static final SubfieldKind FLOAT = new SubfieldKind();
	public static final SubfieldKind STRING = new SubfieldKind();
	public static final SubfieldKind BINARY_STRING = new SubfieldKind();

	protected SubfieldKind() {
	}
}
