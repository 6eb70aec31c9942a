/*
 * Parses the DDR entry for one ISO 8211 field. The first two bytes give the structure and type
 * codes. After the field controls, three unit-terminated strings follow: the name, the array
 * descriptor and the format controls. For non-elementary fields, the descriptor's labels become
 * subfield definitions, and the expanded format list is applied to them in order, which also gives
 * the fixed record size. Cell.load builds one definition per DDR entry, and DdfRecord looks them
 * up by tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Definition of one field of an ISO 8211 file, read from the data descriptive record: field
 * controls, field name, subfield labels and their formats.
 */
public class DdfFieldDef {
	static final AppLogger log = AppLogger.getLogger(DdfFieldDef.class.getName());

	private String tag;
	private String description = "";
	private String arrayDescriptor = "";
	private String formatControls = "";
	private DataStructureCode dataStructureCode = DataStructureCode.ELEMENTARY;
	private DataType dataType = DataType.CHARACTER_STRING;
	private boolean repeating;
	private int fixedSize;
	private List<DdfSubfieldDef> subfields = new ArrayList<DdfSubfieldDef>();

	/**
	 * Reads the definition of field tag from its bytes in the DDR field area. Returns false when
	 * the format controls cannot be applied to the subfields.
	 */
	public boolean initialize(String tag, byte[] data, int fieldControlLength) {
		this.tag = tag;
		// Too short to hold the field controls or the two code bytes.
		if (data.length < fieldControlLength || data.length < 2)
			return false;
		dataStructureCode = DataStructureCode.fromCode((char) data[0]);
		dataType = DataType.fromCode((char) data[1]);

		IntHolder consumed = new IntHolder();
		int offset = fieldControlLength;
		String[] variables = new String[3];
		// Each token is read from a copy of the bytes left; the offset moves by what readToken
		// reports as consumed. Once no bytes remain, the strings still unread stay empty.
		for (int i = 0; i < 3; i++) {
			byte[] rest = new byte[data.length - offset];
			System.arraycopy(data, offset, rest, 0, rest.length);
			variables[i] = rest.length == 0 ? ""
					: TokenReader.readToken(rest, rest.length, (char) DdfSubfieldDef.UNIT_TERMINATOR,
							(char) DdfSubfieldDef.FIELD_TERMINATOR, consumed);
			offset += rest.length == 0 ? 0 : consumed.value;
		}
		description = variables[0];
		arrayDescriptor = variables[1];
		formatControls = variables[2];

		// Elementary fields end here with no subfields.
		if (dataStructureCode == DataStructureCode.ELEMENTARY)
			return true;
		return buildSubfields() && applyFormats();
	}

	private boolean buildSubfields() {
		String list = arrayDescriptor;
		// A leading '*' marks a repeating field, and labels are split at '!' with empty ones
		// skipped: "*YCOO!XCOO" gives a repeating field with two subfields.
		if (list.startsWith("*")) {
			repeating = true;
			list = list.substring(1);
		}
		for (String label : list.split("!")) {
			if (label.length() == 0)
				continue;
			DdfSubfieldDef sub = new DdfSubfieldDef();
			sub.setName(label);
			subfields.add(sub);
		}
		return true;
	}

	private boolean applyFormats() {
		String f = formatControls.trim();
		// The format list must be wrapped in parentheses.
		if (f.length() < 2 || f.charAt(0) != '(' || f.charAt(f.length() - 1) != ')') {
			log.warn("Format controls for " + tag + " field missing brackets: " + formatControls);
			return false;
		}
		List<String> items = expandFormat(f.substring(1, f.length() - 1));
		// Extra formats beyond the subfield count are ignored.
		if (items.size() < subfields.size()) {
			log.warn("Got fewer formats than subfields for field " + tag);
			return false;
		}
		fixedSize = 0;
		boolean fixed = true;
		for (int i = 0; i < subfields.size(); i++) {
			DdfSubfieldDef sub = subfields.get(i);
			if (!sub.setFormat(items.get(i))) {
				log.warn("Unsupported format " + items.get(i) + " in field " + tag);
				return false;
			}
			// fixedSize stays nonzero only when every subfield has a fixed width.
			if (sub.getFixedLength() == 0)
				fixed = false;
			fixedSize += sub.getFixedLength();
		}
		if (!fixed)
			fixedSize = 0;
		return true;
	}

	/**
	 * Splits a format list at its top-level commas and expands repeats: 3A gives A,A,A and
	 * 2(b11,b12) gives b11,b12,b11,b12.
	 */
	static List<String> expandFormat(String list) {
		List<String> result = new ArrayList<String>();
		int depth = 0;
		int start = 0;
		// Runs one step past the end with a virtual comma, so the last item is flushed; depth
		// keeps commas inside parentheses from splitting. Example: "A,2(b11,b12)" gives A, b11,
		// b12, b11, b12.
		for (int i = 0; i <= list.length(); i++) {
			char c = i < list.length() ? list.charAt(i) : ',';
			if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
			else if (c == ',' && depth == 0) {
				String item = list.substring(start, i).trim();
				start = i + 1;
				if (item.length() == 0)
					continue;
				int digits = 0;
				while (digits < item.length() && Character.isDigit(item.charAt(digits)))
					digits++;
				// Leading digits give the repeat count; with none, the item counts once.
				int repeat = digits == 0 ? 1 : Integer.parseInt(item.substring(0, digits));
				String body = item.substring(digits);
				List<String> expanded;
				// A parenthesized body is expanded on its own; a body such as "A(5)" does not
				// start with '(' and is kept whole.
				if (body.startsWith("(") && body.endsWith(")"))
					expanded = expandFormat(body.substring(1, body.length() - 1));
				else {
					expanded = new ArrayList<String>();
					expanded.add(body);
				}
				for (int r = 0; r < repeat; r++)
					result.addAll(expanded);
			}
		}
		return result;
	}

	public String getTag() {
		return tag;
	}

	/** The field name given in the DDR. */
	public String getDescription() {
		return description;
	}

	public int getSubfieldCount() {
		return subfields.size();
	}

	public DdfSubfieldDef getSubfield(int i) {
		return subfields.get(i);
	}

	public DdfSubfieldDef findSubfield(String name) {
		for (DdfSubfieldDef sub : subfields)
			if (sub.getName().equals(name))
				return sub;
		return null;
	}

	/** Sum of the subfield widths, or 0 if any subfield is variable. */
	public int getFixedSize() {
		return fixedSize;
	}

	public boolean isRepeating() {
		return repeating;
	}

	/**
	 * Cell.load uses this to force FSPT to repeat.
	 */
	public void setRepeating(boolean repeating) {
		this.repeating = repeating;
	}
}
