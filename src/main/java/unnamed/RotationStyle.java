/*
 * Drawing step that rotates a Graphics2D by a fixed angle, given in degrees and stored in radians.
 */
package unnamed;

import com.bbn.openmap.proj.ProjMath;

import java.awt.Graphics2D;

public class RotationStyle extends Drawable {
	private static final AppLogger LOG = AppLogger.getLogger(RotationStyle.class.getName());

	float angle;
	
	public RotationStyle(float degrees) {
		super();
		this.angle = ProjMath.degToRad(degrees);
	}

	/* (non-Javadoc)
	 * @see unnamed.Drawable#paint(java.awt.Graphics2D)
	 */
	@Override
	public void paint(Graphics2D g) {
		// Concatenates with the current transform, so it affects everything painted afterwards.
		g.rotate(angle);
	}

}
