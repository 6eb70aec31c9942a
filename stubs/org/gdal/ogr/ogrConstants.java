/*
 * Stand-in for org.gdal.ogr.ogrConstants of GDAL's Java bindings: the geometry type codes the
 * project tests, with the values of OGRwkbGeometryType (old-style 25D codes for 3D types).
 */
package org.gdal.ogr;

public interface ogrConstants {
    int wkbPoint = 1;
    int wkbLineString = 2;
    int wkbPolygon = 3;
    int wkbMultiPoint = 4;
    int wkbMultiLineString = 5;
    int wkbGeometryCollection = 7;
    int wkbNone = 100;
    int wkbPoint25D = 0x80000001;
    int wkbLineString25D = 0x80000002;
    int wkbPolygon25D = 0x80000003;
    int wkbMultiPoint25D = 0x80000004;
}
