package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EncryptedKeyCipher extends CipherBuffer {

	public EncryptedKeyCipher(){}
	/**
	 * Creates the cipher from a 10-character user key and an encrypted key.
	 * @throws ChartException if the user key is not 10 characters long */
	public EncryptedKeyCipher (String userPassKey,String encryptedCertPassKey ) throws ChartException {
		this();
		// A null user key skips the length check and is passed on as is.
		if ( userPassKey != null && userPassKey.length() != 10 )
			throw new ChartException("Unencryped key length is " + userPassKey.length() + " chars; should be 10 chars" );
		setTexts(userPassKey,encryptedCertPassKey);
		
	}
	/**
	 * Encrypts the key of the given <code>StringKey</code>.
	 */
	public void initFrom (StringKey strings  )
				throws NoSuchAlgorithmException,
						NoSuchPaddingException,
						InvalidKeyException,
						IllegalBlockSizeException,
						BadPaddingException { 

		encrypt(strings.getKey());
	}
	
	/**
	 Returns a secret key built from the derived key. 
	 */
	public SecretKey getSecretKey() {
		return BlowfishCrypto.keyFromString(  getDerivedKey() ); 
	}

	/**
	 Returns the key text followed by its first two characters. 
	 */
	public String getDerivedKey() {
		// Appends the first two characters, e.g. "ABCDEFGHIJ" gives "ABCDEFGHIJAB", 12 characters
		// from 10. A text shorter than two characters makes substring throw.
		return super.getKeyString() + super.getKeyString().substring(0, 2);
	}

}
