package unnamed;

import com.bbn.openmap.geo.Geo;
import com.bbn.openmap.geo.GeoRegion;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.File;

public class RegionShape extends GeoRegion.Impl {
    private boolean closed;

    public String name;

    /** Digit at index 2 of the file name. */
    public int level;

    private GeneralPath shape;

    /**
     * Creates a new RegionShape object.
     *
     * @param file
     *            path of the source file
     * @param fill
     *            whether the region is closed
     * @param locations
     *            region points
     */
    public RegionShape(String file, boolean fill, float[] locations) {
        super(locations);
        this.closed = fill;
        this.name = file;
        // The third character of the file name minus '0', e.g. "ab3.dat" gives 3. Names under
        // three characters throw, and non-digits give values outside 0–9.
        this.level = new File(file).getName().charAt(2) - 0x30;
        // The path is built once here, and getShape and getBounds reuse it.
        this.shape = toPath(this.toPointArray());
    }

    @Override
    public String toString() {
        return name;
    }

    public GeneralPath getShape() {
        return this.shape;
    }

    /** Builds a path with latitude as x and longitude as y. */
    static GeneralPath toPath(Geo[] expand) {
        GeneralPath path = new GeneralPath();
        path.moveTo((float) expand[0].getLatitude(), (float) expand[0].getLongitude());

        for (int i = 1; i < expand.length; i++) {
            path.lineTo((float) expand[i].getLatitude(), (float) expand[i].getLongitude());
        }

        return path;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public Envelope getBounds() {
        Rectangle2D rect = this.getShape().getBounds2D();

        // Passed as max x, min x, min y, max y, which is max latitude, min latitude, min
        // longitude, max longitude.
        return new Envelope(rect.getMaxX(), rect.getMinX(), rect.getMinY(), rect.getMaxY());
    }
}
