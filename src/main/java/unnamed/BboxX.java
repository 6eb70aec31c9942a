/*
 * Mutable holder for a single int, kept in a public field.
 */
package unnamed;

public class BboxX {

  public int value;
}
