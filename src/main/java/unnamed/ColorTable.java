/*
 * Holds a named set of color specifications, looked up by string key.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Map;

public class ColorTable {

    public String name;

    /**
     * A Hashtable rejects null keys and null values, so every color spec put here needs both.
     */
    public Map<String,NamedColorSpec> colorSpecs = new Hashtable<String,NamedColorSpec>();

}
