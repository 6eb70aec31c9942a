package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * A chart file reader that buffers reads in an internal byte array.
 *
 */
public class BufferedReadStream extends ChartFileReader {
    private byte[] buffer;
    /**
     * Invariant: bufferPos counts bytes consumed, and bufferLen counts unread bytes left in the
     * buffer.
     */
    private int bufferPos = 0;
    private int bufferLen = 0;
    private long totalRead = 0;

    public BufferedReadStream(String fileName, int bufferSize) throws IOException {
        super(fileName);
        buffer = new byte[bufferSize];
    }

    public BufferedReadStream(String fileName) throws IOException {
        this(fileName, 4096);
    }

    @Override
    public void reset(ByteSource pSource) {
        super.reset(pSource);
        // Position restarts at 0 for the new source, and buffered bytes are dropped.
        totalRead =  0;
        this.bufferLen = 0;
        this.bufferPos = 0;
    }

    private void fillBuffer() throws IOException, EOFException {
        // bufferPos plus bufferLen equals the size of the previous fill, so it must be added
        // before bufferPos is reset.
        totalRead += bufferPos + bufferLen;
        int ret = super.read(buffer, 0, buffer.length);
        bufferPos = 0;
        if (ret == -1) {
            throw new EOFException();
        }
        this.bufferLen = ret;
    }

    @Override
    public long getPosition() throws IOException {
        return totalRead + bufferPos;
    }

    @Override
    public void close() throws IOException {
        buffer = null;
        super.close();
    }

    @Override
    public int read(byte[] pByteArray, int off, int len) throws IOException {
        int ret = 0;
        // Copies what is buffered first; a len of 0 returns 0 immediately.
        int cpRest = len < bufferLen ? len : bufferLen;
        ret += cpRest;
        bufferLen -= cpRest;
        System.arraycopy(buffer, bufferPos, pByteArray, off, cpRest);
        bufferPos += cpRest;
        off += cpRest;
        if (len == cpRest) { // there are enough bytes in the buffer
            // left, no further work to do
            return ret;
        }
        len -= cpRest; // bytes still to read
        // large remainders are read directly, bypassing the buffer
        if (len > 512) {
            // This path is reached only when the buffer has been fully used, so bufferLen is 0 and
            // only bufferPos needs adding.
            int num = super.read(pByteArray, off, len);
            if (num == -1) // at end of input: the bytes copied so far, or -1 if there are none
                return ret > 0 ? ret : -1;
            totalRead += bufferPos + num;
            bufferPos = 0;
            return ret + num;
        }
        // read in a new buffer (that throws an exception if there
        // are no more bytes to read)
        try {
            fillBuffer();
        } catch(EOFException e) {
            // At end of input, returns the bytes copied so far, or -1 if there are none.
            return ret > 0 ? ret : -1;
        }
        // Recurses because one fill may hold fewer bytes than are still requested.
        ret += read(pByteArray, off, len);
        return ret;
    }

    @Override
    public int read(byte[] pByteArray) throws IOException {
        return read(pByteArray, 0, pByteArray.length);
    }
}
