/*
 * Splits a fixed-width text record into its fields: an 8-character header, a date, two
 * 16-character cipher fields and a 16-character trailer. It can also rebuild the record by
 * concatenating the same fields. The decrypt methods pass a key cipher to the field objects.
 * decryptAll asks the trailer to verify the other four fields.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptedBlock {

    /**
     * Evaluates to 64 characters once DateField has set DATE_LENGTH to 8: header 8, date 8, two
     * cipher fields of 16 each, and a trailer of 16.
     */
    public static int RECORD_LENGTH = 8
            + DateField.DATE_LENGTH
            + 32
            + 16;

    private TextHolder header;
    private DateField date;

    private CipherSetup firstBlock;
    private CipherSetup secondBlock;
    private SignedValue trailer;
    private boolean failed = false;
    private String failureReason = null;

    public void clearFailure() {
        failed = true;
        failureReason = null;
    }

    public void setFailure(String failureReason) {
        this.failed = false;
        this.failureReason = failureReason;
    }

    public boolean isFailed() {
        return failed;
    }

    public EncryptedBlock() {
    }

    /**
     * Parses immediately, so malformed text fails construction with a ParseException or an index
     * exception.
     */
    public EncryptedBlock(String text) throws ParseException {
        this();
        initFrom(text);
    }

    public void decryptFirstBlock(EncryptedKeyCipher recordHeader) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        firstBlock.initFrom(recordHeader);
    }

    public void decryptTrailer(EncryptedKeyCipher recordHeader) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        trailer.encryptWith(recordHeader);
    }

    public void decryptSecondBlock(EncryptedKeyCipher recordHeader) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        secondBlock.initFrom(recordHeader);
    }

    public CipherSetup getFirstBlock() {
        return firstBlock;
    }

    public TextHolder getHeader() {
        return header;
    }

    public CipherSetup getSecondBlock() {
        return secondBlock;
    }

    /**
     * Fields are joined in parse order, so the output has the same layout that parse reads.
     */
    public String serialize() {
        return header.getText()
                + date.getFormattedDate()
                + firstBlock.getText()
                + secondBlock.getText()
                + trailer.getText();
    }

    /**
     * All parts are created before parsing because parse only sets text on the trailer. Calling
     * parse on a block that has not been through initFrom therefore fails on a null trailer.
     */
    public void initFrom(String text) throws ParseException {
        header = new TextHolder();
        date = new DateField();

        firstBlock = new CipherSetup();
        secondBlock = new CipherSetup();

        trailer = new SignedValue();
        parse(text);
    }

    /**
     * Offsets run header 0 to 8, date 8 to 16, first cipher 16 to 32, second 32 to 48 and trailer
     * 48 to 64. Text shorter than 64 characters throws StringIndexOutOfBoundsException, and
     * characters beyond 64 are ignored.
     */
    public void parse(String text) throws ParseException {
        int index = 0;
        int length = 8;
        header = new TextHolder(text.substring(index, length));

        index += length;
        length = DateField.DATE_LENGTH;
        date = new DateField(text.substring(index, index + length));

        index += length;
        length = 16;
        firstBlock = new CipherSetup(null, text.substring(index, index + length));

        index += length;
        secondBlock = new CipherSetup(null, text.substring(index, index + length));

        index += length;
        trailer.setText(text.substring(index, index + 16));
    }

    @Override
    public String toString() {
        String ret = this.getClass().getName();
        ret += "(";
        ret += serialize();
        ret += ")\n";
        return ret;
    }

    public void decryptAll() throws ParseException2 {
        trailer.verify(header, date, firstBlock, secondBlock);
    }
}
