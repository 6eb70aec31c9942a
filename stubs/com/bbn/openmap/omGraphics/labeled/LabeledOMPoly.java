// Stand-in for OpenMap 4.6 (com.bbn.openmap.omGraphics.labeled.LabeledOMPoly): only the members this project calls or overrides.
package com.bbn.openmap.omGraphics.labeled;

import com.bbn.openmap.omGraphics.OMPoly;
import com.bbn.openmap.proj.Projection;

import java.awt.Point;
import java.awt.geom.PathIterator;

/** A poly that knows the screen centre of its generated polygon, where a label would go. */
public class LabeledOMPoly extends OMPoly {

    public LabeledOMPoly(float[] llPoints, int units, int lType) {
        super(llPoints, units, lType);
    }

    /** Where the label goes: the centre. */
    protected Point getTextPoint(Projection proj) {
        return getCenter();
    }

    /** Centroid (signed-area formula) of the generated screen polygon; null before generate. */
    public Point getCenter() {
        if (getShape() == null) {
            return null;
        }
        java.util.List<double[]> pts = new java.util.ArrayList<double[]>();
        double[] c = new double[6];
        for (PathIterator it = getShape().getPathIterator(null); !it.isDone(); it.next()) {
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                pts.add(new double[] {c[0], c[1]});
            }
        }
        if (pts.isEmpty()) {
            return null;
        }
        double area = 0, cx = 0, cy = 0, sx = 0, sy = 0;
        for (int i = 0; i < pts.size(); i++) {
            double[] a = pts.get(i);
            double[] b = pts.get((i + 1) % pts.size());
            double cross = a[0] * b[1] - b[0] * a[1];
            area += cross;
            cx += (a[0] + b[0]) * cross;
            cy += (a[1] + b[1]) * cross;
            sx += a[0];
            sy += a[1];
        }
        if (area == 0) {
            // no area (a line or a point): the mean of the vertices
            return new Point((int) Math.round(sx / pts.size()), (int) Math.round(sy / pts.size()));
        }
        return new Point((int) Math.round(cx / (3 * area)), (int) Math.round(cy / (3 * area)));
    }
}
