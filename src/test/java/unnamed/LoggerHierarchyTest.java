package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The logger repository behind AppLogger.getLogger: one logger per name, and the dotted names
 * form a tree whose levels are inherited.
 */
public class LoggerHierarchyTest {

    @Test
    public void sameNameGivesSameLogger() {
        AppLogger a = AppLogger.getLogger("hierarchytest.same.Foo");
        assertSame(a, AppLogger.getLogger("hierarchytest.same.Foo"));
        assertSame(a, AppLogger.getLogger(new String("hierarchytest.same.Foo")));
    }

    @Test
    public void childCreatedFirstIsLinkedUnderLaterParent() {
        AppLogger child = AppLogger.getLogger("hierarchytest.link.a.b");
        AppLogger root = (AppLogger) child.parent;
        assertSame(root, AppLogger.getLogger("hierarchytest.other").parent);

        AppLogger parent = AppLogger.getLogger("hierarchytest.link.a");
        assertSame(parent, child.parent);
        assertSame(root, parent.parent);
        AppLogger top = AppLogger.getLogger("hierarchytest.link");
        assertSame(top, parent.parent);
        assertSame(parent, child.parent);

        // the level set on an ancestor is what the child inherits
        assertTrue(child.isDebugEnabled());
        top.setLevel(LogLevel.WARN2);
        assertFalse(child.isDebugEnabled());
        parent.setLevel(LogLevel.DEBUG2);
        assertTrue(child.isDebugEnabled());
    }
}
