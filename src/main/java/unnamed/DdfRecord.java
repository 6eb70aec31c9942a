/*
 * Reads one ISO 8211 data record. read checks the leader, walks the directory, and stores each
 * field's bytes with the definition for its tag. Each subfield getter finds a field by tag and
 * occurrence, looks up the subfield definition, takes the bytes from that subfield on, and has the
 * definition decode them; anything missing gives 0 or null. read only appends fields, so each
 * record object is meant to be read once.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One ISO 8211 data record: its fields, each with the definition the DDR gives for its tag.
 */
public class DdfRecord {
	private static final AppLogger log = AppLogger.getLogger(DdfRecord.class.getName());

	/**
	 * Fields in directory order; findField counts occurrences in this order.
	 */
	private List<DdfField> fields = new ArrayList<DdfField>();

	/**
	 * Reads the next data record from in. Returns false at the end of the file or on a record
	 * that cannot be read.
	 */
	public boolean read(BufferedReadStream in, Map<String, DdfFieldDef> definitions) throws IOException {
		byte[] leader = new byte[24];
		int got = in.read(leader, 0, leader.length);
		// Zero or -1 bytes means the end of the file, which ends reading without a warning.
		if (got <= 0)
			return false;
		if (got < leader.length) {
			log.warn("Short data record leader");
			return false;
		}
		int recordLength = parseNumber(leader, 0, 5);
		int fieldAreaStart = parseNumber(leader, 12, 5);
		int sizeFieldLength = leader[20] - '0';
		int sizeFieldPos = leader[21] - '0';
		int sizeFieldTag = leader[23] - '0';
		// Byte 6 must be 'D' or 'R', and the field area must start after the leader and inside the
		// record.
		if (recordLength < 24 || fieldAreaStart < 24 || fieldAreaStart > recordLength
				|| (leader[6] != 'D' && leader[6] != 'R')) {
			log.warn("Data record leader is corrupt");
			return false;
		}
		// The leader is copied into the full buffer, so field positions are counted from the
		// record start.
		byte[] record = new byte[recordLength];
		System.arraycopy(leader, 0, record, 0, leader.length);
		int rest = recordLength - leader.length;
		if (in.read(record, leader.length, rest) != rest) {
			log.warn("Data record is short");
			return false;
		}

		int entryWidth = sizeFieldTag + sizeFieldLength + sizeFieldPos;
		for (int entry = 24; entry + entryWidth <= fieldAreaStart
				&& record[entry] != DdfSubfieldDef.FIELD_TERMINATOR; entry += entryWidth) {
			String tag = new String(record, entry, sizeFieldTag, "ISO-8859-1");
			int length = parseNumber(record, entry + sizeFieldTag, sizeFieldLength);
			int position = parseNumber(record, entry + sizeFieldTag + sizeFieldLength, sizeFieldPos);
			DdfFieldDef def = definitions.get(tag);
			// One undefined tag rejects the whole record; a false return also ends Cell.ingest's
			// loop.
			if (def == null) {
				log.warn("Undefined field " + tag + " in data record");
				return false;
			}
			int start = fieldAreaStart + position;
			if (start + length > record.length) {
				log.warn("Field " + tag + " runs past the end of its record");
				return false;
			}
			byte[] data = new byte[length];
			System.arraycopy(record, start, data, 0, length);
			// Fields are appended and the list is never cleared, so reading a second record into
			// this object would keep the first one's fields.
			fields.add(new DdfField(def, data, false));
		}
		return true;
	}

	/**
	 * Bytes that are not digits are skipped, not treated as the end: " 12 3" gives 123, and all
	 * blanks give 0.
	 */
	static int parseNumber(byte[] b, int offset, int length) {
		int value = 0;
		for (int i = offset; i < offset + length; i++) {
			if (b[i] >= '0' && b[i] <= '9')
				value = value * 10 + (b[i] - '0');
		}
		return value;
	}

	public int getFieldCount() {
		return fields.size();
	}

	public DdfField getField(int i) {
		return fields.get(i);
	}

	/**
	 * Returns the given occurrence (from 0) of the field with this tag, or null.
	 */
	public DdfField findField(String tag, int occurrence) {
		// Only fields with a matching tag count toward the occurrence number.
		for (DdfField field : fields) {
			if (field.getDefinition().getTag().equals(tag)) {
				if (occurrence == 0)
					return field;
				occurrence--;
			}
		}
		return null;
	}

	/**
	 * The bytes of the repeat-th instance of subfield sub in the field, from that subfield to the
	 * end of the field, or null if absent; size receives their count.
	 */
	static byte[] getSubfieldData(DdfField field, String sub, int repeat, IntHolder size) {
		if (field == null)
			return null;
		DdfSubfieldDef def = field.getDefinition().findSubfield(sub);
		if (def == null)
			return null;
		return field.getDataFrom(def, size, repeat);
	}

	public int getIntSubfield(String tag, int fieldOcc, String sub, int repeat) {
		DdfField field = findField(tag, fieldOcc);
		IntHolder size = new IntHolder();
		byte[] data = getSubfieldData(field, sub, repeat, size);
		// A missing field or subfield gives 0, the same as a stored zero.
		if (data == null)
			return 0;
		return field.getDefinition().findSubfield(sub).readInt(data, size.value, null);
	}

	public String getStringSubfield(String tag, int fieldOcc, String sub, int repeat) {
		DdfField field = findField(tag, fieldOcc);
		IntHolder size = new IntHolder();
		byte[] data = getSubfieldData(field, sub, repeat, size);
		// A missing field or subfield gives null.
		if (data == null)
			return null;
		return (String) field.getDefinition().findSubfield(sub).readValue(data, size.value, null);
	}

	public double getFloatSubfield(String tag, int fieldOcc, String sub, int repeat) {
		DdfField field = findField(tag, fieldOcc);
		IntHolder size = new IntHolder();
		byte[] data = getSubfieldData(field, sub, repeat, size);
		// A missing field or subfield gives 0.
		if (data == null)
			return 0;
		return field.getDefinition().findSubfield(sub).readDouble(data, size.value, null);
	}
}
