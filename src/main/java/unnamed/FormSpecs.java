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

    public static final RowSpec minRow =
            new RowSpec(Units.minimumSize);
    public static final RowSpec prefRow =
            new RowSpec(Units.preferredSize);
    public static final RowSpec defaultRow =
            new RowSpec(Units.defaultSize);
    public static final RowSpec glueRow =
            new RowSpec(RowSpec.DEFAULT_ALIGN, Units.unitZero, 1.0);

    /**
     * Built by createGapRow, so they get first alignment and a weight of 0.
     */
    public static final RowSpec relatedGapRow = createGapRow(Platform.getInstance().getRelatedComponentsPadY());
    public static final RowSpec unrelatedGapRow = createGapRow(Platform.getInstance().getUnrelatedComponentsPadY());
    public static final RowSpec narrowLineGapRow = createGapRow(Platform.getInstance().getNarrowLinePad());
    public static final RowSpec lineGapRow = createGapRow(Platform.getInstance().getLinePad());
    public static final RowSpec paragraphGapRow = createGapRow(Platform.getInstance().getParagraphPad());

    //~ Methods ------------------------------------------------------------------------------------
    
    /**
     * Creates a column spec with left alignment for the given size.
     */
    public static ColumnSpec createGapColumn(ConstantSize anchor) {
        // The weight is 0, while glueColumn uses 1.0.
        return new ColumnSpec(ColumnSpec.LEFT, anchor, 0);
    }

    /**
     * Creates a row spec with first alignment for the given size.
     */
    public static RowSpec createGapRow(ConstantSize mark) {
        return new RowSpec(RowSpec.FIRST_ALIGN, mark, 0);
    }
}
