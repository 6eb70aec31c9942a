/*
 * Stand-in for org.gdal.ogr.DataSource of GDAL's Java bindings: an open GDAL vector dataset
 * (GDALDatasetH of Debian's libgdal through JNA), with only the members the project calls.
 */
package org.gdal.ogr;

import com.sun.jna.Pointer;

public class DataSource {
    private Pointer handle;

    DataSource(Pointer handle) {
        this.handle = handle;
    }

    public int GetLayerCount() {
        return ogr.GDAL.GDALDatasetGetLayerCount(handle);
    }

    public Layer GetLayerByIndex(int index) {
        return Layer.wrap(ogr.GDAL.GDALDatasetGetLayer(handle, index));
    }

    /** The layer of that name, or null. */
    public Layer GetLayerByName(String name) {
        return Layer.wrap(ogr.GDAL.GDALDatasetGetLayerByName(handle, name));
    }

    /** Closes the dataset; features already fetched stay valid. */
    public void delete() {
        ogr.GDAL.GDALClose(handle);
    }
}
