/*
 * Classifies GDAL OGR features by the geometry type of their geometry reference and builds a text
 * dump of a feature's definition and field values. Each line of the dump ends with an HTML break
 * followed by a newline.
 */
package unnamed;

import org.gdal.ogr.Feature;
import org.gdal.ogr.FeatureDefn;
import org.gdal.ogr.FieldDefn;
import org.gdal.ogr.ogrConstants;

public class FeatureUtil {
    /**
     * Both the 2D and 25D line string codes count, so multi-line strings and every other type give
     * false.
     */
    public static boolean isLineString(Feature feature) {
        int cls = feature.GetGeometryRef().GetGeometryType();
        return ogrConstants.wkbLineString25D == cls || ogrConstants.wkbLineString == cls;
    }

    public static boolean isPoint(Feature feature) {
        int cls = feature.GetGeometryRef().GetGeometryType();
        return ogrConstants.wkbPoint25D == cls || cls == ogrConstants.wkbPoint;
    }

    public static boolean isPolygon(Feature feature) {
        int cls = feature.GetGeometryRef().GetGeometryType();
        return ogrConstants.wkbPolygon25D == cls || ogrConstants.wkbPolygon == cls;
    }

    /**
     * Concatenates three header lines and then four lines per field. With zero fields, only the
     * three header lines are returned.
     */
    public static String describeFeature(Feature feature) {
        String description = "";

        FeatureDefn featureDefn = feature.GetDefnRef();
        description += "Feature definition's name: "+featureDefn.GetName() + "<br>\n";
        description += "Nr of fields: "+featureDefn.GetFieldCount() + "<br>\n";
        description += "Feature ID: "+feature.GetFID() + "<br>\n";
        for (int i=0; i<featureDefn.GetFieldCount(); i++) {
            description += "Field "+i + "<br>\n";
            FieldDefn fieldDefn = featureDefn.GetFieldDefn(i);
            description += "  Field name: "+fieldDefn.GetNameRef() + "<br>\n";
            int fieldType = fieldDefn.GetFieldType();
            // The field type code is turned into a readable name, and the literal " (type)" is
            // appended after it.
            description += "  Field type: "+fieldDefn.GetFieldTypeName(fieldType)+" (type)"+ "<br>\n";
            // Every field's value is rendered as a string, whatever its type.
            String stringRep = feature.GetFieldAsString(i);
            description += "  Field value: "+stringRep + "<br>\n";
        }

        return description;
    }
}
