/*
 * Supplies one fixed set of layout sizes for Platform through a single shared instance whose
 * getters each return a static constant. The button width is a fixed unit of 50. The X margins and
 * pads come from unit* constants. The Y margins and pads and the line, paragraph and button-bar
 * pads come from altUnit* constants. Callers reach these values through INSTANCE, and no state
 * changes after class initialization.
 */
package unnamed;

final class DefaultStyles extends Platform {
	/**
	 * With a private constructor in a final class, INSTANCE is the only object of this type.
	 */
	private DefaultStyles() {
	}

	/**
	 * Created eagerly at class initialization, so it exists before any getter is called.
	 */
	final static DefaultStyles	INSTANCE				= new DefaultStyles();

	/**
	 * fixedUnit(50) and relativeUnit(14) build different GridSize kinds; changing one does not
	 * affect the other.
	 */
	private static final GridSize	defaultButtonWidth	= Units.fixedUnit(50);
	private static final GridSize	defaultLabelStyle	= Units.relativeUnit(14);

	/**
	 * The X constants use the plain unit* family and the Y constants the altUnit* family of the
	 * same step, for example unitSeven and altUnitSeven for the dialog margins.
	 */
	private static final ConstantSize		dialogMarginX			= Units.unitSeven;
	private static final ConstantSize		dialogMarginY		= Units.altUnitSeven;
	private static final ConstantSize		tabbedDialogMarginX			= Units.unitFour;
	private static final ConstantSize		tabbedDialogMarginY		= Units.altUnitFour;
	private static final ConstantSize		labelComponentPadX				= Units.unitThree;
	private static final ConstantSize		relatedComponentsPadX			= Units.unitFour;
	private static final ConstantSize		unrelatedComponentsPadX			= Units.unitSeven;
	private static final ConstantSize		relatedComponentsPadY				= Units.altUnitFour;
	private static final ConstantSize		unrelatedComponentsPadY			= Units.altUnitSeven;
	/**
	 * The four vertical pads grow in steps two, three, five and nine of the altUnit family.
	 */
	private static final ConstantSize		narrowLinePad				= Units.altUnitTwo;
	private static final ConstantSize		linePad				= Units.altUnitThree;
	private static final ConstantSize		paragraphPad			= Units.altUnitNine;
	private static final ConstantSize		buttonBarPad		= Units.altUnitFive;

	@Override
	public GridSize getDefaultButtonWidth() {
		return defaultButtonWidth;
	}
	@Override
	public ConstantSize getDialogMarginX() {
		return dialogMarginX;
	}
	@Override
	public ConstantSize getDialogMarginY() {
		return dialogMarginY;
	}
	@Override
	public ConstantSize getTabbedDialogMarginX() {
		return tabbedDialogMarginX;
	}
	@Override
	public ConstantSize getTabbedDialogMarginY() {
		return tabbedDialogMarginY;
	}
	@Override
	public ConstantSize getLabelComponentPadX() {
		return labelComponentPadX;
	}
	@Override
	public ConstantSize getRelatedComponentsPadX() {
		return relatedComponentsPadX;
	}
	/**
	 * The getters do not map one-to-one to distinct values. getDialogMarginX and
	 * getUnrelatedComponentsPadX both return Units.unitSeven, getTabbedDialogMarginX and
	 * getRelatedComponentsPadX both return Units.unitFour, and getDialogMarginY and
	 * getUnrelatedComponentsPadY both return Units.altUnitSeven.
	 */
	@Override
	public ConstantSize getRelatedComponentsPadY() {
		return relatedComponentsPadY;
	}
	@Override
	public ConstantSize getUnrelatedComponentsPadX() {
		return unrelatedComponentsPadX;
	}
	@Override
	public ConstantSize getUnrelatedComponentsPadY() {
		return unrelatedComponentsPadY;
	}
	@Override
	public ConstantSize getNarrowLinePad() {
		return narrowLinePad;
	}
	@Override
	public ConstantSize getLinePad() {
		return linePad;
	}
	@Override
	public ConstantSize getParagraphPad() {
		return paragraphPad;
	}
	@Override
	public ConstantSize getButtonBarPad() {
		return buttonBarPad;
	}
}
