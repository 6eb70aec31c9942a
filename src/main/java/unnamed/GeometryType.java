/*
 * Geometry kinds, each tied to a fixed integer code that differs from its declaration order.
 */
package unnamed;

public enum GeometryType {
    _META_T(0),
    GRP_1_T(4),
    POINT_T(3),
    LINES_T(2),
    AREAS_T(1),
    N_OBJ_T(5);
    
    public int code;
    GeometryType(int c) {
        code=c;
    }
}
