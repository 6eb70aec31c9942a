/*
 * Orders coverage regions by ascending level, so sorting puts lower levels first and keeps regions
 * with equal levels in their existing order.
 */
package unnamed;

import java.util.Comparator;

final class CoverageComparator implements Comparator<RegionShape> {

    /**
     * Stored at construction; compare reads only the two regions' levels.
     */
    final CoverageLoader owner;

    CoverageComparator(CoverageLoader o) {
        owner = o;
    }

    @Override
    public int compare(RegionShape o1, RegionShape o2) {
        
        if (o1.level > o2.level) {
            return 1;
        }
        if (o1.level == o2.level) {
            return 0;
        }
        return -1;
    }
}
