/*
 * Stand-in for org.gdal.ogr.FieldDefn of GDAL's Java bindings: a field's definition
 * (OGRFieldDefnH of Debian's libgdal through JNA), borrowed from the schema it keeps reachable.
 */
package org.gdal.ogr;

import com.sun.jna.Pointer;

public class FieldDefn {
    private final Pointer handle;
    private final Object owner;

    FieldDefn(Pointer handle, Object owner) {
        this.handle = handle;
        this.owner = owner;
    }

    public String GetNameRef() {
        return ogr.GDAL.OGR_Fld_GetNameRef(handle);
    }

    public int GetFieldType() {
        return ogr.GDAL.OGR_Fld_GetType(handle);
    }

    /** The name of the given field type code, e.g. "Integer". */
    public String GetFieldTypeName(int type) {
        return ogr.GDAL.OGR_GetFieldTypeName(type);
    }
}
