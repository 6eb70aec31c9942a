/*
 * Serializable class with no state, constructible only within its package.
 */
package unnamed;

import java.io.Serializable;

public class Marker implements Serializable {

  Marker() {
  }
}
