package unnamed;

/**
 * Holds the single logger repository and hands out its loggers by name.
 */
public class LoggerRegistry {

    private static RepositorySelector selector;

    static {
        // No configuration is read, so the root stays at the unconfigured default, DEBUG.
        LoggerHierarchy hierarchy = new LoggerHierarchy(new RootLogger(LogLevel.DEBUG));
        selector = new DefaultRepositorySelector(hierarchy);
    }

    public static AppLogger lookup(String name) {
        return selector.getLoggerRepository().getNamedLogger(name);
    }
}
