package unnamed;

import java.awt.Component;

/**
 *  Defines the interface for an object that converts coordinates and sizes
 *  into pixel values.
 */
public interface PixelConverter {
  /**
   *  Converts inches into pixels.
   *
   *@param  in The value in inches
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int inchesToPixels(double in, Component caller);

  /**
   *  Converts millimeters into pixels.
   *
   *@param  mm The value in millimeters
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int millimetersToPixels(double mm, Component caller);

  /**
   *  Converts centimeters into pixels.
   *
   *@param  cm The value in centimeters
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int centimetersToPixels(double cm, Component caller);

  /**
   *  Converts points into pixels.
   *
   *@param  pt The value in points
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int pointsToPixels(int pt, Component caller);

  /**
   *  Converts horizontal dialog units into pixels.
   *
   *@param  dlu The value in horizontal dialog units
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int dialogUnitsXToPixels(int dlu, Component caller);

  /**
   *  Converts vertical dialog units into pixels.
   *
   *@param  dlu The value in vertical dialog units
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int dialogUnitsYToPixels(int dlu, Component caller);
}
