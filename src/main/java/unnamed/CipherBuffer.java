/*
 * Holds a ciphertext byte array next to key material kept by SecretKeyHolder. Ciphertext can be
 * read or set as hex through HexCodec, and BlowfishCrypto moves data between the two sides.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public abstract class CipherBuffer extends SecretKeyHolder {

	private byte[] data;


	public void decrypt(SecretKey key)
			throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// Decrypts the held ciphertext and stores the plaintext through setKeyBytes, leaving data
		// unchanged.
		setKeyBytes(BlowfishCrypto.decrypt(getData(), key));
	}

	public void encrypt(SecretKey key)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// Encrypts the bytes from getBytes and replaces data with the result.
		setData(BlowfishCrypto.encrypt(getBytes(), key));
	}

	public byte[] getData() {
		return this.data;
	}

	public String getText() {
		return HexCodec.bytesToHex(getData());
	}

	/**
	 * Sets the key text before the ciphertext hex.
	 */
	public void setTexts(String keyText, String text) {
		setKeyText(keyText);
		setText(text);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setText(String text) {
		setData(HexCodec.hexToBytes(text));
	}


}
