/*
 * Holds one mutable string, initially null; update and setValue both replace it, and toString
 * prints the class name and value followed by a newline.
 */
package unnamed;

public class StringHolder {
	private String	value	= null;
	public StringHolder() {
	}
	public StringHolder(String string) {
		this();
		update(string);
	}
	public String getValue() {
		return value;
	}
	public void update(String value) {
		setValue(value);
	}
	public void setValue(String message) {
		this.value = message;
	}
	public String toString() {
		String rv = this.getClass().getName() + "(";
		rv += this.getValue() + ")\n";
		return rv;
	}
}
