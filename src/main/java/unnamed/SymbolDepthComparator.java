/*
 * Sorts symbol polygons ascending by the DRVAL1 float field of their attributes.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders depth areas by their DRVAL1 value, smallest first.
 */
final class SymbolDepthComparator
    implements Comparator<SymbolPoly>
{  
final FeatureSpatialIndex outer;
SymbolDepthComparator(FeatureSpatialIndex index)
{  
  outer = index;
}

    @Override
    public int compare(SymbolPoly a1, SymbolPoly a2)
    {
        // Double.compare ranks NaN above all numbers and -0.0 below 0.0.
        return Double.compare(a1.getAttributes().getFloatField("DRVAL1"),
                a2.getAttributes().getFloatField("DRVAL1"));
    }
}
