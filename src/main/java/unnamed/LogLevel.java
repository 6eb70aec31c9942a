package unnamed;

/**
 * Numeric values run from ALL at Integer.MIN_VALUE to OFF at Integer.MAX_VALUE; the third
 * constructor argument is the syslog severity.
 */
public class LogLevel extends LogPriority {

    /**
     * Log off message
     */
    public static final LogLevel OFF = new LogLevel(Integer.MAX_VALUE, "OFF", 0);

    /**
     * Failure and major exception messages
     */
    public static final LogLevel FATAL = new LogLevel(50000, "FATAL", 0/* LOG_EMERG */);

    /**
     * Error the application execution
     */
    public static final LogLevel ERROR = new LogLevel(40000, "ERROR", 3/* LOG_ERR */);

    /**
     * Warnings. All unexpected behaviours
     */
    public static final LogLevel WARN = new LogLevel(30000, "WARN", 4/* LOG_WARNING */);

    /**
     * Info messages. Major execution points messages
     */
    public static final LogLevel INFO = new LogLevel(20000, "INFO", 6/* LOG_INFO */);

    /**
     * Debug messages. Corner steps messages
     */
    public static final LogLevel DEBUG = new LogLevel(10000, "DEBUG", 7/* LOG_DEBUG */);

    /**
     * All messages, lowest message level
     */
    public static final LogLevel ALL = new LogLevel(Integer.MIN_VALUE, "ALL", 7/* LOG_DEBUG */);

    /**
     * Creates a level with its numeric value, name and syslog equivalent
     */
    protected LogLevel(int level, String levelStr, int syslogEquivalent) {
        super(level, levelStr, syslogEquivalent);
    }

    /**
     * Parse the passed param and return the corresponding logging level
     *
     * @param sArg String value to be parsed
     * @param defaultLevel default Level in case no matches are found
     *
     * @return the Level described by param or default value
     */
    public static LogLevel toLevel(String sArg, LogLevel defaultLevel) {
        // Null input gives the default instead of an exception.
        if (sArg == null) {
            return defaultLevel;
        }

        // Matching ignores case, so "warn" and "Warn" both give WARN; any other text falls back
        // to defaultLevel.
        String upperArg = sArg.toUpperCase();
        if (upperArg.equals("ALL")) {
            return ALL;
        } else if (upperArg.equals("DEBUG")) {
            return DEBUG;
        } else if (upperArg.equals("INFO")) {
            return INFO;
        } else if (upperArg.equals("WARN")) {
            return WARN;
        } else if (upperArg.equals("ERROR")) {
            return ERROR;
        } else if (upperArg.equals("FATAL")) {
            return FATAL;
        } else if (upperArg.equals("OFF")) {
            return OFF;
        } else {
            return defaultLevel;
        }
    }
}
