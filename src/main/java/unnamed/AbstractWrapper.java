package unnamed;

import java.io.Serializable;

/**
 * Serializable base class that holds a render context.
 *
 */
abstract class AbstractWrapper
implements Serializable, Attachable
{
	protected final RenderContext context;

	private AbstractWrapper(final RenderContext renderer)
	{
		super();
		this.context = renderer;
	}

	AbstractWrapper(final RenderContext renderer, final AccessMarker marker)
	{
		this(renderer);
	}
}
