package unnamed;

/**
 * Singleton reached only through INSTANCE. Every getter returns a fixed static Units value, so
 * repeated calls yield the same object.
 */
final class DefaultStyles extends Platform {
	private DefaultStyles() {
	}

	final static DefaultStyles	INSTANCE				= new DefaultStyles();

	private static final GridSize	defaultTextStyle	= Units.fixedUnit(50);
	private static final GridSize	defaultLabelStyle	= Units.relativeUnit(14);

	private static final Font2		primaryPen			= Units.unitSeven;
	private static final Font2		secondaryPen		= Units.altUnitSeven;
	private static final Font2		tertiaryPen			= Units.unitFour;
	private static final Font2		quaternaryPen		= Units.altUnitFour;
	private static final Font2		pattern				= Units.unitThree;
	private static final Font2		fillPattern			= Units.unitFour;
	private static final Font2		edgeBrush			= Units.unitSeven;
	private static final Font2		edgePen				= Units.altUnitFour;
	private static final Font2		symbolPen			= Units.altUnitSeven;
	private static final Font2		dashPen				= Units.altUnitTwo;
	private static final Font2		dotPen				= Units.altUnitThree;
	private static final Font2		outlinePen			= Units.altUnitNine;
	private static final Font2		highlightPen		= Units.altUnitFive;

	@Override
	public GridSize getDefaultButtonWidth() {
		return defaultTextStyle;
	}
	@Override
	public Font2 getDialogMarginX() {
		return primaryPen;
	}
	@Override
	public Font2 getDialogMarginY() {
		return secondaryPen;
	}
	@Override
	public Font2 getTabbedDialogMarginX() {
		return tertiaryPen;
	}
	@Override
	public Font2 getTabbedDialogMarginY() {
		return quaternaryPen;
	}
	@Override
	public Font2 getLabelComponentPadX() {
		return pattern;
	}
	@Override
	public Font2 getRelatedComponentsPadX() {
		return fillPattern;
	}
	/**
	 * The getters do not map one-to-one to distinct values. getDialogMarginX and
	 * getUnrelatedComponentsPadX both return Units.unitSeven, getTabbedDialogMarginX and
	 * getRelatedComponentsPadX both return Units.unitFour, and getDialogMarginY and
	 * getUnrelatedComponentsPadY both return Units.altUnitSeven.
	 */
	@Override
	public Font2 getRelatedComponentsPadY() {
		return edgePen;
	}
	@Override
	public Font2 getUnrelatedComponentsPadX() {
		return edgeBrush;
	}
	@Override
	public Font2 getUnrelatedComponentsPadY() {
		return symbolPen;
	}
	@Override
	public Font2 getNarrowLinePad() {
		return dashPen;
	}
	@Override
	public Font2 getLinePad() {
		return dotPen;
	}
	@Override
	public Font2 getParagraphPad() {
		return outlinePen;
	}
	@Override
	public Font2 getButtonBarPad() {
		return highlightPen;
	}
}
