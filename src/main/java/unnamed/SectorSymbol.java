package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/**
 * Contains the start and end angles (in degrees) of a sector symbol. The sector symbol may be a
 * solid symbol or a dashed one. The sector symbol may also be a large sector or a small one.
 * If the start angle is greater than the end angle, the sector wraps through 360 degrees. <br>
 * The first parameter is the start angle in degrees, the second is the end angle in degrees, the
 * third is an optional parameter marked with "Y" for large sector symbol and any other value or
 * null meaning small sector symbol, followed by the color and a boolean
 * whether the sector symbol should be dashed or not.
 *
 */
public class SectorSymbol extends Drawable {

    private static final AppLogger logger = AppLogger.getLogger(SectorSymbol.class.getName());
    static final BasicStroke thickStroke = new BasicStroke(4);
    static final BasicStroke thinStroke = new BasicStroke(3);
    // ~ Instance fields ----------------------------------------------------------------------------
    double startAngle;
    double endAngle;
    double sweepAngle;
    double diameter;
    Color color;
    private Arc2D.Double arc;
    private boolean dashed;

    //~ Constructors -------------------------------------------------------------------------------

    public SectorSymbol(String sectr1, String sectr2, String largeFlag, Color col,
                        boolean isDashed) {
        startAngle = Double.parseDouble(sectr1);
        endAngle = Double.parseDouble(sectr2);
        logger.debug("sectr1=" + startAngle + " sectr2=" + endAngle);
        dashed = isDashed;
        // Wraps through 360 when start exceeds end, e.g. start 300, end 60 gives sweep 120. Equal
        // angles give a sweep of 0.
        sweepAngle = startAngle > endAngle ? (endAngle - startAngle) + 360 : endAngle - startAngle;
        color = col;

        // Only exactly "Y" selects the larger diameter; null or any other value gives the smaller
        // one.
        if( (null != largeFlag) && "Y".equals(largeFlag) )
            diameter = 83.33333333333334;
        else diameter = 66.66666666666667;
        // The arc is centred on the origin, so callers position it by translating the graphics.
        final double radius = diameter/2;
        // Arc2D measures counterclockwise, so the arc runs from the mapped end angle back to the
        // mapped start angle. On screen it therefore goes clockwise from start to end. OPEN draws
        // no lines to the centre.
        arc = new Arc2D.Double(-radius, -radius, diameter, diameter, 270 - endAngle, sweepAngle, Arc2D.OPEN);
    }
    //~ Methods ------------------------------------------------------------------------------------

    /**
     * Draws the arc, either solid in the symbol's color or dashed.
     */
    @Override
    public void paint(Graphics2D g2d) {
        // Works on a copy, so stroke and colour changes never reach the caller's graphics.
        Graphics2D g2 = (Graphics2D) g2d.create();

        if (dashed) {
            drawDashed(g2);
        } else {
            // The second pass needs the caller's colour, so it is saved before switching.
            Color saveColor = g2.getColor();
            g2.setColor(color);
            // The wide pass in the symbol colour leaves a border around the narrower pass drawn in
            // the original colour.
            g2.setStroke(thickStroke);
            g2.draw(arc);
            g2.setColor(saveColor);
            g2.setStroke(thinStroke);
            g2.draw(arc);
        }

        g2.dispose();
    }

    void drawDashed(Graphics2D g2) {
        // Alternating dash and gap lengths, repeated along the arc. With butt caps the zero-length
        // entry draws nothing.
        float[] strokePattern = {1.0f, 5f, 5f, 5f, 0};
        BasicStroke dashedBasicStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                                                        BasicStroke.JOIN_MITER, 10.0f,
                                                        strokePattern, 0.0f);
        // Dashed arcs use the current graphics colour, not the symbol colour.
        g2.setStroke(dashedBasicStroke);
        g2.draw(arc);
    }
}
