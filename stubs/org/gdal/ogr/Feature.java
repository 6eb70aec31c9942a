/*
 * Stand-in for org.gdal.ogr.Feature of GDAL's Java bindings: a feature (OGRFeatureH of Debian's
 * libgdal through JNA) owned by this object and freed once it is unreachable, so that it outlives
 * its data source. Only the members the project calls.
 */
package org.gdal.ogr;

import java.lang.ref.Cleaner;

import com.sun.jna.Pointer;

public class Feature {
    private static final Cleaner CLEANER = Cleaner.create();

    final Pointer handle;

    Feature(Pointer handle) {
        this.handle = handle;
        CLEANER.register(this, () -> ogr.GDAL.OGR_F_Destroy(handle));
    }

    /** The feature's geometry (borrowed), or null. */
    public Geometry GetGeometryRef() {
        return Geometry.wrap(ogr.GDAL.OGR_F_GetGeometryRef(handle), this);
    }

    public FeatureDefn GetDefnRef() {
        return new FeatureDefn(ogr.GDAL.OGR_F_GetDefnRef(handle), this);
    }

    public int GetFID() {
        return (int) ogr.GDAL.OGR_F_GetFID(handle);
    }

    /** The value as a string; "" when unset. */
    public String GetFieldAsString(int index) {
        return ogr.GDAL.OGR_F_GetFieldAsString(handle, index);
    }

    /** As {@link #GetFieldAsString(int)}; null for a name the feature has no field for. */
    public String GetFieldAsString(String name) {
        int index = ogr.GDAL.OGR_F_GetFieldIndex(handle, name);
        return index < 0 ? null : GetFieldAsString(index);
    }

    /** 0 for a name the feature has no field for. */
    public double GetFieldAsDouble(String name) {
        int index = ogr.GDAL.OGR_F_GetFieldIndex(handle, name);
        return index < 0 ? 0 : ogr.GDAL.OGR_F_GetFieldAsDouble(handle, index);
    }

    /** 0 for a name the feature has no field for. */
    public int GetFieldAsInteger(String name) {
        int index = ogr.GDAL.OGR_F_GetFieldIndex(handle, name);
        return index < 0 ? 0 : ogr.GDAL.OGR_F_GetFieldAsInteger(handle, index);
    }

    /** Sets the field from a string; nothing is stored for a name the feature has no field for. */
    public void SetField(String name, String value) {
        int index = ogr.GDAL.OGR_F_GetFieldIndex(handle, name);
        if (index >= 0)
            ogr.GDAL.OGR_F_SetFieldString(handle, index, value);
    }
}
