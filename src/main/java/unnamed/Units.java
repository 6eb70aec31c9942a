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

  public final static ConstantSize unitZero = rawUnit(0);

  /**
   * The 1px size constant.
   */

  public final static ConstantSize unitOne = fixedUnit(1);

  /**
   * The 2px size constant.
   */

  public final static ConstantSize unitTwo = fixedUnit(2);

  /**
   * The 3px size constant.
   */

  public final static ConstantSize unitThree = fixedUnit(3);

  /**
   * The 4px size constant.
   */

  public final static ConstantSize unitFour = fixedUnit(4);

  /**
   * The 5px size constant.
   */

  public final static ConstantSize unitFive = fixedUnit(5);

  /**
   * The 6px size constant.
   */

  public final static ConstantSize unitSix = fixedUnit(6);

  /**
   * The 7px size constant.
   */

  public final static ConstantSize unitSeven = fixedUnit(7);

  /**
   * The 8px size constant.
   */

  public final static ConstantSize unitEight = fixedUnit(8);

  /**
   * The 9px size constant.
   */

  public final static ConstantSize unitNine = fixedUnit(9);

  /**
   * The 11px size constant.
   */

  public final static ConstantSize unitEleven = fixedUnit(11);

  /**
   * The 14px size constant.
   */

  public final static ConstantSize unitFourteen = fixedUnit(14);

  /**
   * The 1dlu size constant.
   */

  public final static ConstantSize altUnitOne = relativeUnit(1);

  /**
   * The 2dlu size constant.
   */

  public final static ConstantSize altUnitTwo = relativeUnit(2);

  /**
   * The 3dlu size constant.
   */

  public final static ConstantSize altUnitThree = relativeUnit(3);

  /**
   * The 4dlu size constant.
   */

  public final static ConstantSize altUnitFour = relativeUnit(4);

  /**
   * The 5dlu size constant.
   */

  public final static ConstantSize altUnitFive = relativeUnit(5);

  /**
   * The 6dlu size constant.
   */

  public final static ConstantSize altUnitSix = relativeUnit(6);

  /**
   * The 7dlu size constant.
   */

  public final static ConstantSize altUnitSeven = relativeUnit(7);

  /**
   * The 8dlu size constant.
   */

  public final static ConstantSize altUnitEight = relativeUnit(8);

  /**
   * The 9dlu size constant.
   */

  public final static ConstantSize altUnitNine = relativeUnit(9);

  /**
   * The 11dlu size constant.
   */

  public final static ConstantSize altUnitEleven = relativeUnit(11);

  /**
   * The 14dlu size constant.
   */

  public final static ConstantSize altUnitFourteen = relativeUnit(14);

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
  public static ConstantSize fixedUnit (int size)
  {
	return ConstantSize.fixed (size);
  }

    /**
     * Size relative to dialog units.
     */
    public static ConstantSize relativeUnit (int dlu)
    { return ConstantSize.relative (dlu); }

  /**
   * Raw size, kept as given.
   */
  public static ConstantSize rawUnit (int rawSize)
  {
    return new ConstantSize(rawSize, ConstantSize.RAW);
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
   * A zero value returns 0 at once without touching the engine.
   */
  public static int inchesToPixels (double in, Component c)
  { return (in == 0) ? 0 : getEngine().inchesToPixels(in, c); }

  public static int millimetersToPixels (double mm, Component c)
  { return (mm == 0) ? 0 : getEngine().millimetersToPixels(mm, c); }

  public static int centimetersToPixels (double cm, Component c)
  { return (cm == 0) ? 0 : getEngine().centimetersToPixels(cm, c); }

  /**
   * Integer variants follow the same zero rule.
   */
  public static int pointsToPixels (int pt, Component c)
  { return (pt == 0) ? 0 : getEngine().pointsToPixels(pt, c); }

  public static int dialogUnitsXToPixels (int dlu, Component c)
  { return (dlu == 0) ? 0 : getEngine().dialogUnitsXToPixels(dlu, c); }

  public static int dialogUnitsYToPixels (int dlu, Component c)
  { return (dlu == 0) ? 0 : getEngine().dialogUnitsYToPixels(dlu, c); }

  public static PixelConverter getEngine()
  {
    // First nonzero conversion installs the DialogBaseUnits instance. This is unsynchronized.
    if (engine == null) engine = DialogBaseUnits.getInstance();
    return engine;
  }
}
