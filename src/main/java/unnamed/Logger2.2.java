package unnamed;

/**
 * Provides logging services.
 *
 */
public class Logger2 extends Catalog {

    static Class classRef;
    /**
     * Resolved when the class loads; if "D" cannot be found, initialisation fails with
     * NoClassDefFoundError.
     */
    private static final String loggerName = (classRef == null ? (classRef = loadClass("D")) : classRef).getName();

    //~ Constructors -------------------------------------------------------------------------------

    protected Logger2(String name) {
        super(name);
    }

    //~ Methods ------------------------------------------------------------------------------------

    public static Logger2 getLogger(String category) {
        // Instances come from the registry, not from the protected constructor.
        return (LoggerRegistry.lookup(category));
    }

    public static Logger2 getLogger(Class clazz) {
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
