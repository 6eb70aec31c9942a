package unnamed;

import static org.junit.Assert.assertEquals;

import org.gdal.ogr.DataSource;
import org.gdal.ogr.Feature;
import org.gdal.ogr.ogr;
import org.junit.Test;

/**
 * SOUNDG02 of the GDAL pipeline on the test cell's sounding, with ChartStyle's safety depth 7, and
 * other procedures on single features that GDAL reads from GeoJSON text. GDAL gives a field that
 * the feature leaves unset (null in the GeoJSON) as "", as it does for an S-57 attribute.
 */
public class ChartSymbolizerTest {

    /** The feature of a GeoJSON geometry and properties, written with ' for ". */
    private static Feature feature(String geometry, String properties) {
        DataSource source = ogr.Open(("{'type':'Feature','geometry':" + geometry + ",'properties':{" + properties
                + "}}").replace('\'', '"'), 0);
        Feature feature = source.GetLayerByIndex(0).GetNextFeature();
        source.delete();
        return feature;
    }

    private static String contour(String valdco) {
        return ChartSymbolizer.depthContourSymbology(
                feature("{'type':'LineString','coordinates':[[10,55],[10.1,55]]}", "'VALDCO':" + valdco));
    }

    @Test
    public void soundingAndContourDigitsBySizeAndSafetyDepth() {
        DataSource cell = ogr.Open("ENC_ROOT/US5CA16M/US5CA16M.000", 0);
        Feature sounding = cell.GetLayerByName("SOUNDG").GetNextFeature();
        cell.delete();

        assertEquals(";SY(SOUNDS16);SY(SOUNDS55)", ChartSymbolizer.soundingSymbology(sounding, 6.5));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG53)", ChartSymbolizer.soundingSymbology(sounding, 12.3));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG03)", ChartSymbolizer.soundingSymbology(sounding, 123));
        assertEquals(";SY(SOUNDG31);SY(SOUNDG22);SY(SOUNDG13);SY(SOUNDG04);SY(SOUNDG45)",
                ChartSymbolizer.soundingSymbology(sounding, 12345));
        // tenths that binary fractions hold just below them: 5.3 - 5 is 0.2999...
        assertEquals(";SY(SOUNDS15);SY(SOUNDS53)", ChartSymbolizer.soundingSymbology(sounding, 5.3));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG52)", ChartSymbolizer.soundingSymbology(sounding, 12.2));

        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON03);SY(SAFCON63)", contour("3.3"));
        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON21);SY(SAFCON12);SY(SAFCON52)", contour("12.2"));
        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON84);SY(SAFCON05);SY(SAFCON96)", contour("456"));
        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON41);SY(SAFCON32);SY(SAFCON23);SY(SAFCON14);SY(SAFCON75)",
                contour("12345"));
    }

    @Test
    public void dryingContourAndContourWithoutDepth() {
        assertEquals(";LS(SOLD,1,DEPCN)", contour("-2"));
        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON00)", contour("null"));
    }

    @Test
    public void unsetQuaposTopmarkShapeAndWreckCategory() {
        Feature point = feature("{'type':'Point','coordinates':[10,55]}", "'QUAPOS':null,'TOPSHP':null");
        assertEquals("", ChartSymbolizer.positionQualitySymbology(point));
        assertEquals("", ChartSymbolizer.shorelineConstruction(point));
        assertEquals(";SY(QUESMRK1)", ChartSymbolizer.topmarkSymbology(point));
        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON05)", ChartSymbolizer.depthContourSymbology(
                feature("{'type':'LineString','coordinates':[[10,55],[10.1,55]]}", "'VALDCO':5,'QUAPOS':null")));
        assertEquals(";LS(DOTT,2,CSTLN);AC(DEPVS)", ChartSymbolizer.wreckSymbology(feature(
                "{'type':'Polygon','coordinates':[[[10,55],[10.1,55],[10.1,55.1],[10,55]]]}", "'QUAPOS':null")));
        // a floating wreck (WATLEV 7) of unknown category
        assertEquals(";SY(WRECKS05)", ChartSymbolizer.wreckSymbology(
                feature("{'type':'Point','coordinates':[10,55]}", "'WATLEV':'7','CATWRK':null")));
    }

    @Test
    public void lightSymbolOfColourList() {
        assertEquals(";SY(LIGHTS11", ChartSymbolizer.lightSymbolName("1,3"));
        // red and green
        assertEquals(";SY(LITDEF11", ChartSymbolizer.lightSymbolName("3,4"));
        // its label takes the first colour and status of each list
        assertEquals("R occas", ChartSymbolizer.lightDescription(
                feature("{'type':'Point','coordinates':[10,55]}", "'COLOUR':'3,4','STATUS':'2,8'")));
    }
}
