package unnamed;

/**
 * Mutable holder for a single character.
 */
public class CharValue {
 /**
  * Public and non-final, so every holder of the same instance sees writes.
  */
 public char type;
}
