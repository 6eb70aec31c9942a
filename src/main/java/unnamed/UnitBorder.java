/*
 * Keeps four constant sizes and converts each to pixels for the given component on every insets
 * query. As a result, the zero insets passed to EmptyBorder's constructor are never what callers
 * get back.
 */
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
	private final ConstantSize topSize;
	private final ConstantSize leftSize;
	private final ConstantSize bottomSize;
	private final ConstantSize rightSize;

	UnitBorder(ConstantSize top, ConstantSize left, ConstantSize bottom, ConstantSize right, Placeholder tag)
	{
		// Zero here because both getBorderInsets forms are overridden and neither reads the
		// superclass insets.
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

	/**
	 * Fills and returns the caller's Insets, so a reused object is overwritten rather than copied.
	 */
	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.top = topSize.getPixelSize(c);
		insets.left = leftSize.getPixelSize(c);
		insets.bottom = bottomSize.getPixelSize(c);
		insets.right = rightSize.getPixelSize(c);
		return insets;
	}
}
