package unnamed;

import java.util.Comparator;

/**
 * Orders features by their DRVAL1 field, smallest first, using Double.compare.
 */
final class DepthComparator
	implements Comparator<InstructionPoly>
{

	public int compare(InstructionPoly a, InstructionPoly b)
	{
		double al = a.getFeature().GetFieldAsDouble("DRVAL1");
		double bl = b.getFeature().GetFieldAsDouble("DRVAL1");
		return Double.compare(al, bl);
	}

	final ChartObjectIndex owner;

	DepthComparator(ChartObjectIndex own)
	{
		owner = own;
	}
}
