/*
 * Wraps a required basis size with optional lower and upper bound sizes, each computed from the
 * same container, components and measurers. The basis result is raised to at least the lower
 * bound, then cut to at most the upper bound. Equality, hashing and the text form treat a null
 * bound as absent.
 */
package unnamed;

import java.awt.Container;
import java.io.Serializable;
import java.util.List;

final class BoundedSize
	implements GridSize, Serializable
{

	BoundedSize(GridSize basis, GridSize lowerBound, GridSize upperBound)
	{
		if(basis == null)
		{
			throw new NullPointerException("The basis of a bounded size must not be null.");
		} else
		{
			this.basis = basis;
			this.lowerBound = lowerBound;
			this.upperBound = upperBound;
			return;
		}
	}

	public int computeSize(Container container, List components, Measurer minMeasure, Measurer prefMeasure, Measurer defaultMeasure)
	{
		int result = basis.computeSize(container, components, minMeasure, prefMeasure, defaultMeasure);
		// The lower bound is applied first, so the upper bound wins when the two conflict: basis
		// 10, lower 30 and upper 20 give max(10, 30) = 30, then min(30, 20) = 20.
		if(lowerBound != null)
			result = Math.max(result, lowerBound.computeSize(container, components, minMeasure, prefMeasure, defaultMeasure));
		if(upperBound != null)
			result = Math.min(result, upperBound.computeSize(container, components, minMeasure, prefMeasure, defaultMeasure));
		return result;
	}

	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(!(o instanceof BoundedSize))
			return false;
		BoundedSize size = (BoundedSize) o;
		// Each bound matches only when both are null or they are equal; basis needs no null check
		// because the constructor rejects null.
		return basis.equals(size.basis) && (lowerBound == null && size.lowerBound == null || lowerBound != null && lowerBound.equals(size.lowerBound)) && (upperBound == null && size.upperBound == null || upperBound != null && upperBound.equals(size.upperBound));
	}

	public int hashCode()
	{
		int hashCode = basis.hashCode();
		// An absent bound adds nothing to the hash, so a size with only a lower bound can hash
		// like one with only an upper bound of equal value; equals still tells them apart.
		if(lowerBound != null)
			hashCode = 37 * hashCode + lowerBound.hashCode();
		if(upperBound != null)
			hashCode = 37 * hashCode + upperBound.hashCode();
		return hashCode;
	}

	public String toString()
	{
		// The text shows the nesting as max(basis; min(lower; upper)), although the computation
		// takes the max first and the min after.
		if(lowerBound != null)
		{
			if(upperBound == null)
				return new StringBuffer().append("max(").append(basis).append(';').append(lowerBound).append(')').toString();
			else
				return new StringBuffer().append("max(").append(basis).append(';').append("min(").append(lowerBound).append(';').append(upperBound).append("))").toString();
		}
		if(upperBound != null)
			return new StringBuffer().append("min(").append(basis).append(';').append(upperBound).append(')').toString();
		else
			return new StringBuffer().append("bounded(").append(basis).append(')').toString();
	}

	private final GridSize basis;
	private GridSize lowerBound;
	private GridSize upperBound;
}
