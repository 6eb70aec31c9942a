/*
 * Thread-local value that gives each thread its own HashSet, empty at first.
 */
package unnamed;

import java.util.HashSet;

class ThreadLocalSet extends ThreadLocal {

	protected synchronized Object initialValue() {
		return new HashSet();
	}
}
