package unnamed;

import java.util.List;

/**
 * Holds values under envelopes and finds them again by envelope.
 *
 */
public interface SpatialIndex {

  /**
   * returns the values whose envelopes intersect the given one.
   *
   * @param obj
   *          the envelope to search.
   */
  List getValues(Envelope obj);

  /**
   * stores a value under the given envelope.
   */
  void setValue(Envelope obj, Object value);
}
