/*
 * Listener that clears the label factory's Aqua cache by setting it to null on every property
 * change event, whatever property changed.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeHandler implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
        LabelFactory.setAquaCache(null);
    }

    PropertyChangeHandler(Object outer) {
        this();
    }

    private PropertyChangeHandler() {
    }
}
