package unnamed;

/**
 * A named node of the logger hierarchy: holds its own level (null = inherit from the parent)
 * and logs at a level when the repository and the effective level allow it.
 */
public class Category {

    protected String name;
    protected Category parent;
    protected LogLevel level;
    protected LoggerRepository repository;

    protected Category(String name) {
        this.name = name;
    }

    void setRepository(LoggerRepository repository) {
        this.repository = repository;
    }

    public final String getName() {
        return name;
    }

    /**
     * The first level set on this category or one of its ancestors.
     */
    private LogPriority getEffectiveLevel() {
        for (Category c = this; c != null; c = c.parent) {
            if (c.level != null)
                return c.level;
        }
        return null;
    }

    public boolean isDebugEnabled() {
        return isEnabledFor(LogLevel.DEBUG);
    }

    public void debug(Object message) {
        log(LogLevel.DEBUG, message, null);
    }

    public void info(Object message) {
        log(LogLevel.INFO, message, null);
    }

    public void warn(Object message) {
        log(LogLevel.WARN, message, null);
    }

    public void error(Object message) {
        log(LogLevel.ERROR, message, null);
    }

    public void error(Object message, Throwable t) {
        log(LogLevel.ERROR, message, t);
    }

    private boolean isEnabledFor(LogPriority priority) {
        if (repository.isDisabled(priority.level))
            return false;
        return priority.isAtLeast(getEffectiveLevel());
    }

    private void log(LogPriority priority, Object message, Throwable t) {
        // No Handler can be attached, so an enabled call only reaches the repository's warning.
        if (isEnabledFor(priority))
            repository.emitNoAppenderWarning(this);
    }
}
