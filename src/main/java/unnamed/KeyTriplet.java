/*
 * Bundles three type strings, each starting empty rather than null.
 */
package unnamed;

class KeyTriplet {
  String  lineType = "";
  String  pattType = "";
  String  symbType = "";

  KeyTriplet() {
    // intentionally left empty
  }
}
