package unnamed;

public class DecodedField {

	protected DecodedField() {
	}

	/**
	 * Reads the subfield's value from the data body at the given offset, based
	 * on the subfield definition.
	 * 
	 * @param definition
	 *            the definition of the subfield.
	 * @param dataBody
	 *            the bytes to read the value from.
	 * @param offset
	 *            the position of the value in the data body.
	 */

	public DecodedField(DdfSubfieldDef definition, byte[] dataBody, int offset) {
		descriptor = definition;

		// Read the contents of the subfield from the data record.
		IntHolder len = new IntHolder();
		// The reader calls set this to the number of bytes consumed.
		len.value = 0;

		final SubfieldKind contentType = definition.getKind();
		// Kinds other than these four leave the value null and the length 0.
		if (contentType == SubfieldKind.INTEGER) {
			int value = descriptor.readInt(dataBody, offset, len);
			setValue(new Integer(value));
		} else if (contentType == SubfieldKind.FLOAT) {
			setValue(new Double(descriptor.readDouble(dataBody, offset, len)));
		} else if (contentType == SubfieldKind.STRING
				|| contentType == SubfieldKind.BINARY_STRING) {
			setValue(descriptor.readValue(dataBody, offset, len));
		}
		// Callers use this length to advance past the subfield in the data body.
		length = len.value;
	}

	/**
	 * Fetch number of bytes read for this subfield's value.
	 * 
	 * @return the number of bytes read for this subfield's value.
	 */

	public int getLength() {
		return length;
	}

	/**
	 * Fetch the definition of this subfield.
	 * 
	 * @return a pointer to the subfield definition object.
	 */

	public DdfSubfieldDef getDescriptor() {
		return descriptor;
	}

	/**
	 * Set the value of the field
	 * 
	 * @param value
	 *            The value to set
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Returns the string representation of this object
	 * 
	 * @return a string containing "Name = Value"
	 */
	@Override
	public String toString() {
		if (descriptor != null) {
			return descriptor.getName() + " = " + value;
		}
		// Instances made by the protected constructor have no descriptor and print as empty.
		return "";
	}
	protected int length;

	protected DdfSubfieldDef descriptor;

	protected Object value;

}
