package unnamed;

/**
 * All settings are static, so every instance and caller shares one set. Only package code can
 * change them.
 */
public class ChartStyle {
    static double barWidth = 30.0;
    static boolean showLabels = false;
    static double barGap = 10.0;
    static double tickSize = 5.0;
    static double safetyDepth = 7.0;
    static boolean showGrid = false;
    static boolean antialias = true;
    static boolean symbolizedBoundaries = true;
    static boolean visible = true;

    /**
     * Creates a new ChartStyle object.
     */
    public ChartStyle() {
        super();
    }

    public static boolean isVisible() {
        return visible;
    }

    public static boolean isShowGrid() {
        return showGrid;
    }

    public static double getBarWidth() {
        return barWidth;
    }

    public static double getBarGap() {
        return barGap;
    }

    public static double getTickSize() {
        return tickSize;
    }

    public static boolean isShowLabels() {
        return showLabels;
    }

    public static boolean isAntialias() {
        return antialias;
    }

    public static boolean isSymbolizedBoundaries() {
        return symbolizedBoundaries;
    }

    public static double getSafetyDepth() {
        return safetyDepth;
    }
}
