package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Reads bytes from a chart file through a ByteSource; BufferedReadStream adds a buffer.
 */
public class ChartFileReader {
	protected ByteSource source;

	public ChartFileReader(File f) throws IOException {
		source = new FileInputReader(f);
	}

	public ChartFileReader(String name) throws IOException {
		this(new File(name));
	}

	/**
	 * Installs or replaces the source read from.
	 */
	public void reset(ByteSource s) {
		source = s;
	}

	/**
	 * Frees file handles before an open is retried. No open readers are kept, so there is nothing
	 * to free.
	 */
	public static void reset() {
	}

	/**
	 * Returns the number of bytes read, or -1 at the end of the file.
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		return source.read(b, off, len);
	}

	public int read(byte[] b) throws IOException {
		return source.read(b);
	}

	public long getPosition() throws IOException {
		return source.getPosition();
	}

	public void close() throws IOException {
		if (source != null)
			source.close();
		source = null;
	}
}
