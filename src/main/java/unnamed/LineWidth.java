package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

/**
 * Drawable that sets the stroke width from a line width factor.
 *
 */
public class LineWidth extends Drawable {

	private final static AppLogger LOG= AppLogger.getLogger(LineWidth.class.getName());

	private float width;
	public LineWidth(String params) {
		// line width is an approximation based on 0.29 mm per unit.
		this.width= params.charAt(0)-'0'; // line width factor
		this.width= ScreenUnits.mmToScreenPixels(this.width*0.29f); // converted to screen pixels
	}

    @Override
    public void paint(Graphics2D graphics) {
        graphics.setStroke(new BasicStroke(this.width));
    }
}
