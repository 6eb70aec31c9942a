package unnamed;

import static org.junit.Assert.assertEquals;

import org.gdal.ogr.DataSource;
import org.gdal.ogr.Feature;
import org.gdal.ogr.ogr;
import org.junit.Test;

/**
 * SOUNDG02 of the GDAL pipeline on the test cell's sounding, with ChartStyle's safety depth 7.
 */
public class ChartSymbolizerTest {

    @Test
    public void soundingDigitsBySizeAndSafetyDepth() {
        DataSource cell = ogr.Open("ENC_ROOT/US5CA16M/US5CA16M.000", 0);
        Feature sounding = cell.GetLayerByName("SOUNDG").GetNextFeature();
        cell.delete();

        assertEquals(";SY(SOUNDS16);SY(SOUNDS55)", ChartSymbolizer.soundingSymbology(sounding, 6.5));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG53)", ChartSymbolizer.soundingSymbology(sounding, 12.3));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG03)", ChartSymbolizer.soundingSymbology(sounding, 123));
        assertEquals(";SY(SOUNDG31);SY(SOUNDG22);SY(SOUNDG13);SY(SOUNDG04);SY(SOUNDG45)",
                ChartSymbolizer.soundingSymbology(sounding, 12345));
    }
}
