/*
 * Builds S52Layer from properties with a 1:20000 Mercator view and checks what prepare returns:
 * which cells' features appear, their lookup commands and fill colour, and a buoy's tooltip. The
 * helpers find the graphic nearest a latitude and longitude within 2 pixels, read its S-57 class
 * name and round its western longitude. That rounded longitude tells the features of the two cells
 * apart.
 */
package dk.sybemex.s52.pure.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Mercator;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Point;
import java.util.Properties;

import org.junit.Test;

import unnamed.ChartSymbolLibrary;
import unnamed.SymbolPoly;

/**
 * S52Layer as OpenMap.create sets it up, over the test cells under ENC_ROOT/ (US5CA16M: level 5,
 * 10..10.2E 55..55.2N; US3CA15M: level 3, 9..11E 54..56N).
 */
public class S52LayerTest {

    /**
     * Only the class property is given, under the prefix chart, so the layer is set up with no
     * other properties.
     */
    private static S52Layer layerAt(float lat, float lon, int width, int height) throws Exception {
        S52Layer layer = new S52Layer();
        Properties props = new Properties();
        props.setProperty("chart.class", S52Layer.class.getName());
        layer.setProperties("chart", props);
        // 1:20000 is scale level 5
        layer.setProjection(new Mercator(new LatLonPoint(lat, lon), 20000f, width, height));
        return layer;
    }

    /**
     * The projected point is searched with a 2-pixel limit; the cast throws if the nearest graphic
     * is not a SymbolPoly.
     */
    private static SymbolPoly at(OMGraphicList graphics, Projection proj, float lat, float lon) {
        Point p = proj.forward(lat, lon);
        return (SymbolPoly) graphics.findClosest(p.x, p.y, 2f);
    }

    private static String className(SymbolPoly p) {
        return p.getAttributes().getDefinition().getName();
    }

    /** lon range of the feature's geometry, to tell the two cells' features apart */
    private static double west(SymbolPoly p) {
        double[] b = new double[4];
        p.getAttributes().getGeometry().getBounds(b);
        // Rounded to two decimals, so a feature of the level-5 cell gives 10.0 and one of the
        // level-3 cell gives 9.0, the western edges of the two cells.
        return Math.round(b[0] * 100) / 100.0;
    }

    @Test
    public void preparesFeaturesOfTheFinestCellsAndFallsBackToACoveringCell() throws Exception {
        // the view reaches east of the level-5 cell, so the level-3 cell is added under it
        S52Layer layer = layerAt(55.125f, 10.125f, 3200, 2400);
        Projection proj = layer.getProjection();
        OMGraphicList graphics = layer.prepare();
        assertEquals(2, graphics.size());

        // 10.06E lies inside the level-5 cell, so the depth area found there comes from it, with
        // west 10.0.
        SymbolPoly depth = at(graphics, proj, 55.13f, 10.06f);
        assertEquals("DEPARE", className(depth));
        assertEquals(10.0, west(depth), 0);
        // DRVAL1 5, DRVAL2 10: medium shallow
        Color depms = new ChartSymbolLibrary("/data/Pslb03_3.dai").colorTables.get(0).colorSpecs.get("DEPMS").toColor();
        assertEquals(depms, depth.getFillPaint());

        // 10.21E is east of the level-5 cell's 10.2E edge, so the depth area there is the level-3
        // cell's, with west 9.0.
        SymbolPoly coarse = at(graphics, proj, 55.13f, 10.21f);
        assertEquals("DEPARE", className(coarse));
        assertEquals(9.0, west(coarse), 0);

        assertEquals("COALNE", className(at(graphics, proj, 55.13f, 10.2f)));
        SymbolPoly buoy = at(graphics, proj, 55.1f, 10.1f);
        assertEquals("BOYLAT", className(buoy));
        assertEquals("SY(BOYLAT14)", buoy.lookup.commands);
        SymbolPoly sounding = at(graphics, proj, 55.15f, 10.15f);
        assertEquals("SOUNDG", className(sounding));
        // The sounding's depth, 7.5, is read back from fixedAngle.
        assertEquals(7.5f, sounding.fixedAngle, 1e-4f);
    }

    @Test
    public void tooltipNamesClassInstructionAndFields() throws Exception {
        S52Layer layer = layerAt(55.1f, 10.1f, 640, 480);
        OMGraphicList graphics = layer.prepare();
        // the level-5 cell covers this view
        assertEquals(1, graphics.size());
        SymbolPoly buoy = at(graphics, layer.getProjection(), 55.1f, 10.1f);
        // The buoy found by position must be one the layer highlights, since the tooltip is asked
        // for the same graphic.
        assertTrue(layer.isHighlightable(buoy));
        String tip = layer.getToolTipTextFor(buoy);
        assertTrue(tip, tip.startsWith("<html>BOYLAT<br>SY(BOYLAT14)<br>"));
        // Field lines end in <br> and a newline and are indented two spaces; contains leaves the
        // order of the other fields free.
        assertTrue(tip, tip.contains("Field name: BOYSHP<br>\n  Field type: OFTInteger (type)<br>\n  Field value: 2<br>"));
        assertTrue(tip, tip.endsWith("</html>"));
    }
}
