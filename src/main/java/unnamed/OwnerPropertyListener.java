/*
 * On every property change it calls DialogBaseUnits.resetInstance with the owner it was built
 * with. The package constructor takes a Placeholder argument that it does not use.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class OwnerPropertyListener implements PropertyChangeListener {
    /**
     * The owning instance.
     */
    private final DialogBaseUnits owner;

    private OwnerPropertyListener(DialogBaseUnits owner) {
        this.owner = owner;
    }

    OwnerPropertyListener(DialogBaseUnits owner, Placeholder tag) {
        this(owner);
    }

    public void propertyChange(PropertyChangeEvent event) {
        DialogBaseUnits.resetInstance(owner);
    }
}
