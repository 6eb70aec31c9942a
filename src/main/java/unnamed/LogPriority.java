/*
 * Ordered logging severities: each constant carries a numeric level, a printable label and a
 * syslog severity, and `equals` and `isAtLeast` compare by the numeric level alone, so a larger
 * number means more severe.
 */
package unnamed;

public class LogPriority {

   int level;
   String label;
   int syslogSeverity;

    public static final LogPriority FATAL             = new LogLevel(50000, "FATAL", 0);
    public static final LogPriority ERROR             = new LogLevel(40000, "ERROR", 3);
    public static final LogPriority WARN              = new LogLevel(30000, "WARN",  4);
    public static final LogPriority INFO              = new LogLevel(20000, "INFO",  6);
    public static final LogPriority DEBUG             = new LogLevel(10000, "DEBUG", 7);

    protected  LogPriority(int level, String label, int syslogSeverity ) {
        this.level = level;
        this.label = label;
        this.syslogSeverity = syslogSeverity;
    }

    /**
     * Two priorities with the same level are equal, even when their labels differ.
     */
    public boolean equals(Object other)
    {
        if ((other instanceof LogPriority) == false) {
            return false;
        }
        LogPriority r = (LogPriority) other;
        return this.level == r.level;
    }


   /**
    * For example, WARN.isAtLeast(INFO) is 30000 >= 20000, true, while DEBUG.isAtLeast(INFO) is
    * false.
    */
   public boolean isAtLeast(LogPriority r) {
      return this.level >= r.level;
   }

   public final String toString() {
      return label;
   }
}
