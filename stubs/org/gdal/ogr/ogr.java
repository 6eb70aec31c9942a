/*
 * Stand-in for org.gdal.ogr.ogr of GDAL's Java bindings (whose JNI library is not served):
 * only the members the project calls, handed on to Debian's libgdal (libgdal.so.32) through JNA.
 */
package org.gdal.ogr;

import java.util.Collections;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class ogr {

    /** The C functions of libgdal the stand-in calls. */
    interface GdalLibrary extends Library {
        GdalLibrary INSTANCE = Native.load("gdal", GdalLibrary.class,
                Collections.singletonMap(Library.OPTION_STRING_ENCODING, "UTF-8"));

        void GDALAllRegister();
        Pointer GDALOpenEx(String path, int flags, Pointer drivers, String[] openOptions, Pointer siblings);
        void GDALClose(Pointer ds);
        int GDALDatasetGetLayerCount(Pointer ds);
        Pointer GDALDatasetGetLayer(Pointer ds, int i);
        Pointer GDALDatasetGetLayerByName(Pointer ds, String name);

        Pointer OGR_L_GetNextFeature(Pointer layer);

        void OGR_F_Destroy(Pointer f);
        Pointer OGR_F_GetGeometryRef(Pointer f);
        Pointer OGR_F_GetDefnRef(Pointer f);
        int OGR_F_GetFieldIndex(Pointer f, String name);
        String OGR_F_GetFieldAsString(Pointer f, int i);
        double OGR_F_GetFieldAsDouble(Pointer f, int i);
        int OGR_F_GetFieldAsInteger(Pointer f, int i);
        void OGR_F_SetFieldString(Pointer f, int i, String value);
        long OGR_F_GetFID(Pointer f);

        String OGR_FD_GetName(Pointer fd);
        int OGR_FD_GetFieldCount(Pointer fd);
        Pointer OGR_FD_GetFieldDefn(Pointer fd, int i);
        String OGR_Fld_GetNameRef(Pointer fld);
        int OGR_Fld_GetType(Pointer fld);
        String OGR_GetFieldTypeName(int type);

        int OGR_G_GetGeometryType(Pointer g);
        int OGR_G_GetPointCount(Pointer g);
        double OGR_G_GetX(Pointer g, int i);
        double OGR_G_GetY(Pointer g, int i);
        double OGR_G_GetZ(Pointer g, int i);
        int OGR_G_GetGeometryCount(Pointer g);
        Pointer OGR_G_GetGeometryRef(Pointer g, int i);
        void OGR_G_GetEnvelope(Pointer g, double[] envelope);
    }

    static final GdalLibrary GDAL = GdalLibrary.INSTANCE;

    private static final int GDAL_OF_VECTOR = 0x04;

    /*
     * S-57 list attributes (COLOUR, CATLIT, ...) as the comma-separated strings the callers parse
     * ("1,3"), as the GDAL 1.x S-57 driver gave them; other drivers ignore the option with a warning.
     */
    private static final String[] OPEN_OPTIONS = { "LIST_AS_STRING=YES" };

    private static boolean registered;

    public static synchronized void RegisterAll() {
        if (!registered) {
            GDAL.GDALAllRegister();
            registered = true;
        }
    }

    /** Opens a vector data source read-only (every caller passes update 0); null when no driver opens it. */
    public static DataSource Open(String path, int update) {
        RegisterAll();
        Pointer ds = GDAL.GDALOpenEx(path, GDAL_OF_VECTOR, null, OPEN_OPTIONS, null);
        return ds == null ? null : new DataSource(ds);
    }
}
