package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Definition of one subfield of an ISO 8211 field: its label, its format (A, C, I, S, R with an
 * optional width in brackets, b1w/b2w/b4w binary numbers, B(n) bit strings) and how a value is
 * measured and decoded. Values are always read from index 0 of the given bytes.
 */
public class DdfSubfieldDef {
	static final byte UNIT_TERMINATOR = 0x1f;
	static final byte FIELD_TERMINATOR = 0x1e;

	private String name;
	private SubfieldKind kind = SubfieldKind.STRING;
	private boolean variable = true;
	private int width;
	/** 0 text; else the b-format type digit: 1 unsigned, 2 signed, 3 fixed point, 4 float. */
	private int binaryFormat;
	private boolean bigEndian;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Sets the format from one item of the format controls, e.g. A, A(8), R(4), b11, b24, B(40).
	 * Returns false for a format that is not supported.
	 */
	public boolean setFormat(String format) {
		binaryFormat = 0;
		bigEndian = false;
		if (format.length() > 1 && format.charAt(1) == '(') {
			width = parseLeadingInt(format.substring(2));
			variable = width == 0;
		} else {
			width = 0;
			variable = true;
		}
		switch (format.charAt(0)) {
		case 'A':
		case 'C':
			kind = SubfieldKind.STRING;
			break;
		case 'R':
			kind = SubfieldKind.FLOAT;
			break;
		case 'I':
		case 'S':
			kind = SubfieldKind.INTEGER;
			break;
		case 'B':
			// bit string: the width is given in bits
			if (width % 8 != 0 || width == 0)
				return false;
			variable = false;
			width /= 8;
			bigEndian = true;
			binaryFormat = 1;
			kind = width < 5 ? SubfieldKind.INTEGER : SubfieldKind.BINARY_STRING;
			break;
		case 'b':
			if (format.length() < 3)
				return false;
			variable = false;
			binaryFormat = format.charAt(1) - '0';
			width = parseLeadingInt(format.substring(2));
			if (binaryFormat < 1 || binaryFormat > 4 || width == 0)
				return false;
			kind = binaryFormat <= 2 ? SubfieldKind.INTEGER : SubfieldKind.FLOAT;
			break;
		default:
			return false;
		}
		return true;
	}

	private static int parseLeadingInt(String s) {
		int i = 0;
		while (i < s.length() && Character.isDigit(s.charAt(i)))
			i++;
		return i == 0 ? 0 : Integer.parseInt(s.substring(0, i));
	}

	public SubfieldKind getKind() {
		return kind;
	}

	/**
	 * The width in bytes, or 0 for a variable subfield.
	 */
	public int getFixedLength() {
		return variable ? 0 : width;
	}

	public int measure(byte[] data, int maxBytes, IntHolder consumed) {
		return measure(data, 0, maxBytes, consumed);
	}

	/**
	 * Returns the length of the value starting at offset and sets consumed to the bytes it takes,
	 * the unit terminator of a variable subfield included.
	 */
	public int measure(byte[] data, int offset, int maxBytes, IntHolder consumed) {
		if (!variable) {
			int length = width > maxBytes ? maxBytes : width;
			if (consumed != null)
				consumed.value = length;
			return length;
		}
		int length = 0;
		while (length < maxBytes && offset + length < data.length && data[offset + length] != UNIT_TERMINATOR
				&& data[offset + length] != FIELD_TERMINATOR)
			length++;
		if (consumed != null)
			consumed.value = maxBytes == 0 ? length : length + 1;
		return length;
	}

	private long readBinary(byte[] data, int length) {
		long value = 0;
		for (int i = 0; i < length; i++) {
			int b = data[bigEndian ? i : length - 1 - i] & 0xff;
			value = (value << 8) | b;
		}
		if (binaryFormat == 2 && length < 8 && (value & (1L << (length * 8 - 1))) != 0)
			value -= 1L << (length * 8);
		return value;
	}

	private double readBinaryDouble(byte[] data, int length) {
		if (binaryFormat == 4) {
			long bits = 0;
			for (int i = length - 1; i >= 0; i--)
				bits = (bits << 8) | (data[i] & 0xff);
			if (length == 4)
				return Float.intBitsToFloat((int) bits);
			if (length == 8)
				return Double.longBitsToDouble(bits);
			return 0;
		}
		return readBinary(data, length);
	}

	private String readText(byte[] data, int maxBytes, IntHolder consumed) {
		int length = measure(data, maxBytes, consumed);
		return new String(data, 0, Math.min(length, data.length), StandardCharsets.ISO_8859_1);
	}

	public int readInt(byte[] data, int maxBytes, IntHolder consumed) {
		if (binaryFormat != 0) {
			int length = measure(data, maxBytes, consumed);
			if (length < width)
				return 0;
			return (int) (binaryFormat >= 3 ? (long) readBinaryDouble(data, length) : readBinary(data, length));
		}
		String text = readText(data, maxBytes, consumed).trim();
		try {
			return kind == SubfieldKind.FLOAT ? (int) Double.parseDouble(text) : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public double readDouble(byte[] data, int maxBytes, IntHolder consumed) {
		if (binaryFormat != 0) {
			int length = measure(data, maxBytes, consumed);
			if (length < width)
				return 0;
			return readBinaryDouble(data, length);
		}
		String text = readText(data, maxBytes, consumed).trim();
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Returns the value as a String: the text itself, a number as text, or a bit string as hex.
	 */
	public Object readValue(byte[] data, int maxBytes, IntHolder consumed) {
		if (kind == SubfieldKind.BINARY_STRING) {
			int length = measure(data, maxBytes, consumed);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < length && i < data.length; i++)
				sb.append(String.format("%02X", data[i] & 0xff));
			return sb.toString();
		}
		if (binaryFormat != 0) {
			if (kind == SubfieldKind.FLOAT)
				return String.valueOf(readDouble(data, maxBytes, consumed));
			return String.valueOf(readInt(data, maxBytes, consumed));
		}
		return readText(data, maxBytes, consumed);
	}

	/**
	 * One "name = value" line of the debug dump.
	 */
	public String format(byte[] data, int maxBytes) {
		Object value;
		if (kind == SubfieldKind.INTEGER)
			value = Integer.valueOf(readInt(data, maxBytes, null));
		else if (kind == SubfieldKind.FLOAT)
			value = Double.valueOf(readDouble(data, maxBytes, null));
		else
			value = readValue(data, maxBytes, null);
		return "        " + name + " = " + value + "\n";
	}
}
