// Stand-in for OpenMap 4.6 (com.bbn.openmap.PropertyConsumer): only the members this project calls.
package com.bbn.openmap;

/** A component configured from scoped properties ("prefix.key"). */
public interface PropertyConsumer {

    String getPropertyPrefix();
}
