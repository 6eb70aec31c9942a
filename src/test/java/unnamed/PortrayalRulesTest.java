package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The conditional procedures the test cells reach: DEPARE02 and SOUNDG02, with ChartStyle's defaults
 * (shallow contour 5, safety contour 10, deep contour 30, safety depth 7).
 */
public class PortrayalRulesTest {

    @Test
    public void depthAreaColourByContours() {
        assertEquals(";AC(DEPIT)", PortrayalRules.depthAreaColor(-1, 0));
        assertEquals(";AC(DEPVS)", PortrayalRules.depthAreaColor(0, 2));
        assertEquals(";AC(DEPMS)", PortrayalRules.depthAreaColor(5, 10));
        assertEquals(";AC(DEPMD)", PortrayalRules.depthAreaColor(10, 20));
        assertEquals(";AC(DEPDW)", PortrayalRules.depthAreaColor(30, 50));
    }

    @Test
    public void soundingDigitsBySizeAndSafetyDepth() {
        EncFile cell = new EncFile();
        cell.open("ENC_ROOT/US5CA16M/US5CA16M.000", 0);
        OgrFeature sounding = cell.findSection("SOUNDG").next();

        assertEquals(";SY(SOUNDS16);SY(SOUNDS55)", PortrayalRules.soundingSymbols(sounding, 6.5));
        assertEquals(";SY(SOUNDG17);SY(SOUNDG55)", PortrayalRules.soundingSymbols(sounding, 7.5));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG53)", PortrayalRules.soundingSymbols(sounding, 12.3));
        assertEquals(";SY(SOUNDG14);SY(SOUNDG05)", PortrayalRules.soundingSymbols(sounding, 45));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG03)", PortrayalRules.soundingSymbols(sounding, 123));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG03);SY(SOUNDG44)", PortrayalRules.soundingSymbols(sounding, 1234));
        assertEquals(";SY(SOUNDG31);SY(SOUNDG22);SY(SOUNDG13);SY(SOUNDG04);SY(SOUNDG45)",
                PortrayalRules.soundingSymbols(sounding, 12345));
    }
}
