package unnamed;

import java.util.Comparator;

public class FeatureComparator implements Comparator<Feature2> {

	@Override
	public int compare(Feature2 o1, Feature2 o2) {
		if (o1.sortOrder > o2.sortOrder) {
			return 1;
		}
		if (o1.sortOrder == o2.sortOrder) {
			return 0;
		}
		return -1;
	}

}
