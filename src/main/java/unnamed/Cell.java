/*
 * Reads an S-57 chart file in two stages. load parses the DDR leader and directory into field
 * definitions and keeps the stream open. The first countObjects or readFeature call runs ingest,
 * which reads every data record once into RCID-keyed tables (one per vector kind, plus one for
 * feature records) and then closes the stream. readFeature walks the feature table from
 * featurePosition, matches each record to a definition by OBJL, and builds its attributes and
 * geometry from the vector tables, scaling coordinates by COMF and SOMF. setCatalog and assignNode
 * must run before features are read, so that OBJL codes and attribute codes can be resolved.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one S-57 file: opens its ISO 8211 module (the DDR with its field definitions), ingests the
 * data records into tables by record kind, and assembles features with attributes and geometry.
 */
public class Cell {
	private static final AppLogger log = AppLogger.getLogger(Cell.class.getName());

	/**
	 * Record kinds used as keys by prepare and getPosition; the four vector codes also select the
	 * table that a VRID record is stored in.
	 */
	static final int RCNM_DSID = 10;
	static final int RCNM_FEATURE = 100;
	static final int RCNM_VI = 110;
	static final int RCNM_VC = 120;
	static final int RCNM_VE = 130;
	static final int RCNM_VF = 140;
	/**
	 * Features whose OBJL equals this value get a multi-point sounding geometry instead of a
	 * single point.
	 */
	static final int OBJL_SOUNDG = 129;

	/**
	 * Bit i of flags stands for OPTION_NAMES[i], so the order here fixes each option's bit:
	 * UPDATES is 1 and RETURN_LINKAGES is 64.
	 */
	private static final String[] OPTION_NAMES = { "UPDATES", "LNAM_REFS", "SPLIT_MULTIPOINT", "ADD_SOUNDG_DEPTH",
			"PRESERVE_EMPTY_NUMBERS", "RETURN_PRIMITIVES", "RETURN_LINKAGES" };

	private String fileName;
	private int flags;
	private S57Catalogue catalogue;

	// the ISO 8211 module
	private BufferedReadStream data;
	/**
	 * DDR field definitions keyed by tag; filled by load and passed to every DdfRecord.read so the
	 * fields of data records can be resolved.
	 */
	private Map<String, DdfFieldDef> definitions = new HashMap<String, DdfFieldDef>();
	/**
	 * Taken from leader bytes 10-11; every field definition skips this many control bytes before
	 * its name.
	 */
	private int fieldControlLength;

	/**
	 * Makes ingest run once; it is set before reading starts, so a read that fails part way is not
	 * retried and the tables keep what was read.
	 */
	private boolean ingested;
	/**
	 * Vector records keyed by RCID; vectorTable picks one of these four by RCNM.
	 */
	private RecordTable isolatedNodes = new RecordTable();
	private RecordTable connectedNodes = new RecordTable();
	private RecordTable edges = new RecordTable();
	private RecordTable faces = new RecordTable();
	private RecordTable features = new RecordTable();
	private DdfRecord dsidRecord;
	private DdfRecord dspmRecord;
	/**
	 * Defaults that stay in place unless a DSPM record replaces them; coordinates are divided by
	 * comf, and 3-D sounding depths by somf.
	 */
	private double comf = 1000000;
	private double somf = 10;

	/**
	 * Index in the feature table of the next record readFeature examines; load and prepare reset
	 * it.
	 */
	private int featurePosition;
	/**
	 * 0 until readDsid has returned the DSID feature, then 1, which stops it from being returned
	 * again.
	 */
	private int dsidPosition;
	private int viPosition;
	private int vcPosition;
	private int vePosition;
	private int vfPosition;

	/**
	 * Every assigned definition in order; nodesByObjl holds only those whose name the catalogue
	 * resolves to a code.
	 */
	private List<FeatureDefinition> nodes = new ArrayList<FeatureDefinition>();
	private Map<Integer, FeatureDefinition> nodesByObjl = new HashMap<Integer, FeatureDefinition>();

	public Cell(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Sets the reader options from NAME=VALUE pairs; any value but OFF turns an option on.
	 */
	public void setArguments(String[] options) {
		// Reset first, so any option not given in this call is off.
		flags = 0;
		for (String option : options) {
			// Example: "UPDATES=OFF" sets no bit, while a bare "SPLIT_MULTIPOINT" has an empty
			// value, which is not OFF, so bit 1<<2 = 4 is set. Names are trimmed and compared
			// without case.
			int eq = option.indexOf('=');
			String name = eq < 0 ? option : option.substring(0, eq);
			String value = eq < 0 ? "" : option.substring(eq + 1);
			for (int i = 0; i < OPTION_NAMES.length; i++)
				if (OPTION_NAMES[i].equalsIgnoreCase(name.trim()) && !"OFF".equalsIgnoreCase(value.trim()))
					flags |= 1 << i;
		}
	}

	public int getFlags() {
		return flags;
	}

	public void setCatalog(S57Catalogue c) {
		catalogue = c;
	}

	/**
	 * The open ISO 8211 module, or null before the DDR has been read.
	 */
	public BufferedReadStream getData() {
		return data;
	}

	/**
	 * Opens the file and reads its DDR. Returns false when the file cannot be read, is not ISO
	 * 8211, or is not S-57 (no DSID field); testOpen only silences the message.
	 */
	public boolean load(int testOpen) {
		// Already loaded: only feature reading is rewound; the definitions are not read again.
		if (data != null) {
			featurePosition = 0;
			return true;
		}
		BufferedReadStream in = null;
		try {
			in = new BufferedReadStream(fileName);
			// The 24-byte leader must report version 1, 2 or 3 at byte 5, 'L' at byte 6, and '1'
			// or a space at byte 8.
			byte[] leader = new byte[24];
			if (in.read(leader, 0, leader.length) != leader.length || (leader[5] != '1' && leader[5] != '2'
					&& leader[5] != '3') || leader[6] != 'L' || (leader[8] != '1' && leader[8] != ' ')) {
				if (testOpen == 0)
					log.error(fileName + " is not an ISO 8211 file");
				in.close();
				return false;
			}
			// The numbers are read from fixed leader positions; bytes 20, 21 and 23 give the
			// widths of the length, position and tag parts of each directory entry.
			int recordLength = DdfRecord.parseNumber(leader, 0, 5);
			fieldControlLength = DdfRecord.parseNumber(leader, 10, 2);
			int fieldAreaStart = DdfRecord.parseNumber(leader, 12, 5);
			int sizeFieldLength = leader[20] - '0';
			int sizeFieldPos = leader[21] - '0';
			int sizeFieldTag = leader[23] - '0';
			if (recordLength < 24 || fieldAreaStart > recordLength) {
				log.error(fileName + ": corrupt DDR leader");
				in.close();
				return false;
			}
			// The leader is copied into the whole-record buffer, so directory offsets count from
			// the start of the record.
			byte[] record = new byte[recordLength];
			System.arraycopy(leader, 0, record, 0, leader.length);
			int rest = recordLength - leader.length;
			if (in.read(record, leader.length, rest) != rest) {
				log.error(fileName + ": short DDR");
				in.close();
				return false;
			}
			// Directory entries start at byte 24; the loop stops at a field terminator or when the
			// next entry would reach the field area. Example: widths 4, 3 and 4 make each entry 11
			// bytes.
			int entryWidth = sizeFieldTag + sizeFieldLength + sizeFieldPos;
			for (int entry = 24; entry + entryWidth <= fieldAreaStart
					&& record[entry] != DdfSubfieldDef.FIELD_TERMINATOR; entry += entryWidth) {
				String tag = new String(record, entry, sizeFieldTag, "ISO-8859-1");
				int length = DdfRecord.parseNumber(record, entry + sizeFieldTag, sizeFieldLength);
				int position = DdfRecord.parseNumber(record, entry + sizeFieldTag + sizeFieldLength, sizeFieldPos);
				// Rejects the whole file if a field's position plus length would read past the
				// buffer.
				if (fieldAreaStart + position + length > record.length) {
					log.error(fileName + ": field " + tag + " runs past the DDR");
					in.close();
					return false;
				}
				byte[] fieldBytes = new byte[length];
				System.arraycopy(record, fieldAreaStart + position, fieldBytes, 0, length);
				DdfFieldDef def = new DdfFieldDef();
				// A definition that fails to initialize is left out, so a data record that uses
				// its tag later fails in DdfRecord.read as an undefined field.
				if (def.initialize(tag, fieldBytes, fieldControlLength))
					definitions.put(tag, def);
			}
			// Without a DSID definition the file is not treated as S-57.
			if (!definitions.containsKey("DSID")) {
				if (testOpen == 0)
					log.error(fileName + " is ISO 8211 but not S-57");
				in.close();
				return false;
			}
			// FSPT is marked repeating whatever its descriptor says, so readPointers can walk
			// several pointers in one field.
			DdfFieldDef fspt = definitions.get("FSPT");
			if (fspt != null)
				fspt.setRepeating(true);
			// The stream stays open for ingest, which closes it.
			data = in;
			featurePosition = 0;
			return true;
		} catch (IOException e) {
			// Every failure path closes the stream before returning false.
			if (testOpen == 0)
				log.error("Cannot open " + fileName, e);
			try {
				if (in != null)
					in.close();
			} catch (IOException ignored) {
			}
			return false;
		}
	}

	/**
	 * Reads every data record into the tables, once; the file is closed afterwards.
	 */
	private void ingest() {
		if (ingested || data == null)
			return;
		ingested = true;
		try {
			DdfRecord record = new DdfRecord();
			// read returns false at the end of the file and also on a bad record, so reading stops
			// at the first record that cannot be parsed.
			while (record.read(data, definitions)) {
				// The record kind comes from field index 1; field 0 is not examined, and records
				// with a single field are skipped.
				if (record.getFieldCount() > 1) {
					String key = record.getField(1).getDefinition().getTag();
					if (key.equals("VRID")) {
						// Vector records are filed by RCNM; a kind that vectorTable does not know
						// is dropped.
						int rcnm = record.getIntSubfield("VRID", 0, "RCNM", 0);
						int rcid = record.getIntSubfield("VRID", 0, "RCID", 0);
						RecordTable table = vectorTable(rcnm);
						if (table != null)
							table.addRecord(rcid, record);
					} else if (key.equals("FRID")) {
						features.addRecord(record.getIntSubfield("FRID", 0, "RCID", 0), record);
					} else if (key.equals("DSID")) {
						dsidRecord = record;
					} else if (key.equals("DSPM")) {
						dspmRecord = record;
						// getIntSubfield gives 0 for a missing subfield, and Math.max keeps both
						// divisors at 1 or more, so no coordinate is divided by zero.
						comf = Math.max(1, record.getIntSubfield("DSPM", 0, "COMF", 0));
						somf = Math.max(1, record.getIntSubfield("DSPM", 0, "SOMF", 0));
					}
				}
				// A new record object is needed each time: the tables keep references to stored
				// records, and DdfRecord.read only appends fields, so a reused object would
				// collect fields from several records.
				record = new DdfRecord();
			}
		} catch (IOException e) {
			log.error("Error reading " + fileName, e);
		}
		// The stream is closed but data stays non-null, so a later load only resets
		// featurePosition.
		try {
			data.close();
		} catch (IOException e) {
			log.error("", e);
		}
	}

	private RecordTable vectorTable(int rcnm) {
		switch (rcnm) {
		case RCNM_VI:
			return isolatedNodes;
		case RCNM_VC:
			return connectedNodes;
		case RCNM_VE:
			return edges;
		case RCNM_VF:
			return faces;
		default:
			return null;
		}
	}

	/**
	 * counts is indexed by OBJL and needs at least max entries; OBJL values outside 0 to max-1 are
	 * skipped.
	 */
	public void countObjects(int[] counts, int max) {
		ingest();
		for (PrioritizedItem item : features.getRecords()) {
			int objl = item.target.getIntSubfield("FRID", 0, "OBJL", 0);
			if (objl >= 0 && objl < max)
				counts[objl]++;
		}
	}

	/**
	 * getCode is read right after a successful selectByAcronym, so it gives the code for this
	 * definition's name.
	 */
	public void assignNode(FeatureDefinition d) {
		nodes.add(d);
		if (catalogue != null && catalogue.selectByAcronym(d.getName()))
			nodesByObjl.put(Integer.valueOf(catalogue.getCode()), d);
	}

	/**
	 * Any kind other than the five listed, RCNM_FEATURE among them, sets featurePosition.
	 */
	public void prepare(int position, int kind) {
		switch (kind) {
		case RCNM_VI:
			viPosition = position;
			break;
		case RCNM_VC:
			vcPosition = position;
			break;
		case RCNM_VE:
			vePosition = position;
			break;
		case RCNM_VF:
			vfPosition = position;
			break;
		case RCNM_DSID:
			dsidPosition = position;
			break;
		default:
			featurePosition = position;
		}
	}

	public int getPosition(int kind) {
		switch (kind) {
		case RCNM_VI:
			return viPosition;
		case RCNM_VC:
			return vcPosition;
		case RCNM_VE:
			return vePosition;
		case RCNM_VF:
			return vfPosition;
		case RCNM_DSID:
			return dsidPosition;
		default:
			return featurePosition;
		}
	}

	/**
	 * Returns the next feature of the target definition, or null when none is left.
	 */
	public OgrFeature readFeature(FeatureDefinition target) {
		ingest();
		String name = target.getName();
		if (name.equals("DSID"))
			return readDsid(target);
		// Primitive layers return no features here.
		if (name.equals("IsolatedNode") || name.equals("ConnectedNode") || name.equals("Edge")
				|| name.equals("Face"))
			return null;
		// Scans on from featurePosition and skips records of other definitions; each call resumes
		// where the last one stopped, so features come back in table order.
		while (featurePosition < features.size()) {
			DdfRecord record = features.getRecordAt(featurePosition);
			FeatureDefinition defn = (FeatureDefinition) features.getUserData(featurePosition);
			// The definition found for a record is cached as its user data, so later passes over
			// the table skip the lookup.
			if (defn == null) {
				defn = findDefinition(record.getIntSubfield("FRID", 0, "OBJL", 0));
				features.setUserData(featurePosition, defn);
			}
			if (defn != target) {
				featurePosition++;
				continue;
			}
			OgrFeature feature = assembleFeature(record, defn);
			// The feature's FID is its index in the feature table.
			feature.setFid(featurePosition);
			featurePosition++;
			return feature;
		}
		return null;
	}

	/**
	 * Falls back to the definition named Generic only when a catalogue is set and does not know
	 * the code; a code the catalogue knows but no definition is assigned to gives null, as does
	 * any unmapped code when there is no catalogue.
	 */
	private FeatureDefinition findDefinition(int objl) {
		FeatureDefinition defn = nodesByObjl.get(Integer.valueOf(objl));
		if (defn != null || catalogue == null || catalogue.selectByCode(objl))
			return defn;
		for (FeatureDefinition d : nodes)
			if (d.getName().equals("Generic"))
				return d;
		return null;
	}

	private OgrFeature readDsid(FeatureDefinition target) {
		// The DSID feature is returned once per rewind; prepare(0, RCNM_DSID) makes it available
		// again.
		if (dsidPosition != 0 || dsidRecord == null)
			return null;
		OgrFeature feature = new OgrFeature(target);
		for (int i = 0; i < target.getFieldCount(); i++) {
			LabelledRule field = target.getField(i);
			// Field names are TAG_SUB: "DSPM_COMF" gives tag DSPM and subfield COMF; only DSPM
			// fields are read from the DSPM record.
			String tag = field.getName().substring(0, 4);
			String sub = field.getName().substring(5);
			DdfRecord record = tag.equals("DSPM") ? dspmRecord : dsidRecord;
			if (record == null || record.findField(tag, 0) == null)
				continue;
			switch (field.getRule()) {
			case OFTInteger:
				feature.setIntField(i, record.getIntSubfield(tag, 0, sub, 0));
				break;
			case OFTReal:
				// Real values are set by field name, while integer and string values are set by
				// index.
				feature.setDoubleField(field.getName(), record.getFloatSubfield(tag, 0, sub, 0));
				break;
			case OFTString:
				String value = record.getStringSubfield(tag, 0, sub, 0);
				if (value != null)
					feature.setStringField(i, value);
				break;
			default:
				break;
			}
		}
		dsidPosition = 1;
		return feature;
	}

	private OgrFeature assembleFeature(DdfRecord record, FeatureDefinition defn) {
		OgrFeature feature = new OgrFeature(defn);
		// The first eight fields are fixed in this order; a missing subfield gives 0.
		feature.setIntField(0, record.getIntSubfield("FRID", 0, "RCID", 0));
		feature.setIntField(1, record.getIntSubfield("FRID", 0, "PRIM", 0));
		feature.setIntField(2, record.getIntSubfield("FRID", 0, "GRUP", 0));
		feature.setIntField(3, record.getIntSubfield("FRID", 0, "OBJL", 0));
		feature.setIntField(4, record.getIntSubfield("FRID", 0, "RVER", 0));
		feature.setIntField(5, record.getIntSubfield("FOID", 0, "AGEN", 0));
		feature.setIntField(6, record.getIntSubfield("FOID", 0, "FIDN", 0));
		feature.setIntField(7, record.getIntSubfield("FOID", 0, "FIDS", 0));

		applyAttributes(record, "ATTF", feature, defn);
		applyAttributes(record, "NATF", feature, defn);

		// PRIM 1, 2 and 3 choose point, line and area; any other value leaves the feature without
		// geometry.
		int prim = record.getIntSubfield("FRID", 0, "PRIM", 0);
		if (prim == 1) {
			if (record.getIntSubfield("FRID", 0, "OBJL", 0) == OBJL_SOUNDG)
				feature.setGeometry(buildSounding(record));
			else
				feature.setGeometry(buildPoint(record));
		} else if (prim == 2) {
			feature.setGeometry(buildLine(record));
		} else if (prim == 3) {
			feature.setGeometry(buildArea(record));
		}
		return feature;
	}

	/**
	 * Each repeat of each ATTF or NATF occurrence is one attribute: the ATTL code is turned into
	 * an acronym by the catalogue, and ATVL is its value. Attributes are skipped when there is no
	 * catalogue, the code is unknown, or the definition lacks that field.
	 */
	private void applyAttributes(DdfRecord record, String tag, OgrFeature feature, FeatureDefinition defn) {
		DdfField field;
		for (int occ = 0; (field = record.findField(tag, occ)) != null; occ++) {
			for (int r = 0; r < field.getRepeatCount(); r++) {
				String acronym = catalogue == null ? null
						: catalogue.getAttributeAcronym(record.getIntSubfield(tag, occ, "ATTL", r));
				if (acronym == null)
					continue;
				int index = defn.indexOfField(acronym);
				String value = record.getStringSubfield(tag, occ, "ATVL", r);
				if (index < 0 || value == null)
					continue;
				FieldType type = defn.getField(index).getRule();
				// An empty value is skipped for numeric fields, so they stay unset rather than
				// being parsed from empty text.
				if (value.length() == 0 && (type == FieldType.OFTInteger || type == FieldType.OFTReal))
					continue;
				// setStringField may reject text that does not parse for a numeric field; the
				// value is then logged and dropped.
				try {
					feature.setStringField(index, value);
				} catch (NumberFormatException e) {
					log.warn("Bad value " + value + " for " + acronym);
				}
			}
		}
	}

	/** One pointer of an FSPT or VRPT field: record kind, record id, orientation. */
	private static class Pointer {
		int rcnm;
		int rcid;
		int ornt;
	}

	private List<Pointer> readPointers(DdfRecord record, String tag) {
		List<Pointer> pointers = new ArrayList<Pointer>();
		DdfField field;
		for (int occ = 0; (field = record.findField(tag, occ)) != null; occ++) {
			for (int r = 0; r < field.getRepeatCount(); r++) {
				// NAME holds the RCNM in byte 0 and the RCID in bytes 1-4, low byte first.
				// Example: bytes 130, 5, 1, 0, 0 give rcnm 130 and rcid 5 + 256 = 261. Shorter
				// names are skipped.
				byte[] name = DdfRecord.getSubfieldData(field, "NAME", r, new IntHolder());
				if (name == null || name.length < 5)
					continue;
				Pointer p = new Pointer();
				p.rcnm = name[0] & 0xff;
				p.rcid = (name[1] & 0xff) | (name[2] & 0xff) << 8 | (name[3] & 0xff) << 16 | (name[4] & 0xff) << 24;
				p.ornt = record.getIntSubfield(tag, occ, "ORNT", r);
				pointers.add(p);
			}
		}
		return pointers;
	}

	private DdfRecord findVector(int rcnm, int rcid) {
		RecordTable table = vectorTable(rcnm);
		return table == null ? null : table.getRecord(rcid);
	}

	/** The first point of a node record, from SG2D or SG3D, or null. */
	private Point3D nodePoint(DdfRecord node) {
		// SG2D is checked before SG3D. With the default comf, XCOO 12345678 becomes 12.345678.
		if (node == null)
			return null;
		if (node.findField("SG2D", 0) != null)
			return new Point3D(node.getIntSubfield("SG2D", 0, "XCOO", 0) / comf,
					node.getIntSubfield("SG2D", 0, "YCOO", 0) / comf);
		if (node.findField("SG3D", 0) != null)
			return new Point3D(node.getIntSubfield("SG3D", 0, "XCOO", 0) / comf,
					node.getIntSubfield("SG3D", 0, "YCOO", 0) / comf,
					node.getIntSubfield("SG3D", 0, "VE3D", 0) / somf);
		return null;
	}

	/**
	 * Only the first FSPT pointer is used.
	 */
	private Matrix buildPoint(DdfRecord record) {
		List<Pointer> pointers = readPointers(record, "FSPT");
		if (pointers.isEmpty())
			return null;
		Pointer p = pointers.get(0);
		return nodePoint(findVector(p.rcnm, p.rcid));
	}

	/**
	 * Every repeat of SG3D becomes a 3-D point; without SG3D, the SG2D repeats give 2-D points. A
	 * node with neither field yields an empty collection, not null.
	 */
	private Matrix buildSounding(DdfRecord record) {
		List<Pointer> pointers = readPointers(record, "FSPT");
		if (pointers.isEmpty())
			return null;
		Pointer p = pointers.get(0);
		DdfRecord node = findVector(p.rcnm, p.rcid);
		if (node == null)
			return null;
		MultiGeometry soundings = new MultiGeometry();
		DdfField sg3d = node.findField("SG3D", 0);
		if (sg3d != null) {
			for (int r = 0; r < sg3d.getRepeatCount(); r++)
				soundings.add(new Point3D(node.getIntSubfield("SG3D", 0, "XCOO", r) / comf,
						node.getIntSubfield("SG3D", 0, "YCOO", r) / comf,
						node.getIntSubfield("SG3D", 0, "VE3D", r) / somf));
		} else {
			DdfField sg2d = node.findField("SG2D", 0);
			for (int r = 0; sg2d != null && r < sg2d.getRepeatCount(); r++)
				soundings.add(new Point3D(node.getIntSubfield("SG2D", 0, "XCOO", r) / comf,
						node.getIntSubfield("SG2D", 0, "YCOO", r) / comf));
		}
		return soundings;
	}

	/**
	 * The points of an edge in its own direction: begin node, SG2D vertices, end node.
	 */
	private LineStringGeometry buildEdge(int rcid) {
		// Only the edge table is searched, by RCID; the pointer's RCNM is not consulted.
		DdfRecord edge = edges.getRecord(rcid);
		if (edge == null)
			return null;
		List<Pointer> ends = readPointers(edge, "VRPT");
		LineStringGeometry line = new LineStringGeometry();
		// VRPT pointer 0 is taken as the begin node and pointer 1 as the end node; missing nodes
		// are left out, and only x and y are kept.
		Point3D begin = ends.size() > 0 ? nodePoint(findVector(ends.get(0).rcnm, ends.get(0).rcid)) : null;
		if (begin != null)
			line.addPoint(begin.x, begin.y);
		DdfField sg2d = edge.findField("SG2D", 0);
		for (int r = 0; sg2d != null && r < sg2d.getRepeatCount(); r++)
			line.addPoint(edge.getIntSubfield("SG2D", 0, "XCOO", r) / comf,
					edge.getIntSubfield("SG2D", 0, "YCOO", r) / comf);
		Point3D end = ends.size() > 1 ? nodePoint(findVector(ends.get(1).rcnm, ends.get(1).rcid)) : null;
		if (end != null)
			line.addPoint(end.x, end.y);
		return line;
	}

	/**
	 * Appends the points of src, reversed if asked, to dst; the first is skipped when it equals
	 * the last point of dst.
	 */
	private static void append(LineStringGeometry dst, LineStringGeometry src, boolean reversed) {
		// Example: dst ends at (1,2) and src is (1,2),(3,4),(5,6) read forward; first moves from 0
		// to 1, so only (3,4) and (5,6) are copied.
		int n = src.getPointCount();
		if (n == 0)
			return;
		int first = reversed ? n - 1 : 0;
		int last = reversed ? 0 : n - 1;
		int count = dst.getPointCount();
		if (count > 0 && dst.getX(count - 1) == src.getX(first) && dst.getY(count - 1) == src.getY(first)) {
			// A single point equal to dst's last point adds nothing.
			if (n == 1)
				return;
			first += reversed ? -1 : 1;
		}
		dst.copyRange(src, first, last);
	}

	/**
	 * All edges of the feature chained into one line string.
	 */
	private Matrix buildLine(DdfRecord record) {
		// ORNT 2 means the edge is walked backwards; edges are joined in pointer order without
		// checking that they meet, and append drops only a repeated joint point.
		LineStringGeometry line = new LineStringGeometry();
		for (Pointer p : readPointers(record, "FSPT")) {
			LineStringGeometry edge = buildEdge(p.rcid);
			if (edge != null)
				append(line, edge, p.ornt == 2);
		}
		return line.getPointCount() == 0 ? null : line;
	}

	/**
	 * The edges of the feature chained into closed rings; the ring with the largest envelope comes
	 * first, as the exterior.
	 */
	private Matrix buildArea(DdfRecord record) {
		// Each edge is first turned the way its ORNT says; edges with no points are skipped.
		List<LineStringGeometry> unused = new ArrayList<LineStringGeometry>();
		for (Pointer p : readPointers(record, "FSPT")) {
			LineStringGeometry edge = buildEdge(p.rcid);
			if (edge == null || edge.getPointCount() == 0)
				continue;
			LineStringGeometry oriented = new LineStringGeometry();
			append(oriented, edge, p.ornt == 2);
			unused.add(oriented);
		}
		if (unused.isEmpty())
			return null;
		List<LinearRing> rings = new ArrayList<LinearRing>();
		// Builds rings greedily. It starts from the first unused edge and keeps attaching any
		// unused edge whose start, or whose end (then reversed), equals the ring's last point,
		// until the ring closes or nothing matches. Points are compared exactly, and an unclosed
		// ring is still kept.
		while (!unused.isEmpty()) {
			LinearRing ring = new LinearRing();
			append(ring, unused.remove(0), false);
			while (!isClosed(ring)) {
				double x = ring.getX(ring.getPointCount() - 1);
				double y = ring.getY(ring.getPointCount() - 1);
				boolean found = false;
				for (int i = 0; i < unused.size() && !found; i++) {
					LineStringGeometry e = unused.get(i);
					int last = e.getPointCount() - 1;
					if (e.getX(0) == x && e.getY(0) == y) {
						append(ring, unused.remove(i), false);
						found = true;
					} else if (e.getX(last) == x && e.getY(last) == y) {
						append(ring, unused.remove(i), true);
						found = true;
					}
				}
				if (!found)
					break;
			}
			rings.add(ring);
		}
		// The exterior is the ring with the largest bounding-box area, not the largest true area;
		// the other rings follow in the order they were built.
		int largest = 0;
		for (int i = 1; i < rings.size(); i++)
			if (envelopeArea(rings.get(i)) > envelopeArea(rings.get(largest)))
				largest = i;
		PolygonGeometry polygon = new PolygonGeometry();
		polygon.addRing(rings.get(largest));
		for (int i = 0; i < rings.size(); i++)
			if (i != largest)
				polygon.addRing(rings.get(i));
		return polygon;
	}

	private static boolean isClosed(LineStringGeometry ring) {
		int n = ring.getPointCount();
		// A ring counts as closed only with more than two points and with its first and last
		// points exactly equal.
		return n > 2 && ring.getX(0) == ring.getX(n - 1) && ring.getY(0) == ring.getY(n - 1);
	}

	private static double envelopeArea(LineStringGeometry ring) {
		double[] b = new double[4];
		ring.getBounds(b);
		return (b[1] - b[0]) * (b[3] - b[2]);
	}
}
