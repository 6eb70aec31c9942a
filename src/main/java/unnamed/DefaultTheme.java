package unnamed;

/**
 * Default theme: a singleton that returns a fixed set of styles and fonts.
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
    private static final GridSize baseStyle = Units.fixedUnit(39);
    private static final GridSize altStyle = Units.relativeUnit(14);
    private static final Font2 titleFont = Units.unitNine;
    private static final Font2 labelFont = Units.altUnitNine;
    private static final Font2 bodyFont = Units.unitFour;
    private static final Font2 captionFont = Units.altUnitFour;
    private static final Font2 footerFont = Units.unitThree;
    /**
     * Same font as bodyFont, so getRelatedComponentsPadX and getTabbedDialogMarginX return the same value.
     */
    private static final Font2 hintFont = Units.unitFour;
    private static final Font2 errorFont = Units.unitEight;
    private static final Font2 warningFont = Units.altUnitThree;
    private static final Font2 successFont = Units.altUnitSix;
    private static final Font2 linkFont = Units.altUnitTwo;
    /**
     * Same font as warningFont, so getLinePad and getRelatedComponentsPadY return the same value.
     */
    private static final Font2 disabledFont = Units.altUnitThree;
    private static final Font2 selectedFont = Units.altUnitNine;
    private static final Font2 focusFont = Units.altUnitFour;



    /**
     * Each getter returns its field as written in the return line, not by matching names.
     * getRelatedComponentsPadY returns warningFont and getUnrelatedComponentsPadX returns errorFont. All callers share these
     * static instances.
     */
    public GridSize getDefaultButtonWidth() {
        return baseStyle;
    }

    public Font2 getDialogMarginX() {
        return titleFont;
    }

    public Font2 getDialogMarginY() {
        return labelFont;
    }

    public Font2 getTabbedDialogMarginX() {
        return bodyFont;
    }

    public Font2 getTabbedDialogMarginY() {
        return captionFont;
    }

    public Font2 getLabelComponentPadX() {
        return footerFont;
    }

    public Font2 getRelatedComponentsPadX() {
        return hintFont;
    }

    public Font2 getRelatedComponentsPadY() {
        return warningFont;
    }

    public Font2 getUnrelatedComponentsPadX() {
        return errorFont;
    }

    public Font2 getUnrelatedComponentsPadY() {
        return successFont;
    }

    public Font2 getNarrowLinePad() {
        return linkFont;
    }

    public Font2 getLinePad() {
        return disabledFont;
    }

    public Font2 getParagraphPad() {
        return selectedFont;
    }

    public Font2 getButtonBarPad() {
        return focusFont;
    }
}
