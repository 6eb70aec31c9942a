package unnamed;

/**
 * Options with class name, identity hash code, field names and content
 * markers turned off.
 */
final class SimpleStyle extends ToStringStyle {
	SimpleStyle() {
        setUseClassName(false);
        setUseIdentityHashCode(false);
        setUseFieldNames(false);
        setContentStart("");
        setContentEnd("");
	}
}
