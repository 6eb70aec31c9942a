package unnamed;

/**
 * Four distinct markers, compared by identity.
 */
public class Sentinel {

	public static final Sentinel FIRST = new Sentinel();
	public static final Sentinel SECOND = new Sentinel();
	public static final Sentinel THIRD = new Sentinel();
	public static final Sentinel FOURTH = new Sentinel();

	protected Sentinel() {
	}
}
