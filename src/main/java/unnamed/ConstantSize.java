package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.Serializable;
import java.util.List;

/**
 * A constant size: a number of pixels, or of dialog units that are turned into pixels for the
 * component at hand. The measurers are not used.
 */
final class ConstantSize
	implements GridSize, Serializable
{

	/**
	 * The value is kept as given, in pixels.
	 */
	static final int RAW = 0;

	/**
	 * The value is in fixed pixels.
	 */
	private static final int FIXED = 1;

	/**
	 * The value is in (vertical) dialog units.
	 */
	private static final int RELATIVE = 2;

	private final int value;
	private final int unit;

	ConstantSize(int value, int unit)
	{
		this.value = value;
		this.unit = unit;
	}

	static ConstantSize fixed(int px)
	{
		return new ConstantSize(px, FIXED);
	}

	static ConstantSize relative(int dlu)
	{
		return new ConstantSize(dlu, RELATIVE);
	}

	/**
	 * Pixels for the given component; dialog units are converted with the component's font.
	 */
	int getPixelSize(Component c)
	{
		return unit == RELATIVE ? Units.dialogUnitsYToPixels(value, c) : value;
	}

	public int computeSize(Container container, List components, Measurer minMeasure, Measurer prefMeasure, Measurer defaultMeasure)
	{
		return getPixelSize(container);
	}
}
