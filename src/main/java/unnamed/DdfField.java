package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 A field of a DDF record: its definition, its raw data and the subfields parsed from it.
*/
public class DdfField {

	private static final AppLogger log = AppLogger.getLogger(DdfField.class.getName()); 
	
	/** static information about the field. */
	protected DdfFieldDef definition;
	
	/** Instance data for this field.  This is null when the data is supplied later. */
	protected byte[] data;

	/** Position and length of the data when it has not been loaded. */
	protected int dataPosition;
	protected int dataLength;
	/**
	 * Only printed by toString, and only while data is null.
	 */
	protected int headerOffset;

	/** Parsed subfields by name.  A name that occurs more than once maps to a
	 List of DecodedField. */
	protected HashMap<String,Object> subfields;

	/**
	 * Leaves definition and subfields null, so setup must be called before any other method.
	 */
	public DdfField() {	}

	/**
	 Construct a field without instance data (data will be supplied later).
	 */
	public DdfField(DdfFieldDef definitionA, int position, int length) {
		// data stays null until supplied, so getDataSize returns 0 here. parseSubfields,
		// getDataFrom and the repeat methods read data.length and need the data first.
		setup(definitionA, null);
		
		this.dataPosition =  position;
		this.dataLength = length;
	}
	
	/**
	 Construct a field with its data, parsing the subfields right away if asked.
	 */
	public DdfField(DdfFieldDef definitionA, byte[] data, boolean shouldParse) {
		setup(definitionA, data);

		if ( shouldParse )
			parseSubfields();
	}
	
	/**
	 * Always replaces subfields with an empty map, so calling it again drops any subfields already
	 * parsed.
	 */
	public void setup(DdfFieldDef definitionA, byte[] data) {
		this.data = data;
		this.definition = definitionA;
		this.subfields = new HashMap<String,Object>();
	}

	/**
	 Used to save the file offset for a field we don't expect to read right now.
	 */
	protected void setHeaderOffset(int offset) {
		headerOffset = offset;
	}

	public byte[] getData() { return data; }

	/**
	 * Reports the loaded size, not dataLength, so it is 0 for a field whose data is not yet
	 * loaded.
	 */
	public int getDataSize() {
		if ( data != null )
			return data.length;
		return 0 ;
	}

	public DdfFieldDef getDefinition() { return definition; }

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer("  DDFField:\n");

		result.append("\tTag = " + definition.getTag() + "\n");
		result.append("\tDescription = " + definition.getDescription() + "\n");
		int size = getDataSize();
		result.append("\tDataSize = " + size + "\n");

		if ( data == null) {
			result.append("\tHeader offset = " + headerOffset + "\n");
			result.append("\tData position = " + dataPosition + "\n");
			result.append("\tData length = " + dataLength + "\n");
			return result.toString();
		}

		result.append("\tData = ");
		// Shows at most 40 bytes. Bytes are signed, so values from 0x80 up are negative and take
		// the " | " number branch; printable bytes are appended as characters.
		for( int i = 0; i < Math.min(size,40 ); i++) {
			if ( data[i] < 0x20 || data[i] > 0x7e )
				result.append(" | " + data[i]);
			else
				result.append((char)data[i]);
		}
		if ( size > 40 )
			result.append("...");
		result.append("\n");

		// Debug output formats the raw data again instead of using the parsed map, and stops after
		// nine repeats.
		if ( log.isDebugEnabled() ) {
			int nBytesRead = 0;
			IntHolder dataSize = new IntHolder(0);
			dataSize.value = 0;    // initial field size

			// Process each subfield in turn, ignoring tag scope information
			for (int j = 0; j < getRepeatCount(); j++) {
				if ( j > 8 ) {
					result.append("      ...\n");
					break;
				}
				for (int k = 0; k < definition.getSubfieldCount(); k++) {
					// format and measure read from index 0, so the unread tail is copied each
					// time; nBytesRead advances by the measured size.
					byte[] nPtr = new byte[data.length - nBytesRead];
					System.arraycopy(data, nBytesRead, nPtr, 0, nPtr.length);

					result.append(definition.getSubfield(k).format(
							nPtr, nPtr.length));

					definition.getSubfield(k ).measure (nPtr, nPtr.length, dataSize);

					nBytesRead += dataSize.value;
				}
			}
		} else {
			result.append("      Subfields:\n");
			// Empty unless parseSubfields has run. HashMap order is unspecified, so names come out
			// in no fixed order.
			for (Iterator<String> currentSubfieldName = subfields.keySet().iterator(); currentSubfieldName.hasNext(); ) {
				String tag = currentSubfieldName.next();
				Object subfield = subfields.get(tag );
				if ( subfield instanceof List ) {
					for( Iterator<DecodedField> list = ((List<DecodedField>)subfield).iterator(); list.hasNext ();)
						result.append("        " + list.next().toString() + "\n");
					continue;
				}

				result.append("        " + subfield.toString() + "\n");
			}
		}

		return ( result.toString());
	}

	/**
	 Returns a pointer to the rawData associated with a particular subfield.
	 If more then one instance of the subfield is found then we will
	 return the first one.  The <code>size</code> value  value will be
	 the equal to the number of bytes measured from subfield offset to the
	 end of the field <code>data</code>.  If the subfield is not found
	 return NULL nd <code>size</code> will be unchanged.
	 <br/>
	 The <code>repeatIndex</code> starts at zero for finds the nth instance of
	 the repeating <code>subfieldDef</code> subfield.  If the <code>subfieldDef</code> is not
	 found then a NULL is returned.
	 */
	public byte[] getDataFrom(DdfSubfieldDef subfieldDef,IntHolder size,int repeatIndex) {
		if ( subfieldDef == null )
			return null;

		// Can this be any more inefficient?
		// Lets skip along data if repeating it is each time, and
		// if the sub field size are fixed...
		int offset = 0;
		// With fixed-size repeats the start is computed directly, e.g. size 12 and repeatIndex 3
		// give offset 36, and only that repeat is searched.
		if ( repeatIndex > 0 && definition.getFixedSize() > 0 ) {
			offset = definition.getFixedSize() * repeatIndex;
			repeatIndex = 0;
		}

		IntHolder thisFieldSize = new IntHolder(0);
		thisFieldSize.value = 0;    // initial field size

		// Count the repeat index down to zero, measuring every subfield passed on the way.
		while (repeatIndex >= 0 ) {
			for (int subfieldIndex = 0; subfieldIndex < definition.getSubfieldCount(); subfieldIndex++) {
				DdfSubfieldDef thisSubfieldDef = definition.getSubfield(subfieldIndex);
				// Reset from offset on every pass, so it always equals offset.
				int nBytesRead = offset;

				// Compared by identity, so subfieldDef must be the same object held by the
				// definition.
				if ( thisSubfieldDef == subfieldDef && repeatIndex == 0 ) {
					// Bytes from the subfield start to the end of data, not the subfield length:
					// 100 bytes with offset 30 give 70.
					if (size != null)
						size.value = (int) data.length - nBytesRead;

					// Returns a copy; writing to it does not change data.
					byte[] nPtr = new byte[data.length - nBytesRead];
					System.arraycopy(data, offset, nPtr, 0, nPtr.length);
					return nPtr;
				}

				thisSubfieldDef.measure(data, offset,
				data.length - nBytesRead, thisFieldSize);

				offset += thisFieldSize.value;
				nBytesRead += thisFieldSize.value;
			}

			repeatIndex--;
		}

		// Reached when subfieldDef is not one of the definition's subfields.
		return null;    // didn't find a occurrence of this subfield tag.
	}

	/**
	 Reads the whole data array, moving along and extracting subfields.  The subfields
	 will be stored in the list hash.
	 */
	public void parseSubfields() {
		// ptr always starts at the next undecoded byte, because DecodedField decodes from index 0.
		// A length larger than what is left makes the array size negative and throws.
		byte[] ptr = data;

		int sizeLeft = data.length;
		for (int iRepeat = 0; iRepeat < getRepeatCount(); iRepeat++) {
			// process the next field in the sub fields...

			for (int iSub = 0; iSub < definition.getSubfieldCount(); iSub++) {
				DecodedField decodedField = new DecodedField(definition.getSubfield(iSub), ptr, sizeLeft );
				addSubfield(decodedField);

				int size = decodedField.getLength();
				sizeLeft -= size;

				byte[] nPtr = new byte[ptr.length - size];
				System.arraycopy(ptr, size, nPtr, 0, nPtr.length);
				ptr = nPtr;
			}
		}

	}

	/**
	 If the subfield name occurs more then once, the entry for this name
	 will be a List of DecodedField.
	 */
	protected void addSubfield(DecodedField field) {
		// Names are trimmed and interned, so lookups must use the trimmed name.
		String subfieldName = field.getDescriptor().getName().trim().intern();
		Object existingSubField = subfields.get(subfieldName);
		// Each time we see a subfield that occurs more then once, we will
		// add a new DecodedField to the list.
		if ( existingSubField == null ) {
			subfields.put(subfieldName,field);
			return;
		}
		if ( existingSubField instanceof List) {
			((List<DecodedField>)existingSubField).add(field);
			return;
		}

		// A second occurrence turns the single entry into a Vector of both, in arrival order;
		// readers must check for List.
		List<Object> list = new Vector<Object>();
		list.add(existingSubField);
		list.add(field);
		subfields.put(subfieldName, list );
	}

	/** Return the number of times this subfield occurs in this data block. */
	public int getRepeatCount() {
		// A non-repeating field counts once, even when data is empty.
		if ( ! definition.isRepeating() )
			return 1;

		// If the subfields are of a fixed length, this is very easy to compute...
		int result;
		// Integer division drops a trailing partial repeat: 25 bytes at size 12 give 2.
		if (definition.getFixedSize() != 0 ) {
			result = data.length / definition.getFixedSize();
			return (result);
		}

		int offset = 0;

		// Process each subfield in turn, ignoring tag scope information
		IntHolder dataSize = new IntHolder(0);
		dataSize.value = 0;        // initial field size
		// The first pass counts as one repeat.
		result = 1;
		while ( true ) {
			for (int k = 0; k < definition.getSubfieldCount(); k++) {
				DdfSubfieldDef currentSub = definition.getSubfield(k);

				// A fixed-length subfield that would not fit is added without measuring, so offset
				// passes the end and the partial repeat is not counted.
				if ( currentSub.getFixedLength() > data.length - offset )
					dataSize.value = currentSub.getFixedLength();
				else {
					byte[] nPtr = new byte[data.length - offset];
					System.arraycopy(data, offset, nPtr, 0, nPtr.length);
					currentSub.measure(nPtr, nPtr.length, dataSize);
				}

				offset += dataSize.value;
				if ( offset > data.length ) {
					// The repeat under way ran past the end, so it is not counted.
					return result - 1;
				}
			}

			// Fewer than two bytes left: there is no further repeat.
			if ( offset > data.length - 2 ) {
				return result;
			}

			// reset for the next pass
			result++;
		}
	}

	/**
	 Returns the data starting at the repeat with the given index, or null if the
	 index is out of range.  If <code>size</code> is given it receives the length
	 of that repeat.
	 */
	public byte[] getRepeatData(int repeatIndex,IntHolder size )
	{
		int repeatCount = getRepeatCount();
		if ( repeatIndex < 0 || repeatIndex >= repeatCount )
			return null;

		// With no subfields the whole data is returned whatever the index, and size gets the full
		// data size.
		if ( definition.getSubfieldCount() == 0) {
			byte[] data = getData();
			if ( size != null )
				size.value = getDataSize();
			return data;
		}

		IntHolder firstSubfieldSize = new IntHolder();
		firstSubfieldSize.value = 0;
		IntHolder lastSubfieldSize = new IntHolder();
		lastSubfieldSize.value = 0;

		// A repeat starts at its first subfield; firstSubfieldSize gets the bytes from there to
		// the end.
		byte[] result = getDataFrom(definition.getSubfield(0),firstSubfieldSize,repeatIndex);
		// If we want to know the size of the data (be definition the size of the next repeat field) we can
		// subtract the difference between the size to the start of the last subfield from our starting point.
		if ( size != null ) {
			IntHolder lastSubfieldOffset = new IntHolder();
			lastSubfieldOffset.value = 0;
			DdfSubfieldDef lastSubfield = definition.getSubfield(definition.getSubfieldCount() - 1);
			lastSubfield.measure(getDataFrom(lastSubfield,lastSubfieldOffset,repeatIndex),lastSubfieldOffset.value,lastSubfieldSize);
			// Bytes to the end minus bytes after the last subfield. Data 100, first at 20 gives
			// 80; last at 40 gives 60, length 10, so 50 follow; size 30.
			size.value = firstSubfieldSize.value - ( lastSubfieldOffset.value - lastSubfieldSize.value );
		}

		return result;
	}


	/**
	 Returns the offset of a particular subfield in our data array  <code>data</code>.
	 If more then one instance of the subfield is found then we will
	 return the first one.  The <code>size</code> value  value will be
	 the equal to the number of bytes measured from subfield offset to the
	 end of the field <code>data</code>.  If the subfield is not found
	 return -1 and <code>size</code> will be unchanged.
	 <br/>
	 The <code>repeatIndex</code> starts at zero for finds the nth instance of
	 the repeating <code>subfieldDef</code> subfield.  If the <code>subfieldDef</code> is not
	 found then -1 is returned.
	 */
	public int getSubfieldOffset(DdfSubfieldDef subfieldDef,IntHolder size,int repeatIndex) {
		// Same walk as getDataFrom, but returns the offset instead of a copy.
		if ( subfieldDef == null )
			return -1;

		// Can this be any more inefficient?
		// Lets skip along data if repeating it is each time, and
		// if the sub field size are fixed...
		int offset = 0;
		if ( repeatIndex > 0 && definition.getFixedSize() > 0 ) {
			offset = definition.getFixedSize() * repeatIndex;
			repeatIndex = 0;
		}

		IntHolder thisFieldSize = new IntHolder(0);
		thisFieldSize.value = 0;    // initial field size

		// Count the repeat index down to zero, measuring every subfield passed on the way.
		while (repeatIndex >= 0 ) {
			for (int subfieldIndex = 0; subfieldIndex < definition.getSubfieldCount(); subfieldIndex++) {
				DdfSubfieldDef thisSubfieldDef = definition.getSubfield(subfieldIndex);
				int nBytesRead = offset;

				// Identity comparison, as in getDataFrom.
				if ( thisSubfieldDef == subfieldDef && repeatIndex == 0 ) {
					if ( size != null )
						size.value = data.length - nBytesRead;

					return offset;
				}

				thisSubfieldDef.measure(data, offset,
						data.length - nBytesRead, thisFieldSize);

				offset += thisFieldSize.value;
				nBytesRead += thisFieldSize.value;
			}

			repeatIndex--;
		}
		return -1;    // didn't find a occurrence of this subfield tag.
	}

	/**
	 * Only grows; Arrays.copyOf zero-fills the new bytes. Needs data non-null and does not reparse
	 * subfields.
	 */
	public void ensureCapacity(int length) {

		if ( length > data.length  ) {
			data = Arrays.copyOf(data, length);
		}
	}
}
