/*
 * Memoizes the minimum and preferred sizes of AWT components in two maps keyed by component, so
 * each component is asked for a size only on the first lookup. Entries stay until remove or clear
 * is called, so a caller must invalidate an entry after a component's size changes. The package
 * constructor ignores its owner argument and passes only the capacity on.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class ComponentSizeCache
    implements Serializable
{

    /**
     * The int is the initial capacity given to both maps.
     */
    private ComponentSizeCache(int i)
    {
        minimumSizes = new HashMap(i);
        preferredSizes = new HashMap(i);
    }

    void clear()
    {
        minimumSizes.clear();
        preferredSizes.clear();
    }

    /**
     * On a miss, the size is read from the component and stored, so later calls return the same
     * Dimension object until it is removed.
     */
    Dimension getMinimumSize(Component component)
    {
        Dimension dimension = (Dimension) minimumSizes.get(component);
        if(dimension == null)
        {
            dimension = component.getMinimumSize();
            minimumSizes.put(component, dimension);
        }
        return dimension;
    }

    Dimension getPreferredSize(Component component)
    {
        Dimension dimension = (Dimension) preferredSizes.get(component);
        if(dimension == null)
        {
            dimension = component.getPreferredSize();
            preferredSizes.put(component, dimension);
        }
        return dimension;
    }

    void remove(Component component)
    {
        minimumSizes.remove(component);
        preferredSizes.remove(component);
    }  

    ComponentSizeCache(int i, Placeholder owner)
    {
        this(i);
    }

    private final Map minimumSizes;
    private final Map preferredSizes;
}
