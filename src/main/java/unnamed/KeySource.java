package unnamed;

/**
 * Supplies a DatasetAccess key.
 */
public interface KeySource {
    DatasetAccess getKey();
}
