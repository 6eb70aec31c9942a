package unnamed;

/**
 * Options with class name, identity hash code, field names and content
 * markers turned off.
 */
final class BlankOptions extends TextStyle {
	BlankOptions() {
        setUseClassName(false);
        setUseIdentityHashCode(false);
        setUseFieldNames(false);
        setContentStart("");
        setContentEnd("");
	}
}
