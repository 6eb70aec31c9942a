package unnamed;

public class InvalidCertificateException extends CertificateFileException {

    /**
     * Creates a new InvalidCertificateException object.
     */
    public InvalidCertificateException() {
        super("[SSE06] SA Digital Certificate is invalid");
    }

    /**
     * Creates a new InvalidCertificateException object.
     *
     * @param message  detail appended to the standard message
     */
    public InvalidCertificateException(String message) {
        // The detail follows a colon after the fixed code-prefixed text, e.g. "...invalid:
        // expired".
        super("[SSE06] SA Digital Certificate is invalid: " + message);
    }

}
