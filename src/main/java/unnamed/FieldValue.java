package unnamed;

/**
 * The value of one feature field; subclasses keep it as an int, a double or text.
 */
public abstract class FieldValue {

    public abstract void setString(String value);

    public abstract void setInt(int value);

    public abstract void setDouble(double value);

    public abstract String getString();

    public abstract int getInt();

    public abstract float getFloat();
}
