/*
 * Parses a fixed-position pen spec into an AWT stroke and colour, which paint then installs on a
 * Graphics2D for later drawing.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.Toolkit;

public class PenStyle extends Drawable {

    private final static AppLogger LOG = AppLogger.getLogger(PenStyle.class.getName());

    Stroke stroke;
    private Color color;

    public PenStyle(String spec, ChartSymbolLibrary lib) {
        // Character 8 is a width digit, and each step is 0.29 mm converted to pixels at the
        // screen's resolution, so '3' gives 0.87 mm.
        char pen_width = spec.charAt(8);
        float w = ScreenUnits.mmToPixels(0.29f * (pen_width - '0'), Toolkit.getDefaultToolkit().getScreenResolution());
        // Character 5 picks the style: L is solid, and T and S are dashed patterns. Any other
        // letter leaves stroke null.
        char pen_style = spec.charAt(5);
        LOG.debug(spec + " pen_w=" + pen_width + " ," + (pen_width - '0') + " style=" + pen_style);
        switch (pen_style) {
        case 'L':
            setStroke(new BasicStroke(w));
            break;
        case 'T':
            float[] dash1 = {1.0f, 5.0f, 5.0f, 5.0f, 0.0f};
            setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f));
            break;
        case 'S':
            float[] dash2 = {3.0f, 10.0f, 10.0f, 10.0f};
            setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash2, 0.0f));
            break;
        }
        // Characters 10 to 14 form the five-character colour key.
        String color = spec.substring(10, 15);
        // Colours are looked up only in the first colour table.
        setColor(lib.colorTables.get(0).colorSpecs.get(color).toColor());
    }

    /**
     * Only sets paint and stroke; it draws nothing itself.
     */
    @Override
    public void paint(Graphics2D g) {
        g.setPaint(getColor());
        g.setStroke(stroke);
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public void setColor(java.awt.Color color) {
        this.color = color;
    }

    public java.awt.Color getColor() {
        return color;
    }
}
