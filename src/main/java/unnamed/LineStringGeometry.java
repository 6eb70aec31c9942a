/*
 * Stores a line string as an ordered list of points and exposes them both by coordinate and
 * through the Matrix accessors. Points can be appended, inserted at an index, or copied in forward
 * or reverse ranges from another line. It also reports its WKB type and can compute a bounding box
 * into a Bounds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LineStringGeometry  extends Matrix {

    List<Point3> points = new ArrayList<Point3>();

    /**
     * The dimension argument is ignored, so 2D and 3D points can share one list.
     */
    public void setDimension(int dim) {
    }

    public void insertPoint(int index, double i, double j) {
        // Points at and after index shift up by one, and an index above getPointCount throws
        // IndexOutOfBoundsException.
        points.add(index, new Point3(i, j));
    }

    public int getPointCount() {
        return points.size();
    }

    public void addPoint(double i, double j) {
        points.add(new Point3(i, j));
    }

    public void addPoint3D(double i, double j, double k) {
        points.add(new Point3(i, j, k));
    }

    public double getX(int i) {
        return points.get(i).x;
    }

    public double getY(int i) {
        return points.get(i).y;
    }

    public double getZ(int i) {
        return points.get(i).z;
    }

    /**
     * Appends points start through end inclusive; if end is below start they come in reverse, e.g.
     * start 5, end 2 adds 5, 4, 3, 2. Point3 objects are shared with lsg, not copied.
     */
    public void copyRange(LineStringGeometry lsg, int start, int end) {
        if (end >= start) {
            for (int i = start; i < end + 1; i++) {
                points.add(lsg.points.get(i));
            }
        } else {
            // copy backwards from start down to end
            int count = Math.abs(end - start) + 1;
            for (int i = 0; i < count; i++) {
                points.add(lsg.points.get(start - i));
            }
        }
    }

    @Override
    public String toString() {
        String ret = "  LINESTRING (";
        for (Point3 v : points) {
            ret += v;
        }

        ret += ")\n\n";

        return ret;
    }

    @Override
    public int getGeometryType() {
        return WkbGeometryType.wkbLineString.getCode();
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void fill(Bounds b) {
        // An empty line leaves the given Bounds untouched.
        if (points.size() == 0) {
            return;
        }

        // The first point seeds all four extremes, and the loop then widens them using the
        // remaining points.
        double maxX = points.get(0).x, minX = maxX, maxY = points.get(0).y, minY = maxY;

        for (int i = 1; i < points.size(); i++) {
            if (maxX < points.get(i).x)
                maxX = points.get(i).x;
            if (maxY < points.get(i).y)
                maxY = points.get(i).y;
            if (minX > points.get(i).x)
                minX = points.get(i).x;
            if (minY > points.get(i).y)
                minY = points.get(i).y;
        }
        b.minX = minX;
        b.minY = maxX;
        b.maxX = minY;
        b.maxY = maxY;
    }

    @Override
    public int getColumnCount() {
        // Each point counts as one matrix column, and the value accessors below map to x, y and z
        // in turn.
        return points.size();
    }

    @Override
    public double getValue(int index) {
        return getX(index);
    }

    @Override
    public double getRowValue(int index) {
        return getY(index);
    }

    @Override
    public double getColumnValue(int index) {
        return getZ(index);
    }

    @Override
    public Matrix select(int index) {
        return null;
    }

}
