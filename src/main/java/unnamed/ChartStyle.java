/*
 * Holds chart display settings in package-level static fields read through static getters, so
 * every caller shares one set of values and creating an instance changes nothing.
 */
package unnamed;

public class ChartStyle {
    /**
     * Defaults keep shallow (5.0) below safety (10.0) below deep (30.0). Code in this package can
     * reassign these fields directly, and the getters then return the new values everywhere.
     */
    static double deepContour = 30.0;
    static boolean twoShades = false;
    static double safetyContour = 10.0;
    static double shallowContour = 5.0;
    static double safetyDepth = 7.0;
    static boolean shallowPattern = false;
    static boolean showLightDescriptions = true;
    static boolean symbolizedBoundaries = true;
    static boolean fullSectorLegs = true;

    /**
     * Creates a new ChartStyle object.
     */
    public ChartStyle() {
        super();
    }

    public static boolean isFullSectorLegs() {
        return fullSectorLegs;
    }

    public static boolean isShallowPattern() {
        return shallowPattern;
    }

    public static double getDeepContour() {
        return deepContour;
    }

    public static double getSafetyContour() {
        return safetyContour;
    }

    public static double getShallowContour() {
        return shallowContour;
    }

    public static boolean isTwoShades() {
        return twoShades;
    }

    public static boolean isShowLightDescriptions() {
        return showLightDescriptions;
    }

    public static boolean isSymbolizedBoundaries() {
        return symbolizedBoundaries;
    }

    public static double getSafetyDepth() {
        return safetyDepth;
    }
}
