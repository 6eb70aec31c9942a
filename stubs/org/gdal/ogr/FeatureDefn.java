/*
 * Stand-in for org.gdal.ogr.FeatureDefn of GDAL's Java bindings: a feature's schema
 * (OGRFeatureDefnH of Debian's libgdal through JNA), borrowed from the feature it keeps reachable.
 */
package org.gdal.ogr;

import com.sun.jna.Pointer;

public class FeatureDefn {
    private final Pointer handle;
    private final Object owner;

    FeatureDefn(Pointer handle, Object owner) {
        this.handle = handle;
        this.owner = owner;
    }

    /** The layer name (for S-57 the object class, e.g. "DEPARE"). */
    public String GetName() {
        return ogr.GDAL.OGR_FD_GetName(handle);
    }

    public int GetFieldCount() {
        return ogr.GDAL.OGR_FD_GetFieldCount(handle);
    }

    public FieldDefn GetFieldDefn(int index) {
        Pointer fld = ogr.GDAL.OGR_FD_GetFieldDefn(handle, index);
        return fld == null ? null : new FieldDefn(fld, this);
    }
}
