package unnamed;

import com.bbn.openmap.omGraphics.labeled.LabeledOMPoly;
import com.bbn.openmap.proj.Projection;

import java.awt.Point;

/**
 * LabeledOMPoly without a text point.
 */
final class NoTextPoly extends LabeledOMPoly {

	final InstructionPoly owner;

	
	NoTextPoly(final InstructionPoly owner, final float[] radlatlons, 
		final int unit, final int type) {

		super(radlatlons, unit, type);
		this.owner = owner;
	}

	/**
	 * The text is ignored and not rendered.
	 */
	@Override
	protected Point getTextPoint(final Projection p) {
		// No text point is computed; the poly serves only for getCenter() during center
		// computation.
		return null;
	}
}
