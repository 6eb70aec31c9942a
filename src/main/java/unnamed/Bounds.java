package unnamed;

/**
 *  Simple data class containing the bounds of a coordinate space.
 */
public class Bounds {
  /**
   * Plain public fields; nothing checks that min values stay below max.
   */
  public double minX;
  public double minY;
  public double maxX;
  public double maxY;
}
