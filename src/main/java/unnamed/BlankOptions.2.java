package unnamed;

final class BlankOptions extends TextStyle {
	
	/**
	 * Prints short class names with no identity hash; for example, "Point[x=1,y=2]".
	 */
	BlankOptions() {
        setUseShortClassName(true);
        setUseIdentityHashCode(false);
	}
	
}
