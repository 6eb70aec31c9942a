// Stand-in for OpenMap 4.6 (com.bbn.openmap.proj.Mercator): only the members this project and the map window call.
package com.bbn.openmap.proj;

import com.bbn.openmap.LatLonPoint;

import java.awt.Point;

/** Spherical Mercator with OpenMap's parameters: earth radius 6378137 m, 3272 pixels per metre. */
public class Mercator implements Projection {

    private static final double EARTH_RADIUS = 6378137.0;
    private static final double PIXELS_PER_METER = 3272.0;

    private final float scale;
    private final int width;
    private final int height;
    /** Pixels per radian at the equator. */
    private final double scaledRadius;
    private final double centerX;
    private final double centerY;

    public Mercator(LatLonPoint center, float scale, int width, int height) {
        this.scale = scale;
        this.width = width;
        this.height = height;
        scaledRadius = EARTH_RADIUS * PIXELS_PER_METER / scale;
        centerX = Math.toRadians(center.getLongitude());
        centerY = mercatorY(Math.toRadians(center.getLatitude()));
    }

    private static double mercatorY(double phi) {
        return Math.log(Math.tan(Math.PI / 4 + phi / 2));
    }

    public Point forward(float lat, float lon) {
        double dLon = Math.toRadians(lon) - centerX;
        // the shorter way round the globe
        if (dLon > Math.PI) {
            dLon -= 2 * Math.PI;
        } else if (dLon < -Math.PI) {
            dLon += 2 * Math.PI;
        }
        double x = width / 2.0 + scaledRadius * dLon;
        // Latitude is not limited in this stub, so ±90° makes mercatorY infinite and the y
        // coordinate unusable, whereas OpenMap's Mercator clamps latitude to its polar limits
        // before projecting.
        double y = height / 2.0 - scaledRadius * (mercatorY(Math.toRadians(lat)) - centerY);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public Point forward(LatLonPoint llp) {
        return forward(llp.getLatitude(), llp.getLongitude());
    }

    public LatLonPoint inverse(Point p) {
        double lon = centerX + (p.x - width / 2.0) / scaledRadius;
        double lat = 2 * Math.atan(Math.exp(centerY + (height / 2.0 - p.y) / scaledRadius)) - Math.PI / 2;
        return new LatLonPoint((float) Math.toDegrees(lat), (float) Math.toDegrees(lon));
    }

    public LatLonPoint getUpperLeft() {
        return inverse(new Point(0, 0));
    }

    public LatLonPoint getLowerRight() {
        return inverse(new Point(width, height));
    }

    public float getScale() {
        return scale;
    }
}
