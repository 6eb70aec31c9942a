package unnamed;

import java.awt.Component;

/**
 Interface for objects to obtain dimension measurements related 
 to <code>Component</code>s.
 */
interface Measurer {

	/**
     Gets height of a single line.
     @param c component for which to calculate the value.
     @return height of a single line
	 */
	int measure(Component c);
}
