/*
 * Stand-in for org.gdal.ogr.Geometry of GDAL's Java bindings: a geometry (OGRGeometryH of Debian's
 * libgdal through JNA) borrowed from its feature or parent geometry, which it keeps reachable.
 * Only the members the project calls.
 */
package org.gdal.ogr;

import com.sun.jna.Pointer;

public class Geometry {
    private Pointer handle;
    private final Object owner;

    private Geometry(Pointer handle, Object owner) {
        this.handle = handle;
        this.owner = owner;
    }

    static Geometry wrap(Pointer handle, Object owner) {
        return handle == null ? null : new Geometry(handle, owner);
    }

    /** The OGRwkbGeometryType code, old-style 25D codes for 3D types. */
    public int GetGeometryType() {
        return ogr.GDAL.OGR_G_GetGeometryType(handle);
    }

    /** The number of points; 0 for collections and polygons. */
    public int GetPointCount() {
        return ogr.GDAL.OGR_G_GetPointCount(handle);
    }

    public double GetX(int index) {
        return ogr.GDAL.OGR_G_GetX(handle, index);
    }

    public double GetY(int index) {
        return ogr.GDAL.OGR_G_GetY(handle, index);
    }

    public double GetZ(int index) {
        return ogr.GDAL.OGR_G_GetZ(handle, index);
    }

    /** The number of members of a collection, or of rings of a polygon. */
    public int GetGeometryCount() {
        return ogr.GDAL.OGR_G_GetGeometryCount(handle);
    }

    public Geometry GetGeometryRef(int index) {
        return wrap(ogr.GDAL.OGR_G_GetGeometryRef(handle, index), this);
    }

    /** Fills {minX, maxX, minY, maxY}. */
    public void GetEnvelope(double[] envelope) {
        ogr.GDAL.OGR_G_GetEnvelope(handle, envelope);
    }

    /** The geometry belongs to its feature or parent: only the handle is dropped. */
    public void delete() {
        handle = null;
    }
}
