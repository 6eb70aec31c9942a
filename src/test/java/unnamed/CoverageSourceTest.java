/*
 * Checks that loading cells with null arguments gives the two test cells in a fixed order, with
 * their levels and outlines. It then feeds those outlines into a TilePacker and queries it with
 * views that meet both cells, one cell or neither. A 15 by 15 grid of small squares checks that a
 * query returns exactly the entries its view meets, with no duplicates. A last test expects an
 * insert made after the first query to fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * Cell coverage from the test cells under ENC_ROOT/ (US3CA15M: 9..11E 54..56N, US5CA16M:
 * 10..10.2E 55..55.2N) and the packed R-tree that picks cells for a view.
 */
public class CoverageSourceTest {

    @Test
    public void registersListedCellsWithLevelAndOutline() {
        List<RegionShape> regions = new CoverageSource().loadCells(null, null).getRegions();
        assertEquals(2, regions.size());
        assertEquals("ENC_ROOT/US3CA15M/US3CA15M.000", regions.get(0).name);
        assertEquals(3, regions.get(0).level);
        assertEquals("ENC_ROOT/US5CA16M/US5CA16M.000", regions.get(1).name);
        assertEquals(5, regions.get(1).level);
        // latitude is the envelope's x range
        assertEquals(new Envelope(55.0, 55.2, 10.0, 10.2), round(regions.get(1).getBounds()));
        // Both envelopes go through round first, so floating noise in the loaded outline cannot
        // break the equality.
        assertEquals(new Envelope(54.0, 56.0, 9.0, 11.0), round(regions.get(0).getBounds()));
    }

    /**
     * Rebuilds the envelope in the constructor order minX, maxX, minY, maxY, with each edge
     * rounded to four decimals.
     */
    private static Envelope round(Envelope e) {
        return new Envelope(r(e.getMinX()), r(e.getMaxX()), r(e.getMinY()), r(e.getMaxY()));
    }

    private static double r(double d) {
        // Scales, rounds and scales back: 10.19999 times 1e4 is 101999.9, which rounds to 102000
        // and gives 10.2.
        return Math.round(d * 1e4) / 1e4;
    }

    @Test
    public void tilePackerReturnsCellsWhoseBoundsMeetTheView() {
        List<RegionShape> regions = new CoverageSource().loadCells(null, null).getRegions();
        TilePacker index = new TilePacker();
        for (RegionShape cell : regions)
            index.setValue(cell.getBounds(), cell);
        // The view 55.1..55.3 overlaps US3CA15M (54..56) and US5CA16M (55..55.2), so both come
        // back; sets make the comparison ignore order.
        assertEquals(new HashSet<Object>(regions), new HashSet<Object>(index.getValues(new Envelope(55.1, 55.3, 10.1, 10.3))));
        // Latitude 54.1..54.2 lies below US5CA16M's 55..55.2, so only the large cell matches.
        assertEquals(Arrays.asList(regions.get(0)), index.getValues(new Envelope(54.1, 54.2, 9.1, 9.2)));
        // Latitude 60..61 is beyond both cells, so the result is empty.
        assertTrue(index.getValues(new Envelope(60, 61, 9.1, 9.2)).isEmpty());
    }

    @Test
    public void tilePackerOverManyNodesReturnsExactlyTheMeetingEntries() {
        TilePacker index = new TilePacker();
        for (int x = 0; x < 15; x++)
            for (int y = 0; y < 15; y++)
                index.setValue(new Envelope(x, x + 0.5, y, y + 0.5), x + "," + y);
        // x 3.6..5.2 meets the squares at x=4 (4..4.5) and x=5 (5..5.5), but not x=3, which ends
        // at 3.5. y 10.2..11.7 meets y=10 and y=11, so four entries match.
        List<?> found = index.getValues(new Envelope(3.6, 5.2, 10.2, 11.7));
        assertEquals(new HashSet<Object>(Arrays.asList("4,10", "5,10", "4,11", "5,11")), new HashSet<Object>(found));
        // The size check catches a duplicate entry, which the set comparison above would hide.
        assertEquals(4, found.size());
    }

    /**
     * Once getValues has run, a further setValue must raise AssertionFailure.
     */
    @Test(expected = AssertionFailure.class)
    public void tilePackerRefusesInsertAfterFirstQuery() {
        TilePacker index = new TilePacker();
        index.setValue(new Envelope(0, 1, 0, 1), "a");
        index.getValues(new Envelope(0, 1, 0, 1));
        index.setValue(new Envelope(2, 3, 2, 3), "b");
    }
}
