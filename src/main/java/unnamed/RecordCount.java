package unnamed;

/**
 * Public mutable int holder that defaults to zero.
 */
public class RecordCount {

  public int value;
}
