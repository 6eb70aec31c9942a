/*
 * Checks that editing the display-mode and switch-level columns of the panel's features table
 * changes what a separately built CompositeFilter accepts. That works because both are built on
 * the same static ChartFeatureClass.CATEGORIES array, so an edit made through one is seen by the
 * other. It also checks that the panel stacks its four components from the top inset and gives the
 * extra height to the tables. The remaining tests cover how LabelFactory turns "&&" and "&" into
 * text and a mnemonic, and which code ranges a filter accepts at two levels. The lights category
 * is reset after every test, because the edits would otherwise leak into other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

public class DisplayOptionsPanelTest {

    /**
     * The feature code that the lights category matches.
     */
    private static final int LIGHTS = 27070;

    /**
     * Finds the category by code rather than by position, and fails the test if no category
     * matches the code.
     */
    private ChartFeatureClass lights() {
        for (ChartFeatureClass c : ChartFeatureClass.CATEGORIES) {
            if (c.matchesCode(LIGHTS)) {
                return c;
            }
        }
        throw new AssertionError("no lights category");
    }

    /** The arrays are static and shared with every other test. */
    @After
    public void restore() {
        // Puts lights back in auto mode with a switch level of 200000, undoing the edits made in
        // the editing test.
        lights().setVisibilityByName(DisplayMode.auto.label);
        lights().setLimit(200000);
    }

    @Test
    public void editingShowAndSwitchLevelChangesTheLayerFilter() {
        DisplayOptionsPanel panel = new DisplayOptionsPanel(ChartFeatureClass.CATEGORIES, ChartFeatureClass.TEXT_GROUPS);
        CompositeFilter filter = new CompositeFilter(ChartFeatureClass.CATEGORIES);
        // At level 50000, lights in their restored state are accepted, as the assertion below
        // shows.
        filter.setLevel(50000f);
        TableModel model = panel.featuresTable.getModel();
        int row = 0;
        // The row is found by the text in column 0, so the test does not depend on the order of
        // the categories.
        while (!"lights".equals(model.getValueAt(row, 0))) {
            row++;
        }
        assertTrue(filter.accepts(LIGHTS));

        // Column 1 takes a mode label; "Always off" hides lights whatever the level.
        model.setValueAt("Always off", row, 1);
        assertEquals("Always off", model.getValueAt(row, 1));
        assertFalse(filter.accepts(LIGHTS));

        model.setValueAt("Auto mode", row, 1);
        // Column 2 is the switch level. In auto mode with 40000, level 50000 is rejected and 30000
        // is accepted, so lights show only below the switch level.
        model.setValueAt(Integer.valueOf(40000), row, 2);
        assertEquals(Integer.valueOf(40000), model.getValueAt(row, 2));
        assertFalse(filter.accepts(LIGHTS));
        filter.setLevel(30000f);
        assertTrue(filter.accepts(LIGHTS));
    }

    @Test
    public void panelLaysOutBothTablesBelowTheirTitles() {
        DisplayOptionsPanel panel = new DisplayOptionsPanel(ChartFeatureClass.CATEGORIES, ChartFeatureClass.TEXT_GROUPS);
        Dimension pref = panel.getPreferredSize();
        // The extra 40 px of width and 100 px of height show how the layout shares out surplus
        // space.
        panel.setSize(pref.width + 40, pref.height + 100);
        panel.doLayout();
        Component[] c = panel.getComponents();
        // Components 1 and 3 are the scroll panes that hold the category table and the text-group
        // table, with a title above each.
        assertEquals(4, c.length);
        assertEquals(ChartFeatureClass.CATEGORIES.length, ((JTable) ((JScrollPane) c[1]).getViewport().getView()).getRowCount());
        assertEquals(ChartFeatureClass.TEXT_GROUPS.length, ((JTable) ((JScrollPane) c[3]).getViewport().getView()).getRowCount());
        // Rows follow one another from the top inset; the two grown rows share the extra 100 px.
        int y = panel.getInsets().top;
        // Each component must start at the left inset, and at the y where the previous one ended.
        for (Component each : c) {
            assertEquals(y, each.getY());
            assertEquals(panel.getInsets().left, each.getX());
            y += each.getHeight();
        }
        assertEquals(panel.getHeight() - panel.getInsets().bottom, y);
        // The first table's row grows by half of the extra 100 px; the other half goes to the
        // second table.
        assertEquals(c[1].getPreferredSize().height + 50, c[1].getHeight());
    }

    @Test
    public void doubledAmpersandBeforeTheMnemonicIsCollapsed() {
        // "&&" collapses to "&" and the single "&" marks 'L'. In "Save & Load" the L sits at index
        // 7.
        JLabel label = LabelFactory.getInstance().createLabel("Save && &Load");
        assertEquals("Save & Load", label.getText());
        assertEquals('L', label.getDisplayedMnemonic());
        assertEquals(7, label.getDisplayedMnemonicIndex());
    }

    @Test
    public void filterRanges() {
        CompositeFilter filter = new CompositeFilter(ChartFeatureClass.CATEGORIES);
        // 150000 is above the 100000 switch level of depth contours, so contours are rejected
        // here.
        filter.setLevel(150000f);
        assertTrue(filter.accepts(15000));     // always drawn
        assertTrue(filter.accepts(45000));
        assertTrue(filter.accepts(27010));     // buoys & beacons, both ends inclusive
        assertTrue(filter.accepts(27050));
        // 27060 lies just past the inclusive upper end 27050 of the buoys range and is rejected at
        // this level.
        assertFalse(filter.accepts(27060));
        assertFalse(filter.accepts(31070));    // information about chart data: always off
        assertFalse(filter.accepts(33020));    // depth contours: auto below 100000
        // At 90000 the depth contours switch on, and so does their extra code 31080, which lies
        // outside their main range.
        filter.setLevel(90000f);
        assertTrue(filter.accepts(33020));
        assertTrue(filter.accepts(31080));     // the extra code of depth contours (range 33020-33060)
    }
}
