/*
 * Turns a chart feature's semicolon-separated instruction string into OpenMap drawing state when
 * it is constructed. Symbol, sector and leg instructions become cached lists of Drawable commands.
 * Pen, line, color and pattern instructions set the polygon's own stroke and paints. Text
 * instructions become SymbolText items, and conditional procedures are expanded and parsed
 * recursively. generate must run before render: it projects the first vertex into anchorPoint and,
 * for non-point features, the lat/lon center into screenCenter, and render paints nothing until
 * anchorPoint is set. All instances share one static HpglSymbolPanel, while each instance keeps
 * its own cache of pattern tiles.
 */
package unnamed;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMPoly;
import com.bbn.openmap.omGraphics.labeled.LabeledOMPoly;
import com.bbn.openmap.proj.Mercator;
import com.bbn.openmap.proj.ProjMath;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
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

/**
 * [ S57 RENDERING ]
 *
 *         as we decode the symbolic drawing instructions we construct and array
 *         of drawing instructions that can be executed much more quickly than
 *         the high level drawing instructions.
 * 
 */

public class SymbolPoly extends OMPoly  {
    
    private static final AppLogger logger = AppLogger
            .getLogger(SymbolPoly.class.getName());
    
    /**
     * Supplies the instruction string parsed at construction, plus the viewing group, priority and
     * geometry code that FeatureSpatialIndex uses for filtering and bucketing.
     */
    public NodeRecord lookup;
    /**
     * Its geometry type decides point, line or polygon handling, and its fields feed angles,
     * sectors and labels; parsing reads it in nearly every branch, so it must be set before
     * parseInstructions runs.
     */
    OgrFeature attributes = null;
    /**
     * Screen position of the first vertex, set by generate; render draws nothing while it is null,
     * and distance reads it for point features.
     */
    Point anchorPoint; // where are we on screen?

    boolean useAttributes = false; // use feature attributes for rendering

    Projection projection = null;


    
    // alternative to using attributes to get the required angle of rotation
    public float fixedAngle = -1;

    /**
     * the symbol drawing instruction can be executed multiple times so we cache
     * the parsed version for re-use.
     */
    List<List<Drawable>> drawCommands = new ArrayList<List<Drawable>>();
    /**
     * Created lazily by getTextItems and filled by TX and TE instructions.
     */
    List<SymbolText> textItems = null;

    /**
     * Shared by every instance and built from the first library passed to getSharedLookup; later
     * libraries never replace it.
     */
    static HpglSymbolPanel sharedLookup = null;
    /**
     * Cached lat/lon result of computeCenter; it is reused on later calls, so it does not follow
     * changes made to the points afterward.
     */
    LatLonPoint  centerPoint = null;
    /**
     * Projection of centerPoint, refreshed by generate for non-point features; null when no center
     * could be found.
     */
    Point screenCenter = null;
    /**
     * Rendered AP pattern tiles of this instance, keyed by the eight-character pattern name, so
     * each pattern is painted into an image only once.
     */
    Map<String,BufferedImage>  patternImages = new HashMap();
    /**
     * Splits TX and TE argument lists and comma-separated NATSUR values.
     */
    final static Pattern COMMA_PATTERN = Pattern.compile(",");




    /**
     * Parses the instruction string in lookup.commands right away, so ogrfeature must already be
     * usable; a null commands string throws IllegalArgumentException.
     */
    public SymbolPoly(float points[], NodeRecord lookup,
           boolean useAttributes, OgrFeature ogrfeature, ChartSymbolLibrary library)  {
        super(points, 0, OMGraphic.LINETYPE_STRAIGHT, 10);
        this.lookup = lookup;
        this.useAttributes = useAttributes;
        this.attributes = ogrfeature;
        // Both paints start clear, so the outline or area is visible only after an LS, LC, AC or
        // AP instruction sets a stroke color or fill.
        setLinePaint(OMGraphic.clear);
        setFillPaint(OMGraphic.clear);
        // Runs last because the parsing branches read lookup, attributes and fixedAngle, which
        // must already be assigned.
        parseInstructions(lookup.commands, library);
    }

    /**
     * A non-negative angle stops LS and AC from adding point leg and sector drawings, and a
     * positive one makes render place symbols at the first vertex.
     */
    public SymbolPoly(float points[], NodeRecord lookup,
          boolean useAttributes, OgrFeature ogrfeature, float angle , ChartSymbolLibrary library){
          super(points, 0, OMGraphic.LINETYPE_STRAIGHT, 10);
          this.lookup = lookup;
          this.useAttributes = useAttributes;
          this.attributes = ogrfeature;
          fixedAngle = angle;
          setLinePaint(OMGraphic.clear);
          setFillPaint(OMGraphic.clear);
          parseInstructions(lookup.commands, library);  
    }

    /**
     * render the cached drawing commands of the feature onto the Graphics
     * context.
     */
    public void render(Graphics g)  {
        try {
            // Without a prior generate call there is no screen position to draw at.
            if (anchorPoint == null) {
                return;
            }
            
            // The polygon's outline and fill are painted first, so the symbol commands appear on
            // top of them.
            super.render(g);
            
            // Each list is one symbol, leg or sector drawing; a fresh Graphics copy per list keeps
            // one list's translation from adding to the next.
            for (List<Drawable> drawCommands : this.drawCommands) {
                // we need a custom transform for each instruction execution
                Graphics2D g2d = (Graphics2D)g.create();
                
                // Non-point features without a positive fixed angle are drawn around the projected
                // center; point features and fixed-angle symbols are drawn at the first vertex.
                if (!isPointFeature( attributes) && !(fixedAngle>0)){
                    if (screenCenter != null) {
                        g2d.translate(screenCenter.x, screenCenter.y );
                        AffineTransform xf = new AffineTransform();
                        
                        // The path is used only for the overlap test; painting below uses the
                        // commands themselves.
                        GeneralPath path = PathBuilder.toGeneralPath(drawCommands);
                        xf.translate(screenCenter.x, screenCenter.y );
                        
                        // stop when the symbol does not intersect the polygon
                        if (isPolygon() && ! super.getShape().intersects(
                                xf.createTransformedShape(path).getBounds2D())) {

                            // Only this command list is skipped; the later ones are still painted.
                            g2d.dispose();
                            continue;  
                            
                         }
                    } else {
                        // Without a projected center the symbol falls back to the first vertex.
                        g2d.translate(anchorPoint.x, anchorPoint.y);
                        logger.warn("Could not calculate center point ");
                    } 
                } else { 
                    g2d.translate(anchorPoint.x, anchorPoint.y);
                }

                for (Drawable cmd : drawCommands) {
                    // Commands paint in list order; parseInstructions puts rotation, pen and color
                    // entries at the front of each list so they are painted before the shapes that
                    // follow them.
                    cmd.paint(g2d);
                }
                g2d.dispose();
            }
        } catch (Throwable ex) { 
            // Every Throwable is logged and swallowed, so render itself never throws.
            logger.error ("" ,ex);
        }

    }

    // projects the first vertex as anchor point and, for features that are
    // not points, the center point used for symbols and labels.

    public synchronized boolean generate(Projection projection) {
       
       // rawllpts holds radians in latitude, longitude pairs, so the first two values are the
       // first vertex.
       float[] origin = new float[]{ ProjMath.radToDeg(rawllpts[0]),
                ProjMath.radToDeg(rawllpts[1]) };
       
       boolean ok = super.generate(projection);
       // forward receives latitude then longitude, which is the order of origin.
       anchorPoint = projection.forward(origin[0],origin[1]);
        // Point features get no screen center; screenCenter keeps its previous value, null unless
        // set before.
        if ( attributes.getGeometry().getGeometryType() != WkbGeometryType.wkbPoint.getCode()){
            LatLonPoint p = computeCenter();
            // computeCenter returns its cached lat/lon after the first call, so each generate only
            // reprojects it.
            screenCenter = (p ==null)? null: projection.forward(p) ;
        }
       return ok;
    }
    
    /**
     * Splits on semicolons and dispatches on the first two characters of each instruction. The
     * fixed substring offsets expect an eight-character name starting at index 3, so shorter
     * instructions throw StringIndexOutOfBoundsException. Later LS, LC, AC and AP instructions
     * overwrite the stroke and paints set by earlier ones, and CS expansions append to the same
     * drawCommands and textItems.
     */
    void parseInstructions(String ruleInstructions, ChartSymbolLibrary library) {

        if (ruleInstructions == null)   {
            throw new IllegalArgumentException("INSTR is null");
        }
        Scanner s = new Scanner(ruleInstructions).useDelimiter(";");
        while (s.hasNext()) {
            String instruction = s.next();
            String code = instruction.substring(0, 2);

            if ("SY".equals(code)){
                
                // For example SY(ABCDEFGH) gives the name ABCDEFGH; index 11 then holds either ')'
                // or a comma that starts an angle.
                String symName = instruction.substring(3, 11);
                
                List<Drawable> symbolDrawCommand = new ArrayList<Drawable>();
                logger.debug("symbolName=" + symName);

                // HPGL instruction facts of life. if it is a SY(THISTHING,{float})
                // and a float is present use it as the angle otherwise use the ORIENT
                // field from the attributes
                //
                // sometimes another parenthesis is present. sigh

                if (instruction.charAt(11) == ',') {
                    Pattern p = Pattern.compile("\\)");
                    // Reads the text up to the next ')': SY(ABCDEFGH,45) yields 45, while a
                    // non-number falls back to the ORIENT field.
                    Scanner angleText = new Scanner(instruction.substring(
                            12)).useDelimiter(p);
                    float angle = 0f;
                    if (!angleText.hasNextFloat()) {
                        logger
                                .debug("using orient to rotate symbol" + instruction
                                        + " " + "ORIENT="
                                        + attributes.getStringFieldByName("ORIENT"));
                        angle = attributes.getFloatField("ORIENT");
                    } else {
                        angle =  angleText.nextFloat();
                    }
                    logger.debug("rotated symbol =" + instruction.charAt(11) + " " + instruction + " "
                            + instruction.substring(12) + " angle=" + angle);
                    RotationStyle rot = new RotationStyle(angle);
                    symbolDrawCommand.add(rot);
                }

                // RULES: logic to determin what symbol to render.

                ChartState lup = library.getSymbolTable(SymbolType.S52_SMB_SYMB).get(symName);
                // A missing symbol is only logged, and the null entry is still passed to
                // parseCommands.
                if (lup == null) {
                    logger.warn("symbolName=" + symName + " not in lookup table");
                }

                symbolDrawCommand.addAll(getSharedLookup(library).parseCommands(lup));  
                drawCommands.add(symbolDrawCommand);
                
            } else if ("LS".equals(code)) {
                // point features get the pen style as a drawing command,
                // everything else uses it as line stroke and color.
                PenStyle ps = new PenStyle(instruction, library );
                if (isPointFeature( attributes) && fixedAngle < 0 ) { 
                    
                    String orient = attributes.getStringFieldByName("ORIENT");
                    String sectr1 = attributes.getStringFieldByName("SECTR1");
                    String sectr2 = attributes.getStringFieldByName("SECTR2");
                                        
                    // Default leg length. With full sector legs and a non-empty VALNMR, it
                    // becomes VALNMR * 10 (for example "2.5" gives 25). A non-numeric VALNMR
                    // throws NumberFormatException.
                    float legLength = 25f; 
                    if (ChartStyle.isFullSectorLegs()) {
                        String valnmr = attributes.getStringFieldByName("VALNMR");
                        if ((null != valnmr && !"".equals(valnmr))) {
                            logger.info("FIXME: compute leglen to scale (NM)\n");
                            legLength = (float) (Double.parseDouble(valnmr) * 10);
                        } 
                    }
                    
                    List<Drawable> symbolDrawCommand = new ArrayList<Drawable>();
                    symbolDrawCommand.add(ps);
                    // The pen style is placed before the leg drawing, so it is painted first
                    // within the same list.
                    symbolDrawCommand.add((new OrientedLineSymbol(orient, sectr1,sectr2,legLength)));
                    drawCommands.add(symbolDrawCommand);

                }  else  {
                    // For lines and areas the LS style becomes the polygon's own stroke and
                    // outline color, which super.render paints.
                    setStroke(ps.getStroke());
                    setLinePaint(ps.getColor());
                }
            } else if ("LC".equals(code)) {
                
                String lineName = instruction.substring(3, 11);
                
                logger.debug("symbolName=" + lineName);
                ChartState lup = library.getSymbolTable(SymbolType.S52_SMB_LINE).get(lineName);
                if (lup == null) {
                    logger.warn("no lup=null found for " + lineName);
                }
                
                List<Drawable> cl = getSharedLookup(library).parseCommands(lup);
                List<PolylineShape>singleLineInstrs = new ArrayList<PolylineShape>();
                // From the line symbol only polyline shapes and ColorPainter colors are used;
                // every other command is dropped, and the last color found wins.
                for (Drawable r : cl ) {
                    if (r instanceof PolylineShape)  {
                        singleLineInstrs.add ((PolylineShape)r);
                    }  else if (r instanceof ColorPainter){
                        // process only the color instruction 
                        setLinePaint(((ColorPainter)r).color);
                    }
                }
                
                // LC makes the shape an open polyline, so it no longer fills and render's overlap
                // test no longer applies.
                setIsPolygon(false);
                java.awt.Shape[]  lines = new java.awt.Shape[singleLineInstrs.size()];
                int cntr=0; float width=0;
                for ( PolylineShape shp : singleLineInstrs) {
                    lines[cntr++] =  shp.path; 
                    width += shp.path.getBounds2D().getWidth();
                }
                 
                // The dash array is fixed, one-pixel wide with butt caps and miter joins, and does
                // not depend on the shapes collected above.
                float [] pattern = new float[] {1, 5, 5, 5, 0}; 
                setStroke(  new java.awt.BasicStroke(1.0f, 0, 0, 10.0f, pattern, 0.0f) );

                
            } else if ("AC".equals(code)) {
                // Color names take five characters, as in AC(ABCDE) or AC(ABCDE,3); a transparency
                // value after the comma is only logged.
                String colorId = instruction.substring(3, 8);

                if (instruction.charAt(8) == ',') {
                    logger.warn("AC transparency=" + instruction.charAt(9)
                            + " " + instruction + " ignored");
                }

                // Only the first color table is consulted; an unknown name leaves clrDsc null, and
                // toColor then throws.
                NamedColorSpec clrDsc = library.colorTables.get(0).colorSpecs.get(colorId);

                setFillPaint(clrDsc.toColor());
                 
                // Point features whose fixedAngle is exactly -1 and which have both sector limits
                // also get a sector drawing in the area color; SectorSymbol is also given the
                // CHBLK color, and isChbk says whether the area color is itself CHBLK.
                if (isPointFeature(attributes) &&  fixedAngle == -1) {
                    logger.debug("_renderAC_LIGHTS05 for" + attributes );
                    String sectr1 = attributes.getStringFieldByName("SECTR1");
                    String sectr2 = attributes.getStringFieldByName("SECTR2");
                    String rad = attributes.getStringFieldByName("extend_arc_radius") ;
                    boolean isChbk = "CHBLK".equals(colorId);
                    if (null != sectr1 && null != sectr2) {
                        List<Drawable> symbolDrawCommand = new ArrayList<Drawable>();
                        symbolDrawCommand.add((new TranslucentColor(clrDsc.toColor(),1f)));
                        symbolDrawCommand.add((new SectorSymbol( sectr1,sectr2,rad,
                                library.colorTables.get(0).colorSpecs.get("CHBLK").toColor(), isChbk)));
                        drawCommands.add(symbolDrawCommand);
                    }
                 }

            } else if ("CS".equals(code)) {
               
               logger.debug("CS="  + instruction);
               
               String csLbl =  instruction.substring(3, 11);

               // Without a feature the conditional procedure cannot run, so only this instruction
               // is skipped.
               if (attributes == null) {
                    logger.debug("No feature for " + lookup.commands + " "
                            + (lookup.commands.contains("CS(")));
                    continue;
               } 
               
               // expand the conditional procedure into further instructions
               String cmds = PortrayalRules.portray(csLbl, this);
 
               if (cmds == null) {
                    throw new IllegalArgumentException("INSTR is null CS="
                        + csLbl + " cmds=" + cmds  );
               }
               logger.debug("CS cmd expansion=" + cmds);
               // The expansion is parsed with the same library, and its commands and text items
               // are appended after those already built.
               parseInstructions(cmds, library);

           } else if ("TX".equals(code)) {

                // The first comma field is either a quoted literal or an attribute name; the whole
                // field array is passed on to SymbolText.
                String[] inst = COMMA_PATTERN.split(instruction.substring(3));
                String labelText = null;
                // A quoted literal such as 'Buoy' loses its first and last characters.
                if (inst[0].charAt(0) == '\'') {
                    // remove the ' '
                    labelText = inst[0].substring(1, inst[0].length() - 1);
                } else {
                    // read the attribute token into labelText
                    if ("NATSUR".equals( inst[0])) {
                        // NATSUR holds comma-separated codes; each known code becomes its
                        // SedimentType name, so codes a,b become nameA,nameB, and unknown codes
                        // are logged and left out.
                        labelText = ""; 
                        String[] comps = COMMA_PATTERN.split(attributes.getStringFieldByName(inst[0]));
                        for (int i = 0; i < comps.length; i++) {
                            SedimentType st = SedimentType.byCode.get(comps[i]);
                            if (st != null) {
                                labelText += st.name;
                                if (i + 1 < comps.length) {
                                    labelText +=",";
                                }
                            } else {
                                logger.info("no seabed info for " + comps[i]);
                            }
                        }
                    } else { 
                        labelText = attributes.getStringFieldByName(inst[0]);
                    }
                }
                NamedColorSpec clrDsc = null;

                LatLonPoint p = null;
                // Point labels sit on the first vertex; other labels use computeCenter, which may
                // return null.
                if (isPointFeature(attributes)) {
                   p = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]),
                       ProjMath.radToDeg(rawllpts[1]) );

                } else {
                   p = computeCenter();
                }

                getTextItems().add(new SymbolText(labelText, p, inst));    

            } else if ("TE".equals(code)) {

                // Turns the C-style specifier .Nlf into .Nf for String.format, so %4.1lf becomes
                // %4.1f.
                Pattern pFormat = Pattern.compile("(\\.\\d)lf");


                String[] inst = COMMA_PATTERN.split(instruction.substring(3));
                // Both leading fields are quoted, and their outer characters are stripped:
                // TE('%4.1lf','ABC',...) yields the format %4.1f and the attribute name ABC.
                String t1 = inst[0].substring(1, inst[0].length() - 1);

                String t2 = inst[1].substring(1, inst[1].length() - 1);

                Matcher mFormat = pFormat.matcher(t1);
                t1 = mFormat.replaceAll("$1f");
                // reset keeps the matcher on the original format text, so find below reports
                // whether a .Nlf specifier was present.
                mFormat.reset();
                
                logger.debug("t1=" + t1 + " t2=" + t2 + " " + instruction);
                String fieldValue = attributes.getStringFieldByName(t2);
                
                // An empty field gives no label, while a null field passes this test. With a
                // specifier the value is parsed as a float, so %4.1f on 12.34 gives 12.3;
                // otherwise it is inserted as a string.
                if (!"".equals(fieldValue)) {
                    String labelText = "";
                    if (mFormat.find()) {
                        labelText = String.format(t1, Float
                                .parseFloat(fieldValue));
                    } else {
                        logger.debug("t1=" + t1 + " fieldValue=" + fieldValue);
                        labelText = String.format(t1, fieldValue );
                    }
                    logger.debug("txt=" + labelText);
                    NamedColorSpec clrDsc = library.colorTables.get(0).colorSpecs.get(inst[8]); 
                    
                    LatLonPoint p = null; 
                    if (isPointFeature(attributes)) {
                        p = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]),
                            ProjMath.radToDeg(rawllpts[1]) );

                    } else {
                        p = computeCenter();
                    }
                    getTextItems().add(new SymbolText(labelText , p, inst));
                }

            } else if ("AP".equals(code)) {
                // Pattern names take eight characters; the pattern's commands are painted into a
                // tile image that is cached under that name.
                String fillPattern = instruction.substring(3, 11);
                logger.debug("symbolName=" + fillPattern);
                ChartState lup = library.getSymbolTable(SymbolType.S52_SMB_PATT).get(fillPattern);
                if (lup == null) {
                    logger.warn("no lup=null found for "
                            + fillPattern);
                }
                
                logger.debug(fillPattern + " lup=" + lup );
                List<Drawable> cl = getSharedLookup(library).parseCommands(lup);
                GeneralPath path = PathBuilder.toGeneralPath(cl);
                Rectangle2D bbox = path.getBounds2D();
                int lw = (int) bbox.getWidth();
                int lh = (int) bbox.getHeight();

                AffineTransform xf = new java.awt.geom.AffineTransform();
                // A pattern whose path bounds have zero height is skipped and leaves the fill
                // unchanged.
                if (lh > 0) {

                    int bbX = lup.offsets.pattOffset.bboxX.value;
                    int bbY = lup.offsets.pattOffset.bboxY.value;
                    int bbWidth = lup.offsets.pattOffset.bboxWidth.value;
                    int bbHeight = lup.offsets.pattOffset.bboxHeight.value;
                    int px = lup.offsets.pattOffset.pivotX.value;
                    int py = lup.offsets.pattOffset.pivotY.value;

                    // The tile starts at the pattern box and grows to reach a pivot lying outside
                    // it; with bbX 100 and width 300, pivot 50 gives ww = 100 - 50 + 300 = 350,
                    // and pivot 500 gives 500 - 100 = 400.
                    double ww = bbWidth , hh=bbHeight;    
                    if (px< bbX) {
                      ww=(bbX - px + bbWidth); 
                    } else if (px > (bbX + bbWidth)) {
                      ww= (px-bbX);
                    }
                      logger.debug ("pattern-X px:" + px + " bbx:" + bbX + " bbw:" + bbWidth) ;

                        if (py < bbY) {
                      hh=(bbY - py + bbHeight); 
                    } else if (py > (bbY + bbHeight)) {
                      hh = (py - bbY); 
                    }
                      logger.debug ("pattern-Y py:" + py + " bby:" + bbY + " bbh:" + bbHeight) ;
                    
                    // get the bounding box in 0.01 mm
                    
                    logger.debug ( "pattern cover tw:"+ ww + "("+ ScreenUnits.mmToScreenPixels(0.01 * ww) + ")" + " th:" + hh );

                    // Box units are 0.01 mm, so a ww of 350 becomes 3.5 mm before it is converted
                    // to screen pixels.
                    double tw = ScreenUnits.mmToScreenPixels(0.01 * ww) ;
                    double th = ScreenUnits.mmToScreenPixels(0.01 * hh) ;

                    // check the cache of rendered pattern tiles

                    BufferedImage img = patternImages
                            .get(fillPattern);
                    // The image is sized from the pivot-adjusted box, but the path is drawn
                    // shifted so that its own top-left corner lands at the origin; a size below
                    // one pixel makes the BufferedImage constructor throw.
                    if (img == null) {

                        img = new BufferedImage((int) tw,
                                (int) th
                                , BufferedImage.TYPE_INT_ARGB);

                        Graphics2D g2d = img.createGraphics();

                        xf.setToTranslation(-bbox.getX(), -bbox.getY());
                        g2d.setTransform(xf);

                        for (Drawable cmd : cl) {
                            cmd.paint(g2d);
                        }
                        g2d.dispose();

                        // Patterns with fill type 'S' are expanded by tileImage into a block whose
                        // second row is offset by half a tile.
                        if (lup.fill.type == 'S') {
                            img = tileImage(img);
                        }
                        // cache the image
                        patternImages.put(fillPattern, img);
                    }

                    java.awt.Rectangle bounds = new java.awt.Rectangle(0, 0, img
                            .getWidth(), img.getHeight());
                   
                    
                    // If an earlier AC set a solid fill, the pattern becomes a texture mask over
                    // it, so AC followed by AP keeps both.
                    if (getFillPaint() == OMGraphic.clear) {
                        setFillPaint(new java.awt.TexturePaint(img,bounds)); 
                    } else { 
                        setTextureMask( new java.awt.TexturePaint(img,bounds)); 
                    }

                    logger.debug("using pattern " + lw + " " + lh + " "
                            + fillPattern + " lup=" + lup + "\nbbox=" + bbox);

                } else {
                    logger.info("skipping pattern " + fillPattern + " lup="
                            + lup + " height(" + lh + ") < 0");
                }

            } else {
                // Unrecognised codes are logged and ignored.
                logger.debug("Skipping " + instruction);
            }
        }
    }

    public OgrFeature getAttributes() {
        return attributes;
    }

    /**
     * Replacing the feature does not re-run parseInstructions, so commands and labels built from
     * the old feature remain.
     */
    public void setAttributes(OgrFeature attributes) {
        this.attributes = attributes;
    }
    
    public Paint getSelectPaint() {
        return Color.RED;
    }

     /**
      * for polygon features the label goes at the center of the region,
      * other features use the midpoint along their line.
      */
    private LatLonPoint computeCenter() {
        // The result is computed once and then reused; a null result is computed again on the next
        // call.
        if (centerPoint == null) {
            if (isPolygonFeature( getAttributes()) ) {
                LatLonPoint p = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]),
                        ProjMath.radToDeg(rawllpts[1]));
                int h = 1024; int w = 1024;
                // A temporary 1024 by 1024 pixel Mercator view at scale 5000, centered on the
                // first vertex, lets LabeledOMPoly find the center in screen space, and inverse
                // maps that pixel back to lat/lon.
                Mercator shape = new Mercator(p, 5000, w, h);
                LabeledOMPoly poly = new NoLabelPoly(this,
                        getLatLonArray(), 
                        1 , OMGraphic.LINETYPE_STRAIGHT);
                poly.generate(shape);

                Point center = poly.getCenter();
                centerPoint = (center == null) ? null : shape.inverse(center) ;
            } else { 
                centerPoint = computeMidpoint();
           }
       }
       return centerPoint;
    }
    
    
    public List<SymbolText> getTextItems() {
        if (null == textItems) {
            textItems = new ArrayList<SymbolText>();
        }
        return textItems;
    }

    /**
     * Whichever library first reaches this method builds the shared panel.
     */
    private HpglSymbolPanel getSharedLookup(ChartSymbolLibrary library) {
        if (sharedLookup == null) {
            sharedLookup = new HpglSymbolPanel(library);
        }
        return sharedLookup;
    }
    
    
    // compute the markers accumulated length to allow making a 
    // midpoint calculation.
    //
    private LatLonPoint computeMidpoint() {
        // The first pass sums the segment lengths; the second finds the segment that crosses half
        // of that total.
        double acumlen= 0;
        LatLonPoint prev = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]),
                ProjMath.radToDeg(rawllpts[1]));
        for (int j=2; j< rawllpts.length; j+=2) {
           LatLonPoint p = new LatLonPoint(ProjMath.radToDeg(rawllpts[j]),
                ProjMath.radToDeg(rawllpts[j+1]));
           acumlen += prev.distance(p);
           prev = p;
       }

       // compute the midpoint of the accumulated length 
       double midLen = acumlen / 2.0d;
       acumlen = 0; 
       prev = new LatLonPoint(ProjMath.radToDeg(rawllpts[0]),
               ProjMath.radToDeg(rawllpts[1]));
       
       
       for (int j=2; j< rawllpts.length; j+=2) {
          LatLonPoint p = new LatLonPoint(ProjMath.radToDeg(rawllpts[j]),
               ProjMath.radToDeg(rawllpts[j+1]));
          acumlen += prev.distance(p) ;
          // Returns the vertex that starts the crossing segment, not an interpolated point: for
          // segment lengths 1, 3 and 2 the half is 3, and the second vertex is returned because 1
          // + 3 exceeds it.
          if (acumlen > midLen) {
              // FIXME: should do interpol for more accurate position
              return prev;
          }
          prev = p;
      }
      // Reached only when no running total exceeds the half, for example with a single vertex or a
      // zero total length, and then it returns the last vertex.
      return prev;                  
    }

    /**
     * Builds a canvas three tiles wide and two high: three copies across the top, and two copies
     * in the bottom row shifted right by half a tile, which leaves half a tile empty at each end
     * of that row.
     */
    private BufferedImage tileImage(BufferedImage img) {
         BufferedImage tiledImg = new BufferedImage(img.getWidth() * 3, img
                .getHeight() * 2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tiledImg.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.drawImage(img, img.getWidth(), 0, null);
        g.drawImage(img, img.getWidth() * 2, 0, null);

        g.drawImage(img, img.getWidth() / 2, img.getHeight(), null);
        g.drawImage(img, img.getWidth() / 2 + img.getWidth(), img.getHeight(),
                null);
        g.dispose();
        return tiledImg;
    }

    
    /**
     * Geometry codes are compared with the WKB type codes; a null feature or geometry throws.
     */
    public static boolean isPointFeature( OgrFeature ogrfeature){
        return  WkbGeometryType.wkbPoint.getCode() == ogrfeature.getGeometry().getGeometryType() ;
    }
    
    static boolean  isPolygonFeature( OgrFeature ogrfeature) {
       return  WkbGeometryType.wkbPolygon.getCode() == ogrfeature.getGeometry().getGeometryType() ;
    }
    
    static boolean  isLineFeature( OgrFeature ogrfeature) {
       return  WkbGeometryType.wkbLineString.getCode() == ogrfeature.getGeometry().getGeometryType() ;
    }
    
    /**
     * For point features, any click within 10 pixels of the anchor counts as a hit with distance
     * 0, so 6 pixels away returns 0 and 12 returns 12; anchorPoint must already be set by
     * generate. Other features use OMPoly's distance.
     */
    public float distance(int x, int y) {
        if (isPointFeature( attributes)){ 
           float d = (float) anchorPoint.distance(x, y);
           logger.warn("x=" + x + " y=" + y + " dist=" + d) ;
           return (d < 10.0f)? 0 : d; // 10 pixels?
        } else {
            return super.distance(x, y);
        }
    }
        
}
