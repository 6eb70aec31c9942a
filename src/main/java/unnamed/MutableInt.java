package unnamed;

/**
 * An item holding a single int value.
 */
public class MutableInt extends FieldValue {
  /**
   * @param index
   *          initial value
   */
  public MutableInt(int index) {
    value = index;
  }

  /**
   * this method is also the setter for the value field
   *
   * @param name
   *          represents an integer, to be converted to internal value
   */
  @Override
  public void setString(String name) {
    // Non-integer text throws NumberFormatException and leaves the value unchanged.
    value = Integer.parseInt(name);
  }

  /**
   * @return the value represented by this item
   */
  @Override
  public int getInt() {
    return value;
  }

  /**
   * @return the value represented by this item, as a String
   */
  @Override
  public String getString() {
    return "" + value;
  }

  /**
   * @return the value represented by this item
   *
   * @see #setString(String)
   */
  @Override
  public float getFloat() {
    // Widened to float; magnitudes above 2^24 may lose precision.
    return value;
  }

  /**
   * @param index
   *          sets the value represented by this item
   */
  @Override
  public void setInt(int index) {
    value = index;
  }

  /**
   * @param ratio
   *          sets the value represented by this item
   */
  @Override
  public void setDouble(double ratio) {
    // The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2; values beyond int
    // range clamp to its limits.
    value = (int) ratio;
  }

  /**
   * @return the value represented by this item, as a String
   */
  @Override
  public String toString() {
    return "" + value;
  }

  /**
   * this value is set in ctor, and can also be modified via setter
   */
  int value;
}
