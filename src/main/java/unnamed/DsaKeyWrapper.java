package unnamed;

import java.security.interfaces.DSAPublicKey;

/**
 * Holds the DSA public key of the scheme administrator's certificate.
 */
public class DsaKeyWrapper {

	private DSAPublicKey key;

	public DsaKeyWrapper(DSAPublicKey key) {
		this.key = key;
	}
}
