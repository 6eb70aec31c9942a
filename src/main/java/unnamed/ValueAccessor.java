package unnamed;

import java.util.List;

/**
 * Reads values from an object and sets an updated value.
 *
 */
public interface ValueAccessor {

  /**
   * returns a list of values of the given object.
   *
   * @param obj
   *          the object from which to retrieve the values.
   */
  List getValues(Envelope obj);

  /**
   * sets a value on the given object.
   */
  void setValue(Envelope obj, Object value);
}
