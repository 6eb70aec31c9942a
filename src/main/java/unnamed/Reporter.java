package unnamed;

/**
 * Prints the logging system's own messages to System.err.
 */
public class Reporter {

    public static void report(String msg) {
        System.err.println(msg);
    }

    public static void report(String msg, Throwable t) {
        System.err.println(msg);
        if (t != null)
            t.printStackTrace();
    }
}
