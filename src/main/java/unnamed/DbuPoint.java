package unnamed;

/**
 * A point with final x and y coordinates, printed with a DBU prefix.
 *
 */
class DbuPoint {
	DbuPoint(double x, double y) {
		super();
		this.xCoord = x;
		this.yCoord = y;
	}

	final double xCoord, yCoord;

	@Override
	public String toString() {
		String buf = "";
		
		buf += "DBU(" + "x=" + xCoord + "; y=" + yCoord + ")";
		return buf;
	}
}
