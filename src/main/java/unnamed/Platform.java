package unnamed;

import java.util.logging.Logger;

/**
 * Manager for platform-specific resources and settings.
 *
 */
public abstract class Platform {
    /**
     * The platform is chosen once, at class load, and is not re-checked later.
     */
    private static Platform instance = createPlatform();
    static Class platformClass;

    /**
     * Instance creation factory method.
     * Creates platform specific instance by inspecting current platform.
     */
    private static Platform createPlatform() {
        if (isMac()) {
            return DefaultTheme.INSTANCE;
        } else {
            return DefaultStyles.INSTANCE;
        }
    }

    /**
     * Determines if the current platform runs Mac OS
     *
     * @return true if the current platform runs Mac OS
     */
    private static boolean isMac() {
        // If the property cannot be read, the empty string makes this false, so the non-Mac
        // platform is used.
        return getSystemProperty("os.name").startsWith("Mac");
    }

    /**
     * Returns the specified System property.
     *
     * @param key
     *            property key
     * @return property value, or an empty string if it may not be read
     */
    private static String getSystemProperty(String key) {
        try {
            return System.getProperty(key);

        } catch (SecurityException eaten) {
            // The logger's class is looked up once and cached in platformClass for later warnings.
            Logger.getLogger((platformClass == null ? (platformClass = classForName("cf")) : platformClass).getName()).warning("Can't read the System property " + key + ".");
        }
        return "";
    }

    /**
     * Getter for singleton instance
     * @return the singleton instance
     */
    public static Platform getInstance() {
        return instance;
    }

    public abstract GridSize getDefaultButtonWidth();

    public abstract ConstantSize getDialogMarginX();

    public abstract ConstantSize getDialogMarginY();

    public abstract ConstantSize getTabbedDialogMarginX();

    public abstract ConstantSize getTabbedDialogMarginY();

    public abstract ConstantSize getLabelComponentPadX();

    public abstract ConstantSize getRelatedComponentsPadX();

    public abstract ConstantSize getRelatedComponentsPadY();

    public abstract ConstantSize getUnrelatedComponentsPadX();

    public abstract ConstantSize getUnrelatedComponentsPadY();

    public abstract ConstantSize getNarrowLinePad();

    public abstract ConstantSize getLinePad();

    public abstract ConstantSize getParagraphPad();

    public abstract ConstantSize getButtonBarPad();

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the call
     * can be used inside an expression.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
