package unnamed;

import java.awt.Toolkit;

/**
 * <p>Converter from metric to standard (English) units partial value conversions</p>
 */
public class ScreenUnits {

    /**
     * Throws so that neither this class nor a subclass can be instantiated; only the static
     * methods are used.
     */
    protected ScreenUnits() {
        throw new UnsupportedOperationException();
    }

    /**
     * Converts a value in metric units to standard (English) units 
     * 
     * @param mm The value in metric units
     * @return inches The value in standard units (English)
     */
    public static double mmToInches(double mm) {
        // 25.4 mm per inch; for example, 50.8 mm gives 2 inches.
        return mm / 25.4D;
    }

    /**
     * Converts a value in metric units to pixels for a screen
     * 
     * @param mm The value in metric units
     * @param dpi The screen/print resolution in dots per inch
     * @return pixels The equivalent value in pixels
     */
    public static float mmToPixels(double mm, int dpi) {
        // The inch value is narrowed to float before scaling by dpi; for example, 25.4 mm at 96
        // dpi gives 96 pixels.
        return (float) mmToInches(mm) * dpi;
    }

    /**
     * Converts a value in metric units to pixels for a screen
     * 
     * @param mm The value in metric units
     * @return pixels The equivalent value in screen pixels
     */
    public static float mmToScreenPixels(double mm) {
        // Uses the resolution reported by the default toolkit, which throws HeadlessException in a
        // headless environment.
        return (float) (mm * (Toolkit.getDefaultToolkit()
                .getScreenResolution() / 25.4D));
    }

}
