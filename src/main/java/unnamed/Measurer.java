package unnamed;

import java.awt.Component;

/**
 Interface for objects to obtain dimension measurements related 
 to <code>Component</code>s.
 */
interface Measurer {

	/**
     Measures the given component, e.g. its minimum width.
     @param c component for which to calculate the value.
     @return the measure in pixels
	 */
	int measure(Component c);
}
