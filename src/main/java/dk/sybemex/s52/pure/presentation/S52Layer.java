/*
 * Draws nautical chart cells as an OpenMap layer. setProperties reads the chart directories and
 * the certificate root, then loads the cell coverage. prepare, which the OMGraphicHandlerLayer
 * base calls to build the list for the current projection, picks the cells overlapping the view,
 * loads and caches their feature indexes through loadChart, and gathers the graphics in view.
 * loadChart reads every section of a cell file, picks a lookup entry from the symbol library by
 * geometry type, and hands the geometry to addGeometry, which turns it into SymbolPoly shapes in a
 * FeatureSpatialIndex. The fields currentFeature and currentLup carry each feature and its lookup
 * from loadChart into addGeometry, so they must be set before each call.
 */
package dk.sybemex.s52.pure.presentation;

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

import kl.InvalidDongleException;

import unnamed.ChartFeatureClass;
import unnamed.ChartSymbolLibrary;
import unnamed.CompositeFilter;
import unnamed.CertificateFileException;
import unnamed.CoverageSource;
import unnamed.DisplayOptionsPanel;
import unnamed.Envelope;
import unnamed.EncFile;
import unnamed.FeatureDefinition;
import unnamed.FeatureIterator;
import unnamed.FeatureSpatialIndex;
import unnamed.GeometryType;
import unnamed.GraphicListCache;
import unnamed.InstructionCache;
import unnamed.LabelledRule;
import unnamed.Matrix;
import unnamed.NodeRecord;
import unnamed.OgrFeature;
import unnamed.RegionShape;
import unnamed.Repository;
import unnamed.SymbolPoly;
import unnamed.TableType;
import unnamed.TilePacker;
import unnamed.SpatialIndex;
import unnamed.WkbGeometryType;
import unnamed.AppLogger;

public class S52Layer extends OMGraphicHandlerLayer {
	private static final AppLogger log = AppLogger.getLogger(S52Layer.class
			.getName());

	/**
	 * Lookup entry chosen for the feature now being read. loadChart sets it before addGeometry and
	 * resets it to null after each feature, so one feature's symbology never carries over to the
	 * next.
	 */
	NodeRecord currentLup = null;
	/**
	 * Feature now being read by loadChart; addGeometry takes its attributes when building each
	 * SymbolPoly.
	 */
	OgrFeature currentFeature = null;
	List<List<List<OMGraphic>>> cellGrid = new ArrayList<List<List<OMGraphic>>>();
	/**
	 * Coverage regions of the known cells, set by setProperties; while it is null, prepare only
	 * generates an empty list.
	 */
	List<RegionShape> cells;
	protected String s57PathLocation = null;
	protected String s63PathLocation = null;
	protected String certLocation = null;
	private List<SymbolPoly> graphics = new ArrayList<SymbolPoly>();
	private Map<String,OMGraphicList> listCache = new GraphicListCache(this, 10, 0.75f, true);
	/**
	 * Loaded chart indexes keyed by cell name, so prepare reads and decrypts a cell only when it
	 * is not already held here.
	 */
	private Map<String, FeatureSpatialIndex> cellCache = new InstructionCache(
			this, 10, 0.75f, true);
	private ChartSymbolLibrary catalog;

	/**
	 * prepare sets the level of these category and text filters to the projection scale before
	 * asking each chart for its objects in view.
	 */
	private CompositeFilter scaleSettings = new CompositeFilter(
			ChartFeatureClass.CATEGORIES);
	private CompositeFilter textSettings = new CompositeFilter(
			ChartFeatureClass.TEXT_GROUPS);
	private DisplayOptionsPanel gui = new DisplayOptionsPanel(
			ChartFeatureClass.CATEGORIES, ChartFeatureClass.TEXT_GROUPS);

	/**
	 * Spatial index over cell bounds. It is built once, on the first prepare that finds cells
	 * loaded, and kept afterwards.
	 */
	SpatialIndex cellIndex = null;

	/**
	 * Fills the ten by ten cellGrid with empty lists and loads the symbol library from a fixed
	 * resource path.
	 */
	public S52Layer() throws InvalidDongleException, CertificateFileException {
		super();

		for (int x = 0; x < 10; x++) {
			List<List<OMGraphic>> row = new ArrayList<List<OMGraphic>>();
			for (int y = 0; y < 10; y++) {
				row.add(new ArrayList<OMGraphic>());
			}
			cellGrid.add(row);
		}

		catalog = new ChartSymbolLibrary("/data/Pslb03_3.dai");
	}

	/**
	 * Reads the three scoped properties and loads the coverage of every cell in the listed
	 * directories into cells.
	 */
	public void setProperties(String prefix, Properties props) {
		super.setProperties(prefix, props);
		prefix = PropUtils.getScopedPropertyPrefix(prefix);

		s57PathLocation = props.getProperty(prefix + "s57PathLocation");
		s63PathLocation = props.getProperty(prefix + "s63PathLocation");
		certLocation = props.getProperty(prefix + "certLocation");
		if (certLocation != null) {
			// The repository root is static, so it is shared by every layer instance, and
			// loadChart relies on it when decrypting cells.
			Repository.repositoryRoot = new File(certLocation);
		}
		String[] s57Dirs = null;

		// Both directory settings are comma separated, so "a,b" gives two entries; a missing
		// property leaves the array null when it is passed to loadCells.
		if (s57PathLocation != null) {
			s57Dirs = s57PathLocation.split(",");
		}

		String[] s63Dirs = null;
		if (s63PathLocation != null) {
			s63Dirs = s63PathLocation.split(",");
		}

		CoverageSource cs = new CoverageSource();
		cells = cs.loadCells(s57Dirs, s63Dirs).getRegions();

		// The shared ToolTipManager is global to the Swing application, so this ten second dismiss
		// delay applies to every tooltip, not just this layer's.
		javax.swing.ToolTipManager.sharedInstance().setDismissDelay(10000);
	}

	static public List<OgrFeature> collectFeatures(OgrFeature f, GeometryType t) {
		ArrayList<OgrFeature> subset = new ArrayList<OgrFeature>();
		if (f.getGeometry() == null) {
			log.error("FATAL ERROR: null geometry .. exiting\n");
			return subset;
		}

		return subset;
	}

	public static List<OgrFeature> allFeatures = new ArrayList<OgrFeature>();

	/**
	 * Writes the three settings under the layer's scoped prefix, the same keys setProperties
	 * reads. unnull turns an unset value into an empty string, so Properties never receives null.
	 */
	public Properties getProperties(Properties props) {
		if (props == null) {
			props = new Properties();
		}
		String prefix = PropUtils.getScopedPropertyPrefix(this);

		System.out.println("adding " + prefix + "s57PathLocation");
		props.put(prefix + "s57PathLocation",
				PropUtils.unnull(s57PathLocation));
		System.out.println("adding " + prefix + "s63PathLocation");
		props.put(prefix + "s63PathLocation",
				PropUtils.unnull(s63PathLocation));
		System.out.println("adding " + prefix + "certLocation");
		props.put(prefix + "certLocation", PropUtils.unnull(certLocation));
		return props;
	}

	public Properties getPropertyInfo(Properties props) {
		return super.getPropertyInfo(props);
	}

	@Override
	public boolean isHighlightable(OMGraphic c) {
		// SymbolPoly graphics are always highlightable, which lets getToolTipTextFor show their
		// details; others defer to the base layer.
		if (c instanceof SymbolPoly) {
			return true;
		}
		return super.isHighlightable(c);
	}

	public String getToolTipTextFor(OMGraphic c) {
		// The HTML tooltip holds the feature class name, the lookup's commands and then a dump of
		// every attribute field.
		if (c instanceof SymbolPoly) {
			SymbolPoly p = (SymbolPoly) c;
			String description = describeFeature(p.getAttributes());
			StringBuilder b = new StringBuilder("<html>");
			b.append(p.getAttributes().getDefinition().getName()).append("<br>");
			b.append(p.lookup.commands).append("<br>");
			b.append(description).append("</html>");

			return b.toString();
		} else {
			return "NO text for " + c;
		}
	}

	public void paint(java.awt.Graphics g) {
		// Measures the whole base paint and logs the elapsed milliseconds only when debug logging
		// is on.
		long time = System.currentTimeMillis();
		super.paint(g);
		if (log.isDebugEnabled()) {
			log.debug("\npaint took " + (System.currentTimeMillis() - time)
					+ " msecs");
		}
	}

	public synchronized OMGraphicList prepare() {
		OMGraphicList gl = getList();

		// Reuses the layer's current list by clearing it, so graphics from the previous view are
		// dropped before new ones are added.
		if (gl == null) {
			gl = new OMGraphicList();
		} else {
			gl.clear();
		}
		Projection proj = getProjection();
		LatLonPoint ul = proj.getUpperLeft();
		LatLonPoint lr = proj.getLowerRight();

		// Five latitude/longitude pairs: upper-left, upper-right, lower-right, lower-left, and
		// upper-left again to close the ring for GeoRegion.
		final float[] corners = {ul.getLatitude(), ul.getLongitude(), 
			ul.getLatitude(), lr.getLongitude(), 
			lr.getLatitude(), lr.getLongitude(),
			lr.getLatitude(), ul.getLongitude(), 
			ul.getLatitude(), ul.getLongitude()

		};

        if (cells != null) {
            // The index is built lazily here, from each cell's bounds.
            if (cellIndex == null) {
                cellIndex = new TilePacker();
                for (final RegionShape cell : cells) {
                    cellIndex.setValue(cell.getBounds(), cell);
                }
            }

            int scaleLevel = scaleLevel();
            GeoRegion.Impl r = new GeoRegion.Impl(corners);
            boolean found = false;

            // Only cells whose bounds meet the view box are considered by the search below.
            List<RegionShape> cellsInside = (List<RegionShape>) cellIndex
                    .getValues(new Envelope(ul.getLatitude(), lr.getLatitude(),
                            ul.getLongitude(), lr.getLongitude()));

            log.debug("cells inside " + cellsInside.size());
            if (log.isDebugEnabled()) {
                for (RegionShape cell : cellsInside) {
                    log.debug(cell.name + " " + cell.getBounds());
                }
            }
            // toPath puts latitude on x and longitude on y, so bounds2d uses that axis order when
            // it is tested against each cell shape.
            GeneralPath viewBounds = S52Layer.toPath(r.toPointArray());
            Rectangle2D bounds2d = viewBounds.getBounds2D();
            // do map filterings
            scaleSettings.setLevel(proj.getScale());
            textSettings.setLevel(proj.getScale());

            // find smallest cell  that completely covers panning window
            while ((gl.size() == 0) || !found) {
                // The search starts at the level for the current scale and moves toward coarser
                // levels. At 1:50,000 it tries level 4 cells, then 3, 2 and 1. It stops at the
                // first cell whose shape contains the whole view, or after level 1. found is only
                // set after a chart's objects were added, so the loop ends exactly when found is
                // true or the level reaches 0.
                if (scaleLevel <= 0)
                    break;
                log.debug("searching for cells at scale level " + scaleLevel
                        + " cells in list=" + gl.size());
                for (RegionShape cell : cellsInside) {
                    // skip cells not to be display at taht zoom scale
                    if (cell.level != scaleLevel) {
                        log.debug("Skipping cell " + cell + " cell scale level="
                                + cell.level + " scaleLevel=" + scaleLevel);
                        continue;
                    }

                    FeatureSpatialIndex chart = cellCache.get(cell.name);

                    // A cache miss loads the cell (decrypting it when it is closed) and stores it
                    // for later prepares.
                    if (chart == null) {
                        chart = loadChart(cell.name, cell.isClosed());
                        cellCache.put(cell.name, chart);
                    }
                    log.debug("Loading cell " + cell.name + " level " + cell.level);
                    // Each visible cell adds its own sublist of objects, already filtered by the
                    // scale and text settings.
                    gl.add(chart.getObjectsInView(ul
                            .getLatitude(), ul.getLongitude(), lr.getLatitude(), lr
                            .getLongitude(), scaleSettings, textSettings));

                    // find smallest cell that completely covers panning window
                    if (cell.getShape().contains(bounds2d)) {
                        log.debug("cell " + cell.name
                                + " covers all screen");
                        // Once a cell covers the view, no other cells at this or coarser levels
                        // are loaded; graphics already added from partial cells stay in the list.
                        found = true;
                        break;
                    } else {
                        log.debug("cell " + cell.name
                                + " does not cover all sceen");
                    }
                }

                log.debug("finished searching for cells at scale level "
                        + scaleLevel + " found " + gl.size() + " cells");

                // Lower numbers are coarser charts, so each pass widens the search toward overview
                // cells.
                scaleLevel--;
            }
        }

        // Projects every collected graphic into screen coordinates for the current view.
        gl.generate(proj);

		return gl;

	}
	
	
	   private int scaleLevel() {
		      // Maps the projection scale to a band from 1 (coarsest) to 6. For example, 2,000,000
		      // gives 1, 1,000,000 gives 2, 100,000 gives 3, 50,000 gives 4, 10,000 gives 5 and
		      // 5,000 gives 6. The third test is reached only below 300,000, so level 3 covers
		      // 80,000 up to 300,000.
		      int scaleLevel = 6;
		      float scale = getProjection().getScale();
		      if (scale >= 1.5e6f) {
		         scaleLevel = 1;
		      } else if ((scale >= 300e3f) && (scale < 1.5e6f)) {
		         scaleLevel = 2;
		      } else if ((scale >= 80e3f) && (scale < 3e6f)) {
		         scaleLevel = 3;
		      } else if ((scale >= 25e3f) && (scale < 80e3f)) {
		         scaleLevel = 4;
		      } else if ((scale >= 7.5e3f) && (scale < 25e3f)) {
		         scaleLevel = 5;
		      } else {
		         scaleLevel = 6;
		      }

		      return scaleLevel;
		   }

	protected synchronized FeatureSpatialIndex loadChart(String cellName,
			boolean canDecrypt) {
		// Builds a new index per call; prepare caches the result, so a cell is normally read once
		// while it stays in cellCache.
		FeatureSpatialIndex shape_index = new FeatureSpatialIndex();

		String s57path = cellName;
		String tempPath = "";
		try {
			// Closed cells are decrypted to a temporary file and read from there; open cells are
			// read from their own path.
			if (canDecrypt) {
				s57path = tempPath = Repository.getInstance().decryptCellToTemp(
						new File(cellName));
			} else {
				s57path = cellName;
			}

			// When decryption gives an empty path, nothing is read and an empty index is returned;
			// the finally block still runs.
			if (s57path.equals("")) {
				return shape_index;
			}

			EncFile encfile = new EncFile();
			encfile.open(s57path, 0);

			// Walks every section and every feature until next() returns null.
			for (int s = 0; s < encfile.sectionCount(); s++) {
				FeatureIterator fi = encfile.getSection(s);
				Matrix m = null;
				for (;;) {
					OgrFeature feat = fi.next();
					if (feat == null) {
						break;
					}
					m = feat.getGeometry();

					// Set before the geometry check so that addGeometry sees the feature belonging
					// to the current lookup.
					currentFeature = feat;

					if (m != null) {

						final String featureName = feat.getDefinition()
								.getName();
						final int etype = m.getGeometryType();

						if (log.isDebugEnabled()) {
							log.debug("featureName=" + featureName
									+ " type=" + etype + " RCID="
									+ feat.getStringField(0));
						}

						// Point, 3D point and multipoint features use the simplified point table;
						// lines use the line table; polygons use the plain area table.
						if ((WkbGeometryType.wkbPoint25D.getCode() == etype)
								|| (etype == WkbGeometryType.wkbPoint.getCode())
								|| (etype == WkbGeometryType.wkbMultiPoint
										.getCode())) {

							// The entry for the feature name is passed, together with the feature,
							// to selectBestLookup, whose result replaces it.
							currentLup = catalog.lookupTables.get(
									TableType.LUP_PT_SIMPL).get(
									featureName);
							currentLup = catalog.selectBestLookup(currentLup,
									feat);
						} else if (etype == WkbGeometryType.wkbLineString.getCode())
						{
							currentLup = catalog.lookupTables.get(TableType.LUP_LINE)
									.get(featureName);
							currentLup = catalog.selectBestLookup(currentLup,
									feat);
						} else if (etype == WkbGeometryType.wkbPolygon.getCode())
						{
							currentLup = catalog.lookupTables.get(
									TableType.LUP_AREA_PLN).get(
									featureName);
							currentLup = catalog.selectBestLookup(currentLup,
									feat);
						} else {
							// For other geometry types currentLup stays null from the previous
							// reset, so the feature is not added.
							log.error("Unhandled geo type=" + etype + " "
									+ WkbGeometryType.wkbMultiPoint);
						}
						if (currentLup != null) {
							addGeometry(m, shape_index);
						}
						currentLup=null;
					}
				}
			}
		} finally {
			// Deletes the decrypted temporary file even when reading throws, so plain chart data
			// is not left behind.
			if (!tempPath.equals("")) {
				Repository.getInstance().deleteFile(tempPath);
			}
		}

		return shape_index;
	}

	private void addGeometry(Matrix m, FeatureSpatialIndex shape_index) {
		// Converts one geometry into SymbolPoly shapes using currentLup and currentFeature, which
		// loadChart must have set.
		final int etype = m.getGeometryType();

		// A missing lookup or feature is only logged; the conversion still goes ahead.
		if ((currentLup == null) || (currentFeature == null)) 
		{
			log.error("etype=" + etype + " currentLUP=NULL!!!!!!!!!!!!");
		}
	
		// Coordinates are stored as latitude/longitude pairs, taking y before x. Two vertices
		// (x=12.5,y=55.7) and (x=12.6,y=55.8) give [55.7,12.5,55.8,12.6].
		if (SymbolPoly.isPointFeature(currentFeature)) {
			int count = 0;
			int i, j;
			count = m.getColumnCount() * 2;
			float[] points = new float[count];
			j = 0;
			for (i = 0; i < m.getColumnCount(); i++) {
				double x = m.getValue(i);
				double y = m.getRowValue(i);
				points[j++] = (float) y; // lattitude
				points[j++] = (float) x;
			}
			SymbolPoly symbolPoly = new SymbolPoly(points, currentLup, false,
					this.currentFeature,catalog);
			log.debug("addig s57 to poly for " + currentLup);
			shape_index.addFeature(symbolPoly);
		} else if ((WkbGeometryType.wkbLineString25D.getCode() == etype)
				|| (etype == WkbGeometryType.wkbLineString.getCode())) {
			// Lines are laid out the same way but flagged true when the SymbolPoly is built.
			int count = 0;
			int i, j;
			count = m.getColumnCount() * 2;
			float[] points = new float[count];
			j = 0;
			for (i = 0; i < m.getColumnCount(); i++) {
				double x = m.getValue(i);
				double y = m.getRowValue(i);
				float z = (float) m.getColumnValue(i);
				points[j++] = (float) y; // lattitude
				points[j++] = (float) x;
			}

			SymbolPoly symbolPoly = new SymbolPoly(points, currentLup, true,
					this.currentFeature,catalog);
			log.debug("addig s57 to poly for " + currentLup);
			shape_index.addFeature(symbolPoly);
		} else if ((WkbGeometryType.wkbPolygon25D.getCode() == etype)
				|| (WkbGeometryType.wkbPolygon.getCode() == etype)) {
			// Only ring 0 of the polygon is used, so any inner rings are not drawn.
			int subc = m.getSize();
			int subi = 0;
			int i, j;
			
			double z;

			// only the first sub-geometry of the polygon is used
			if (subi < subc) {
				Matrix sm = m.select(subi);

				int count = sm.getColumnCount() * 2;
				float[] points = new float[count];
				j = 0;

				for (i = 0; i < sm.getColumnCount(); i++) {
					double x = sm.getValue(i);
					double y = sm.getRowValue(i);
					z = sm.getColumnValue(i);
					if(z>0)
						log.error("z="+z);
					points[j++] = (float) y; // lattitude
					points[j++] = (float) x;
				}

				SymbolPoly symbolPoly = new SymbolPoly(points, currentLup, true,
						this.currentFeature,catalog);
				log.debug("addig s57 to poly for " + currentLup+" RCID="+currentFeature.getStringFieldByName("RCID"));
				// Polygons also get the feature attached as attributes, which describeFeature
				// reads for the tooltip.
				symbolPoly.setAttributes(currentFeature);
				shape_index.addFeature(symbolPoly);
			}
		} else if ((WkbGeometryType.wkbGeometryCollection.getCode() == etype)
				|| (WkbGeometryType.wkbMultiLineString.getCode() == etype)
				|| (WkbGeometryType.wkbMultiPoint.getCode() == etype) /* various subgeometries */) {
			int subi = 0;
			// Builds one SymbolPoly per sub-geometry from its first vertex alone, passing that
			// vertex's z value. A sub-geometry with no vertices leaves z at -1 and the coordinates
			// at zero.
			for (subi = 0; subi < m.getSize(); subi++) {
				Matrix sm = m.select(subi);
				int count = 0;
				int i, j;
				count = sm.getColumnCount() * 2;
				float[] points = new float[count];
				j = 0;
				float z=-1;
				// only the first point of each sub-geometry is used
				i = 0;
				if (i < sm.getColumnCount()) {
					Double x = sm.getValue(i);
					Double y = sm.getRowValue(i);
					z = (float) sm.getColumnValue(i);
					points[j++] = y.floatValue(); // lattitude
					points[j++] = x.floatValue();
				}
				SymbolPoly symbolPoly = new SymbolPoly(points, currentLup, true,
						this.currentFeature, z, catalog);
				shape_index.addFeature(symbolPoly);
			}
		} else {
			// Geometries of type none are skipped silently; other unknown types are logged at
			// debug level.
			if (WkbGeometryType.wkbNone.getCode() == etype) {
			} else {
				log.debug("invalid object type GVSHAPE_??? = " + etype);
			}
		}
}

	static GeneralPath toPath(Geo[] points) {
		// Uses latitude as x and longitude as y; the array must hold at least one point, or
		// points[0] throws.
		GeneralPath gp = new GeneralPath();

		gp.moveTo((float) points[0].getLatitude(), (float) points[0]
				.getLongitude());
		for (int index = 1; index < points.length; index++) {
			gp.lineTo((float) points[index].getLatitude(), (float) points[index]
					.getLongitude());
		}
		return gp;
	}

	public Component getGUI() {
		// The display options panel built from the category and text group lists.
		return gui;
	}

	private String describeFeature(final OgrFeature feature) {
		// Lists the feature class name, field count and feature id, then the index, name, rule and
		// string value of each field, with one HTML line break per line.
		String output = "";
		final FeatureDefinition definition = feature.getDefinition();
		output += "Feature definition's name: " + definition.getName()
				+ "<br>\n";
		output += "Nr of fields: " + definition.getFieldCount() + "<br>\n";
		output += "Feature ID: " + feature.getFid() + "<br>\n";
		for (int i = 0; i < definition.getFieldCount(); i++) {
			final LabelledRule field = definition.getField(i);
			output += "Field " + i + "<br>\n";
			output += "  Field name: " + field.getName() + "<br>\n";
			output += "  Field type: " + field.getRule() + " (type)<br>\n";

			output += "  Field value: " + feature.getStringField(i) + "<br>\n";
		}

		return output;
	}
}
