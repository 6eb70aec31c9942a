package unnamed;

/**
 * Exposes the wrapped value as the key, unchanged.
 */
public class ValueWrapper implements KeySource {
  final LoggerRepository value;

  public ValueWrapper(LoggerRepository value) {
    this.value = value;
  }

  public LoggerRepository getKey() {
    return value;
  }
}
