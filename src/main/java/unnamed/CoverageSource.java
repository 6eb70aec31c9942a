/*
 * Builds a list of coverage outlines from a fixed list of cell files. loadCells ignores both
 * arguments, loads each path in cellPaths and returns itself. loadCell keeps the first feature
 * with CATCOV 1 from a file's M_COVR section and stores the first polygon of its geometry as a
 * RegionShape. Files that fail to open, lack the section or have no matching feature add nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoverageSource implements RegionProvider {
	private final static AppLogger log = AppLogger.getLogger(CoverageSource.class.getName());
	final static String[] cellPaths = {
		"ENC_ROOT/US5CA16M/US5CA16M.000",
		"ENC_ROOT/US3CA15M/US3CA15M.000",
		"ENC_ROOT/US5CA12M/US5CA12M.000",
		"ENC_ROOT/US3CA14M/US3CA14M.000",
		"ENC_ROOT/US5CA13M/US5CA13M.000",
		"ENC_ROOT/US3CA52M/US3CA52M.000",
		"ENC_ROOT/US5CA21M/US5CA21M.000",
	};
    private List<RegionShape> coverages = new ArrayList<RegionShape>();

	@Override
	public List<RegionShape> getRegions() {
		// Sorts the stored list in place on every call and returns that same list, not a copy.
		Collections.sort(coverages, new FeatureComparator());
		return coverages;
	}

	public RegionProvider loadCells(String[] maritime, String[] folders) {

		for (String cellPath : cellPaths) {
			loadCell(cellPath);
		}

		return this;
	}

	private void loadCell(String filePath) {

		EncFile f = new EncFile();

        if (!f.open(filePath, 0)) {
        	log.warn(filePath + " is not opened");
        	return;
        }
        
        log.info("loading " + filePath);
		FeatureIterator meta = f.findSection("M_COVR");
		
		if (null != meta) {
			OgrFeature feat = null;
			while (null != (feat = meta.next())) {
				
				String catcov = feat.getStringFieldByName("CATCOV");
				if (null != catcov && !"".equals(catcov) && Integer.parseInt(catcov) == 1) {
					log.info("found catcov==1");
					break;
				}
			}
			
			// Null here only when the loop ended without a CATCOV 1 match.
			if (feat == null)
				return;
			
			Matrix gm = feat.getGeometry();
			
			int size = gm.getSize();
			int i = 0;
			// only the first polygon is taken
			if (i < size) {

				Matrix singlePolygon = gm.select(i);
				
				// Two floats per vertex, x then y; three vertices give x0,y0,x1,y1,x2,y2.
				float[] floats = new float[singlePolygon.getColumnCount()*2];
				int index = 0;
				for (int j = 0; j < singlePolygon.getColumnCount(); j++) {
					
					double yCoord = singlePolygon.getValue(j);
					double xCoord = singlePolygon.getRowValue(j);
					
					floats[index++] = (float) xCoord;
					floats[index++] = (float) yCoord;
				}
				
				
				coverages.add(new RegionShape(filePath, false, floats));
			}
			
		} else {
			log.info("No meta layer found");
		}
		
		

	}

}
