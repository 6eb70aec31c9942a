package unnamed;

/**
 * Type of a feature field, with the OGR field type codes.
 */
public enum FieldType {
	OFTInteger(0), OFTIntegerList(1), OFTReal(2), OFTString(4), OFTStringList(5);

	private final int code;

	FieldType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
