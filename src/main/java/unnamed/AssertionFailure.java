package unnamed;

/**
 * Thrown when an Assertions check fails.
 */
public class AssertionFailure extends RuntimeException {
	public AssertionFailure() {
		super();
	}

	public AssertionFailure(String message) {
		super(message);
	}
}
