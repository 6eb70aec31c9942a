/*
 * Mutable holder for one string. getValue and setValue route through getText and setText, so a
 * subclass that overrides those two changes both pairs.
 */
package unnamed;

public class TextHolder {
	private String text;
	
	public TextHolder() {
		super();
	}
	
	public TextHolder(String value_) {
		this();
		setValue (value_);
	}
	
	public String getValue() {
		return getText();
	}
	
	public String getText() {
		return text;
	}
	
	public void setValue(String value_) {
		setText(value_);
	}
	
	public void setText(String text_) {
		text = text_;
	}

	/**
	 * Returns the class name and the text.
	 */
	
	public String toString ()
	{
	
	  // A null text prints as "null".
	  String result = getClass().getName () + "(";
	  result += getText();
	  result += ")\n";
	  return result;
	}
	
}
