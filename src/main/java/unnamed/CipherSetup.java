package unnamed;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class CipherSetup extends CipherBuffer {

	public CipherSetup() {
		super();
	}

	public CipherSetup(String key, String src) {
		this();
		// this() runs first, so the base is set up before the texts are stored.
		setTexts(key, src);
	}

	/**
	 * <p>
	 * Decrypts using the secret key of the given key cipher.
	 * </p>
	 *
	 * @param km A key cipher instance. Not <code>null</code>
	 */
	public void initFrom(EncryptedKeyCipher km) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// Decrypts with km's secret key. Key, block-size and padding failures propagate to the
		// caller.
		decrypt(km.getSecretKey());
	}

}
