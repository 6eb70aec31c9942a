package unnamed;

import java.awt.Container;
import java.util.List;

/**
 * Size of a grid column or row in pixels, computed over its components with the minimum,
 * preferred and default measures.
 */
public interface GridSize {
	int computeSize(Container container, List components, Measurer minMeasure, Measurer prefMeasure, Measurer defaultMeasure);
}
