package unnamed;

/**
 * Thrown to indicate that the object is not in the 
 * correct state for performing the requested operation.
 */

public class StateSignalException extends IllegalStateException {
	
	/**
	 * Creates an instance without a message.
	 */
	public StateSignalException() {
		// Carries no message; the exception type alone reports the wrong state.
		super();
	}

}
