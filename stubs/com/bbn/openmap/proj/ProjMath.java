// Stand-in for OpenMap 4.6 (com.bbn.openmap.proj.ProjMath): only the members this project calls.
package com.bbn.openmap.proj;

/** Degree/radian conversions. */
public final class ProjMath {

    private ProjMath() {
    }

    public static float degToRad(float deg) {
        return (float) Math.toRadians(deg);
    }

    public static double degToRad(double deg) {
        return Math.toRadians(deg);
    }

    public static float radToDeg(float rad) {
        return (float) Math.toDegrees(rad);
    }
}
