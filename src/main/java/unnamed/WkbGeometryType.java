package unnamed;

/**
 * Geometry type of a feature or schema, with the OGR well-known-binary type codes.
 */
public enum WkbGeometryType {
	wkbUnknown(0), wkbPoint(1), wkbLineString(2), wkbPolygon(3), wkbMultiPoint(4), wkbMultiLineString(5),
	wkbGeometryCollection(7), wkbNone(100), wkbPoint25D(0x80000001), wkbLineString25D(0x80000002),
	wkbPolygon25D(0x80000003);

	private final int code;

	WkbGeometryType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
