package unnamed;

/**
 * Public mutable int holder that defaults to zero.
 */
public class RecordOffset {

  public int value;
}
