// Stand-in for OpenMap 4.6 (com.bbn.openmap.geo.GeoRegion): only the members this project calls.
package com.bbn.openmap.geo;

/** A region bounded by a ring of points. */
public interface GeoRegion {

    Geo[] toPointArray();

    /** A region from lat,lon pairs in decimal degrees. */
    static class Impl implements GeoRegion {

        private final float[] latLons;

        public Impl(float[] latLonDegreesPairs) {
            latLons = latLonDegreesPairs;
        }

        public Geo[] toPointArray() {
            Geo[] points = new Geo[latLons.length / 2];
            for (int i = 0; i < points.length; i++) {
                points[i] = new Geo(latLons[2 * i], latLons[2 * i + 1]);
            }
            return points;
        }
    }
}
