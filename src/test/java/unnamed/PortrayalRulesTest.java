/*
 * Checks the instruction strings that PortrayalRules builds: depth area colours, sounding digit
 * symbols, light, obstruction and wreck symbols, and depth contour lines with their labels. Most
 * features are built in memory with only the attributes under test set. The sounding test takes a
 * SOUNDG feature from the test cell and passes each depth separately, so one feature serves every
 * case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The conditional procedures DEPARE02, SOUNDG02, LIGHTS05, OBSTRN05, WRECKS03 and DEPCNT03, with ChartStyle's
 * defaults (shallow contour 5, safety contour 10, deep contour 30, safety depth 7).
 */
public class PortrayalRulesTest {

    @Test
    public void depthAreaColourByContours() {
        // Each pair of depth values starts at 0 or one of the default contours (5, 10, 30). The
        // colour steps from drying through very shallow, medium shallow and medium deep to deep
        // water.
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
        // Only the feature itself is needed; the depth under test is the second argument.
        OgrFeature sounding = cell.findSection("SOUNDG").next();

        // 6.5 is below the safety depth 7, so the symbols use the SOUNDS prefix; 7.5 uses SOUNDG.
        // Each name ends in a slot digit and a value digit: for 6.5, "16" puts 6 in slot 1 and
        // "55" puts the tenth 5 in slot 5.
        assertEquals(";SY(SOUNDS16);SY(SOUNDS55)", PortrayalRules.soundingSymbols(sounding, 6.5));
        assertEquals(";SY(SOUNDG17);SY(SOUNDG55)", PortrayalRules.soundingSymbols(sounding, 7.5));
        // 12.3 gives "21" (1 in slot 2), "12" (2 in slot 1) and "53" (the tenth 3 in slot 5).
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG53)", PortrayalRules.soundingSymbols(sounding, 12.3));
        assertEquals(";SY(SOUNDG14);SY(SOUNDG05)", PortrayalRules.soundingSymbols(sounding, 45));
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG03)", PortrayalRules.soundingSymbols(sounding, 123));
        // A fourth integer digit uses slot 4, as in "44" for 1234. Five digits shift the leading
        // digits up: for 12345, "31" puts 1 in slot 3.
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG03);SY(SOUNDG44)", PortrayalRules.soundingSymbols(sounding, 1234));
        assertEquals(";SY(SOUNDG31);SY(SOUNDG22);SY(SOUNDG13);SY(SOUNDG04);SY(SOUNDG45)",
                PortrayalRules.soundingSymbols(sounding, 12345));
        // tenths that binary fractions hold just below them: 5.3 - 5 is 0.2999...
        assertEquals(";SY(SOUNDS15);SY(SOUNDS53)", PortrayalRules.soundingSymbols(sounding, 5.3));
        // 12.2 gives the tenth 2 even though 12.2 minus 12 is slightly below 0.2 in binary.
        assertEquals(";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG52)", PortrayalRules.soundingSymbols(sounding, 12.2));
    }

    @Test
    public void lightsWithoutCategoryOrVisibility() {
        // a plain red and green light: the default symbol, and the first colour and status in the label
        OgrFeature plain = new OgrFeature(new FeatureDefinition("LIGHTS"));
        plain.setGeometry(new Point3D(1.5, 2.5));
        plain.setStringFieldByName("COLOUR", "3,4");
        plain.setStringFieldByName("STATUS", "2,8");
        // The label takes the first colour, 3 shown as R, and the first status, 2 shown as
        // "occas".
        assertEquals(";SY(LITDEF11,135);TX('R occas',3,2,3,'15110',2,0,CHBLK,23)", PortrayalRules.lightRules(plain));

        OgrFeature sector = new OgrFeature(new FeatureDefinition("LIGHTS"));
        sector.setGeometry(new Point3D(1.5, 3.5));
        sector.setStringFieldByName("COLOUR", "3");
        sector.setStringFieldByName("SECTR1", "90");
        sector.setStringFieldByName("SECTR2", "180");
        // Once SECTR1 and SECTR2 are set, the sector branch returns a dashed line style and a red
        // fill from colour 3 instead of a point symbol.
        assertEquals(";LS(DASH,1,CHBLK);AC(LITRD)", PortrayalRules.lightRules(sector));
    }

    @Test
    public void obstructionWithoutWaterLevelOrSoundingQuality() {
        OgrFeature obstruction = new OgrFeature(new FeatureDefinition("OBSTRN"));
        obstruction.setGeometry(new Point3D(1.5, 4.5));
        obstruction.setStringFieldByName("OBJL", "86");
        // With no VALSOU set the obstruction gets OBSTRN01; a VALSOU of 25 switches it to
        // DANGER02.
        assertEquals(";SY(OBSTRN01)", PortrayalRules.obstructionRules(obstruction));

        obstruction.setStringFieldByName("VALSOU", "25");
        assertEquals(";SY(DANGER02)", PortrayalRules.obstructionRules(obstruction));

        // a floating wreck (WATLEV 7) of unset category
        OgrFeature wreck = new OgrFeature(new FeatureDefinition("WRECKS"));
        wreck.setGeometry(new Point3D(1.5, 5.5));
        wreck.setStringFieldByName("WATLEV", "7");
        wreck.setStringFieldByName("CATWRK", "");
        // The empty CATWRK counts as unset, so WATLEV 7 alone picks the symbol.
        assertEquals(";SY(WRECKS05)", PortrayalRules.wreckRules(wreck));
    }

    @Test
    public void contourLabelTenthsAndDryingContour() {
        OgrFeature contour = new OgrFeature(new FeatureDefinition("DEPCNT"));
        contour.setStringFieldByName("VALDCO", "2.3");
        // 2.3 gives "02" (2 in slot 0) and "63" (the tenth 3 in slot 6). In the two-digit case
        // below, the tenth moves to slot 5.
        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON02);SY(SAFCON63)", PortrayalRules.depthContourRules(contour));
        contour.setStringFieldByName("VALDCO", "12.2");
        assertEquals(";LS(SOLD,1,DEPCN);SY(SAFCON21);SY(SAFCON12);SY(SAFCON52)", PortrayalRules.depthContourRules(contour));
        // a drying contour gets no label
        contour.setStringFieldByName("VALDCO", "-2");
        assertEquals(";LS(SOLD,1,DEPCN)", PortrayalRules.depthContourRules(contour));
    }
}
