// Stand-in for OpenMap 4.6 (com.bbn.openmap.PropertyConsumer): only the members this project calls.
package com.bbn.openmap;

import java.util.Properties;

/** A component configured from scoped properties ("prefix.key"). */
public interface PropertyConsumer {

    void setProperties(String prefix, Properties props);

    Properties getProperties(Properties props);

    Properties getPropertyInfo(Properties props);

    void setPropertyPrefix(String prefix);

    String getPropertyPrefix();
}
