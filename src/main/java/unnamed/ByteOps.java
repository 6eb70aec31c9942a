/*
 * Static helpers that build 32-bit ints from four bytes of an array in big- or little-endian
 * order. Lower bytes are masked to unsigned so their sign bits don't spread.
 */
package unnamed;

/**
 * Methods for converting bytes to data types.
 */
public class ByteOps
{
    /**
     * No instances allowed.
     */
    private ByteOps()
    {
    }

    public final static int toUnsigned(byte v)
    {
	return v & 0xFF;
    }

    public final static int readIntBE(byte[] b, int off)
    {
	// The top byte stays signed, and shifting it by 24 drops its extra sign bits. For example,
	// bytes FF 00 00 01 give -16777215.
	return b[0 + off] << 24
	    | toUnsigned(b[1 + off]) << 16
	    | toUnsigned(b[2 + off]) << 8
	    | toUnsigned(b[3 + off]);
    }

    public final static int readIntLE(byte[] b, int off)
    {
	return b[3 + off] << 24
	    | toUnsigned(b[2 + off]) << 16
	    | toUnsigned(b[1 + off]) << 8
	    | toUnsigned(b[0 + off]);
    }

    public final static int readInt(byte[] b)
    {
	return readIntBE(b, 0);
    }

}
