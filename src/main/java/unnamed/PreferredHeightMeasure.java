/*
 * Measures a component by the preferred height from the inherited context; the package constructor
 * drops its second argument.
 */
package unnamed;

import java.awt.Component;

/**
 * Calculates the height of a component.
 *
 */
class PreferredHeightMeasure
extends CachingMeasure
{

	private PreferredHeightMeasure(final ComponentSizeCache cache) {
		super(cache, null);
	}

	public int measure(final Component subject) {		
		return context.getPreferredSize(subject).height;
	}

	PreferredHeightMeasure(final ComponentSizeCache cache, final Placeholder marker) {
		this(cache);
	}
}
