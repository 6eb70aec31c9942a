// Stand-in for OpenMap 4.6 (com.bbn.openmap.omGraphics.OMPoly): only the members this project calls or overrides.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.ProjMath;
import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Point;
import java.awt.geom.GeneralPath;

/** A polyline or polygon of lat/lon vertices joined by straight screen lines. */
public class OMPoly extends OMGraphic {

    /** lat,lon pairs in radians. */
    protected float[] rawllpts;

    private boolean isPolygon;

    /**
     * units 0 = decimal degrees (converted to radians in place), 1 = radians; lType 1 = straight;
     * nsegs matters only for great-circle lines.
     */
    public OMPoly(float[] llPoints, int units, int lType, int nsegs) {
        if (units == 0) {
            for (int i = 0; i < llPoints.length; i++) {
                llPoints[i] = ProjMath.degToRad(llPoints[i]);
            }
        }
        rawllpts = llPoints;
    }

    public OMPoly(float[] llPoints, int units, int lType) {
        this(llPoints, units, lType, -1);
    }

    /** The vertices, lat,lon pairs in radians. */
    public float[] getLatLonArray() {
        return rawllpts;
    }

    public boolean isPolygon() {
        return isPolygon;
    }

    /** false also sets the fill to {@link OMGraphic#clear}. */
    public void setIsPolygon(boolean set) {
        if (!set) {
            super.setFillPaint(clear);
        }
        isPolygon = set;
    }

    /** A fill that is not clear makes this a polygon. */
    public void setFillPaint(Paint paint) {
        super.setFillPaint(paint);
        isPolygon = !isClear(paint);
    }

    boolean isArea() {
        return isPolygon;
    }

    public boolean generate(Projection proj) {
        int n = rawllpts.length / 2;
        GeneralPath path = new GeneralPath();
        for (int i = 0; i < n; i++) {
            Point p = proj.forward(ProjMath.radToDeg(rawllpts[2 * i]), ProjMath.radToDeg(rawllpts[2 * i + 1]));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (isPolygon && n > 0) {
            path.closePath();
        }
        setShape(path);
        return true;
    }

    public void render(Graphics g) {
        renderShape(g);
    }
}
