package unnamed;

import java.awt.Component;

/**
 * This class is a specialized factory that supports
 * <i>xUnits</i> and <i>yUnits</i> as well as <i>size specs</i>.
 */
public final class Units
{

  /**
   * The <em>zero</em> size constant.
   */

  public final static Font2 unitZero = rawUnit(0);

  /**
   * The 1px size constant.
   */

  public final static Font2 unitOne = fixedUnit(1);

  /**
   * The 2px size constant.
   */

  public final static Font2 unitTwo = fixedUnit(2);

  /**
   * The 3px size constant.
   */

  public final static Font2 unitThree = fixedUnit(3);

  /**
   * The 4px size constant.
   */

  public final static Font2 unitFour = fixedUnit(4);

  /**
   * The 5px size constant.
   */

  public final static Font2 unitFive = fixedUnit(5);

  /**
   * The 6px size constant.
   */

  public final static Font2 unitSix = fixedUnit(6);

  /**
   * The 7px size constant.
   */

  public final static Font2 unitSeven = fixedUnit(7);

  /**
   * The 8px size constant.
   */

  public final static Font2 unitEight = fixedUnit(8);

  /**
   * The 9px size constant.
   */

  public final static Font2 unitNine = fixedUnit(9);

  /**
   * The 11px size constant.
   */

  public final static Font2 unitEleven = fixedUnit(11);

  /**
   * The 14px size constant.
   */

  public final static Font2 unitFourteen = fixedUnit(14);

  /**
   * The 1dlu size constant.
   */

  public final static Font2 altUnitOne = relativeUnit(1);

  /**
   * The 2dlu size constant.
   */

  public final static Font2 altUnitTwo = relativeUnit(2);

  /**
   * The 3dlu size constant.
   */

  public final static Font2 altUnitThree = relativeUnit(3);

  /**
   * The 4dlu size constant.
   */

  public final static Font2 altUnitFour = relativeUnit(4);

  /**
   * The 5dlu size constant.
   */

  public final static Font2 altUnitFive = relativeUnit(5);

  /**
   * The 6dlu size constant.
   */

  public final static Font2 altUnitSix = relativeUnit(6);

  /**
   * The 7dlu size constant.
   */

  public final static Font2 altUnitSeven = relativeUnit(7);

  /**
   * The 8dlu size constant.
   */

  public final static Font2 altUnitEight = relativeUnit(8);

  /**
   * The 9dlu size constant.
   */

  public final static Font2 altUnitNine = relativeUnit(9);

  /**
   * The 11dlu size constant.
   */

  public final static Font2 altUnitEleven = relativeUnit(11);

  /**
   * The 14dlu size constant.
   */

  public final static Font2 altUnitFourteen = relativeUnit(14);

  /**
   * The "minimum" size constant.
   */

  public final static SizeKind minimumSize	  = new SizeKind("minimum", null);

  /**
   * The "preferred" size constant.
   */

  public final static SizeKind preferredSize	  = new SizeKind("preferred", null);

  /**
   * The "default" size constant
   */

  public final static SizeKind defaultSize	  = new SizeKind("default", null);

  private final static SizeKind sizeKinds[] =
	{ minimumSize, preferredSize, defaultSize
	};

  /**
   * Static members only. No instances.
   */
  private Units ()
  {
  }

  /**
   * Size in fixed pixels.
   */
  public static Font2 fixedUnit (int size)
  {
	return Font2.fixed (size);
  }

    /**
     * Size relative to dialog units.
     */
    public static Font2 relativeUnit (int dlu)
    { return Font2.relative (dlu); }

  /**
   * Raw size, kept as given.
   */
  public static Font2 rawUnit (int rawSize)
  {
    return new Font2(rawSize, Font2.RAW);
  }

  /**
   * Wraps base between a lower and an upper bound.
   */
  public static GridSize compound(GridSize base, GridSize lower, GridSize upper)
  {
    return new BoundedSize(base, lower, upper);
  }

  /**
   * Created lazily by getEngine.
   */
  private static PixelConverter engine;


  /**
   * A zero value returns 0 at once without touching the engine. This one uses toPixelX.
   */
  public static int toPixels (double mm, Component c)
  { return (mm == 0) ? 0 : getEngine().toPixelX(mm, c); }

  /**
   * Uses toPixelY.
   */
  public static int toPixelsWide (double mm, Component c)
  { return (mm == 0) ? 0 : getEngine().toPixelY(mm, c); }

  /**
   * Uses toPixelSize.
   */
  public static int toPixelsTall (double mm, Component c)
  { return (mm == 0) ? 0 : getEngine().toPixelSize(mm, c); }

  /**
   * Integer variants follow the same zero rule and mapping as the double ones.
   */
  public static int toPixelsInt (int u, Component c)
  { return (u == 0) ? 0 : getEngine().toPixelX(u, c); }

  public static int toPixelsIntWide (int u, Component c)
  { return (u == 0) ? 0 : getEngine().toPixelY(u, c); }

  public static int toPixelsIntTall (int u, Component c)
  { return (u == 0) ? 0 : getEngine().toPixelSize(u, c); }

  public static PixelConverter getEngine()
  {
    // First nonzero conversion installs the DialogBaseUnits instance. This is unsynchronized.
    if (engine == null) engine = DialogBaseUnits.getInstance();
    return engine;
  }
}
