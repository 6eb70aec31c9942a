package unnamed;

public class NestedException extends Exception {
  /**
   * the underlying cause.
   */
  protected Throwable cause;

  public NestedException(String message) {
    super(message);
  }

  /**
   * creates an exception instance from the underlying cause
   *
   * @param cause
   *          an exception
   */
  public NestedException(Throwable cause) {
    // The message stays null here, so getMessage falls back to the cause's message.
    this.cause = cause;
  }

  /**
   * @return the exception's error message
   */
  public String getMessage() {
    // Returns null when there is neither a message nor a cause message.
    String message = super.getMessage();

    if (message == null && cause != null) {
      message = cause.getMessage();
    }

    return message;
  }
}
