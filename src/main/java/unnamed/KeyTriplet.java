package unnamed;

/**
 * Holder for three strings. Each starts as an empty string, never null.
 */
class KeyTriplet {
  String  first  = "";
  String  second = "";
  String  third  = "";

  KeyTriplet() {
    // intentionally left empty
  }
}
