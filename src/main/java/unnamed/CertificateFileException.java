/*
 * Checked exception for certificate-file failures, created with or without a message.
 */
package unnamed;

public class CertificateFileException extends Exception {

	public CertificateFileException() {
	}
	
	public CertificateFileException(String message) {
		super(message);
	}
	
	
}
