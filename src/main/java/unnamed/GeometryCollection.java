/*
 * Groups line-string geometries as a Matrix whose select and getSize index into the child list and
 * whose type code is the geometry-collection code. Only fill draws on the children, while the
 * value accessors and the column count return 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GeometryCollection extends Matrix {

    List<Matrix> children = new ArrayList< Matrix> ();

    /**
     * Accepts only LineStringGeometry, though children is typed as Matrix.
     */
    public void add(LineStringGeometry geometry) {
        children.add(geometry);
    }

    public int size() {
        return children.size();
    }

    @Override
    public Matrix select(int i) {
        return children.get(i);
    }

    @Override
    public int getGeometryType() {
        return WkbGeometryType.wkbGeometryCollection.getCode();
    }

    @Override
    public void getBounds(double[] values) {
        throw new RuntimeException();
    }

    @Override
    public int getSize() {
        return size();
    }

    @Override
    public double getValue(int i) {
        return 0;
    }

    @Override
    public double getRowValue(int i) {
        return 0;
    }

    @Override
    public double getColumnValue(int i) {
        return 0;
    }

    @Override
    public void fill(Bounds bounds) {
        Bounds b = new Bounds();
        // With no children, bounds is left exactly as the caller passed it.
        if (children.size() == 0) {
            return;
        }
        // The first child writes straight into the caller's bounds. Each later child fills the
        // scratch b, whose fields are then compared one by one against bounds.
        children.get(0).fill(bounds);
        for (int i = 1; i < children.size(); i++) {
            children.get(i).fill(b);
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
        return 0;
    }
}
