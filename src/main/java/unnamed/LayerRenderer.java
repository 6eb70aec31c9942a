package unnamed;

import java.awt.Container;
import java.util.List;

/**
 * Draws shapes into region, converting x, y and sizes through the three given measurers.
 */
public interface LayerRenderer {
	int render(Container region, List shapes, Measurer xConv, Measurer yConv, Measurer sizeConv);
}
