// Stand-in for OpenMap 4.6 (com.bbn.openmap.proj.Projection): only the members this project and the map window call.
package com.bbn.openmap.proj;

import com.bbn.openmap.LatLonPoint;

import java.awt.Point;

/** Maps latitude/longitude in degrees to pixels of a view and back. */
public interface Projection {

    Point forward(float lat, float lon);

    Point forward(LatLonPoint llp);

    LatLonPoint inverse(Point p);

    LatLonPoint getUpperLeft();

    LatLonPoint getLowerRight();

    /** The chart scale 1:N. */
    float getScale();
}
