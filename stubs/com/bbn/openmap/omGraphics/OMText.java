// Stand-in for OpenMap 4.6 (com.bbn.openmap.omGraphics.OMText): only the members this project calls.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.GeneralPath;

/**
 * Text at a lat/lon, at x/y pixels, or at a pixel offset from a lat/lon (render type 3). The text
 * is drawn in the line paint over a box in the fill paint, with a 2-pixel outline in the matte
 * colour; "\n" starts a new line. Justify 0/1/2 = left/center/right of the point; baseline 0/1/2
 * = first baseline at the point, block centred on it, block top at it.
 */
public class OMText extends OMGraphic {

    public static final int JUSTIFY_LEFT = 0;

    private static final FontRenderContext LAYOUT_CONTEXT = new FontRenderContext(null, true, true);

    private float lat, lon;
    /** The x/y position, or the pixel offset for render type 3. */
    protected Point point;
    private String data;
    private int justify;
    private int baseline;
    private Font font = new Font("SansSerif", Font.PLAIN, 12);
    private Color matteColor;

    /** Baselines of the lines as laid out by the last generate. */
    private volatile float[][] lineOrigins;

    public OMText(float lat, float lon, String text, int justify) {
        this.lat = lat;
        this.lon = lon;
        this.data = text;
        this.justify = justify;
        renderType = 1;
    }

    public OMText(int x, int y, String text, int justify) {
        this.point = new Point(x, y);
        this.data = text;
        this.justify = justify;
        renderType = 2;
    }

    public void setData(String text) {
        data = text;
    }

    public String getData() {
        return data;
    }

    public void setJustify(int justify) {
        this.justify = justify;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setTextMatteColor(Color color) {
        matteColor = color;
    }

    boolean isArea() {
        return true;
    }

    public boolean generate(Projection proj) {
        int x, y;
        if (renderType == 2) {
            x = point.x;
            y = point.y;
        } else {
            Point p = proj.forward(lat, lon);
            x = p.x;
            y = p.y;
            if (renderType == 3 && point != null) {
                x += point.x;
                y += point.y;
            }
        }
        String[] lines = (data == null ? "" : data).split("\n");
        LineMetrics lm = font.getLineMetrics("Xg", LAYOUT_CONTEXT);
        float lineHeight = lm.getHeight();
        float top = baseline == 0 ? y - lm.getAscent()
                : baseline == 1 ? y - lineHeight * lines.length / 2 : y;
        float[][] origins = new float[lines.length][];
        Rectangle bounds = null;
        for (int i = 0; i < lines.length; i++) {
            float w = (float) font.getStringBounds(lines[i], LAYOUT_CONTEXT).getWidth();
            float left = justify == 1 ? x - w / 2 : justify == 2 ? x - w : x;
            float lineTop = top + i * lineHeight;
            origins[i] = new float[] {left, lineTop + lm.getAscent()};
            Rectangle r = new Rectangle((int) Math.floor(left), (int) Math.floor(lineTop),
                    (int) Math.ceil(w), (int) Math.ceil(lineHeight));
            bounds = bounds == null ? r : bounds.union(r);
        }
        lineOrigins = origins;
        setShape(new GeneralPath(bounds));
        return true;
    }

    public void render(Graphics g) {
        float[][] origins = lineOrigins;
        GeneralPath box = getShape();
        if (origins == null || box == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        if (!isClear(getFillPaint())) {
            g2.setPaint(getFillPaint());
            g2.fill(box);
        }
        String[] lines = (data == null ? "" : data).split("\n");
        g2.setFont(font);
        for (int i = 0; i < lines.length && i < origins.length; i++) {
            if (matteColor != null) {
                g2.setPaint(matteColor);
                g2.setStroke(new BasicStroke(2));
                g2.draw(font.createGlyphVector(g2.getFontRenderContext(), lines[i])
                        .getOutline(origins[i][0], origins[i][1]));
            }
            g2.setPaint(linePaint());
            g2.drawString(lines[i], origins[i][0], origins[i][1]);
        }
    }
}
