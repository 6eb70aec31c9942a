/*
 * Declares one method that supplies a list of RegionShape objects.
 */
package unnamed;

import java.util.List;

public interface RegionProvider {
    public List<RegionShape> getRegions();
}
