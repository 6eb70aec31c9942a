package unnamed;

/**
 * Logger named "root". Its level may not be set to null.
 */
public final class RootLogger extends AppLogger {
    public RootLogger(LogLevel defaultLogLevel) {
        super("root");
        // Goes through the overriding setLevel, so a null default is reported and not applied.
        setLevel(defaultLogLevel);
    }

    /**
     * A null level is reported and ignored.
     */
    public final void setLevel(LogLevel level_) {
        if (level_==null) {
            Reporter.report("You have tried to set a null level to root.",new Throwable());
        } else { 
        level = level_;
        }
    }
}
