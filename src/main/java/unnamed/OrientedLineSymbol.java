package unnamed;

import com.bbn.openmap.proj.ProjMath;

import java.awt.Graphics2D;

/**
 * Draws up to three lines of fixed length from the origin, each rotated by its own angle in degrees.
 */
public class OrientedLineSymbol extends Drawable {
    private static final AppLogger log = AppLogger.getLogger((OrientedLineSymbol.class).getName());

    String rotationAText = "";
    String rotationBText = "";
    double rotationB = 0.0;
    String rotationCText = "";
    double rotationC = 0.0;
    double length = 25.0;

    public OrientedLineSymbol(String rotationA_, String rotationB_, String rotationC_, float length_) {
        rotationAText = rotationA_;
        rotationBText = rotationB_;
        rotationCText = rotationC_;
        // B and C are parsed once, here. Null or empty means 0 (paint skips that line), but
        // non-numeric text throws NumberFormatException.
        rotationB = rotationBText == null || "".equals(rotationBText) ? 0.0 : Double.parseDouble(rotationB_);
        rotationC = rotationCText == null || "".equals(rotationCText) ? 0.0 : Double.parseDouble(rotationC_);
        length = length_;
    }

    @Override
    public void paint(Graphics2D g) {
        // Angle A is parsed on every paint, so bad text for A fails here rather than in the
        // constructor.
        if (null != rotationAText && !"".equals(rotationAText)) {
            // Each line draws on its own copy, so the rotations do not add up and g is left
            // unrotated.
            Graphics2D lineGraphics = (Graphics2D) g.create();
            lineGraphics.rotate(ProjMath.degToRad(Double.parseDouble(rotationAText)));
            // The line runs along +y from the origin, and length is truncated, so 25.9 draws 25.
            lineGraphics.drawLine(0, 0, 0, (int) length);
            lineGraphics.dispose();
        }
        if (null != rotationBText && !"".equals(rotationBText)) {
            Graphics2D lineGraphics = (Graphics2D) g.create();
            lineGraphics.rotate(ProjMath.degToRad(rotationB));
            lineGraphics.drawLine(0, 0, 0, (int) length);
            lineGraphics.dispose();
        }
        if (null != rotationCText && !"".equals(rotationCText)) {
            Graphics2D lineGraphics = (Graphics2D) g.create();
            lineGraphics.rotate(ProjMath.degToRad(rotationC));
            lineGraphics.drawLine(0, 0, 0, (int) length);
            lineGraphics.dispose();
        }
    }

}
