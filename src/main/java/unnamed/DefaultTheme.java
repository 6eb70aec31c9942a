package unnamed;

/**
 * Default theme: a singleton that returns a fixed set of sizes.
 * <p/>
 *
 * @see Platform
 */
final class DefaultTheme extends Platform {

    /**
     * Public accessor for all themes
     */
    static final DefaultTheme INSTANCE = new DefaultTheme();


    // Singleton class
    private DefaultTheme() {
    }

    /**
     * These are initialized after INSTANCE is built, so the constructor must not read them.
     */
    private static final GridSize defaultButtonWidth = Units.fixedUnit(39);
    private static final GridSize altStyle = Units.relativeUnit(14);
    private static final ConstantSize dialogMarginX = Units.unitNine;
    private static final ConstantSize dialogMarginY = Units.altUnitNine;
    private static final ConstantSize tabbedDialogMarginX = Units.unitFour;
    private static final ConstantSize tabbedDialogMarginY = Units.altUnitFour;
    private static final ConstantSize labelComponentPadX = Units.unitThree;
    /**
     * Same size as tabbedDialogMarginX, so getRelatedComponentsPadX and getTabbedDialogMarginX return the same value.
     */
    private static final ConstantSize relatedComponentsPadX = Units.unitFour;
    private static final ConstantSize unrelatedComponentsPadX = Units.unitEight;
    private static final ConstantSize relatedComponentsPadY = Units.altUnitThree;
    private static final ConstantSize unrelatedComponentsPadY = Units.altUnitSix;
    private static final ConstantSize narrowLinePad = Units.altUnitTwo;
    /**
     * Same size as relatedComponentsPadY, so getLinePad and getRelatedComponentsPadY return the same value.
     */
    private static final ConstantSize linePad = Units.altUnitThree;
    private static final ConstantSize paragraphPad = Units.altUnitNine;
    private static final ConstantSize buttonBarPad = Units.altUnitFour;



    /**
     * Each getter returns the field of its own name. All callers share these
     * static instances.
     */
    public GridSize getDefaultButtonWidth() {
        return defaultButtonWidth;
    }

    public ConstantSize getDialogMarginX() {
        return dialogMarginX;
    }

    public ConstantSize getDialogMarginY() {
        return dialogMarginY;
    }

    public ConstantSize getTabbedDialogMarginX() {
        return tabbedDialogMarginX;
    }

    public ConstantSize getTabbedDialogMarginY() {
        return tabbedDialogMarginY;
    }

    public ConstantSize getLabelComponentPadX() {
        return labelComponentPadX;
    }

    public ConstantSize getRelatedComponentsPadX() {
        return relatedComponentsPadX;
    }

    public ConstantSize getRelatedComponentsPadY() {
        return relatedComponentsPadY;
    }

    public ConstantSize getUnrelatedComponentsPadX() {
        return unrelatedComponentsPadX;
    }

    public ConstantSize getUnrelatedComponentsPadY() {
        return unrelatedComponentsPadY;
    }

    public ConstantSize getNarrowLinePad() {
        return narrowLinePad;
    }

    public ConstantSize getLinePad() {
        return linePad;
    }

    public ConstantSize getParagraphPad() {
        return paragraphPad;
    }

    public ConstantSize getButtonBarPad() {
        return buttonBarPad;
    }
}
