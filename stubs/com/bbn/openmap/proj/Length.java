// Stand-in for OpenMap 4.6 (com.bbn.openmap.proj.Length): only the members this project calls.
package com.bbn.openmap.proj;

/** A unit of length on the earth's surface, converted to radians of arc. */
public class Length {

    /** Kilometres; 40075.016686 km is the equatorial circumference. */
    public static final Length KM = new Length(40075.016686);

    private final double circumference;

    private Length(double circumference) {
        this.circumference = circumference;
    }

    public double toRadians(double value) {
        return value * 2 * Math.PI / circumference;
    }
}
