package unnamed;

import java.io.Serializable;

/**
 * Serializable holder of a throwable; the throwable itself is transient.
 *
 */
public class SerializableThrowable implements Serializable {

	private transient Throwable cause;

    public SerializableThrowable(Throwable cause) {
        this.cause = cause;
    }

}
