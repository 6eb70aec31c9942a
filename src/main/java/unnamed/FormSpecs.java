package unnamed;

/**
 * Ready-made column and row specs.
 *
 */
public final class FormSpecs {

    /**
     * Static fields are set in textual order when the class is first loaded.
     */
    public static final ColumnSpec minColumn =
            new ColumnSpec(Units.minimumSize);
    public static final ColumnSpec prefColumn =
            new ColumnSpec(Units.preferredSize);
    public static final ColumnSpec defaultColumn =
            new ColumnSpec(Units.defaultSize);
    public static final ColumnSpec glueColumn =
            new ColumnSpec(ColumnSpec.DEFAULT, Units.unitZero, 1.0);

    /**
     * These calls run during class loading, so the platform instance must be ready before this
     * class is first used.
     */
    public static final ColumnSpec labelComponentGapColumn = createGapColumn(Platform.getInstance().getLabelComponentPadX());
    public static final ColumnSpec relatedGapColumn = createGapColumn(Platform.getInstance().getRelatedComponentsPadX());
    public static final ColumnSpec unrelatedGapColumn = createGapColumn(Platform.getInstance().getUnrelatedComponentsPadX());

    public static final ColumnSpec buttonColumn =
            new ColumnSpec(Units.compound(Units.preferredSize,
	                Platform.getInstance().getDefaultButtonWidth(),
                    null));
    /**
     * This must stay below buttonColumn, which it reads while it is being set up.
     */
    public static final ColumnSpec growingButtonColumn =
            new ColumnSpec(ColumnSpec.DEFAULT, buttonColumn.getUnits(), 1.0);

    public static final TokenRow minRow =
            new TokenRow(Units.minimumSize);
    public static final TokenRow prefRow =
            new TokenRow(Units.preferredSize);
    public static final TokenRow defaultRow =
            new TokenRow(Units.defaultSize);
    public static final TokenRow glueRow =
            new TokenRow(TokenRow.DEFAULT_ALIGN, Units.unitZero, 1.0);

    /**
     * Built by createGapRow, so they get first alignment and a weight of 0.
     */
    public static final TokenRow relatedGapRow = createGapRow(Platform.getInstance().getRelatedComponentsPadY());
    public static final TokenRow unrelatedGapRow = createGapRow(Platform.getInstance().getUnrelatedComponentsPadY());
    public static final TokenRow narrowLineGapRow = createGapRow(Platform.getInstance().getNarrowLinePad());
    public static final TokenRow lineGapRow = createGapRow(Platform.getInstance().getLinePad());
    public static final TokenRow paragraphGapRow = createGapRow(Platform.getInstance().getParagraphPad());

    //~ Methods ------------------------------------------------------------------------------------
    
    /**
     * Creates a column spec with left alignment for the given size.
     */
    public static ColumnSpec createGapColumn(Font2 anchor) {
        // The weight is 0, while glueColumn uses 1.0.
        return new ColumnSpec(ColumnSpec.LEFT, anchor, 0);
    }

    /**
     * Creates a token row with first alignment for the given size.
     */
    public static TokenRow createGapRow(Font2 mark) {
        return new TokenRow(TokenRow.FIRST_ALIGN, mark, 0);
    }
}
