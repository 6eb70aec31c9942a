/*
 * Pairs a record header with an attribute holder and a fresh ValueHandler. flush hands the header
 * to that handler, and describe concatenates the header text, the handler name and the attribute
 * value.
 */
package unnamed;

public class ObjectRecord {
	public ObjectRecord(EncryptedKeyCipher recordHeader, StringHolder attributeSet) {
		super();
		init(recordHeader, attributeSet);
	}
	/**
	 * Leaves all fields null, so init must be called before flush, describe or toString, each of
	 * which dereferences them.
	 */
	public ObjectRecord() {
		super();
	}
	public static int recordVersion = 28;	
	private EncryptedKeyCipher header;
	private ValueHandler builder;
	private StringHolder attributes;
	
	public void flush() {
		builder.handleValue(header);
	}
	
	public String describe() {
		String buf = "";
		
		buf += header.getText() + builder.getName2() 
				+ attributes.getValue();
		return buf;
	}
	
	public void init(EncryptedKeyCipher recordHeader, StringHolder attributeSet) {
		this.header = recordHeader;
		this.builder = new ValueHandler();
		this.attributes = attributeSet;
	}

	@Override
	public String toString() {
		String marker = getClass().getName()  + "(";
		String leader = marker;
		String buf = leader;
		buf += describe();
		buf += ")\n";
		return buf;
	}
}
