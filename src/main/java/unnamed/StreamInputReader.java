/*
 * Supplies a ByteSource over the protected InputStream field input, which is not set here. Each
 * read loops until the requested length is filled or the stream ends, and position counts the
 * bytes delivered. resetStream closes the stream and zeroes position, while close also sets input
 * to null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamInputReader implements ByteSource {
	private static final AppLogger	log			= AppLogger.getLogger(StreamInputReader.class.getName());
	protected InputStream			input		= null;
	protected long					position	= 0;
	protected String				streamName	= null;

	/**
	 * Adds to position and passes the count through, so callers can return its result directly.
	 */
	protected int advance(int actualRead) {
		position += actualRead;
		return actualRead;
	}

	protected void resetStream() throws IOException {
		if (input != null) {
			log.info("StreamInputReader: Closing inputStream");
			input.close();
		}
		position = 0L;
	}

	@Override
	public long getPosition() throws IOException {
		return position;
	}

	@Override
	public void close() throws IOException {
		try {
			log.debug("StreamInputReader.close()");
			if (log.isDebugEnabled()) {
				// Pauses one second before closing, only while debug logging is on.
				Thread.sleep(1000);
			}
			if (input != null) {
				input.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Cleared even if closing failed, so any later read needs a new stream.
		input = null;
	}

	@Override
	public int read(byte[] buf, int ofs, int len) throws IOException {
		int totalRead = 0;
		// Reads of 6 then end-of-stream for len 10 return 6 and advance position by 6.
		// End-of-stream on the first read returns -1 and leaves position unchanged.
		while (totalRead < len) {
			int size = input.read(buf, ofs + totalRead, len - totalRead);
			if (size == -1) {
				if (totalRead > 0)
					return advance(totalRead);
				return size;
			}
			totalRead += size;
		}
		advance(totalRead);
		return totalRead;
	}

	@Override
	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

}
