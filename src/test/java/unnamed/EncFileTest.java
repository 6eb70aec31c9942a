/*
 * Exercises the S-57 reader on the test cell: opening it, walking every section's features, and
 * checking the attributes and geometry of six object classes. It also checks that opening fails
 * quietly on a missing file, on a text file and on a cell with a damaged leader. Further tests
 * cover byte counting and end of stream in the two readers, positional lookup in RecordTable after
 * adds and removes, and parsing of a final token and of catalogue lines with quoted fields. The
 * last two tests check the bounds of a polygon with a hole, and the schema built for a class whose
 * catalogue name is quoted.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pure-Java S-57 reader on the test cell ENC_ROOT/US5CA16M/US5CA16M.000 (made by mkcell.py:
 * a 0.2 degree square at 10E 55N).
 */
public class EncFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The tolerance for every floating-point comparison in this class.
     */
    private static final double E = 1e-9;

    /**
     * getBounds fills the array as minX, maxX, minY, maxY; x is longitude here, so the cell square
     * gives {10.0, 10.2, 55.0, 55.2}.
     */
    private static double[] bounds(Matrix m) {
        double[] b = new double[4];
        m.getBounds(b);
        return b;
    }

    @Test
    public void readsFeaturesWithAttributesAndGeometry() {
        EncFile enc = new EncFile();
        assertTrue(enc.open("ENC_ROOT/US5CA16M/US5CA16M.000", 0));
        Map<String, OgrFeature> byClass = new HashMap<String, OgrFeature>();
        // Features are keyed by the name of their section's node. The put must return null, so
        // each class may occur only once in the cell.
        for (int i = 0; i < enc.sectionCount(); i++) {
            FeatureIterator section = enc.getSection(i);
            OgrFeature f;
            while ((f = section.next()) != null)
                assertNull(byClass.put(section.getNode().getName(), f));
        }
        // The six classes are DSID, DEPARE, M_COVR, COALNE, BOYLAT and SOUNDG.
        assertEquals(6, byClass.size());
        assertEquals("US5CA16M.000", byClass.get("DSID").getStringFieldByName("DSID_DSNM"));
        assertEquals(10000000, byClass.get("DSID").getIntField("DSPM_COMF"));

        OgrFeature depare = byClass.get("DEPARE");
        assertEquals(5.0, depare.getFloatField("DRVAL1"), E);
        assertEquals(10.0, depare.getFloatField("DRVAL2"), E);
        assertEquals(WkbGeometryType.wkbPolygon.getCode(), depare.getGeometry().getGeometryType());
        Matrix ring = depare.getGeometry().select(0);
        // The ring of the square has five vertices because it is closed: the first vertex is
        // repeated last, and the next two lines check this in both coordinates.
        assertEquals(5, ring.getColumnCount());
        assertEquals(ring.getValue(0), ring.getValue(4), E);
        assertEquals(ring.getRowValue(0), ring.getRowValue(4), E);
        assertArrayEquals(new double[] { 10.0, 10.2, 55.0, 55.2 }, bounds(depare.getGeometry()), E);
        assertEquals("1", byClass.get("M_COVR").getStringFieldByName("CATCOV"));

        Matrix coast = byClass.get("COALNE").getGeometry();
        assertEquals(WkbGeometryType.wkbLineString.getCode(), coast.getGeometryType());
        assertEquals(5, coast.getColumnCount());
        assertArrayEquals(new double[] { 10.0, 10.2, 55.0, 55.2 }, bounds(coast), E);

        OgrFeature buoy = byClass.get("BOYLAT");
        // Field 3 holds the class code, and 17 is BOYLAT, as in the catalogue line used further
        // down.
        assertEquals("17", buoy.getStringField(3)); // OBJL
        assertEquals(2, buoy.getIntField("BOYSHP"));
        assertEquals(1, buoy.getIntField("CATLAM"));
        assertEquals("3", buoy.getStringFieldByName("COLOUR"));
        assertEquals(WkbGeometryType.wkbPoint.getCode(), buoy.getGeometry().getGeometryType());
        assertArrayEquals(new double[] { 10.1, 10.1, 55.1, 55.1 }, bounds(buoy.getGeometry()), E);

        Matrix soundings = byClass.get("SOUNDG").getGeometry();
        // The soundings form a two-point multipoint whose column values carry the depths 12.3 and
        // 7.5.
        assertEquals(WkbGeometryType.wkbMultiPoint.getCode(), soundings.getGeometryType());
        assertEquals(2, soundings.getSize());
        assertEquals(12.3, soundings.getColumnValue(0), E);
        assertEquals(7.5, soundings.getColumnValue(1), E);
        assertArrayEquals(new double[] { 10.05, 10.15, 55.05, 55.15 }, bounds(soundings), E);
    }

    @Test
    public void openFailsOnMissingOrNonS57File() throws Exception {
        // A missing file makes open return false instead of throwing.
        assertFalse(new EncFile().open(new File(tmp.getRoot(), "missing.000").getPath(), 0));
        File text = tmp.newFile("text.000");
        Files.write(text.toPath(), "this is not an ISO 8211 file at all".getBytes("US-ASCII"));
        assertFalse(new EncFile().open(text.getPath(), 0));
        // a damaged DDR leader (no size of field tag) makes the load throw
        byte[] cell = Files.readAllBytes(new File("ENC_ROOT/US5CA16M/US5CA16M.000").toPath());
        // The blank replaces the leader's digit at offset 23. The load then throws inside open,
        // which must still return false.
        cell[23] = ' ';
        File damaged = tmp.newFile("damaged.000");
        Files.write(damaged.toPath(), cell);
        assertFalse(new EncFile().open(damaged.getPath(), 0));
    }

    @Test
    public void readersCountEveryByteAndReturnMinusOneAtEnd() throws Exception {
        File file = tmp.newFile("ten.bin");
        Files.write(file.toPath(), "0123456789".getBytes("US-ASCII"));
        byte[] buf = new byte[1000];
        BufferedReadStream buffered = new BufferedReadStream(file.getPath());
        // One read returns all 10 bytes even though 1000 were asked for. Later reads return -1 for
        // any length, and the position stays at 10.
        assertEquals(10, buffered.read(buf, 0, 1000));
        assertEquals(-1, buffered.read(buf, 0, 1000));
        assertEquals(-1, buffered.read(buf, 0, 10));
        assertEquals(10, buffered.getPosition());
        buffered.close();

        UrlInputReader url = new UrlInputReader(file.toURI().toURL());
        // The URL reader fills the 4-byte array, then returns the remaining 6 bytes; its position
        // counts both reads.
        assertEquals(4, url.read(new byte[4]));
        assertEquals(6, url.read(buf, 0, 1000));
        assertEquals(10, url.getPosition());
    }

    @Test
    public void recordTableSeesRecordsAddedOrRemovedAfterAPositionalRead() {
        RecordTable table = new RecordTable();
        DdfRecord a = new DdfRecord();
        DdfRecord b = new DdfRecord();
        // getRecordAt indexes records by position. After record 2 is added, b is at index 1; after
        // record 1 is removed, b moves to index 0, so positional reads follow later changes.
        table.addRecord(1, a);
        assertSame(a, table.getRecordAt(0));
        table.addRecord(2, b);
        assertSame(b, table.getRecordAt(1));
        table.removeRecord(1);
        assertSame(b, table.getRecordAt(0));
    }

    @Test
    public void lastTokenAndUnquotedOrQuotedTitlesAreReadWhole() {
        IntHolder index = new IntHolder();
        // The buffer ends with no unit or field terminator. The whole buffer is still the token,
        // and the index advances to its length, 3.
        assertEquals("ABC", TokenReader.readToken("ABC".getBytes(), 3, (char) 0x1f, (char) 0x1e, index));
        assertEquals(3, index.value);
        // The quotes inside the unquoted title Area "A" must not shift the fields, so ADMARE is
        // still the third field.
        assertEquals("ADMARE", new ObjectClassDefinition("1,Area \"A\",ADMARE,NOBJNM;,INFORM;,RECDAT;,G,Area;").acronym);
        // The comma inside the quoted name must not split it, and the quoted attribute list stays
        // one field.
        ObjectClassDefinition buoy = new ObjectClassDefinition("17,\"Buoy, lateral\",BOYLAT,\"BOYSHP;COLOUR;\",INFORM;,RECDAT;,G,Point;");
        assertEquals("Buoy, lateral", buoy.name);
    }

    @Test
    public void boundsOfPolygonWithHoleAreThoseOfItsOuterRing() {
        // The triangle (0,0)-(10,0)-(10,10) alone sets the bounds, and the hole at 2..3 lies
        // inside it.
        PolygonGeometry polygon = new PolygonGeometry();
        LinearRing outer = new LinearRing();
        outer.addPoint(0, 0);
        outer.addPoint(10, 0);
        outer.addPoint(10, 10);
        outer.addPoint(0, 0);
        LinearRing hole = new LinearRing();
        hole.addPoint(2, 2);
        hole.addPoint(3, 2);
        hole.addPoint(3, 3);
        hole.addPoint(2, 2);
        polygon.addRing(outer);
        polygon.addRing(hole);
        assertArrayEquals(new double[] { 0, 10, 0, 10 }, bounds(polygon), E);
    }

    @Test
    public void catalogueKeepsPrimitivesOfClassesWithQuotedNames() {
        // "Buoy, lateral" is quoted in s57objectclasses.csv
        FeatureDefinition boylat = FeatureSchemaBuilder.buildFeatureSchema(S57Catalogue.getInstance(), 17, 0);
        assertEquals("BOYLAT", boylat.getName());
        assertEquals(WkbGeometryType.wkbPoint, boylat.getGeometryType());
        // COLOUR must come after at least eight leading fields, so the catalogue's attribute list
        // reaches the schema.
        assertTrue(boylat.indexOfField("COLOUR") >= 8);
    }
}
