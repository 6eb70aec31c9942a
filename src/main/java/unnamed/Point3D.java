/*
 * Holds a single point as a one-column Matrix read one index at a time: index 0 of the value, row
 * and column accessors gives x, y and z, and any other index throws a RuntimeException.
 */
package unnamed;

public class Point3D extends Matrix {

	double y;
	double x;
	double z;

	/**
	 * The two-argument form leaves z at 0.0, the default for an unset double field.
	 */
	public Point3D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getZ() {
		return z;
	}

	public String toString() {
		return "Point (" + x + " " + y + " " + z + ")";
	}

	@Override
	public int getGeometryType() {
		// Reports the WKB point geometry code, whatever z holds.
		return WkbGeometryType.wkbPoint.getCode();
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public Matrix select(int s) {
		return null;
	}

	@Override
	public double getValue(int singleGeometryValueIndex) {
		if (singleGeometryValueIndex != 0) {
			throw new RuntimeException();
		} else {
			return x;
		}
	}

	@Override
	public double getRowValue(int rowValueIndex) {
		if (rowValueIndex != 0) {
			throw new RuntimeException();
		} else {
			return y;
		}
	}

	@Override
	public double getColumnValue(int columnValueIndex) {
		if (columnValueIndex != 0) {
			throw new RuntimeException();
		} else {
			return z;
		}
	}

	@Override
	public void fill(Bounds bounds) {
		bounds.minX = x;
		bounds.minY = x;
		bounds.maxX = y;
		bounds.maxY = y;
	}

}
