// Stand-in for OpenMap 4.6 (com.bbn.openmap.util.PropUtils): only the members this project calls.
package com.bbn.openmap.util;

import com.bbn.openmap.PropertyConsumer;

/** Helpers for scoped properties. */
public final class PropUtils {

    private PropUtils() {
    }

    /** "" for null, the prefix itself if it ends with ".", else prefix + ".". */
    public static String getScopedPropertyPrefix(String prefix) {
        if (prefix == null) {
            return "";
        }
        return prefix.endsWith(".") ? prefix : prefix + ".";
    }

    public static String getScopedPropertyPrefix(PropertyConsumer consumer) {
        return getScopedPropertyPrefix(consumer.getPropertyPrefix());
    }

    public static String unnull(String s) {
        return s == null ? "" : s;
    }
}
