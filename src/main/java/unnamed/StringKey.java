package unnamed;

public class StringKey extends SecretKeyHolder {


  /**
   *Constructor. This class doesn't do any checking of the correctness of the
   * String.
   */
  public StringKey() {
    // intentionally left empty
  }

  /**
   * Stores the text as the key as it is, with no format check.
   */
  public StringKey(String keyText) {
    this();

	setKeyText(keyText);
  }

}
