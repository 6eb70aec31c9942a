package unnamed;

/**
 * A checked exception for wrapping any other kind of exception so that
 * only one kind of handling is required by the caller code. The underlying
 * exception is available via getCause().
 */
public class WrappedException extends Exception {
  /**
   * Constructor accepting an original Exception to be wrapped.
   *
   * @param cause an exception to wrap
   */
  public WrappedException( Throwable cause ) {
    super( cause );
  }
}
