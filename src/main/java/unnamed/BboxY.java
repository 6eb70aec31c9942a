/*
 * Mutable holder for a single int, kept in a public field.
 */
package unnamed;

public class BboxY {

  public int value;
}
