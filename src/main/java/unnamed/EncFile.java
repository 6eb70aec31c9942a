/*
 * Opens one chart data file and exposes its contents as FeatureIterator sections. open optionally
 * checks the file's 10-byte record header, loads a Cell, then adds a DSID section and a section
 * for each class index below maxObjl that has a positive object count and a buildable schema. One
 * extra unknown-geometry section is added when any schema was missing. Every section's node is
 * then assigned to every loaded dataset, and findSection returns the first section whose node name
 * matches, or null.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EncFile {
	private final static AppLogger log = AppLogger.getLogger(EncFile.class.getName());
	String                   fileName;
	List<FeatureIterator>    sections = new ArrayList<FeatureIterator>();
	private List<Cell>         datasets = new ArrayList<Cell>();
    static int maxObjl = 700;
	public boolean open(String fn, int chartFormat) {
		fileName = fn;
		log.info("Open " + fn);
		// The header check runs only for a non-zero format; an exception during it is logged and
		// loading still goes on.
		if (chartFormat != 0) {
			// check the record header before loading
			try {
				byte[] buffer = new byte[10];
				ChartFileReader f = new ChartFileReader(new File(fn));
				if (f == null)
					return false;
				// Rejects the file when fewer than 10 bytes are read, byte 5 is not '1', '2' or
				// '3', byte 6 is not 'L', or byte 8 is neither '1' nor a space.
				if (f.read(buffer, 0, 10) != 10 || (buffer[5] != '1'
						&& buffer[5] != '2' && buffer[5] != '3')
						|| buffer[6] != 'L' || buffer[8] != '1'
						&& buffer[8] != ' ') {
					f.close();
					return false;
				}
				f.close();
			} catch (Exception exception) {
				 log.error("", exception);
			}
		}
		
		Cell cell = new Cell(fileName);
		cell.setArguments(new String[0]);
		
		try {
			if (!cell.load(chartFormat))
				return false;
		} catch (Exception e) {
			 log.error("", e);
			 return false;
		}
		datasets.add(cell);
		FeatureDefinition dsidDefn = FeatureSchemaBuilder.dsidSchema();
		FeatureIterator dsidSection = new FeatureIterator(this, dsidDefn);
		addSection(dsidSection);
		boolean hasUnknown = false;
		for (int i = 0; i < datasets.size(); ++i)
			datasets.get(i).setCatalog(S57Catalogue.getInstance());

		int[] counts = new int[maxObjl];
		for (int i = 0; i < datasets.size(); ++i)
			datasets.get(i).countObjects(counts, maxObjl);
		for (int i = 0; i < maxObjl; ++i) {
			if (counts[i] <= 0)
				continue;
			FeatureDefinition defn = FeatureSchemaBuilder.buildFeatureSchema(
					S57Catalogue.getInstance(), i, cell.getFlags());
			if (defn != null) {
				FeatureIterator section = new FeatureIterator(this, defn, counts[i]);
				addSection(section);
			} else {
				hasUnknown = true;
				log.info(String.format("Unable to find definition for OBJL=%d\n", i));
			}
		}
		if (hasUnknown) {
			FeatureDefinition defn = FeatureSchemaBuilder.forGeometry(WkbGeometryType.wkbUnknown, cell.getFlags());
			FeatureIterator section = new FeatureIterator(this, defn);
			addSection(section);
		}
		for (int i = 0; i < datasets.size(); i++)
			for (int j = 0; j < sections.size(); j++)
				datasets.get(i).assignNode(sections.get(j).getNode());
		return true;
	}

	FeatureIterator sectionAt(int i) {
		return sections.get(i);
	}

	void addSection(FeatureIterator i) {
		sections.add(i);
	}

	Cell getDataset(int n) {
		// An index past the end gives null instead of throwing; a negative index still throws.
		if (n >= datasets.size())
			return null;
		return datasets.get(n);
	}

	public int datasetCount() {
		return datasets.size();
	}

	public int sectionCount() {
		return sections.size();
	}

	public FeatureIterator getSection(int i) {
		return sectionAt(i);
	}

	public FeatureIterator findSection(String name) {
		FeatureIterator s = null;
		for (FeatureIterator fi : sections)
			if (fi.node.name.equals(name)) {
				s = fi;
				break;
			}
		return s;
	}

}
