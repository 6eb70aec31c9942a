package unnamed;

import java.security.interfaces.DSAPublicKey;

/**
 * Made from the DSA public key of the scheme administrator's certificate; nothing reads the key,
 * so it is not kept.
 */
public class DsaKeyWrapper {

	public DsaKeyWrapper(DSAPublicKey key) {
	}
}
