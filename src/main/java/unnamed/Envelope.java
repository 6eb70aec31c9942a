/*
 * Represents an axis-aligned box by its minimum and maximum X and Y, where maxX below minX marks
 * it empty. set orders each coordinate pair, and expandToInclude grows the box to cover another
 * box. intersects tests for overlap, and equals compares all four bounds but treats any two empty
 * boxes as equal.
 */
package unnamed;

import java.io.Serializable;

public class Envelope implements Serializable {

	private double	minX;
	private double	maxX;
	private double	minY;
	private double	maxY;

	public int hashCode(){
		int result = 17;
		result = 37 * result + Point3.hashDouble(minX);
		result = 37 * result + Point3.hashDouble(maxX);
		result = 37 * result + Point3.hashDouble(minY);
		result = 37 * result + Point3.hashDouble(maxY);
		return result;
	}
	public Envelope() {
		clear();
	}
	public Envelope(double x1, double x2, double y1, double y2) {
		set(x1, x2, y1, y2);
	}
	public Envelope(Envelope other) {
		copyFrom(other);
	}
	public void clear() {
		setEmpty();
	}
	public void set(double x1, double x2, double y1, double y2) {
		// Each pair is sorted, so set(5, 2, 1, 3) stores minX 2, maxX 5, minY 1, maxY 3.
		if (x1 < x2) {
			minX = x1;
			maxX = x2;
		} else {
			minX = x2;
			maxX = x1;
		}
		if (y1 < y2) {
			minY = y1;
			maxY = y2;
		} else {
			minY = y2;
			maxY = y1;
		}
	}
	public void copyFrom(Envelope envelope) {
		minX = envelope.minX;
		maxX = envelope.maxX;
		minY = envelope.minY;
		maxY = envelope.maxY;
	}
	public void setEmpty() {
		// The empty marker puts maxX at -1, below minX 0; isEmpty checks only X, so the Y values
		// do not decide emptiness.
		minX = 0;
		maxX = -1;
		minY = 0;
		maxY = -1;
	}
	public boolean isEmpty() {
		return maxX < minX;
	}
	public double getMinX() {
		return minX;
	}
	public double getMaxX() {
		return maxX;
	}
	public double getMinY() {
		return minY;
	}
	public double getMaxY() {
		return maxY;
	}
	public void expandToInclude(Envelope other) {
		// An empty argument adds nothing.
		if (other.isEmpty())
			return;
		// An empty box copies the other's bounds outright, so its 0 and -1 marker values never
		// enter the result.
		if (isEmpty()) {
			minX = other.getMinX();
			maxX = other.getMaxX();
			minY = other.getMinY();
			maxY = other.getMaxY();
		} else {
			if (other.minX < minX)
				minX = other.minX;
			if (other.maxX > maxX)
				maxX = other.maxX;
			if (other.minY < minY)
				minY = other.minY;
			if (other.maxY > maxY)
				maxY = other.maxY;
		}
	}
	public boolean intersects(Envelope other) {
		if (isEmpty() || other.isEmpty()) {
			return false;
		} else {
			// Edges that touch count as intersecting: X ranges [0,1] and [1,2] share x = 1, so
			// neither strict test fires.
			return !(other.minX > maxX || other.maxX < minX || other.minY > maxY || other.maxY < minY);
		}
	}
	public boolean equals(Object obj) {
		if (!(obj instanceof Envelope))
			return false;
		Envelope env = (Envelope) obj;
		// Empty boxes match any other empty box whatever their stored bounds.
		if (isEmpty())
			return env.isEmpty();
		else
			return maxX == env.getMaxX() && maxY == env.getMaxY() && minX == env.getMinX()
					&& minY == env.getMinY();
	}
	public String toString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("Env[").append(minX).append(" : ");
		sb.append(maxX).append(", ");
		sb.append(minY).append(" : ");
		sb.append(maxY).append("]");
		return sb.toString();
	}
}
