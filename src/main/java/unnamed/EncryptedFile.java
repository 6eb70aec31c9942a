/*
 * Locates an encrypted file by directory, base name and extension. It can decrypt that file into a
 * new file with the same name in another directory, through BlowfishCrypto's ZIP decryption.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;

public class EncryptedFile {

    private File directory;
    private TextHolder baseName;
    private String extension;

    public EncryptedFile() {
    }

    public EncryptedFile(File source) {
        // Assumes a name of the form 8 characters, a dot and 3 characters: "ABCDEFGH.XYZ" gives
        // base "ABCDEFGH" and extension "XYZ". Names shorter than 12 characters throw
        // StringIndexOutOfBoundsException.
        initialize(source.getParentFile(), new TextHolder(source.getName().substring(0, 8)),
            source.getName().substring(9, 12));
    }

    public EncryptedFile(File directory, TextHolder baseName, String extension) {
        initialize(directory, baseName, extension);
    }

    public EncryptedFile decryptTo(File dir, CipherSetup setup)
        throws IOException, SecurityException, InvalidKeyException {
        // The result keeps this file's base name and extension and changes only the directory.
        EncryptedFile result = new EncryptedFile(dir, getBaseName(), getExtension());
        BlowfishCrypto.decryptZipFile(getArchive().getFile(), result.getArchive().getFile(), setup.getKey());
        return result;
    }

    public File getDirectory() {
        return directory;
    }

    public String getExtension() {
        return extension;
    }

    public ChartFile getArchive() {
        // Builds a new ChartFile on every call from directory, base name, a dot and extension.
        return new ChartFile(new File(getDirectory(), getBaseName().getValue() + "." + getExtension()));
    }

    public TextHolder getBaseName() {
        return baseName;
    }

    public void initialize(File directory, TextHolder baseName, String extension) {
        this.directory = directory;
        this.baseName = baseName;
        this.extension = extension;
    }

    public String toString() {
        String result = getClass().getName() + "(";
        result = result + getArchive().getFile().toString();
        result = result + ")\n";
        return result;
    }
}
