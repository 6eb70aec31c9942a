package unnamed;

import java.io.Serializable;

/**
 * Encapsulates a 3D point in double-precision.
 */
public class Point3 implements Serializable, Cloneable, Comparable {

	/**
	 * x-ordinate.
	 */
	public double x;
	/**
	 * y-ordinate.
	 */
	public double y;
	/**
	 * z-ordinate.
	 */
	public double z;

	/**
	 * Constructs a point with the given coordinates.
	 *
	 * @param x x-ordinate
	 * @param y y-ordinate
	 * @param z z-ordinate
	 */
	public Point3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Constructs a point with coordinates (0, 0).
	 */
	public Point3() {
		this(0., 0.);
	}

	/**
	 * Constructs a point with the given x and y; z is left unset (NaN).
	 */
	public Point3(double x, double y) {
		this(x, y, Double.NaN);
	}

	/**
	 * Returns true if this point (considered as a 2D point) is equal to the
	 * other point (considered as a 2D point).
	 */
	public boolean equalsXY(Point3 other) {
		if (x != other.x)
			return false;
		if (y != other.y)
			return false;
		return true;
	}

	public boolean equals(Object other) {
		if (!(other instanceof Point3))
			return false;
		return equalsXY((Point3) other);
	}

	public int compareTo(Object other) {
		Point3 pt = (Point3) other;
		if (x < pt.x)
			return -1;
		if (x > pt.x)
			return 1;
		if (y < pt.y)
			return -1;
		if (y > pt.y)
			return 1;
		return 0;
	}

	public String toString() {
		return new StringBuffer().append("(")
			.append(x)
			.append(", ")
			.append(y)
			.append(", ")
			.append(z)
			.append(")")
			.toString();
	}

	public Object clone() {
		try {
			Point3 copy = (Point3) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			// this should never happen, since we are Cloneable
			Assertions.fail("this shouldn't happen because this class is Cloneable");
			return null;
		}
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + hashDouble(x);
		result = 37 * result + hashDouble(y);
		return result;
	}

	public static int hashDouble(double x) {
		// 0.0 and -0.0 compare equal, so both hash as 0.0
		long f = Double.doubleToLongBits(x == 0 ? 0.0 : x);
		return (int) (f ^ (f >>> 32));
	}
}
