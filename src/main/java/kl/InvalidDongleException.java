/*
 * Unchecked exception with a fixed message, thrown when the key check fails.
 */
package kl;

public class InvalidDongleException extends RuntimeException {
	public InvalidDongleException() {
		super("No dongle or dongle invalid"); //$NON-NLS-1$
	}
}
