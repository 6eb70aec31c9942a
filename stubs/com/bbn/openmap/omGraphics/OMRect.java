// Stand-in for OpenMap 4.6 (com.bbn.openmap.omGraphics.OMRect): only the members this project calls.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/** A rectangle given by pixel offsets (x1,y1)-(x2,y2) from a projected lat/lon, filled with the fill paint. */
public class OMRect extends OMGraphic {

    private float lat, lon;
    private int x1, y1, x2, y2;

    public OMRect(float lat, float lon, int x1, int y1, int x2, int y2) {
        setLocation(lat, lon, x1, y1, x2, y2);
    }

    public void setLocation(float lat, float lon, int x1, int y1, int x2, int y2) {
        this.lat = lat;
        this.lon = lon;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    boolean isArea() {
        return true;
    }

    public boolean generate(Projection proj) {
        Point p = proj.forward(lat, lon);
        setShape(new GeneralPath(new Rectangle(p.x + Math.min(x1, x2), p.y + Math.min(y1, y2),
                Math.abs(x2 - x1), Math.abs(y2 - y1))));
        return true;
    }

    public void render(Graphics g) {
        renderShape(g);
    }
}
