package unnamed;

/**
 * Supplies the LoggerRepository.
 */
public interface RepositorySelector {
    LoggerRepository getLoggerRepository();
}
