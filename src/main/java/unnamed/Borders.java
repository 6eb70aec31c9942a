package unnamed;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Static service class for convenience borders.
 */
public final class Borders {
    /**
     * An instance of <code>EmptyBorder</code> that creates no
     * visible frame and has zero size.
     */
    public static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

    /**
     * A small instance of <code>Border</code>.
     */
    public static final Border smallBorder = createBorder(Units.altUnitTwo, Units.unitTwo, Units.altUnitTwo, Units.unitTwo);

    /**
     * A medium instance of <code>Border</code>.
     */
    public static final Border mediumBorder = createBorder(Units.altUnitFour, Units.unitFour, Units.altUnitFour, Units.unitFour);

    /**
     * A large instance of <code>Border</code>.
     */
    public static final Border largeBorder = createBorder(Units.altUnitSeven, Units.unitSeven, Units.altUnitSeven, Units.unitSeven);

    /**
     * An extra large instance of <code>Border</code>.
     */
    public static final Border extraLargeBorder = createBorder(Units.altUnitFourteen, Units.unitFourteen, Units.altUnitFourteen, Units.unitFourteen);

    /**
     * The tab instance of <code>Border</code>.
     */
    public static final Border tabBorder = createBorder(Platform.getInstance().getButtonBarPad(), Units.fixedUnit(0), Units.relativeUnit(0), Units.fixedUnit(0));

    /**
     * The standard panel instance of <code>Border</code>.
     */
    public static final Border panelBorder = createBorder(Platform.getInstance().getDialogMarginY(), Platform.getInstance().getDialogMarginX(), Platform.getInstance().getDialogMarginY(), Platform.getInstance().getDialogMarginX());

    /**
     * The standard component instance of <code>Border</code>.
     */
    public static final Border cellBorder = createBorder(Platform.getInstance().getTabbedDialogMarginY(), Platform.getInstance().getTabbedDialogMarginX(), Platform.getInstance().getTabbedDialogMarginY(), Platform.getInstance().getTabbedDialogMarginX());

    /**
     * Returns a convenience unit border that uses the specified units.
     *
     * @param top    the top unit
     * @param left   the left unit
     * @param bottom the bottom unit
     * @param right  the right unit
     * @return a Border with the specified units
     */
    public static Border createBorder(ConstantSize top, ConstantSize left, ConstantSize bottom, ConstantSize right) {
        return new UnitBorder(top, left, bottom, right, null);
    }

}
