/*
 * Converts inches, millimetres, centimetres, points and dialog units to pixels, rounding to the
 * nearest pixel. Overloads that take a component use that component's toolkit screen resolution.
 * Without a component or toolkit they fall back to the default toolkit's resolution, which is read
 * once and kept in a static field. Dialog units use base units that subclasses supply.
 */
package unnamed;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public abstract class UnitConverter implements PixelConverter
{

	public int inchesToPixels(double in, Component component)
	{
		return inchesToPixels(in, getResolution(component));
	}

	public int millimetersToPixels(double mm, Component component)
	{
		return millimetersToPixels(mm, getResolution(component));
	}

	public int centimetersToPixels(double cm, Component component)
	{
		return centimetersToPixels(cm, getResolution(component));
	}

	public int pointsToPixels(int pt, Component component)
	{
		return pointsToPixels(pt, getResolution(component));
	}

	public int dialogUnitsXToPixels(int dlu, Component component)
	{
		return dialogUnitsXToPixels(dlu, getDialogBaseUnitsX(component));
	}

	public int dialogUnitsYToPixels(int dlu, Component component)
	{		
		return dialogUnitsYToPixels(dlu, getDialogBaseUnitsY(component));
	}

	protected abstract double getDialogBaseUnitsX(Component component);
	protected abstract double getDialogBaseUnitsY(Component component);
	/**
	 * Resolution times inches: 96 and 2.0 give 192.
	 */
	protected final int inchesToPixels(double in, int resolution)
	{
		return (int) Math.round((double) resolution * in);
	}

	protected final int millimetersToPixels(double mm, int resolution)
	{
		// Dividing by 25.4 mm per inch, written as 10/254: 96 dpi and 25.4 mm give 96 × 254 / 254
		// = 96.
		return (int) Math.round(((double) resolution * mm * 10D) / 254D);
	}

	protected final int centimetersToPixels(double cm, int resolution)
	{
		// Dividing by 2.54 cm per inch: 96 dpi and 2.54 cm give 96.
		return (int) Math.round(((double) resolution * cm * 100D) / 254D);
	}

	/**
	 * The division truncates before rounding: 96 dpi and 10 pt give 960 / 72 = 13, not 13.33.
	 */
	protected final int pointsToPixels(int points, int resolution)
	{
		// integer division, as in the compiled code
		return Math.round(resolution * points / 72);
	}

	protected int dialogUnitsXToPixels(int dlu, double dialogBaseUnitsX)
	{
		// A horizontal dialog unit is a quarter of the base unit: 8 dlu with base 7.0 give 14.
		return (int) Math.round(((double) dlu * dialogBaseUnitsX) / 4D);
	}

	protected int dialogUnitsYToPixels(int dlu, double dialogBaseUnitsY)
	{
		// A vertical dialog unit is an eighth of the base unit: 8 dlu with base 13.0 give 13.
		return (int) Math.round(((double) dlu * dialogBaseUnitsY) / 8D);
	}

	protected double averageCharWidth(FontMetrics metrics, String sampleString)
	{
		// The sample string must not be empty, because its length is the divisor.
		return ((double) metrics.stringWidth(sampleString) / (double) sampleString.length());
	}

	protected int getResolution(Component component)
	{
		if(component == null)
			return defaultResolutionValue();
		Toolkit toolkit = component.getToolkit();
		return toolkit == null ? defaultResolutionValue() : toolkit.getScreenResolution();
	}

	protected int defaultResolutionValue()
	{
		// -1 means the default resolution has not been read yet.
		if(defaultResolution == -1)
			defaultResolution = Toolkit.getDefaultToolkit().getScreenResolution();
		return defaultResolution;
	}

	private static int defaultResolution = -1;


	
}
