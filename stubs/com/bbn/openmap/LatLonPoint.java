// Stand-in for OpenMap 4.6 (com.bbn.openmap.LatLonPoint): only the members this project calls.
package com.bbn.openmap;

/** A latitude/longitude in decimal degrees on a spherical earth. */
public class LatLonPoint {

    private final float lat;
    private final float lon;

    public LatLonPoint(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public float getLatitude() {
        return lat;
    }

    public float getLongitude() {
        return lon;
    }

    /** The point reached after going distRadians along the great circle starting at azimuthRadians (clockwise from north). */
    public LatLonPoint getPoint(float distRadians, float azimuthRadians) {
        double phi1 = Math.toRadians(lat), lambda1 = Math.toRadians(lon);
        double sinPhi2 = Math.sin(phi1) * Math.cos(distRadians)
                + Math.cos(phi1) * Math.sin(distRadians) * Math.cos(azimuthRadians);
        double phi2 = Math.asin(sinPhi2);
        double lambda2 = lambda1 + Math.atan2(Math.sin(azimuthRadians) * Math.sin(distRadians) * Math.cos(phi1),
                Math.cos(distRadians) - Math.sin(phi1) * sinPhi2);
        return new LatLonPoint((float) Math.toDegrees(phi2), (float) Math.toDegrees(lambda2));
    }

    /** Great-circle distance to p in radians (haversine). */
    public float distance(LatLonPoint p) {
        double phi1 = Math.toRadians(lat), phi2 = Math.toRadians(p.lat);
        double dPhi = phi2 - phi1, dLambda = Math.toRadians(p.lon - lon);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return (float) (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    @Override
    public String toString() {
        return "LatLonPoint[lat=" + lat + ",lon=" + lon + "]";
    }
}
