package unnamed;

/**
 * A set of constants for column specs.
 *
 */
public final class SymbolPresets {

    /**
     * Static fields are set in textual order when the class is first loaded.
     */
    public static final ColumnSpec defaultStyle =
            new ColumnSpec(Units.minimumSize);
    public static final ColumnSpec altStyle =
            new ColumnSpec(Units.preferredSize);
    public static final ColumnSpec lightStyle =
            new ColumnSpec(Units.defaultSize);
    public static final ColumnSpec outlineStyle =
            new ColumnSpec(ColumnSpec.DEFAULT, Units.unitZero, 1.0);

    /**
     * These calls run during class loading, so the platform instance must be ready before this
     * class is first used.
     */
    public static final ColumnSpec catalogStyleE = fromSpec(Platform.getInstance().getKeyFile());
    public static final ColumnSpec catalogStyleF = fromSpec(Platform.getInstance().getCertFile());
    public static final ColumnSpec catalogStyleG = fromSpec(Platform.getInstance().getLogFile());

    public static final ColumnSpec patternStyle =
            new ColumnSpec(Units.compound(Units.preferredSize,
	                Platform.getInstance().getCellStore(),
                    null));
    /**
     * This must stay below patternStyle, which it reads while it is being set up.
     */
    public static final ColumnSpec patternOutline =
            new ColumnSpec(ColumnSpec.DEFAULT, patternStyle.getUnits(), 1.0);

    public static final TokenRow defaultSymbol =
            new TokenRow(Units.minimumSize);
    public static final TokenRow altSymbol =
            new TokenRow(Units.preferredSize);
    public static final TokenRow lightSymbol =
            new TokenRow(Units.defaultSize);
    public static final TokenRow outlineSymbol =
            new TokenRow(TokenRow.DEFAULT_ALIGN, Units.unitZero, 1.0);

    /**
     * Built by fromSpecMark, so they get first alignment and a weight of 0.
     */
    public static final TokenRow catalogSymbolG = fromSpecMark(Platform.getInstance().getCellFile());
    public static final TokenRow catalogSymbolI = fromSpecMark(Platform.getInstance().getConfigFile());
    public static final TokenRow catalogSymbolJ = fromSpecMark(Platform.getInstance().getLibraryFile());
    public static final TokenRow catalogSymbolK = fromSpecMark(Platform.getInstance().getUserFile());
    public static final TokenRow catalogSymbolL = fromSpecMark(Platform.getInstance().getNativeLibFile());

    //~ Methods ------------------------------------------------------------------------------------
    
    /**
     * Creates a column spec with left alignment for the given size.
     */
    public static ColumnSpec fromSpec(Font2 anchor) {
        // The weight is 0, while outlineStyle uses 1.0.
        return new ColumnSpec(ColumnSpec.LEFT, anchor, 0);
    }

    /**
     * Creates a token row with first alignment for the given size.
     */
    public static TokenRow fromSpecMark(Font2 mark) {
        return new TokenRow(TokenRow.FIRST_ALIGN, mark, 0);
    }
}
