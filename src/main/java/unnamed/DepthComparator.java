/*
 * Orders instruction polygons by the DRVAL1 field of their features, ascending, using
 * Double.compare.
 */
package unnamed;

import java.util.Comparator;

final class DepthComparator
	implements Comparator<InstructionPoly>
{

	public int compare(InstructionPoly a, InstructionPoly b)
	{
		double depthA = a.getFeature().GetFieldAsDouble("DRVAL1");
		double depthB = b.getFeature().GetFieldAsDouble("DRVAL1");
		return Double.compare(depthA, depthB);
	}

	final ChartObjectIndex owner;

	DepthComparator(ChartObjectIndex own)
	{
		owner = own;
	}
}
