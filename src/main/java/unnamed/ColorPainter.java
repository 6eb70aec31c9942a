/*
 * Sets its stored color on the graphics context when painted; setAlpha swaps that color for one
 * with the same RGB and a new alpha.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

public class ColorPainter extends Drawable {
	private static final AppLogger	log	= AppLogger.getLogger(ColorPainter.class.getName());
	public ColorPainter(Color color){
		this.color = color;
	}
	public Color color;
	@Override
	public void paint(Graphics2D g2) {
		g2.setColor(color);
	}
	
	void setAlpha(float a){
		log.debug("alpha=" + a + " " + color.getRed() + " " + color.getGreen() + " " + color.getBlue());
		// The float components lie in 0..1, so the float Color constructor also needs alpha a in
		// 0..1.
		float[] comp = color.getRGBColorComponents(null);
		color = new Color(comp[0], comp[1], comp[2], a);
	}
}
