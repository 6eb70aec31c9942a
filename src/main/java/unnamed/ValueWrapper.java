package unnamed;

/**
 * Exposes the wrapped value as the key, unchanged.
 */
public class ValueWrapper implements KeySource {
  final DatasetAccess value;

  public ValueWrapper(DatasetAccess value) {
    this.value = value;
  }

  public DatasetAccess getKey() {
    return value;
  }
}
