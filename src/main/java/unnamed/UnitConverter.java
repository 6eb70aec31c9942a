package unnamed;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public abstract class UnitConverter implements PixelConverter
{

	public int toPixelX(double mm, Component component)
	{
		return scaleToPixels(mm, getResolution(component));
	}

	public int toPixelY(double mm, Component component)
	{
		return scaleToMillimeters(mm, getResolution(component));
	}

	public int toPixelSize(double mm, Component component)
	{
		return scaleToCentimeters(mm, getResolution(component));
	}

	public int toPixelX(int pt, Component component)
	{
		return pointsToPixelsScaled(pt, getResolution(component));
	}

	public int toPixelY(int pt, Component component)
	{
		return scaleQuarter(pt, getPixelScale(component));
	}

	public int toPixelSize(int dlu, Component component)
	{		
		return scaleEighth(dlu, getPointScale(component));
	}

	protected abstract double getPixelScale(Component component);
	protected abstract double getPointScale(Component component);
	/**
	 * Resolution times value, with no unit change: 96 and 2.0 give 192.
	 */
	protected final int scaleToPixels(double mm, int resolution)
	{
		return (int) Math.round((double) resolution * mm);
	}

	protected final int scaleToMillimeters(double mm, int resolution)
	{
		// Divides by 25.4 mm per inch: 96 dpi and 25.4 give 96 pixels.
		return (int) Math.round(((double) resolution * mm * 10D) / 254D);
	}

	protected final int scaleToCentimeters(double mm, int resolution)
	{
		// Divides by 2.54 cm per inch: 96 dpi and 2.54 give 96 pixels.
		return (int) Math.round(((double) resolution * mm * 100D) / 254D);
	}

	/**
	 * The product is divided as ints before Math.round, so the fraction is dropped: 96 dpi and 11
	 * points give 14, not 15.
	 */
	protected final int pointsToPixelsScaled(int points, int resolution)
	{
		// integer division, as in the compiled code
		return Math.round(resolution * points / 72);
	}

	protected int scaleQuarter(int value, double scaleFactor)
	{
		return (int) Math.round(((double) value * scaleFactor) / 4D);
	}

	protected int scaleEighth(int value, double scaleFactor)
	{
		return (int) Math.round(((double) value * scaleFactor) / 8D);
	}

	protected double averageCharWidth(FontMetrics metrics, String sampleString)
	{
		// An empty sample gives 0.0/0.0, which is NaN rather than an exception.
		return ((double) metrics.stringWidth(sampleString) / (double) sampleString.length());
	}

	/**
	 * A null component, or one with no toolkit, falls back to the default screen resolution.
	 */
	protected int getResolution(Component component)
	{
		if(component == null)
			return defaultResolutionValue();
		Toolkit toolkit = component.getToolkit();
		return toolkit == null ? defaultResolutionValue() : toolkit.getScreenResolution();
	}

	/**
	 * The default toolkit is read once. The result is cached in a static field shared by all
	 * instances, with -1 meaning not yet read.
	 */
	protected int defaultResolutionValue()
	{
		if(defaultResolution == -1)
			defaultResolution = Toolkit.getDefaultToolkit().getScreenResolution();
		return defaultResolution;
	}

	private static int defaultResolution = -1;


	
}
