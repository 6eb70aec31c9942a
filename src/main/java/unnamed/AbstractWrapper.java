package unnamed;

import java.io.Serializable;

/**
 * Serializable base class that holds a render context.
 *
 */
abstract class AbstractWrapper
implements Serializable, Measurer
{
	protected final ComponentSizeCache context;

	private AbstractWrapper(final ComponentSizeCache renderer)
	{
		super();
		this.context = renderer;
	}

	AbstractWrapper(final ComponentSizeCache renderer, final Placeholder marker)
	{
		this(renderer);
	}
}
