package unnamed;

/**
 * Provides logging services.
 *
 */
public class AppLogger extends Category {

    /**
     * Resolved when the class loads: the name of this logger class.
     */
    private static final String loggerName = AppLogger.class.getName();

    //~ Constructors -------------------------------------------------------------------------------

    protected AppLogger(String name) {
        super(name);
    }

    //~ Methods ------------------------------------------------------------------------------------

    public static AppLogger getLogger(String category) {
        // Instances come from the registry, not from the protected constructor.
        return (LoggerRegistry.lookup(category));
    }

    public static AppLogger getLogger(Class clazz) {
        // Looks up by the class's name, the same as passing that name.
        return (LoggerRegistry.lookup(clazz.getName()));
    }

    /**
     * Utility method to load a class by reflection.
     */
    static Class loadClass(String name) {
        try {
            return (Class.forName(name));
        } catch(ClassNotFoundException e) {
            // Turns the checked exception into an error, so callers need no catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
