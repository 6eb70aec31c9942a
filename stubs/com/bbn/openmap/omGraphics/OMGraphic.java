// Stand-in for OpenMap 4.6 (com.bbn.openmap.omGraphics.OMGraphic): only the members this project calls or overrides.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;

/** A map graphic: generate() projects it to a screen shape, render() draws that shape. */
public abstract class OMGraphic {

    /** The fully transparent paint; compared by identity with getFillPaint(). */
    public static final Color clear = new Color(0, 0, 0, 0);

    /** Lines drawn straight on the screen. */
    public static final int LINETYPE_STRAIGHT = 1;

    private Paint linePaint = Color.black;
    private Paint fillPaint = clear;
    private TexturePaint textureMask;
    private Stroke stroke = new BasicStroke(1);
    /** 1 = lat/lon, 2 = x/y pixels, 3 = pixel offset from a lat/lon. */
    int renderType = 1;
    private volatile GeneralPath shape;

    public abstract boolean generate(Projection proj);

    public abstract void render(Graphics g);

    public void setLinePaint(Paint paint) {
        linePaint = paint;
    }

    Paint linePaint() {
        return linePaint;
    }

    public void setFillPaint(Paint paint) {
        fillPaint = paint;
    }

    /** The very object last given to setFillPaint. */
    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setTextureMask(TexturePaint mask) {
        textureMask = mask;
    }

    public void setStroke(Stroke s) {
        stroke = s;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public Paint getSelectPaint() {
        return Color.black;
    }

    /** The projected screen shape, null before generate. */
    public GeneralPath getShape() {
        return shape;
    }

    void setShape(GeneralPath shape) {
        this.shape = shape;
    }

    static boolean isClear(Paint p) {
        return p == null || (p instanceof Color && ((Color) p).getAlpha() == 0);
    }

    /** Whether the inside of the shape counts as the graphic (for filling and for distance). */
    boolean isArea() {
        return false;
    }

    /** Fills the shape (fill paint, then texture mask) if it is an area, then draws its edge. */
    void renderShape(Graphics g) {
        GeneralPath s = shape;
        if (s == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        if (isArea()) {
            if (!isClear(fillPaint)) {
                g2.setPaint(fillPaint);
                g2.fill(s);
            }
            if (textureMask != null) {
                g2.setPaint(textureMask);
                g2.fill(s);
            }
        }
        if (!isClear(linePaint)) {
            g2.setStroke(stroke);
            g2.setPaint(linePaint);
            g2.draw(s);
        }
    }

    /** Pixel distance from (x, y) to the outline, 0 inside an area; infinite before generate. */
    public float distance(int x, int y) {
        GeneralPath s = shape;
        if (s == null) {
            return Float.POSITIVE_INFINITY;
        }
        if (isArea() && s.contains(x, y)) {
            return 0f;
        }
        double best = Double.POSITIVE_INFINITY;
        double[] c = new double[6];
        double startX = 0, startY = 0, lastX = 0, lastY = 0;
        for (PathIterator it = s.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                startX = lastX = c[0];
                startY = lastY = c[1];
                best = Math.min(best, Math.hypot(x - c[0], y - c[1]));
                continue;
            }
            if (type == PathIterator.SEG_CLOSE) {
                c[0] = startX;
                c[1] = startY;
            }
            best = Math.min(best, Line2D.ptSegDist(lastX, lastY, c[0], c[1], x, y));
            lastX = c[0];
            lastY = c[1];
        }
        return (float) best;
    }
}
