/*
 * Holds one optional Double as a field value; until a setter runs, getInt and getFloat give 0 and
 * getString gives an empty string.
 */
package unnamed;

public
class DoubleField extends FieldValue {
    Double value = null;

  DoubleField() {
  }

    @Override
  public void setString(String name) {
    // Non-numeric text makes parseDouble throw NumberFormatException and leaves the old value in
    // place.
    value = Double.parseDouble(name);
  }

  @Override
  public void setInt(int index) {
      value = Double.valueOf(index);
  }

  public String toString () {
    return ""+value;
  }
  @Override
  public void setDouble(double f) {
    value = f;
  }

  @Override
  public int getInt() {
    if (value==null) {
      return 0;
    }
    // intValue truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
    return value.intValue();
  }

  @Override
  public String getString() {
    if (value==null) {
      return "";
    } else {
    return ""+value;
    }
  }

  @Override
  public float getFloat() { 
    if (value==null) {
      return 0F;
    } else {
    return value.floatValue ();
    }
  }
  }
