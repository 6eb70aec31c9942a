// Stand-in for OpenMap 4.6 (com.bbn.openmap.geo.Geo): only the members this project calls.
package com.bbn.openmap.geo;

/** A point on the earth in decimal degrees. */
public class Geo {

    private final double lat;
    private final double lon;

    public Geo(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lon;
    }
}
