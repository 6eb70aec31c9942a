package unnamed;

public class LogLevel2 {

   int level;
   String label;
   int syslogSeverity;

    /**
     * Numbers rise with severity, so isAtLeast(WARN) is true for WARN, ERROR and FATAL.
     */
    public static final LogLevel2 FATAL             = new LogLevel(50000, "FATAL", 0);
    public static final LogLevel2 ERROR             = new LogLevel(40000, "ERROR", 3);
    public static final LogLevel2 WARN              = new LogLevel(30000, "WARN",  4);
    public static final LogLevel2 INFO              = new LogLevel(20000, "INFO",  6);
    public static final LogLevel2 DEBUG             = new LogLevel(10000, "DEBUG", 7);

    protected  LogLevel2(int level, String label, int syslogSeverity ) {
        this.level = level;
        this.label = label;
        this.syslogSeverity = syslogSeverity;
    }

    /**
     * Only level is compared, so two levels with the same number are equal even if their labels
     * differ.
     */
    public boolean equals(Object other)
    {
        if ((other instanceof LogLevel2) == false) {
            return false;
        }
        LogLevel2 r = (LogLevel2) other;
        return this.level == r.level;
    }


   public boolean isAtLeast(LogLevel2 r) {
      return this.level >= r.level;
   }

   public final String toString() {
      return label;
   }
}
