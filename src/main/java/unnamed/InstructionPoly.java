package unnamed;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMPoly;
import com.bbn.openmap.omGraphics.labeled.LabeledOMPoly;
import com.bbn.openmap.proj.Mercator;
import com.bbn.openmap.proj.ProjMath;
import com.bbn.openmap.proj.Projection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gdal.ogr.Feature;

/**
 * Poly that renders the S52 presentation instructions of a feature.
 * 
 * Note: setFillPaint() is used to set the fill color for Features. Use setLinePaint() to set the
 * outline color.
 */
public class InstructionPoly extends OMPoly {

	private static final AppLogger LOG = 
		AppLogger.getLogger(InstructionPoly.class.getName());

	static final Pattern COMMA = Pattern.compile(",");

	public NodeRecord instruction;

	boolean lightsMode=false;
	Projection projection = null;

	/** Required to render INST=AC. */
	/* package */Feature feature;

	/**
	 * Point used to manage center point of geometries when painting. This value is computed on
	 * projection change.
	 */
	Point screenCenter;

	/**
	 * The place this geometry will be painted relative to.
	 */
	Point screenPoint;

	/**
	 * float radius in nautical miles.
	 */
	public float radius = -1;

	/**
	 * List of List of Transforms where each List represents a separate operation (e.g.: 1x Fill and
	 * 1x Paint).
	 */
	List<List<Drawable>> commandGroups = new ArrayList<List<Drawable>>();

	/** the text labels are not tied to the geo objects, but to the instruction spec */
	List<SymbolText> textLabels = null;

	/**
	 * Shared by all instances and built from the symbol library of the first parse; libraries
	 * passed on later calls are not used for it.
	 */
	static HpglSymbolPanel sharedLookup = null;

	/** Cached geographic center point, computed on first use. */
	LatLonPoint centerPoint = null;

	/** Pattern cell images by symbol name. */
	Map<String, BufferedImage> patternImages = new HashMap<String, BufferedImage>();

	/**
	 * Instructions are parsed here in the constructor. Line and fill start clear, so only colors
	 * set by the instructions show.
	 */
	public InstructionPoly(final float[] points, final NodeRecord instr,
		final boolean lightsMode, final Feature feature, final ChartSymbolLibrary symbols) {

		super(points, 0, OMGraphic.LINETYPE_STRAIGHT, 10);
		instruction = instr;
		this.lightsMode = lightsMode;
		this.feature = feature;
		setLinePaint(OMGraphic.clear);
		setFillPaint(OMGraphic.clear);
		parseInstructions(instr.commands, symbols);
	}

	/**
	 * A positive radius anchors drawing at the first vertex. It also disables the LS and AC light
	 * special cases, which require a negative or default radius.
	 */
	public InstructionPoly(final float[] points, final NodeRecord instr, 
		final boolean lightsMode, final Feature feature, final float radius, 
		final ChartSymbolLibrary symbols) {

		super(points, 0, OMGraphic.LINETYPE_STRAIGHT, 10);
		instruction = instr;
		this.lightsMode = lightsMode;
		this.feature = feature;
		this.radius = radius;
		setLinePaint(OMGraphic.clear);
		setFillPaint(OMGraphic.clear);
		parseInstructions(instr.commands, symbols);

	}

	@Override
	public void render(final Graphics graphics) {

		// generate() has not run yet, so there is no screen anchor.
		if (screenPoint == null) {
			return;
		}
		super.render(graphics);

		// Render [code,[paint,[shape]*]*]
		for (final List<Drawable> cmds : commandGroups) {

			// A copy per group keeps one group's translation and rotation from leaking into the
			// next.
			Graphics2D g2d = (Graphics2D) graphics.create();
			// Points and lights with a radius draw relative to the first vertex. Other geometry
			// draws relative to its computed center.
			if(FeatureUtil.isPoint(feature) || radius>0) {
				g2d.translate(screenPoint.x, screenPoint.y);
			} else {
				if (screenCenter != null) {
					g2d.translate(screenCenter.x, screenCenter.y);
					final AffineTransform tx2 = new AffineTransform();
					final GeneralPath gp = PathBuilder.toGeneralPath(cmds);
					tx2.translate(screenCenter.x, screenCenter.y);
					// stop rendering when the symbol lies outside the geometry
					if (!super.getShape().intersects(tx2.createTransformedShape(gp).getBounds2D())) {
						// Only this group is skipped; the later groups are still painted.
						g2d.dispose();
						continue;
					}
				} else {
					// Put the origin at where the image is painted if our compute center fails.
					g2d.translate(screenPoint.x, screenPoint.y);
					LOG.info("Could not calculate center point " );
				}
			}

			// [paint,[shape]*]
			for (final Drawable cmd : cmds) {
				// apply [paint] [shape]s
				cmd.paint(g2d);
			}

			g2d.dispose();
		}
	}

	/**
	 * Overrides this method in order to compute the screen point and, for non-point features, the
	 * screen center.
	 */
	@Override
	public boolean generate(final Projection proj) {

		/*
		 * Compute and keep screen point as a convenience since several methods use it.
		 */
		final float lat = ProjMath.radToDeg(rawllpts[0]);
		// rawllpts holds lat/lon pairs in radians; the anchor is the first vertex.
		final float lon = ProjMath.radToDeg(rawllpts[1]);
		boolean generated = super.generate(proj);
		screenPoint = proj.forward(lat, lon);

		/*
		 * Handle polygons.
		 */
		if (!FeatureUtil.isPoint(feature)) {
			// The center is cached in lat/lon, so only its projection is redone on each projection
			// change.
			LatLonPoint center = computeCenterPoint();
			screenCenter = center == null ? null : proj.forward(center);
		}

		return generated;
	}

	/**
	 * Parses a ';'-separated list of drawing instructions into command groups, paints and text
	 * labels of this poly.
	 * 
	 * Command groups are of the form: [code,[paint,[shape]*]*]
	 * 
	 * @param instructions
	 *          The instructions, must not be null.
	 * @param mapData
	 */
	void parseInstructions(String instructions, final ChartSymbolLibrary mapData) {

		// A null string is rejected; an empty one adds nothing.
		if (null == instructions) {
			throw new IllegalArgumentException("INSTR is null");
		}
		final Scanner instrScanner = new Scanner(instructions).useDelimiter(";");

		/* [code,[paint,[shape]*]*]+ */
		while (instrScanner.hasNext()) {

			final String command = instrScanner.next();
			// Commands use fixed columns: a two-letter code, '(' and arguments from index 3. A
			// command shorter than its fixed fields throws StringIndexOutOfBoundsException.
			final String code = command.substring(0, 2);
			// e.g. "SY(ABCDEF01,45)": the name is chars 3-10, ',' is at 11 and the angle 45 is
			// read up to ')'.
			if ("SY".equals(code)) {
				// Symbol (point)
				final String symbolName = command.substring(3, 11);
				final List<Drawable> cmds = new ArrayList<Drawable>();
				LOG.debug("symbolName=" + symbolName);
				if (command.charAt(11) == ',') {
					float angle = 0.0f;
					final Pattern pattern = Pattern.compile("\\)");
					final Scanner rotScanner = new Scanner(command.substring(12)).useDelimiter(pattern);
					// A non-numeric argument falls back to the feature's ORIENT field.
					if (!rotScanner.hasNextFloat()) {
						LOG.debug("using orient to rotate symbol" + command + " ORIENT="
							+ feature.GetFieldAsString("ORIENT"));
						angle = (float) feature.GetFieldAsDouble("ORIENT");
					} else {
						angle = rotScanner.nextFloat();
					}
					/* rotate around center of shape */
					LOG.debug("rotated symbol =" + command.charAt(11) + " " + command + " " + command.substring(12)
						+ " angle=" + angle);
					// The rotation goes first so it applies before the symbol's own commands.
					cmds.add(new RotationStyle(angle));
				}
				// find symbol data
				final ChartState lup = mapData.getSymbolTable(SymbolType.S52_SMB_SYMB).get(symbolName);
				// A missing symbol is only logged; null is still passed on to parseCommands.
				if (null == lup) {
					LOG.info("symbolName=" + symbolName + " not in lookup table");
				}
				cmds.addAll(getSharedLookup(mapData).parseCommands(lup));
				commandGroups.add(cmds);
			} else if ("LS".equals(code)) {
				// Line Style
				// Commands: [type],[width],[color]
				final PenStyle penStyle = new PenStyle(command, mapData);
				// Special case of LS for point features (lights)
				if (FeatureUtil.isPoint(feature) && radius < 0f) {
					// A point light without radius: the line style draws sector legs instead of
					// outlining the poly.
					LOG.info("_renderLS_LIGHTS05 for" + feature);
					final String orient = feature.GetFieldAsString("ORIENT");
					final String sectr1 = feature.GetFieldAsString("SECTR1");
					final String sectr2 = feature.GetFieldAsString("SECTR2");

					// get sector leg info
					float legLength = 25.0f;
					// Legs default to 25. With full sector legs and VALNMR set, the length is that value
					// times ten, e.g. 2.5 gives 25.
					if (ChartStyle.isFullSectorLegs()) {
						final String valnmr = feature.GetFieldAsString("VALNMR");
						if (null != valnmr && !"".equals(valnmr)) {
							LOG.info("FIXME: compute leglen to scale (NM)\n");
							legLength = (float) (Double.parseDouble(valnmr) * 10);
						}
					}
					final List<Drawable> cmds = new ArrayList<Drawable>();
					cmds.add(penStyle);
					cmds.add(new OrientedLineSymbol(orient, sectr1, sectr2, legLength));
					commandGroups.add(cmds);
				} else {
					// Otherwise the style applies to the poly's own outline.
					setStroke(penStyle.getStroke());
					setLinePaint(penStyle.getColor());
				}
			} else if ("LC".equals(code)) {
				// Line complex.
				// commands: [name]
				final String symbolName = command.substring(3, 11);
				LOG.debug("symbolName=" + symbolName);
				// find symbol data
				final ChartState lup = mapData.getSymbolTable(SymbolType.S52_SMB_LINE).get(symbolName);
				if (null == lup) {
					LOG.info("no lup=" + lup + " found for " + symbolName);
				}
				final List<Drawable> cmds = getSharedLookup(mapData).parseCommands(lup);
				final List<PolylineShape> polys = new ArrayList<PolylineShape>();
				for (final Drawable cmd : cmds) {
					if (cmd instanceof PolylineShape) {
						polys.add((PolylineShape) cmd);
					} else if (cmd instanceof ColorPainter) {
						// render all with one color
						final ColorPainter cs = (ColorPainter) cmd;
						// With several ColorPainters, the last one's color remains the line paint.
						setLinePaint(cs.color);
					}
				}
				// Drawn as an open line, not a filled area.
				setIsPolygon(false);
				Shape[] shapes = new Shape[polys.size()];
				int idx = 0;
				float len = 0f;
				for (final PolylineShape polyShape : polys) {
					shapes[idx++] = polyShape.path;
					len += polyShape.path.getBounds2D().getWidth();
				}
				// render with dash pattern
				final float[] dash1 = { 1f, 5f, 5f, 5f, 0f };
				// One dash cycle is 16 units: 1 on, 5 off, 5 on, 5 off, then a zero-length dash.
				final BasicStroke bs = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
				setStroke(bs);

			} else if ("AC".equals(code)) {
				// Color fill of area
				// commands: [color][,transparency]
				final String symbolName = command.substring(3, 8);
				// Color names are five characters at 3-7. An optional ",t" transparency at 8-9 is
				// only logged.
				if (command.charAt(8) == ',') {
					LOG.info("AC transparency=" + command.charAt(9) + " " + command + " ignored");
				}
				// The first catalog must know the name; otherwise ref is null and toColor() throws
				// NullPointerException.
				final NamedColorSpec ref = mapData.colorTables.get(0).colorSpecs.get(symbolName);
				setFillPaint(ref.toColor());

				// Only the default radius of -1 marks a light here, while LS accepts any negative
				// radius.
				if (FeatureUtil.isPoint(feature) && radius == -1f) {
					// special case of AC for point features (lights)
					LOG.debug("_renderAC_LIGHTS05 for" + feature);
					final String sectr1 = feature.GetFieldAsString("SECTR1");
					final String sectr2 = feature.GetFieldAsString("SECTR2");
					final String extRadius_ = feature.GetFieldAsString("extend_arc_radius");

					final boolean isChblk = "CHBLK".equals(symbolName);

					// Without both sector limits no sector group is added, but the fill color set
					// above remains.
					if (null == sectr1 || null == sectr2) {
						continue;
					}

					final List<Drawable> cmds = new ArrayList<Drawable>();

					// The sector gets this color at full opacity plus the CHBLK color. isChblk
					// flags that the fill itself is CHBLK.
					cmds.add(new TranslucentColor(ref.toColor(), 1f));

					cmds.add(new SectorSymbol(sectr1, sectr2, extRadius_, mapData.colorTables.get(0).colorSpecs
						.get("CHBLK").toColor(), isChblk));

					commandGroups.add(cmds);
				}
			} else if ("CS".equals(code)) {

				LOG.debug("CS=" + command);

				final String symbolName = command.substring(3, 11);

				// Conditional symbology needs feature attributes; without a feature the command is
				// skipped.
				if (null == feature) {
					LOG.debug("No feature for " + instruction.commands + " " + instruction.commands.contains("CS("));
					continue;
				}

				final String lup = ChartSymbolizer.getSymbology(symbolName, this);
				if (null == lup) {
					throw new IllegalArgumentException("INSTR is null CS=" + symbolName + " cmds=" + lup);
				}
				LOG.debug("CS cmd expansion=" + lup);
				// The procedure yields further instructions, parsed recursively into the same
				// groups and labels.
				parseInstructions(lup, mapData);

			} else if ("TX".equals(code)) {

				// resolve text to be printed
				final String[] toks = COMMA.split(command.substring(3));
				String text;
				// A quoted first argument is literal text without its quotes, e.g. 'abc' gives
				// abc.
				if (toks[0].charAt(0) == '\'') {
					// literal text
					text = toks[0].substring(1, toks[0].length() - 1);
				} else if ("NATSUR".equals(toks[0])) {
					// NATSUR is a special case: a comma-separated list of values
					text = "";
					// NATSUR holds comma-separated codes; codes without a SedimentType are
					// dropped.
					final String[] sorts = COMMA.split(feature.GetFieldAsString(toks[0]));
					for (int i = 0; i < sorts.length; ++i) {
						final SedimentType sedi = SedimentType.byCode.get(sorts[i]);
						if (sedi != null) {
							text += sedi.name;
							if (i + 1 < sorts.length) {
								text += ",";
							}
						} else {
							LOG.warn("no seabed info for " + sorts[i]);
						}
					}
				} else {
					// chart attribute
					text = feature.GetFieldAsString(toks[0]);
				}

				LatLonPoint p = null;
				// Labels anchor at the first vertex for points, else at the computed center, which
				// may be null.
				if (FeatureUtil.isPoint(feature)) {
					// a point instruction
					p = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]), ProjMath.radToDeg(rawllpts[1]));
				} else {
					p = this.computeCenterPoint();
				}
				getTextLabels().add(new SymbolText(text, p, toks));
			} else if ("TE".equals(code)) {

				// extended text elements

				final Pattern pattern = Pattern.compile("(\\.\\d)lf"); // text format may contain %lf, but
				// we need %f
				final String[] toks = COMMA.split(command.substring(3));
				// Format and attribute name come quoted, so first and last characters are
				// stripped. Nine comma fields are needed because toks[8] is read.
				String text = toks[0].substring(1, toks[0].length() - 1); // filter quotes
				String attr = toks[1].substring(1, toks[1].length() - 1);
				// "%4.1lf" becomes "%4.1f" because java.util.Formatter rejects 'l'. Only "lf"
				// right after ".digit" is rewritten.
				final Matcher matcher = pattern.matcher(text);
				text = matcher.replaceAll("$1f");
				/* rewind to start */
				matcher.reset();
				LOG.debug("t1=" + text + " t2=" + attr + " " + command);

				final String value = feature.GetFieldAsString(attr);
				// Empty attribute values produce no label.
				if (!"".equals(value)) {

					String txt = "";
					// The matcher still reads the original text, so find() tells whether a numeric
					// format was present. In that case the value must parse as a float.
					if (matcher.find()) {
						txt = String.format(text, Float.parseFloat(value));
					} else {
						LOG.debug("t1=" + text + " fieldValue=" + value);
						txt = String.format(text, value);
					}
					LOG.debug("txt=" + txt);

					final NamedColorSpec fgc = mapData.colorTables.get(0).colorSpecs.get(toks[8]);

					LatLonPoint p = null;
					if (FeatureUtil.isPoint(feature)) {
						p = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]), ProjMath.radToDeg(rawllpts[1]));
					} else {
						p = this.computeCenterPoint();
					}

					getTextLabels().add(new SymbolText(txt, p, toks));
				}
			} else if ("AP".equals(code)) {
				// area pattern
				final String symbolName = command.substring(3, 11);
				LOG.debug("symbolName=" + symbolName);
				// find symbol data
				final ChartState lup = mapData.getSymbolTable(SymbolType.S52_SMB_PATT).get(symbolName);
				if (null == lup) {
					LOG.info("no lup=" + lup + " found for " + symbolName);
				}
				LOG.info(symbolName + " lup=" + lup);

				final List<Drawable> cmds = getSharedLookup(mapData).parseCommands(lup);
				// width and height of symbol
				GeneralPath path = PathBuilder.toGeneralPath(cmds);
				final Rectangle2D bbox = path.getBounds2D();
				final int width = (int) bbox.getWidth();
				final int height = (int) bbox.getHeight();
				AffineTransform tx = new AffineTransform();
				// A zero height after int truncation skips the pattern; past this check lup must
				// be non-null.
				if (height > 0) {
					final int bbx = lup.offsets.pattOffset.bboxX.value;
					final int bby = lup.offsets.pattOffset.bboxY.value;
					final int bbw = lup.offsets.pattOffset.bboxWidth.value;
					final int bbh = lup.offsets.pattOffset.bboxHeight.value;

					final int px = lup.offsets.pattOffset.pivotX.value;
					final int py = lup.offsets.pattOffset.pivotY.value;

					// The cell spans the bbox, extended to reach the pivot. e.g. bbx=100, bbw=300:
					// px=50 gives tw=350 and px=500 gives tw=400. Units are 0.01 mm, so 350 is 3.5
					// mm.
					double tw;
					double th;
					// check if we need a bigger bounding box
					if (px < bbx) {
						tw = (bbx - px) + bbw;
					} else if (px > bbx + bbw) {
						tw = px - bbx;
					} else {
						tw = bbw;
					}
					LOG.info("pattern-X px:" + px + " bbx:" + bbx + " bbw:" + bbw);

					if (py < bby) {
						th = (bby - py) + bbh;
					} else if (py > bby + bbh) {
						th = py - bby;
					} else {
						th = bbh;
					}
					LOG.info("pattern-Y py:" + py + " bby:" + bby + " bbh:" + bbh);

					LOG.info("pattern cover tw:" + tw + "(" + ScreenUnits.mmToScreenPixels(tw * 0.01) + ")"
						+ " th:" + th);

					// size of the repeat pattern cell
					final double cw = ScreenUnits.mmToScreenPixels(tw * 0.01);
					final double ch = ScreenUnits.mmToScreenPixels(th * 0.01);
					{

						// Cell images are cached per symbol name within this poly only.
						BufferedImage bi = patternImages.get(symbolName);
						if (null == bi) {
							// Casting truncates; a cell under one pixel makes BufferedImage throw.
							bi = new BufferedImage((int) cw, (int) ch, BufferedImage.TYPE_INT_ARGB);
							// The translation shifts the path's top-left corner to the image
							// origin.
							Graphics2D p2d = bi.createGraphics();
							/* Match the left top corner by translating */
							tx.setToTranslation(-bbox.getX(), -bbox.getY());

							p2d.setTransform(tx);
							/* render into cell image */
							for (final Drawable cmd : cmds) {
								cmd.paint(p2d);
							}
							p2d.dispose();

							// brick pattern
							if (lup.fill.type == 'S') {
								// Type 'S' patterns are staggered, so the cell is replaced by a
								// 3x2 brick tile.
								bi = tileImage(bi);
							}

							patternImages.put(symbolName, bi);
						}
						final Rectangle originRect = new Rectangle(0, 0, bi.getWidth(), bi.getHeight());

						// Without an earlier AC fill the pattern becomes the fill. After an AC it
						// is a mask over that color, so AC must precede AP.
						if (getFillPaint() == OMGraphic.clear) {
							setFillPaint(new TexturePaint(bi, originRect));
						} else {
							setTextureMask(new TexturePaint(bi, originRect));
						}

						LOG.info("using pattern " + width + " " + height + " " + symbolName + " lup=" + lup + "\nbbox="
							+ bbox);
					}
				} else {
					LOG.info("skipping pattern " + symbolName + " lup=" + lup);
				}
			} else {
				// Unknown codes are ignored.
				LOG.debug("Skipping " + command);
			}
		}

	}

	private LatLonPoint computeCenterPoint() {
		// Cached after the first non-null result; a null center is recomputed on each call.
		if(null == centerPoint) {
		if (FeatureUtil.isPolygon(getFeature())) {
			// Polygons are projected into a fixed Mercator view around the first vertex. The pixel
			// center of a labeled copy is then mapped back to lat/lon.
			LatLonPoint center = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]), ProjMath.radToDeg(rawllpts[1]));
			final Mercator pro = new Mercator(center, 5000.0F, 1024, 1024);
			// A separate forwarded poly is used to compute the center without side effects
			final LabeledOMPoly forwardedPoly = new NoTextPoly(this, getLatLonArray(), 1, OMGraphic.LINETYPE_STRAIGHT);
			forwardedPoly.generate(pro);
			Point centerPixel = forwardedPoly.getCenter();

			centerPoint = centerPixel == null ? null : pro.inverse(centerPixel);
		} else {
			// Lines use the vertex near half their length.
			centerPoint = computeMidpoint();
		}
		}
		return centerPoint;
	}

	/**
	 * Get the text labels (SymbolTexts) associated w/ this poly. Add/Remove operations on the returned
	 * List are legal.
	 * 
	 * @return A list containing the strings associated with this poly. The list is never null but can
	 *         very well be empty.
	 */
	public List<SymbolText> getTextLabels() {

		if (null == textLabels) {
			textLabels = new ArrayList<SymbolText>();
		}
		return textLabels;
	}

	// re-use singleton shared HPGL lookup panel (since it's pointless to create new ones for each
	// instruction)
	private HpglSymbolPanel getSharedLookup(final ChartSymbolLibrary mapData) {
		// Lazy and unsynchronized; the first caller's library is kept.
		if (null == sharedLookup) {
			sharedLookup = new HpglSymbolPanel(mapData);
		}
		return sharedLookup;
	}

	@Override
	public Paint getSelectPaint() {
		return Color.RED;
	}

	public Feature getFeature() {
		return feature;
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}

	/**
	 * @return A point somewhere in the middle of the line, which is measured by distance rather than
	 *         actual points.
	 */
	private LatLonPoint computeMidpoint() {

		// Returns a vertex, not an interpolated point: the start of the segment where the running
		// length first passes half. Segments 1, 1, 2 (total 4) return the third vertex. A single
		// vertex returns itself.
		double totLen = 0.0d;
		LatLonPoint llp, previous;

		previous = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]), ProjMath.radToDeg(rawllpts[1]));

		// calculate total length
		for (int i = 2; i < rawllpts.length; i = i + 2) {
			llp = new LatLonPoint(ProjMath.radToDeg(rawllpts[i]), ProjMath.radToDeg(rawllpts[i + 1]));

			totLen = totLen + previous.distance(llp);

			previous = llp;
		}

		// calculate pt at midpoint
		int i;
		double subLen = 0.0d;
		previous = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]), ProjMath.radToDeg(rawllpts[1]));
		for (i = 2; i < rawllpts.length; i = i + 2) {
			llp = new LatLonPoint(ProjMath.radToDeg(rawllpts[i]), ProjMath.radToDeg(rawllpts[i + 1]));

			subLen = subLen + previous.distance(llp);
			if (subLen > totLen / 2) {
				break;
			}
			previous = llp;
		}
		return previous;
	}

	/**
	 * @param bi
	 *          Image of the a unit image cell
	 * @return Image of a 3x2 tiling as a brick pattern
	 */
	private BufferedImage tileImage(BufferedImage bi) {
		// The tile is three cells wide and two high. The second row is shifted by half a cell,
		// e.g. width 20 puts its two cells at x=10 and x=30.
		int tw = bi.getWidth() * 3;
		int th = bi.getHeight() * 2;
		BufferedImage tile = new BufferedImage(tw, th, BufferedImage.TYPE_INT_ARGB);
		Graphics2D p2d = tile.createGraphics();
		// paint first row of three cells
		p2d.drawImage(bi, 0, 0, null);
		p2d.drawImage(bi, bi.getWidth(), 0, null);
		p2d.drawImage(bi, bi.getWidth() * 2, 0, null);
		// paint a stagger offset to the second row
		p2d.drawImage(bi, bi.getWidth() / 2, bi.getHeight(), null);
		p2d.drawImage(bi, bi.getWidth() / 2 + bi.getWidth(), bi.getHeight(), null);
		p2d.dispose();

		return tile;
	}
}
