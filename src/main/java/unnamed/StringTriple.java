/*
 * Groups three mutable package-visible string fields, each starting as an empty string.
 */
package unnamed;

class StringTriple {
	String 
		lineColorRef = "", 
		pattColorRef = "",
		symbColorRef = "";
}
