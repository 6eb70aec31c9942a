package unnamed;

/**
 * Always supplies the repository it was created with.
 */
public class DefaultRepositorySelector implements RepositorySelector {
  final LoggerRepository repository;

  public DefaultRepositorySelector(LoggerRepository repository) {
    this.repository = repository;
  }

  public LoggerRepository getLoggerRepository() {
    return repository;
  }
}
