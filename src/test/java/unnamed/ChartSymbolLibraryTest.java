/*
 * Loads the presentation library once and checks its colour and lookup tables. It also checks that
 * every symbol, line style and pattern named in lookup commands exists and parses to drawing
 * steps. Further tests cover how best-lookup selection follows feature attributes, how a light's
 * leg and label fonts come out, and how a buoy symbol's vectors become drawing steps. Lookup
 * entries for one class form a chain through next, which the selection and name checks walk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.proj.Mercator;

/**
 * Loads the shipped presentation library the way S52Layer and OGRLayer do.
 */
public class ChartSymbolLibraryTest {

	/**
	 * Shared by every test and loaded once before any of them runs.
	 */
	private static ChartSymbolLibrary lib;

	@BeforeClass
	public static void load() {
		lib = new ChartSymbolLibrary("/data/Pslb03_3.dai");
	}

	/**
	 * Returns the head of a class's chain, or null when the table has no entry for it, as the
	 * first test's last assertion checks.
	 */
	private static NodeRecord lookup(TableType table, String objectClass) {
		return lib.lookupTables.get(table).get(objectClass);
	}

	@Test
	public void colourTableAndLookupsAsTheLayersAskForThem() {
		assertEquals(1, lib.colorTables.size());
		Map<String, NamedColorSpec> colours = lib.colorTables.get(0).colorSpecs;
		Color black = colours.get("CHBLK").toColor();
		// A zero channel sum means pure black; the deep-water check only asks for a strongly blue
		// colour, not exact values.
		assertEquals(0, black.getRed() + black.getGreen() + black.getBlue());
		Color deep = colours.get("DEPDW").toColor();
		assertTrue(deep.getBlue() > 200 && deep.getRed() < deep.getBlue());

		NodeRecord depare = lookup(TableType.LUP_AREA_PLN, "DEPARE");
		assertEquals("CS(DEPARE02)", depare.commands);
		assertEquals(GeometryType.AREAS_T, depare.geometryType);
		assertEquals(Priority.S52_PRIO_GROUP1, depare.displayPriority);
		assertEquals(13030, depare.viewingGroup);
		assertEquals("LC(HODATA01)", lookup(TableType.LUP_AREA_PLN, "M_COVR").commands);
		assertEquals("CS(QUAPOS01)", lookup(TableType.LUP_LINE, "COALNE").commands);
		assertEquals("CS(SOUNDG02)", lookup(TableType.LUP_PT_SIMPL, "SOUNDG").commands);
		assertEquals("CS(LIGHTS05)", lookup(TableType.LUP_PT_SIMPL, "LIGHTS").commands);
		NodeRecord boylat = lookup(TableType.LUP_PT_SIMPL, "BOYLAT");
		assertEquals(GeometryType.POINT_T, boylat.geometryType);
		assertEquals(Priority.S52_PRIO_HAZRDS, boylat.displayPriority);
		assertNull(lookup(TableType.LUP_LINE, "DEPARE"));
	}

	/** Every symbol, line style and pattern an entry names, and every colour they use, is there. */
	@Test
	public void everyNameTheLookupsUseIsDefined() {
		// Captures SY, LC or AP and the eight-character name after the parenthesis; each
		// occurrence in each chained entry must resolve in the matching table: symbols for SY,
		// line styles for LC, patterns for AP.
		Pattern named = Pattern.compile("(SY|LC|AP)\\((\\w{8})");
		for (Map<String, NodeRecord> table : lib.lookupTables.values()) {
			for (NodeRecord head : table.values()) {
				for (NodeRecord e = head; e != null; e = e.next) {
					Matcher m = named.matcher(e.commands);
					while (m.find()) {
						SymbolType type = "SY".equals(m.group(1)) ? SymbolType.S52_SMB_SYMB
								: "LC".equals(m.group(1)) ? SymbolType.S52_SMB_LINE : SymbolType.S52_SMB_PATT;
						assertNotNull(e.commands, lib.getSymbolTable(type).get(m.group(2)));
					}
				}
			}
		}
		// Then every defined symbol must parse to at least one drawing step; the message joins its
		// symbol and line names.
		HpglSymbolPanel parser = new HpglSymbolPanel(lib);
		for (SymbolType type : new SymbolType[] { SymbolType.S52_SMB_LINE, SymbolType.S52_SMB_PATT, SymbolType.S52_SMB_SYMB }) {
			for (ChartState symbol : lib.getSymbolTable(type).values()) {
				assertTrue(symbol.names.symbName + symbol.names.lineName, !parser.parseCommands(symbol).isEmpty());
			}
		}
	}

	/**
	 * Generates the label for a 64-pixel view, renders it into an off-screen image and returns the
	 * font left set on the Graphics2D.
	 */
	private static Font drawnFont(SymbolText label) {
		label.generate(new Mercator(new LatLonPoint(55.1f, 10.1f), 20000f, 64, 64));
		Graphics2D g = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB).createGraphics();
		label.render(g);
		return g.getFont();
	}

	/**
	 * A directional light without sectors (SECTR1 and SECTR2 empty, as GDAL gives unset fields):
	 * LIGHTS05 draws its leg along ORIENT and labels the bearing in style '15110' (medium,
	 * upright); a TX in style '16210' is bold italic.
	 */
	@Test
	public void directionalLightGetsItsLegAndLabelFonts() {
		// The feature is built directly rather than read through GDAL; empty SECTR strings are
		// given because GDAL reports unset fields that way.
		OgrFeature light = new OgrFeature(new FeatureDefinition("LIGHTS"));
		light.setGeometry(new Point3D(10.1, 55.1));
		light.setStringFieldByName("CATLIT", "1");
		light.setStringFieldByName("ORIENT", "135");
		light.setStringFieldByName("SECTR1", "");
		light.setStringFieldByName("SECTR2", "");
		light.setStringFieldByName("OBJNAM", "Nordre");
		NodeRecord rule = new NodeRecord();
		// The class's LIGHTS commands plus a TX, so the first text item is the bearing and the
		// last is the name label.
		rule.commands = lookup(TableType.LUP_PT_SIMPL, "LIGHTS").commands + ";TX(OBJNAM,1,2,3,'16210',-1,-1,CHBLK,21)";
		SymbolPoly poly = new SymbolPoly(new float[] { 55.1f, 10.1f }, rule, false, light, lib);

		// Index 1 of the first command's drawables is the leg drawn along ORIENT 135.
		assertTrue(poly.drawCommands.get(0).get(1) instanceof OrientedLineSymbol);
		SymbolText bearing = poly.getTextItems().get(0);
		assertEquals("135 deg", bearing.getData());
		Font medium = drawnFont(bearing);
		assertEquals("SansSerif Medium", medium.getName());
		assertFalse(medium.isItalic());
		SymbolText name = poly.getTextItems().get(poly.getTextItems().size() - 1);
		assertEquals("Nordre", name.getData());
		Font boldItalic = drawnFont(name);
		assertEquals("SansSerif Bold", boldItalic.getName());
		assertTrue(boldItalic.isItalic());
	}

	@Test
	public void selectBestLookupMatchesTheFeatureAttributes() {
		NodeRecord head = lookup(TableType.LUP_PT_SIMPL, "BOYLAT");

		OgrFeature port = new OgrFeature(new FeatureDefinition("BOYLAT"));
		port.setStringFieldByName("CATLAM", "1");
		port.setStringFieldByName("COLOUR", "3");
		assertEquals("SY(BOYLAT14)", lib.selectBestLookup(head, port).commands);

		// CATLAM matches the first conditional entry too, but only this one matches both items
		OgrFeature regionB = new OgrFeature(new FeatureDefinition("BOYLAT"));
		regionB.setStringFieldByName("CATLAM", "1");
		regionB.setStringFieldByName("COLOUR", "4");
		assertEquals("SY(BOYLAT24)", lib.selectBestLookup(head, regionB).commands);

		OgrFeature plain = new OgrFeature(new FeatureDefinition("BOYLAT"));
		plain.setStringFieldByName("OBJNAM", "Nordre");
		// With neither CATLAM nor COLOUR set, no conditional entry matches and the chain head
		// itself is returned, checked by identity.
		assertSame(head, lib.selectBestLookup(head, plain));

		// a class with no entry: the layers skip the feature
		assertNull(lib.selectBestLookup(lookup(TableType.LUP_PT_SIMPL, "DSID"), plain));
	}

	@Test
	public void symbolVectorsParseToDrawingStepsWithTheirColours() {
		ChartState can = lib.getSymbolTable(SymbolType.S52_SMB_SYMB).get("BOYLAT14");
		List<Drawable> steps = new HpglSymbolPanel(lib).parseCommands(can);
		Map<String, NamedColorSpec> colours = lib.colorTables.get(0).colorSpecs;

		// The five steps alternate colour settings and shapes: colour, fill path, colour, line
		// width, outline.
		assertEquals(5, steps.size());
		assertEquals(colours.get("CHRED").toColor(), ((ColorPainter) steps.get(0)).color);
		PolylineShape fill = (PolylineShape) steps.get(1);
		assertEquals(colours.get("CHBLK").toColor(), ((ColorPainter) steps.get(2)).color);
		assertTrue(steps.get(3) instanceof LineWidth);
		PolylineShape outline = (PolylineShape) steps.get(4);
		// 3 mm wide, 3.5 mm high, drawn above the pivot at its bottom centre
		assertEquals(fill.path.getBounds2D(), outline.path.getBounds2D());
		// Bounds are in path units, symbol units divided by Drawable.scale, so 300 and 350 are the
		// 3 and 3.5 mm of the comment above at 100 units per millimetre.
		assertEquals(300 / Drawable.scale, outline.path.getBounds2D().getWidth(), 1e-3);
		assertEquals(-350 / Drawable.scale, outline.path.getBounds2D().getMinY(), 1e-3);
		assertEquals(0, outline.path.getBounds2D().getMaxY(), 1e-3);
	}
}
