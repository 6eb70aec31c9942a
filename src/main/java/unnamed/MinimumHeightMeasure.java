/*
 * Measures a component as the height of its minimum size, taken from the inherited context; the
 * two-argument constructor ignores owner and delegates.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

class MinimumHeightMeasure extends CachingMeasure
{

	private MinimumHeightMeasure(ComponentSizeCache sizeCache)
	{
		super(sizeCache, null);
	}

	public int measure(Component component)
	{
		Dimension dim = context.getMinimumSize(component);
		int size = dim.height;
		return size;
	}

	MinimumHeightMeasure(ComponentSizeCache sizecache, Placeholder owner)
	{
		this(sizecache);
	}
}
