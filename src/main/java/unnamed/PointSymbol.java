package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.Scanner;

/**
 * Represents a filled or stroked circle. The first parameter gives the circle's size, which is
 * scaled and doubled to get the diameter; the second tells whether the shape is filled (otherwise
 * it is stroked); the last two give the centre.
 *
 */
public class PointSymbol extends Drawable {

    private static final AppLogger logger = AppLogger.getLogger(PointSymbol.class.getName());
    // ~ Instance fields ----------------------------------------------------------------------------
    double diameter;
    boolean filled;
    Ellipse2D.Double shape;

    // ~ Constructors -------------------------------------------------------------------------------

    public PointSymbol(String diam, boolean filled, float x, float y) {
        super();
        // Size divided by scale and doubled, e.g. size 5 and scale 10 give 1.0. Scanner uses the
        // default locale, so the decimal separator depends on it.
        diameter = new Scanner(diam).nextFloat()/scale*2;
        this.filled = filled;
        // Offsetting by half the diameter centres the circle on (x/scale, y/scale).
        shape =
            new Ellipse2D.Double(x / scale - diameter / 2., y / scale - diameter / 2., diameter,
                                 diameter);
    }

    // ~ Methods ------------------------------------------------------------------------------------

    /**
     * Fill or stroke shape as appropriate.
     */
    @Override
    public void paint(Graphics2D g2d) {
        // Uses whatever colour and stroke the caller has set.
        if (filled)
            g2d.fill(shape);
        else
            g2d.draw(shape);
    }

    /**
     * Affects painting only; the shape stays the same.
     */
    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
