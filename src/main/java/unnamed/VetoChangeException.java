/*
 * PropertyVetoException whose message is the vetoed event's property name.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

public class VetoChangeException extends PropertyVetoException {
    public VetoChangeException(PropertyChangeEvent evt) {
	super(evt.getPropertyName(), evt);
    }
}
