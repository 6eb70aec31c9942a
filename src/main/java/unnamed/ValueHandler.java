package unnamed;

public class ValueHandler extends NamedEntry {

    /**
     * Creates a new ValueHandler object.
     */
    public ValueHandler() {
        super();
    }

    /**
     * Sets the name to the hex form of the record header's hash.
     */
    public void handleValue(EncryptedKeyCipher recordheader) {
        // Equal header data always yields the same name.
        this.setName(HexCodec.bytesToHex(Checksum.hashToBytes(recordheader.getText())));
    }

}
