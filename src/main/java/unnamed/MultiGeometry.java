/*
 * Holds Point3D items as a multipoint Matrix. select and getItem return the item at an index,
 * getSize and getColumnCount both give the item count, and getValue, getRowValue and
 * getColumnValue read an item's x, y and z.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MultiGeometry extends Matrix {

    List<Point3D> items = new ArrayList<Point3D> ();

    public Matrix getItem(int i) {
        return items.get(i);
    }

    public int size() {
        return items.size();
    }

    public void add(Point3D s) {
        items.add(s);
    }

    @Override
    public int getGeometryType() {
        // Returns the multipoint geometry type code.
        return WkbGeometryType.wkbMultiPoint.getCode();
    }

    @Override
    public String toString() {
        // Concatenates each point's text with no separator, so an empty list gives an empty
        // string.
        String s = "";
        for (Point3D p : items) {
            s += p;
        }
        return s;
    }

    @Override
    public void fill(Bounds bounds) {
        Bounds b = new Bounds();
        // With no items, bounds stays as passed in.
        if (items.size() == 0) {
            return;
        }
        // The first point fills the caller's bounds. Later points fill the scratch b, and each of
        // its fields is then compared against bounds.
        items.get(0).fill(bounds);
        for (int i = 1; i < items.size(); i++) {
            items.get(i).fill(b);
            if (bounds.minX > b.minX) {
                bounds.minX = b.minX;
            }
            if (bounds.maxX > b.maxX) {
                bounds.maxX = b.maxX;
            }
            if (bounds.minY < b.minY) {
                bounds.minY = b.minY;
            }
            if (bounds.maxY < b.maxY) {
                bounds.maxY = b.maxY;
            }
        }
    }

    @Override
    public int getColumnCount() {
        return items.size();
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public double getValue(int i) {
        return items.get(i).x;
    }

    @Override
    public double getRowValue(int i) {
        return items.get(i).y;
    }

    @Override
    public double getColumnValue(int i) {
        return items.get(i).z;
    }

    @Override
    public Matrix select(int i) {
        return  items.get(i);
    }
}
