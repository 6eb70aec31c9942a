/*
 * Holds one secret key and converts it to and from bytes and strings through BlowfishCrypto; each
 * setter ends in setKey, so a subclass overriding setKey sees every change.
 */
package unnamed;

import javax.crypto.SecretKey;

public abstract class SecretKeyHolder {
    private SecretKey key;

    public byte[] getBytes() {
        return BlowfishCrypto.keyToBytes(getKey());
    }

    public SecretKey getKey() {
        return key;
    }

    public String getKeyString() {
        return BlowfishCrypto.keyToString(getKey());
    }

    public void setKeyText(String key) {
        setKeyFromString(key);
    }

    public void setKeyBytes(byte[] bytes) {
        setKey(BlowfishCrypto.keyFromBytes(bytes));
    }

    public void setKey(SecretKey cryptoKey) {
        this.key = cryptoKey;
    }

    public void setKeyFromString(String keyString) {
        setKey(BlowfishCrypto.keyFromString(keyString));
    }

    @Override
    public String toString() {
        // The key itself is left out of the output, which ends with a newline.
        String keyName = this.getClass().getName();
        // Output is the runtime class name followed by empty parentheses and the newline, e.g. a
        // subclass Foo prints Foo().
        keyName += "(";
        return keyName +")\n";
    }

}
