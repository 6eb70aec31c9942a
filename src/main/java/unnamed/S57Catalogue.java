/*
 * Loads an object-class CSV and an attribute CSV from classpath resources. A profile selects which
 * files are read, and their rows are stored in maps keyed by code and by acronym. Object-class
 * queries work on a current selection. selectByCode or selectByAcronym sets that selection, then
 * getCode, the name and acronym getters, getAttributesByGroup and getPrimitives read from it.
 * Attribute queries look up the maps directly, and a single shared catalogue is created and loaded
 * on the first getInstance call.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class S57Catalogue {
	private static final AppLogger	log						= AppLogger.getLogger(S57Catalogue.class.getName());

	/**
	 * Raw object-class data lines in file order; duplicates stay here even when the maps keep only
	 * the last row.
	 */
	List<String>					objectClassRows			= new ArrayList<String>();
	int								currentIndex;
	private Map<Integer, AttributeDefinition>	attributesByCode		= new HashMap<Integer, AttributeDefinition>();
	private Map<Integer, ObjectClassDefinition>		objectClassesByCode		= new HashMap<Integer, ObjectClassDefinition>();
	private Map<String, ObjectClassDefinition>		objectClassesByAcronym	= new HashMap<String, ObjectClassDefinition>();
	private Map<String, AttributeDefinition>	attributesByAcronym	= new HashMap<String, AttributeDefinition>();
	/**
	 * Sorted copy of every attribute code, filled at the end of a successful attribute load.
	 */
	SortedSet<Integer>				attributeCodes			= new TreeSet<Integer>();
	private ObjectClassDefinition					current;
	private static S57Catalogue		instance;
	/**
	 * A null path reads from /data/ on the classpath. Otherwise path is joined to the file name
	 * with no separator, so "/csv/" gives "/csv/s57attributes.csv".
	 */
	private InputStream openResource(String file, String path, int mask){
		if (path == null){
			return getClass().getResourceAsStream("/data/" + file);
		}
		return getClass().getResourceAsStream(path+file);
	}
	/**
	 * Returns true only when both files are read. Any exception, including a missing resource or
	 * wrong header, is printed and yields false, and rows already put into the maps stay there.
	 */
	boolean load(String path, String inputProfile, int dumpFlags) {
		try {
			if (path == null){
				// With no path argument, the S57_CSV system property is used; if that is unset
				// too, openResource falls back to /data/.
				path = System.getProperty("S57_CSV", null);
			}
			if (inputProfile == null){
				inputProfile = System.getProperty("S57_PROFILE", "");
			}
			String csvPath = "s57objectclasses.csv";
			// Two profile names map to short suffixes: "Additional_Military_Layers" reads
			// s57objectclasses_aml.csv and "Inland_Waterways" reads _iw. Any other non-empty
			// profile is inserted as given, so "x" reads s57objectclasses_x.csv, and an empty
			// profile keeps the plain name.
			if (inputProfile.equals("Additional_Military_Layers"))
				csvPath = String.format("s57objectclasses_%s.csv", "aml");
			else if (inputProfile.equals("Inland_Waterways"))
				csvPath = String.format("s57objectclasses_%s.csv", "iw");
			else if (inputProfile.length() > 0)
				csvPath = String.format("s57objectclasses_%s.csv", inputProfile);
			InputStream is;
			if ((is = openResource(csvPath, path, dumpFlags)) == null) {
				log.info("Could not find " + csvPath + " " + path);
				throw new RuntimeException();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			// The header must match exactly. An empty file makes readLine return null, and the
			// resulting NullPointerException is caught, so load returns false.
			if (!line.equals("\"Code\",\"ObjectClass\",\"Acronym\",\"Attribute_A\",\"Attribute_B\",\"Attribute_C\",\"Class\",\"Primitives\""))
				throw new RuntimeException("s57objectclasses columns don't match expected format!\n");
			while ((line = reader.readLine()) != null) {
				objectClassRows.add(line);
				ObjectClassDefinition rec = new ObjectClassDefinition(line);
				// A repeated code or acronym replaces the earlier row in that map.
				objectClassesByCode.put(new Integer(rec.code), rec);
				objectClassesByAcronym.put(rec.acronym, rec);
			}
			currentIndex = -1;
			// A file with only a header counts as a failed load, and the attribute file is not
			// read.
			if (objectClassRows.size() == 0) {
				reader.close();
				return false;
			}

			reader.close();
			String csvAttrPath = "s57attributes.csv";
			if (inputProfile.equals("Additional_Military_Layers"))
				csvAttrPath = String.format("s57attributes_%s.csv","aml");
			else if (inputProfile.equals("Inland_Waterways"))
				csvAttrPath = String.format("s57attributes_%s.csv","iw");
			else if (inputProfile.length() > 0)
				csvAttrPath = String.format("s57attributes_%s.csv",inputProfile);
			InputStream is2;
			if ((is2 = openResource(csvAttrPath, path, dumpFlags)) == null) {
				log.info("Could not find " + csvAttrPath + " " + path);
				throw new RuntimeException();
			}
			BufferedReader reader2 = new BufferedReader(new InputStreamReader(is2));
			line = reader2.readLine();
			if (!line.equals("\"Code\",\"Attribute\",\"Acronym\",\"Attributetype\",\"Class\""))
				throw new RuntimeException("s57attributes columns don't match expected format!\n");
			while ((line = reader2.readLine()) != null) {
				Matcher match = null;
				String[] cells;
				// a quoted attribute name may contain commas, so take it out whole
				if (line.split(",")[1].startsWith("\"")) {
					cells = new String[5];
					cells[0] = line.split(",")[0];
					// The lazy group takes the text between the first ," and the next ",. For
					// 12,"Name, with comma",ABCD,E,F this gives cells "12", "Name, with comma",
					// then ABCD, E and F split from the text after the closing quote.
					Pattern p = Pattern.compile(",\"(.*?)\",");
					match = p.matcher(line);
					match.find();
					cells[1] = match.group(1);
					String toMatch = line.substring(line.indexOf("\",") + 2);
					String[] split3 = toMatch.split(",");
					System.arraycopy(split3, 0, cells, 2, 3);
				} else {
					// String.split drops trailing empty strings, so a row ending in empty cells
					// yields fewer than five cells and aborts the whole load.
					cells = line.split(",");
				}
				if (cells.length < 5)
					throw new RuntimeException();
				AttributeDefinition attr = new AttributeDefinition(
						cells);
				attributesByCode.put(new Integer(attr.code), attr);
				attributesByAcronym.put(attr.acronym, attr);
			}
			if (is2 != null)
				reader2.close();
			// Copies the keys into the sorted set so codes can be walked in ascending order.
			Iterator<Entry<Integer, AttributeDefinition>> iter = attributesByCode.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, AttributeDefinition> entry = iter.next();
				attributeCodes.add(entry.getKey());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	boolean selectByCode(int code) {
		// A failed lookup clears the selection, since current is overwritten with null.
		this.current = objectClassesByCode.get(new Integer(code));
		return this.current != null;
	}
	boolean selectByAcronym(String acro) {
		this.current = objectClassesByAcronym.get(acro);
		return this.current != null;
	}
	/**
	 * Unlike the name and acronym getters, this reads current without a null check, so a
	 * successful select must come first.
	 */
	int getCode() {
		return this.current.code;
	}
	String getObjectClassName() {
		if (this.current != null) {
			return this.current.name;
		}
		return null;
	}
	String getAcronym() {
		if (this.current != null) {
			return this.current.acronym;
		}
		return null;
	}
	String getAttributeAcronym(int code) {
		AttributeDefinition attr = this.attributesByCode
				.get(new Integer(code));
		if (attr == null) {
			return null;
		}
		return attr.acronym;
	}
	/**
	 * Groups "a", "b" and "c" read attribute lists A, B and C, each split on ";". A null group
	 * returns all three in that order, and any other group returns an empty array.
	 */
	public String[] getAttributesByGroup(String group) {
		// With nothing selected, null is returned rather than an empty array.
		if (this.current == null) {
			return null;
		}
		List<String> rv = new ArrayList<String>();
		if (null==group || "a".equals(group)) {
			// An empty list still splits into one empty string, so it adds a single "" entry.
			String[] cells = this.current.attributesA.split(";");
			for (String cell : cells) {
				rv.add(cell);
			}
		}
		if (null==group || "b".equals(group)) {
			String[] cells = this.current.attributesB.split(";");
			for (String cell : cells) {
				rv.add(cell);
			}
		}
		if (null==group || "c".equals(group)) {
			String[] cells = this.current.attributesC.split(";");
			for (String cell : cells) {
				rv.add(cell);
			}
		}
		int count = 0;
		String[] rvArray = new String[rv.size()];
		for (String att : rv) {
			rvArray[count++] = att;
		}
		return rvArray;
	}
	public String[] getPrimitives() {
		if (this.current == null) {
			return null;
		}
		// A missing primitives value gives an empty array; an empty string would give one ""
		// entry.
		if (this.current.primitives == null) {
			return new String[0];
		}
		return this.current.primitives.split(";");
	}
	public int getAttributeCode(String acronym) {
		AttributeDefinition attr = this.attributesByAcronym.get(acronym);
		// Unknown acronyms give -1.
		return attr == null ? -1 : attr.code;
	}
	char getAttributeType(int code) {
		// Needs a known code: an unknown one leaves attr null and the next line throws.
		AttributeDefinition attr = this.attributesByCode.get(new Integer(code));
		return attr.type;
	}
	public static S57Catalogue getInstance() {
		if (instance == null){
			instance = new S57Catalogue();
			// The load result is not checked, so the instance is stored even when loading failed,
			// holding whatever rows were read.
			String path = System.getProperty("S57_CVS");
			instance.load(path, null, 1);
		}
		return instance;
	}
}
