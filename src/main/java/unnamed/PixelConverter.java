package unnamed;

import java.awt.Component;

/**
 *  Defines the interface for an object that converts coordinates and sizes
 *  into pixel values.
 */
public interface PixelConverter {
  /**
   *  Converts an x coordinate to a pixel x coordinate.
   *
   *@param  screenX The x coordinate
   *@param  caller The component the conversion is for
   *@return The pixel x coordinate
   */
  public int toPixelX(double screenX, Component caller);

  /**
   *  Converts a y coordinate to a pixel y coordinate.
   *
   *@param  screenY The y coordinate
   *@param  caller The component the conversion is for
   *@return The pixel y coordinate
   */
  public int toPixelY(double screenY, Component caller);

  /**
   *  Converts a size (width or height value) into a size in pixels.
   *
   *@param  size A width or height floating point size
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int toPixelSize(double size, Component caller);

  /**
   *  Converts an x coordinate to a pixel x coordinate.
   *
   *@param  screenX The x coordinate
   *@param  caller The component the conversion is for
   *@return The pixel x coordinate
   */
  public int toPixelX(int screenX, Component caller);

  /**
   *  Converts a y coordinate to a pixel y coordinate.
   *
   *@param  screenY The y coordinate
   *@param  caller The component the conversion is for
   *@return The pixel y coordinate
   */
  public int toPixelY(int screenY, Component caller);

  /**
   *  Converts a size (width or height value) into a size in pixels.
   *
   *@param  size A width or height size
   *@param  caller The component the conversion is for
   *@return The size in pixels
   */
  public int toPixelSize(int size, Component caller);
}
