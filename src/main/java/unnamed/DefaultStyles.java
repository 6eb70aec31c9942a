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
	public GridSize getCellStore() {
		return defaultTextStyle;
	}
	@Override
	public Font2 getTempFile() {
		return primaryPen;
	}
	@Override
	public Font2 getSecureStore() {
		return secondaryPen;
	}
	@Override
	public Font2 getPermitsFile() {
		return tertiaryPen;
	}
	@Override
	public Font2 getRepositoryFile() {
		return quaternaryPen;
	}
	@Override
	public Font2 getKeyFile() {
		return pattern;
	}
	@Override
	public Font2 getCertFile() {
		return fillPattern;
	}
	/**
	 * The getters do not map one-to-one to distinct values. getTempFile and getLogFile both return
	 * Units.unitSeven, getPermitsFile and getCertFile both return Units.unitFour, and
	 * getSecureStore and getConfigFile both return Units.altUnitSeven.
	 */
	@Override
	public Font2 getCellFile() {
		return edgePen;
	}
	@Override
	public Font2 getLogFile() {
		return edgeBrush;
	}
	@Override
	public Font2 getConfigFile() {
		return symbolPen;
	}
	@Override
	public Font2 getLibraryFile() {
		return dashPen;
	}
	@Override
	public Font2 getUserFile() {
		return dotPen;
	}
	@Override
	public Font2 getNativeLibFile() {
		return outlinePen;
	}
	@Override
	public Font2 getDeviceFile() {
		return highlightPen;
	}
}
