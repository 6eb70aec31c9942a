package unnamed;

import java.awt.Component;

/**
 * Calculates the height of a component.
 *
 */
class ComponentHeightProvider
extends AbstractWrapper
{

	private ComponentHeightProvider(final ComponentSizeCache S52Canvas) {
		super(S52Canvas, null);
	}

	public int measure(final Component subject) {		
		return context.getPreferredSize(subject).height;
	}

	ComponentHeightProvider(final ComponentSizeCache S52Canvas, final Placeholder marker) {
		this(S52Canvas);
	}
}
