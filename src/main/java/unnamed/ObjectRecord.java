package unnamed;

public class ObjectRecord {
	public ObjectRecord(RecordHeader recordHeader, AttributeSet attributeSet) {
		super();
		init(recordHeader, attributeSet);
	}
	public ObjectRecord() {
		super();
	}
	public static int recordVersion = 28;	
	private RecordHeader header;
	private RecordBuffer builder;
	private AttributeSet attributes;
	
	public void flush() {
		builder.handleValue(header);
	}
	
	public String describe() {
		String buf = "";
		
		buf += header.getText() + builder.build() 
				+ attributes.getValue();
		return buf;
	}
	
	public void init(RecordHeader recordHeader, AttributeSet attributeSet) {
		this.header = recordHeader;
		this.builder = new RecordBuffer();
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
