/*
 * Mutable holder for a single int, kept in a public field.
 */
package unnamed;

public class BboxHeight {

  public int value;
}
