package unnamed;

/**
 * Subclasses supply the storage behind the name, index and scale.
 */
public abstract class ConfigurableItem {

    public abstract void setName(String name);

    public abstract void setIndex(int i);

    public abstract void setRatio(double w);

    public abstract String getName();

    public abstract int getIndex();

    public abstract float getScale();
}
