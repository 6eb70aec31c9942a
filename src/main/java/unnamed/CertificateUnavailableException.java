/*
 * Certificate-file exception whose message always starts with a fixed prefix; a given detail is
 * appended after a colon.
 */
package unnamed;

public class CertificateUnavailableException extends CertificateFileException {
	public CertificateUnavailableException() {
		super("[SSE05] SA Digital Certificate file is not available");
	}

	public CertificateUnavailableException(String message) {
		super("[SSE05] SA Digital Certificate file is not available: "+message );
	}
}
