/*
 * Blowfish encryption helpers using ECB mode with PKCS5 padding. Keys move between raw bytes, hex
 * strings and SecretKeySpec through HexCodec. Byte arrays can be encrypted or decrypted, and an
 * encrypted ZIP file can be decrypted into a plain file that holds its first entry. The two
 * decryption paths share one static Cipher and initialize it on every call before use, while
 * encrypt builds its own Cipher.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class BlowfishCrypto {

    /**
     * Shared by decrypt and decryptZipFile. It stays null if the lookup in the static block below
     * fails, because those exceptions are only printed.
     */
    static Cipher cipher;

    static {
        try {
            cipher = Cipher.getInstance("BLOWFISH/ECB/PKCS5PADDING");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public static SecretKey keyFromBytes(byte[] keyBytes) {
        SecretKeySpec result = null;
        if (keyBytes != null) {
            result = new SecretKeySpec(keyBytes, "Blowfish");
        }
        return result;
    }

    /**
     * A null input returns null. Otherwise the hex text is turned into bytes and wrapped as a
     * Blowfish key, which reverses keyToString.
     */
    public static SecretKey keyFromString(String keyHex) {
        SecretKey result = null;
        if (keyHex != null) {
            result = keyFromBytes(HexCodec.hexToBytes(keyHex));
        }
        return result;
    }

    public static byte[] keyToBytes(SecretKey key) {
        byte[] result = null;
        if (key != null) {
            // The cast requires a SecretKeySpec, so any other SecretKey implementation throws
            // ClassCastException here.
            result = ((SecretKeySpec) key).getEncoded();
        }
        return result;
    }

    public static byte[] decrypt(byte[] cipherText, SecretKey key)
        throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] result = null;
        // A null text or a null key returns null without touching the shared cipher.
        if (cipherText != null && key != null) {
            //  initialize the cipher with the user's key
            cipher.init(Cipher.DECRYPT_MODE, key);
            // doFinal strips the PKCS5 padding. Input whose length is not a multiple of the 8-byte
            // block throws IllegalBlockSizeException, and bad padding, as after decrypting with a
            // wrong key, throws BadPaddingException.
            result = cipher.doFinal(cipherText);
        }
        return result;
    }

    public static void decryptZipFile(File secretFile, File chartFile, SecretKey key)
        throws IOException, SecurityException, InvalidKeyException {
        FileInputStream inFileStream = new FileInputStream(secretFile);
        BufferedInputStream buf = new BufferedInputStream(inFileStream);
        // The cipher must be initialized before it is wrapped, since CipherInputStream decrypts
        // with the cipher's current state as bytes are read.
        cipher.init(Cipher.DECRYPT_MODE, key);
        CipherInputStream istream = new CipherInputStream(buf, cipher);
        ZipInputStream zip = new ZipInputStream(istream); // get a stream for reading from the ZIP file
        // Moves to the first entry only and ignores the return value. With no entries, the read
        // loop ends at once and leaves an empty output file.
        zip.getNextEntry();
        FileOutputStream outFileStream = new FileOutputStream(chartFile);
        OutputStream outputStream = new BufferedOutputStream(outFileStream);
        // Copies the entry one byte at a time until -1 marks its end. The buffered streams keep
        // each single-byte call from reaching the files directly.
        for (int c = zip.read(); c != -1; c = zip.read()) {
            outputStream.write(c);
        }
        zip.close();
        outputStream.close();
    }

    public static byte[] encrypt(byte[] plainText, SecretKey key)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] result = null;
        if (plainText != null && key != null) {
            // Uses a fresh local Cipher, so encrypting never changes the state of the shared
            // static cipher.
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(plainText);
        }
        return result;
    }

    public static String keyToString(SecretKey k) {
        String result = null;
        if (k != null) {
            result = HexCodec.bytesToHex(keyToBytes(k));
        }
        return result;
    }
}
