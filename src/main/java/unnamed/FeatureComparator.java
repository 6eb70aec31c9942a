/*
 * Orders RegionShape objects by ascending level; equal levels compare as equal.
 */
package unnamed;

import java.util.Comparator;

public class FeatureComparator implements Comparator<RegionShape> {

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
