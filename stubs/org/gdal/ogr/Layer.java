/*
 * Stand-in for org.gdal.ogr.Layer of GDAL's Java bindings: a layer (OGRLayerH of Debian's libgdal
 * through JNA) borrowed from its data source, with only the members the project calls.
 */
package org.gdal.ogr;

import com.sun.jna.Pointer;

public class Layer {
    private Pointer handle;

    private Layer(Pointer handle) {
        this.handle = handle;
    }

    static Layer wrap(Pointer handle) {
        return handle == null ? null : new Layer(handle);
    }

    /** The next feature, owned by the caller, or null at the end. */
    public Feature GetNextFeature() {
        Pointer f = ogr.GDAL.OGR_L_GetNextFeature(handle);
        return f == null ? null : new Feature(f);
    }

    /** The layer belongs to its data source: only the handle is dropped. */
    public void delete() {
        handle = null;
    }
}
