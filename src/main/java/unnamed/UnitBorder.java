package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * An empty border whose insets are constant sizes, turned into pixels for each component it
 * is painted around.
 */
final class UnitBorder
	extends EmptyBorder
{
	private final Font2 topSize;
	private final Font2 leftSize;
	private final Font2 bottomSize;
	private final Font2 rightSize;

	UnitBorder(Font2 top, Font2 left, Font2 bottom, Font2 right, Placeholder tag)
	{
		super(0, 0, 0, 0);
		this.topSize = top;
		this.leftSize = left;
		this.bottomSize = bottom;
		this.rightSize = right;
	}

	public Insets getBorderInsets(Component c)
	{
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.top = topSize.getPixelSize(c);
		insets.left = leftSize.getPixelSize(c);
		insets.bottom = bottomSize.getPixelSize(c);
		insets.right = rightSize.getPixelSize(c);
		return insets;
	}
}
