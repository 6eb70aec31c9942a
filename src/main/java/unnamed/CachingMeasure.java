package unnamed;

import java.io.Serializable;

/**
 * Serializable base of the measures that read component sizes from a size cache.
 *
 */
abstract class CachingMeasure
implements Serializable, Measurer
{
	protected final ComponentSizeCache context;

	private CachingMeasure(final ComponentSizeCache cache)
	{
		super();
		this.context = cache;
	}

	CachingMeasure(final ComponentSizeCache cache, final Placeholder marker)
	{
		this(cache);
	}
}
