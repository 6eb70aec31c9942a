/*
 * Draws chart cells as map graphics for the visible view. setProperties reads comma-separated cell
 * paths and a certificate directory, then builds the list of cell regions. prepare indexes those
 * regions once and picks a starting scale level from the projection scale. It then adds every cell
 * at that level that meets the view, stepping to coarser levels until a cell's shape contains the
 * whole view. Each cell is read through GDAL/OGR on first use, from a decrypted temporary copy
 * when its region reports isClosed. Each feature that finds a symbol lookup becomes
 * InstructionPoly graphics in a ChartObjectIndex, which is cached by cell name. loadCell and
 * addGeometry share the currentLup and currentFeature fields, so loadCell must set both before it
 * calls addGeometry.
 */
package dk.sybemex.s52.presentation;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.geo.Geo;
import com.bbn.openmap.geo.GeoRegion;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Projection;
import com.bbn.openmap.util.PropUtils;

import java.awt.Component;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.ToolTipManager;

import org.gdal.ogr.DataSource;
import org.gdal.ogr.Feature;
import org.gdal.ogr.Geometry;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;
import org.gdal.ogr.ogrConstants;

import unnamed.ChartFeatureClass;
import unnamed.ChartObjectIndex;
import unnamed.ChartSymbolLibrary;
import unnamed.CompositeFilter;
import unnamed.CoverageLoader;
import unnamed.DisplayOptionsPanel;
import unnamed.Envelope;
import unnamed.FeatureUtil;
import unnamed.GeometryType;
import unnamed.AppLogger;
import unnamed.LayerCache;
import unnamed.LruCache;
import unnamed.NodeRecord;
import unnamed.InstructionPoly;
import unnamed.RegionShape;
import unnamed.Repository;
import unnamed.TableType;
import unnamed.TilePacker;
import unnamed.SpatialIndex;

public class OGRLayer extends OMGraphicHandlerLayer {

	private static final AppLogger log = AppLogger.getLogger(OGRLayer.class.getName());
	/**
	 * Per-feature state written in loadCell's loop and read by addGeometry. loadCell resets
	 * currentLup to null after each feature, while currentFeature keeps the last feature read.
	 */
	NodeRecord currentLup = null;
	Feature currentFeature = null;


	/**
	 * A 10 by 10 grid of graphic lists, each created empty by the constructor.
	 */
	List<List<List<OMGraphic>>> tileGrid = new ArrayList<List<List<OMGraphic>>>();
	/**
	 * Coverage regions from setProperties. While this is null, prepare skips every cell query and
	 * returns an empty list.
	 */
	List<RegionShape> cells;

	static {


		// On hosts other than Windows, GDAL is loaded from a fixed path where that file exists,
		// and the drivers are registered either way. Any failure is only logged, so the class
		// still loads and later OGR calls fail instead.
		try {
			String osName = System.getProperty("os.name");
			File gdalLibrary = new File("/home/user/workspace/S52-Render/lib/linux//libgdal.so.1");
			// Upper-casing os.name makes the Windows test case-insensitive. Any host whose name
			// contains windows skips the explicit load.
			if (osName.toUpperCase().indexOf("WINDOWS") == -1 && gdalLibrary.exists())
				System.load(gdalLibrary.getPath());
			System.out.println("GDAL init... " + System.getProperty("java.library.path"));
			ogr.RegisterAll();


		} catch (Throwable t) {
			log.error("", t);
		}
		// This sits outside the try, so loadedFeatures is set even when GDAL setup fails.
		loadedFeatures = new ArrayList<Feature>();

	}

	protected String s57Path = null;
	protected String s63Path = null;
	protected String certLocation = null;

	OMGraphicList lastList = null;

	List<InstructionPoly> highlightables = new ArrayList<InstructionPoly>();

	@SuppressWarnings("serial")
	Map<String, OMGraphicList> listCache = new LayerCache(this, 10, 0.75f, true);

	/**
	 * Loaded cell indexes keyed by cell name. searchCells fills it on a miss, so a cell already
	 * present is not decrypted or parsed again.
	 */
	@SuppressWarnings("serial")
	Map<String, ChartObjectIndex> cellCache = new LruCache(this, 10, 0.75f, true);
	private ChartSymbolLibrary catalog;
	/**
	 * Both filters receive the projection scale in prepare before any cell query, and both are
	 * passed into every query.
	 */
	private CompositeFilter scaleSettings = new CompositeFilter(ChartFeatureClass.CATEGORIES);
	private CompositeFilter textSettings = new CompositeFilter(ChartFeatureClass.TEXT_GROUPS);
	private DisplayOptionsPanel guiPanel = new DisplayOptionsPanel(ChartFeatureClass.CATEGORIES, ChartFeatureClass.TEXT_GROUPS);

	public OGRLayer() {
		super();
		// CATEGORIES is a static array, so enabling entries 8 and 9 here changes them for every
		// user of that array.
		ChartFeatureClass.CATEGORIES[8].setEnabled(true);
		ChartFeatureClass.CATEGORIES[9].setEnabled(true);

		// Left null so that the first prepare with cells builds the index.
		cellIndex = null;
		for (int i = 0; i < 10; i++) {
			List outer = new ArrayList();
			for (int j = 0; j < 10; j++) {
				List inner = new ArrayList();
				outer.add(inner);
			}
			tileGrid.add(outer);
		}

		// The symbol library supplies the lookup tables and selectBestLookup used in loadCell, and
		// it is handed to every InstructionPoly.
		catalog = new ChartSymbolLibrary("/data/Pslb03_3.dai");

	}

	@Override
	public void setProperties(String prefix, Properties props) {
		super.setProperties(prefix, props);
		// The scoped prefix ends in a dot when it is not empty. For example, prefix chart reads
		// chart.s57PathLocation.
		prefix = PropUtils.getScopedPropertyPrefix(prefix);

		s57Path = props.getProperty(prefix + "s57PathLocation");
		s63Path = props.getProperty(prefix + "s63PathLocation");
		certLocation = props.getProperty(prefix + "certLocation");

		if (certLocation != null)
			Repository.repositoryRoot = new File(certLocation);

		String[] sa;
		// A missing property passes null rather than an empty array to CoverageLoader. For
		// example, a,b splits into two paths.
		sa = s57Path == null ? null : s57Path.split(",");
		String[] eka;
		eka = s63Path == null ? null : s63Path.split(",");


		// prepare indexes cells only while cellIndex is null.
		cells = new CoverageLoader(sa, eka).getFeatures();

	
		// keep tooltips visible for ten seconds
		ToolTipManager.sharedInstance().setDismissDelay(10000);
	}

	public static List<Feature> loadedFeatures;

	public static List<Feature> filterFeatures(Feature feature, GeometryType geo) {
		ArrayList<Feature> result = new ArrayList<Feature>();

		Geometry geometry = feature.GetGeometryRef();
		if (null == geometry) {
			log.info("FATAL ERROR: null geometry .. exiting\n");
			return result;
		}

		return result;

	}

	@Override
	public Properties getProperties(Properties props) {
		if (props == null)
			props = new Properties();

		// Using the layer's own scoped prefix keeps these keys aligned with the ones setProperties
		// reads.
		String prefix = PropUtils.getScopedPropertyPrefix(this);
		System.out.println("adding " + prefix + "s57PathLocation");

		// Properties rejects null values, so unnull stores an empty string when a path was never
		// set.
		props.put(prefix + "s57PathLocation", PropUtils.unnull(s57Path));

		System.out.println("adding " + prefix + "s63PathLocation");
		props.put(prefix + "s63PathLocation", PropUtils.unnull(s63Path));

		System.out.println("adding " + prefix + "certLocation");
		props.put(prefix + "certLocation", PropUtils.unnull(certLocation));

		return props;
	}

	@Override
	public Properties getPropertyInfo(Properties list) {
		return super.getPropertyInfo(list);
	}

	@Override
	public boolean isHighlightable(OMGraphic g) {
		// Every InstructionPoly can be highlighted; other graphics defer to the superclass.
		if (g instanceof InstructionPoly)
			return true;

		return super.isHighlightable(g);
	}

	@Override
	public String getToolTipTextFor(OMGraphic g) {
		if (g instanceof InstructionPoly) {
			InstructionPoly poly = (InstructionPoly) g;
			// The tooltip is HTML so that the name, the instruction commands and the description show
			// on separate lines.
			return "<html>" + poly.getFeature().GetDefnRef().GetName() + "<br>" + poly.instruction.commands + "<br>" + FeatureUtil.describeFeature(poly.getFeature()) + "</html>";
		}
		// For any other graphic, the tooltip falls back to the graphic's string form.
		return "NO text for " + g;
	}


	/**
	 * Spatial index of cell bounds, created as a TilePacker by the first prepare that has cells.
	 */
	SpatialIndex cellIndex;

	@Override
	public void paint(java.awt.Graphics g) {
		
		long start = System.currentTimeMillis();
		// Only the superclass paint is timed, and it is logged at info on every repaint.
		super.paint(g);
		log.info("\npaint took " + (System.currentTimeMillis() - start) + " msecs");
	}

	
	
	@Override
	public synchronized OMGraphicList prepare() {
		
		// Reuses and clears the layer's current list instead of allocating a new one for each
		// view.
		OMGraphicList graphics = getList();
		if (graphics == null)
			graphics = new OMGraphicList();
		else
			graphics.clear();

		Projection proj = getProjection();
		LatLonPoint upperLeft = proj.getUpperLeft();
		LatLonPoint lowerRight = proj.getLowerRight();

		// screen corners as a closed lat/lon ring
		float[] corners = new float[] { upperLeft.getLatitude(), upperLeft.getLongitude(),
					    upperLeft.getLatitude(), lowerRight.getLongitude(),
					    lowerRight.getLatitude(), lowerRight.getLongitude(),
					    lowerRight.getLatitude(), upperLeft.getLongitude(),
					    upperLeft.getLatitude(), upperLeft.getLongitude() };
		if (cells != null){
			if (cellIndex == null) {
				cellIndex = new TilePacker();
				for (RegionShape r : cells) {
					// Each region is keyed by its own bounds, so getValues below returns the
					// regions whose bounds meet the view envelope.
					cellIndex.setValue(r.getBounds(), r);
				}
			}

			// Starting level from the scale. For example, scale 50000 gives level 4, and the loop
			// below then tries 4, 3, 2 and 1 in that order.
			int scaleLevel = scaleLevel();
			GeoRegion.Impl geo = new GeoRegion.Impl(corners); 

			boolean cellCovering = false;
			// The envelope takes the top latitude, bottom latitude, left longitude and right
			// longitude of the view.
			List<RegionShape> cellsInside = (List<RegionShape>) cellIndex.getValues(new Envelope(upperLeft.getLatitude(), lowerRight.getLatitude(), upperLeft.getLongitude(), lowerRight.getLongitude()));
			log.info("cells inside " + cellsInside.size());

			if (log.isDebugEnabled()) {
				for (RegionShape cell : cellsInside) {
					log.debug(cell.name + " " + cell.getBounds());
				}
			}
			// toPath puts latitude on x and longitude on y, so these bounds are a
			// latitude-longitude rectangle that searchCells tests with contains.
			GeneralPath screenBounds = toPath(geo.toPointArray());
			Rectangle2D bounds = screenBounds.getBounds2D();

			scaleSettings.setLevel(proj.getScale());
			textSettings.setLevel(proj.getScale());
			// fall back to coarser scale levels until a cell covers the whole screen
			for (; (graphics.size() == 0 || cellCovering == false) && scaleLevel > 0; scaleLevel--) {

				log.debug("searching for cells at scale level " + scaleLevel + " cells in list=" + graphics.size());
				// Results from every level tried accumulate in the same list. The loop stops once
				// a covering cell has been found and the list is non-empty, or after level 1.
				cellCovering = searchCells(graphics, cellsInside, scaleLevel, bounds, upperLeft, lowerRight);

				log.debug("finished searching for cells at scale level " + scaleLevel + " found " + graphics.size() + " cells");

			}

		}
		
		// Projects every graphic gathered above onto the current projection before returning.
		graphics.generate(proj);
		return graphics;
	}

	/**
	 * Adds the query result of every cell at level scaleLevel, loading each cell and caching it by name
	 * on first use. Returns true as soon as one cell's shape contains the bounds, so later cells
	 * at that level are not queried.
	 */
	private boolean searchCells(OMGraphicList graphics, List<RegionShape> cellsInside, int scaleLevel, Rectangle2D bounds, LatLonPoint upperLeft, LatLonPoint lowerRight) {
		for (RegionShape r : cellsInside) {
			if (r.level == scaleLevel) {
				// A cache miss loads the cell, decrypting it when the region is closed, and stores
				// the result under the same name.
				ChartObjectIndex chart = cellCache.get(r.name);
				if (chart == null) {
					chart = loadCell(r.name, r.isClosed());
					cellCache.put(r.name, chart);
				}
				log.info("Loading cell " + r.name + " level " + r.level);
				graphics.add(chart.query(upperLeft.getLatitude(), upperLeft.getLongitude(), lowerRight.getLatitude(), lowerRight.getLongitude(), scaleSettings, textSettings));
				// contains needs the whole view rectangle inside the cell shape; a partial overlap
				// keeps the search going.
				if (r.getShape().contains(bounds)) {
								
					log.debug("cell " + r.name + " covers all screen");
					return true;
				}
				log.debug("cell " + r.name  + " does not cover all sceen");
			} else {

				log.debug("Skipping cell " + r + " cell scale level=" + r.level + " scaleLevel=" + scaleLevel);
			}

		}
		return false;
	}

	/**
	 * Maps the projection scale to a level from 1 (coarsest) to 6. For example, 2000000 gives 1,
	 * 500000 gives 2, 100000 gives 3, 10000 gives 5 and 5000 gives 6.
	 */
	int scaleLevel() {
		final int level;
		float scale = getProjection().getScale();
		if (scale >= 1500000) {
			level = 1;
		} else if (scale >= 300000 && scale < 1500000) {
			level = 2;
		} else if (scale >= 80000 && scale < 3000000) {
			level = 3;
		} else if (scale >= 25000 && scale < 80000) {
			level = 4;
		} else if (scale >= 7500 && scale < 25000) {
			level = 5;
		} else {
			level = 6;
		}
		return level;
	}

	/**
	 * Synchronized and shared with prepare, so the per-feature fields are not interleaved. An
	 * empty index is returned when decryption yields an empty path or GDAL cannot open the cell.
	 */
	protected synchronized ChartObjectIndex loadCell(String cellPath, boolean encrypted) {
		ChartObjectIndex index = new ChartObjectIndex();
		DataSource dataSource = null;
		String tempPath = "";
		try {
			if (encrypted) {
				// Both variables take the decrypted path, so the finally block can delete the
				// temporary copy whatever happens during parsing.
				cellPath = tempPath = Repository.getInstance().decryptCellToTemp(new File(cellPath));
			}

			if (cellPath.equals(""))
				return index;
			// The second argument 0 opens the data source read-only.
			dataSource = ogr.Open(cellPath, 0);
			// null when the cell can no longer be opened, e.g. its file was removed
			if (dataSource == null)
				return index;

			for (int i = 0; i < dataSource.GetLayerCount(); i++) {
				Layer layer = dataSource.GetLayerByIndex(i);
				Feature feature = null;
				// GetNextFeature returns null once the layer is exhausted, which ends the loop.
				for (; (feature = layer.GetNextFeature()) != null;)
				{
					Geometry geom = feature.GetGeometryRef();
					// Set before the geometry check, so features without a geometry still replace
					// currentFeature.
					currentFeature = feature;
					
					if (geom != null) {

						String featureName = feature.GetDefnRef().GetName();

						int type = geom.GetGeometryType();
						log.debug("featureName=" + featureName + " type=" + type + " RCID=" + feature.GetFieldAsString(0));
						// Point, line and polygon features get a symbol lookup from their matching
						// table. Other types, the 25D line and polygon types included, get no
						// lookup and are not indexed.
						if (type == ogrConstants.wkbPoint25D || type == ogrConstants.wkbPoint
								|| type == ogrConstants.wkbMultiPoint || type == ogrConstants.wkbMultiPoint25D) {
							// The table depends on the geometry type, and selectBestLookup then
							// refines the entry found for this feature.
							currentLup = catalog.lookupTables.get(TableType.LUP_PT_SIMPL).get(featureName);
							currentLup = catalog.selectBestLookup(currentLup, feature);
						} else if (type == ogrConstants.wkbLineString) {
							currentLup = catalog.lookupTables.get(TableType.LUP_LINE).get(featureName);
							currentLup = catalog.selectBestLookup(currentLup, feature);
						} else if (type == ogrConstants.wkbPolygon) {
							currentLup = catalog.lookupTables.get(TableType.LUP_AREA_PLN).get(featureName);
							currentLup = catalog.selectBestLookup(currentLup, feature);
						} else {
							log.info("Unhandled geo type=" + type + " " + ogrConstants.wkbMultiPoint);
						}
						// Only features that ended with a lookup are indexed; all others are
						// dropped without a graphic.
						if (currentLup != null) {
							addGeometry(geom, index);
						}
						// Reset so the next feature cannot inherit this lookup.
						currentLup = null;
					}
				}
			}
		} finally {
			if (dataSource != null)
				dataSource.delete();
			// remove the decrypted temporary copy
			if (!tempPath.equals(""))
				Repository.getInstance().deleteFile(tempPath);
		}
		return index;
	}

	/**
	 * Turns a GDAL geometry into InstructionPolys whose float arrays interleave latitude then
	 * longitude (Y before X). For example, X=12.5, Y=55.7 gives [55.7, 12.5]. It relies on
	 * currentLup and currentFeature set by loadCell.
	 */
	private void addGeometry(Geometry geom, ChartObjectIndex index) {
		int type = geom.GetGeometryType();
		// A missing lookup or feature is only logged; the method carries on and builds records
		// with whatever it has.
		if (currentLup == null || currentFeature == null)
			log.info("etype=" + type + " currentLUP=NULL!!!!!!!!!!!!");
		// This branch is chosen from the feature rather than the geometry type, so it wins over
		// every type test below.
		if (FeatureUtil.isPoint(currentFeature)) {
			// Two floats per point. For example, three points fill six slots in the order lat,
			// lng, lat, lng, lat, lng.
			float coords[] = new float[geom.GetPointCount() * 2];
			int pos = 0;
			for (int k = 0; k < geom.GetPointCount(); k++) {
				double x = geom.GetX(k);
				double y = geom.GetY(k);

				coords[pos++] = (float) y;// lat
				coords[pos++] = (float) x;// lng
			}

			InstructionPoly record = new InstructionPoly(coords, currentLup, false, currentFeature, catalog);
			log.debug("addig s57 to poly for " + currentLup);
			index.addObject(record);
		} else if (type == ogrConstants.wkbLineString25D || type == ogrConstants.wkbLineString) {

			float coords[] = new float[geom.GetPointCount() * 2];
			int pos = 0;
			for (int g = 0; g < geom.GetPointCount(); g++) {
				double x = geom.GetX(g);
				double y = geom.GetY(g);

				double z = geom.GetZ(g); // elevation is not used

				coords[pos++] = (float) y;// lat
				coords[pos++] = (float) x;// lng
			}

			InstructionPoly record = new InstructionPoly(coords, currentLup, true, currentFeature, catalog);
			log.debug("addig s57 to poly for " + currentLup);
			index.addObject(record);
		} else if (type == ogrConstants.wkbPolygon25D || type == ogrConstants.wkbPolygon) {
			// A polygon's children are its rings, and only the first of them reaches the loop
			// body.
			int count = geom.GetGeometryCount();

			// only the first ring is added
			for (int g = 0; g < count; g++) {
				Geometry child = geom.GetGeometryRef(g);

				float coords[] = new float[child.GetPointCount() * 2];
				int pos = 0;
				for (int k = 0; k < child.GetPointCount(); k++) {
					double x = child.GetX(k);
					double y = child.GetY(k);
					double z = child.GetZ(k);

					if (z > 0) {
						log.info("z=" + z);

					}

					coords[pos++] = (float) y;// lat
					coords[pos++] = (float) x;// lng
				}

				InstructionPoly record = new InstructionPoly(coords, currentLup, true, currentFeature, catalog);
				log.debug("addig s57 to poly for " + currentLup + " RCID=" + currentFeature.GetFieldAsString("RCID"));

				record.setFeature(currentFeature);
				index.addObject(record);
				break;
			}
		} else if (type == ogrConstants.wkbGeometryCollection || type == ogrConstants.wkbMultiLineString
				|| type == ogrConstants.wkbMultiPoint || type == ogrConstants.wkbMultiPoint25D) {

			int pcount = geom.GetGeometryCount();

			for (int g = 0; g < pcount; g++) {
				Geometry child = geom.GetGeometryRef(g);
				float coords[] = new float[child.GetPointCount() * 2];

				int pos = 0;
				// Stays -1 when the child has no points; otherwise it takes the z of the child's
				// first point.
				float h = -1;
				// only the first point is read
				for (int k = 0; k < child.GetPointCount(); k++) {
					double x = child.GetX(k);
					double y = child.GetY(k);
					double z = child.GetZ(k);
					h = (float) z;

					coords[pos++] = (float) y;// lat
					coords[pos++] = (float) x;// lng
					break;
				}
				child.delete();

				// Each child of the collection becomes its own record, carrying the height h.
				index.addObject(new InstructionPoly(coords, currentLup, true, currentFeature, h, catalog));
			}
		} else if (type != ogrConstants.wkbNone) {
			// Other types are logged at debug, and wkbNone is passed over silently.
			log.debug("invalid object type GVSHAPE_??? = " + type);
		}
	}

	/**
	 * Expects at least one point and builds an open path with latitude on x and longitude on y.
	 * The ring from prepare closes itself by repeating its first corner.
	 */
	static GeneralPath toPath(Geo[] points) {
		GeneralPath path = new GeneralPath();
		path.moveTo((float) points[0].getLatitude(), (float) points[0].getLongitude());

		for (int i = 1; i < points.length; i++) {
			Geo g = points[i];
			path.lineTo((float) g.getLatitude(), (float) g.getLongitude());
		}
		return path;
	}

	/**
	 * The panel is built from the same category and text-group arrays as scaleSettings and
	 * textSettings.
	 */
	public Component getGUI() {
		return guiPanel;
	}

	
	
}
