package unnamed;

/**
 * The test the packed R-tree uses to decide whether two bounds meet.
 */
public interface OverlapTest {
	boolean matches(Object bounds1, Object bounds2);
}
