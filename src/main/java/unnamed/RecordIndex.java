package unnamed;

/**
 * Public mutable int holder that defaults to zero.
 */
public class RecordIndex {

  public int value;
}
