/*
 * Builds a color from the RGB parts of another color and the given alpha, replacing its own alpha;
 * painting only sets that color on the graphics context.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

public class TranslucentColor  extends Drawable {
	
	private static final AppLogger log = AppLogger.getLogger(TranslucentColor.class.getName() );
	
	Color color;
	/** Construct a translucent color from a plain color */
	public TranslucentColor(Color color,float alpha ) {
		super();
		float[]   rgba = color.getRGBColorComponents(null);
		this.color = new Color(rgba[0],rgba[1],rgba[2],alpha);
	}
	@Override
	public void paint(Graphics2D g2d) {
		g2d.setColor(color );
	}


}
