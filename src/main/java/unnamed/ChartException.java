/*
 * Checked exception for chart failures, created with or without a message.
 */
package unnamed;

public class ChartException extends Exception {

	public ChartException() {
		super();
	}

	public ChartException(String message) {
		super(message);
	}
}
