/*
 * Stores hex-encoded ciphertext whose decryption becomes the entry's name, and checks a stored
 * hash against values taken from other objects. setText must come before encrypt or encryptWith,
 * because toBytes decodes whatever text is current.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class SignedValue extends NamedEntry {
    private String text;

    /**
     * Decrypts the stored text with the key of the given source and sets the name from it.
     */
    public void encryptWith(EncryptedKeyCipher password)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        // decode and set name
        SecretKey key = password.getSecretKey();
        encrypt(key);
    }

    public void encrypt(SecretKey key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        // The text is decoded from hex to bytes and decrypted with the key, and the resulting
        // bytes become the name; cipher errors propagate as the declared exceptions.
        final byte[] fieldName = BlowfishCrypto.decrypt(toBytes(), key);
        setName(fieldName);
    }

    public byte[] toBytes() {
        return HexCodec.hexToBytes(getText());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void verify(TextHolder id, DateField fromDate, CipherSetup outFile, CipherSetup inFile)
        throws ParseException2 {
        // compare the stored hash with the hash of the given values
        final String dataFromFile = getName2();
        // The four parts are joined with no separator in this fixed order, so reordering them
        // changes the hash and stored values would stop matching.
        final String patternString =
          id.getText()
            +fromDate.getFormattedDate()
            +outFile.getText()
            +inFile.getText();

        final byte[] hashToBytes = Checksum.hashToBytes(patternString);
        final String hex = HexCodec.bytesToHex(hashToBytes);
        // The comparison is exact and case-sensitive, so the stored value must use the hex letter
        // case bytesToHex produces; any mismatch throws ParseException2.
        final boolean equals = dataFromFile.equals(hex);
        if (!equals) {
          throw new ParseException2();
        }
    }
}
