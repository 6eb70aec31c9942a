package dk.sybemex.s52.presentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Mercator;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ChartSymbolLibrary;
import unnamed.InstructionPoly;

/**
 * OGRLayer as OpenMap.create sets it up, over the cells of ENC_ROOT/ (US5CA16M: level 5,
 * 10..10.2E 55..55.2N; US3CA15M: level 3, 9..11E 54..56N) and nocover/ (US5NOCOV: level 5 over
 * the same square as US5CA16M, its M_COVR has CATCOV 2 only).
 */
public class OGRLayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static OGRLayer layerAt(float lat, float lon, int width, int height) {
        OGRLayer layer = new OGRLayer();
        Properties props = new Properties();
        props.setProperty("ogr.class", OGRLayer.class.getName());
        props.setProperty("ogr.s57PathLocation", "nocover,ENC_ROOT");
        layer.setProperties("ogr", props);
        // 1:20000 is scale level 5
        layer.setProjection(new Mercator(new LatLonPoint(lat, lon), 20000f, width, height));
        return layer;
    }

    private static InstructionPoly at(OMGraphicList graphics, Projection proj, float lat, float lon) {
        Point p = proj.forward(lat, lon);
        return (InstructionPoly) graphics.findClosest(p.x, p.y, 2f);
    }

    private static String className(InstructionPoly p) {
        return p.getFeature().GetDefnRef().GetName();
    }

    private static double west(InstructionPoly p) {
        double[] b = new double[4];
        p.getFeature().GetGeometryRef().GetEnvelope(b);
        return Math.round(b[0] * 100) / 100.0;
    }

    @Test
    public void preparesFeaturesOfTheFinestCellsAndFallsBackToACoveringCell() {
        // the view reaches east of the level-5 cell, so the level-3 cell is added under it; the
        // level-5 cell without CATCOV 1 is not among them
        OGRLayer layer = layerAt(55.125f, 10.125f, 3200, 2400);
        Projection proj = layer.getProjection();
        OMGraphicList graphics = layer.prepare();
        assertEquals(2, graphics.size());

        InstructionPoly depth = at(graphics, proj, 55.13f, 10.06f);
        assertEquals("DEPARE", className(depth));
        assertEquals(10.0, west(depth), 0);
        // DRVAL1 5, DRVAL2 10: medium shallow
        Color depms = new ChartSymbolLibrary("/data/Pslb03_3.dai").colorTables.get(0).colorSpecs.get("DEPMS").toColor();
        assertEquals(depms, depth.getFillPaint());

        InstructionPoly coarse = at(graphics, proj, 55.13f, 10.21f);
        assertEquals("DEPARE", className(coarse));
        assertEquals(9.0, west(coarse), 0);

        assertEquals("COALNE", className(at(graphics, proj, 55.13f, 10.2f)));
        InstructionPoly buoy = at(graphics, proj, 55.1f, 10.1f);
        assertEquals("BOYLAT", className(buoy));
        assertEquals("SY(BOYLAT14)", buoy.instruction.commands);
        // GDAL gives the soundings as one 3D multipoint: one graphic per sounding, depth as radius
        InstructionPoly sounding = at(graphics, proj, 55.15f, 10.15f);
        assertEquals("SOUNDG", className(sounding));
        assertEquals(7.5f, sounding.radius, 1e-4f);
        assertEquals(12.3f, at(graphics, proj, 55.05f, 10.05f).radius, 1e-4f);

        assertTrue(layer.isHighlightable(buoy));
        String tip = layer.getToolTipTextFor(buoy);
        assertTrue(tip, tip.startsWith("<html>BOYLAT<br>SY(BOYLAT14)<br>"));
        assertTrue(tip, tip.contains("  Field name: BOYSHP<br>\n  Field type: Integer (type)<br>\n  Field value: 2<br>"));
    }

    @Test
    public void cellThatCanNoLongerBeOpenedIsPassedOver() throws Exception {
        File folder = tmp.newFolder("cells");
        File removed = new File(folder, "US5CA16M.000");
        Files.copy(new File("ENC_ROOT/US5CA16M/US5CA16M.000").toPath(), removed.toPath());
        Files.copy(new File("ENC_ROOT/US3CA15M/US3CA15M.000").toPath(), new File(folder, "US3CA15M.000").toPath());

        OGRLayer layer = new OGRLayer();
        Properties props = new Properties();
        props.setProperty("ogr.s57PathLocation", folder.getPath());
        layer.setProperties("ogr", props);
        // the view reaches east of the level-5 cell, as in the first test
        layer.setProjection(new Mercator(new LatLonPoint(55.125f, 10.125f), 20000f, 3200, 2400));
        // removed after the coverage was read: the level-3 cell is still drawn
        assertTrue(removed.delete());
        OMGraphicList graphics = layer.prepare();

        assertEquals(9.0, west(at(graphics, layer.getProjection(), 55.13f, 10.21f)), 0);
    }

    @Test
    public void showsPlainCellsAndLeavesEncryptedCellOutWithoutDongle() throws Exception {
        File s63 = new File(OGRLayerTest.class.getResource("/s63").toURI());
        byte[] encrypted = Files.readAllBytes(new File(s63, "encrypted/DK4S6301.000").toPath());
        File cell = new File(tmp.newFolder("encrypted"), "DK4S6301.000");
        Files.write(cell.toPath(), encrypted);

        OGRLayer layer = new OGRLayer();
        Properties props = new Properties();
        props.setProperty("ogr.s57PathLocation", new File(s63, "plain").getPath());
        props.setProperty("ogr.s63PathLocation", cell.getParent());
        props.setProperty("ogr.certLocation", new File(s63, "repository").getPath());
        layer.setProperties("ogr", props);
        // 1:50000 is scale level 4, the level of both cells
        layer.setProjection(new Mercator(new LatLonPoint(55.1f, 10.1f), 50000f, 640, 480));
        OMGraphicList graphics = layer.prepare();

        // the permit matches, but without a dongle the cell is not decrypted
        assertEquals(1, layer.cells.size());
        assertTrue(layer.cells.get(0).name, layer.cells.get(0).name.endsWith("DK4PLAN1.000"));
        assertEquals(1, graphics.size());
        assertEquals("BOYLAT", className(at(graphics, layer.getProjection(), 55.1f, 10.1f)));
        assertArrayEquals(encrypted, Files.readAllBytes(cell.toPath()));
    }
}
