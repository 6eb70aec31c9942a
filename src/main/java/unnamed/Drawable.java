package unnamed;

import java.awt.Graphics2D;
import java.awt.Toolkit;

public abstract class Drawable {
	/**
	 * Read once at class load from the default Toolkit, which throws in a headless environment.
	 */
	public static final int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();

    /** This can be used to scale up graphics defined in millimeters */
    public static final double scale = ScreenUnits.mmToScreenPixels(1.0 ) * 10.0F;
	
	/** Paint to the dedicated area. */
	public abstract void paint(Graphics2D g2D);
	
	@Override
	public String toString() { return ToStringBuilder.render(this, ToStringStyle.multiLineStyle ); }
}
