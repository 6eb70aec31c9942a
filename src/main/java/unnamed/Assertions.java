package unnamed;

public class Assertions {

  /**
   * check condition for being true, without optional error message
   */
  public static void isTrue(boolean condition) {
    isTrue(condition, null);
  }

  /**
   * check condition for being true, with optional error message
   */
  public static void isTrue(boolean condition, String errmsg) {
    if (condition == false) {
      // A null message yields an AssertionFailure built without one.
      if (errmsg == null) {
        throw new AssertionFailure();
      }
      throw new AssertionFailure(errmsg);
    }
  }

  /**
   * General fail
   */
  public static void fail() {
    fail(null);
  }

  /**
   * General fail with additional error string
   */
  public static void fail(String src) {
    // A null src gives only the fixed text; otherwise src is appended after a colon.
    throw new AssertionFailure("Should never reach here"
        + (src == null ? "" : ": " + src));
  }

}
