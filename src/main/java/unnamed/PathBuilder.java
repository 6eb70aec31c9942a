/*
 * Merges the paths of every PolylineShape in a list into one GeneralPath. Other drawables are
 * skipped, and an empty list yields an empty path.
 */
package unnamed;

import java.awt.geom.GeneralPath;
import java.util.List;

public class PathBuilder {

	public static GeneralPath toGeneralPath(List<Drawable> geo_list)	{
		final GeneralPath g = new GeneralPath();
		for (final Drawable s : geo_list) {
			if (s instanceof PolylineShape) {
				g.append (((PolylineShape)s).path, false);  // appended without connecting to the previous segment
			}
		}
		return g;
	}
}
