// Stand-in for OpenMap 4.6 (com.bbn.openmap.omGraphics.OMLine): only the members this project calls.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.GeneralPath;

/** A straight screen line between two lat/lon points in degrees. */
public class OMLine extends OMGraphic {

    private final float lat1, lon1, lat2, lon2;

    public OMLine(float lat1, float lon1, float lat2, float lon2, int lineType) {
        this.lat1 = lat1;
        this.lon1 = lon1;
        this.lat2 = lat2;
        this.lon2 = lon2;
    }

    public boolean generate(Projection proj) {
        Point a = proj.forward(lat1, lon1);
        Point b = proj.forward(lat2, lon2);
        GeneralPath path = new GeneralPath();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        setShape(path);
        return true;
    }

    public void render(Graphics g) {
        renderShape(g);
    }
}
