/*
 * Builds a list of coverage outlines by walking directories of chart cells, opening each ".000"
 * file through OGR and taking the polygon of its first M_COVR feature with CATCOV 1. Plain cells
 * load directly. Encrypted cells load only when the repository holds a permit for their file name:
 * they are decrypted to a temporary file, read, and the temporary file is then deleted. The
 * constructor does all the loading, while scan recurses into directories and hands each
 * non-directory entry to loadCell. getFeatures sorts the collected regions by level.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.gdal.ogr.DataSource;
import org.gdal.ogr.Feature;
import org.gdal.ogr.Geometry;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;

/**
 * Loads the coverage outlines (M_COVR) of chart cells.
 * 
 */
public class CoverageLoader {

    /**
     * Logger for this class
     */
    private static final AppLogger LOG = AppLogger.getLogger(CoverageLoader.class
            .getName());

    /**
     * Filled by loadCell during construction and sorted in place by each getFeatures call.
     */
    List<RegionShape> features = new ArrayList<RegionShape>();

    /**
     * Construct list of M_COVR features from given directories. Cells found
     * under cellPaths are only loaded if their file name matches a permit of
     * the Repository, and are decrypted before loading.
     * 
     * @param chartPaths
     *            paths containing un-encrypted cells
     * @param cellPaths
     *            paths containing encrypted cells
     */
    public CoverageLoader(String[] chartPaths, String[] cellPaths) {

        // A null entries set tells loadCell to read these cells without any permit check or
        // decryption.
        if (null != chartPaths) {
            for (String chartPath : chartPaths) {
                scan(new File(chartPath), null);
            }
        }
        
        try {
            // Encrypted cells are skipped when there are no cell paths or the repository is
            // missing or reports itself invalid. Any exception in this branch is printed rather
            // than thrown, so the plain cells already loaded are kept.
            if (null != cellPaths && null != Repository.getInstance() && Repository.getInstance().isValid()) {
                // get only once
                RecordEntry[] recordEntries = Repository.getInstance().readPermits();
                // Each permit becomes an expected cell file name, for example a header value of
                // AB123456 gives "AB123456.000"; duplicate permits collapse in the set.
                Set<String> entries = new HashSet<String>();
                for (RecordEntry recordEntry : recordEntries) {
                    entries.add(recordEntry.getCategory().getHeader()
                            .getValue()
                            + ".000");
                }
    
                for (String cellPath : cellPaths) {
                    scan(new File(cellPath), entries);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds at most one region per file. A non-numeric CATCOV throws NumberFormatException out of
     * this method.
     */
    private void loadCell(final File file, final Set<String> entries) {
        if (file.isFile()) {
            boolean isDeleteAfter = false;
            DataSource ds = null;
            String filePath = null;

            try {
                filePath  = file.getAbsolutePath();
                // The suffix is checked on the absolute path, so only base cells with the ".000"
                // extension are read.
                if (!file.getAbsolutePath().endsWith(".000")) {
                    return;
                }
                
                if (null != entries ) {
                    // decrypt into temp file
                    String permitFileName = file.getName();
                    if (entries.contains(permitFileName)) {
                        // Set decrypted file
                        filePath = Repository.getInstance().decryptCellToTemp(file);
                        // An empty path is how a failed decryption is reported here, so the cell
                        // is skipped and isDeleteAfter stays false.
                        if (filePath.equals("")) {
                            LOG.error("Could not decrypt " + file.getAbsolutePath());
                            return;
                        }
                        // The finally block deletes the temporary file only when this flag is set.
                        isDeleteAfter = true;
                    } else {
                        return;
                    }
                }

                // The second argument 0 opens the data source read-only.
                ds = ogr.Open(filePath, 0);
                if (ds != null) {
                    LOG.debug("loading " + filePath);
                    Layer layer = ds.GetLayerByName("M_COVR");
                    if (null == layer) {
                        LOG.debug("No meta layer found");
                        return;
                    }
                    Feature f = null;
                    // The loop stops on the first feature whose CATCOV is 1. If none matches, f
                    // ends up null.
                    while ((f = layer.GetNextFeature()) != null) {
                        String catcovStr = f.GetFieldAsString("CATCOV");
                        if (catcovStr != null && !"".equals(catcovStr)) {
                            int catcov = Integer.parseInt(catcovStr);
                            if (catcov == 1) {
                                LOG.debug("found catcov==1");
                                break;
                            }
                        }
                    }
                    if (f == null) {
                        return;
                    }

                    Geometry coverage = f.GetGeometryRef();
                    float floatArray[] = null;
                    int count = coverage.GetGeometryCount();
                    // only the first ring is used
                    for (int i = 0; i < count; i++) {
                        Geometry ring = coverage.GetGeometryRef(i);
                        int pointCount = ring.GetPointCount();
                        // Coordinates are stored as interleaved pairs, so the array holds two
                        // floats per point.
                        floatArray = new float[pointCount * 2];
                        int pos = 0;
                        for (int j = 0; j < pointCount; j++) {
                            double x = ring.GetX(j);
                            double y = ring.GetY(j);

                            // The order is swapped to latitude then longitude. For example, x=10.5
                            // and y=55.2 are stored as 55.2f, 10.5f.
                            floatArray[pos++] = (float) y;
                            floatArray[pos++] = (float) x;
                        }
                        // The region records the cell's own path, not the temporary decrypted
                        // path, which is deleted in finally.
                        features
                                .add(new RegionShape(file.getAbsolutePath(),
                                        isDeleteAfter, floatArray));
                        break;
                    }

                    layer.delete();
                } else {
                    LOG.warn(filePath + " is not opened by ogr!");
                }

            } finally {
                // Releasing the data source before deleting the file matters because the native
                // handle may still have the temporary file open.
                if (null != ds) {
                    ds.delete();
                }
                if (isDeleteAfter && !filePath.equals("")){
                    Repository.getInstance().deleteFile(filePath);
                }
            }
        }
    }

    public List<RegionShape> getFeatures() {
        // The list is sorted in place and the same list is returned, so callers see and share the
        // stored order.
        Collections.sort(features, new CoverageComparator(this));

        return features;
    }

    /**
     * Search directory for *.000 files and load into feature list. This method
     * recursively scans directories.
     */
    public void scan(File directory, Set<String> entries) {
        // Anything that is not a directory goes to loadCell, which ignores entries that are not
        // regular files.
        if (!directory.isDirectory()) {
            loadCell(directory, entries);
        } else {
            String[] l = directory.list();
            for (int i = 0; i < l.length; i++) {
                scan(new File(directory, l[i]), entries);
            }
        }
    }

}
