package unnamed;

/**
 * Supplies a LoggerRepository key.
 */
public interface KeySource {
    LoggerRepository getKey();
}
