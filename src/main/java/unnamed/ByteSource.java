/*
 * Declares a byte input that reads into a buffer, reports a position and can be closed.
 */
package unnamed;

import java.io.IOException;

public interface ByteSource {
	public long getPosition() throws IOException;
	public int read(byte[] buf) throws IOException;
	public int read(byte[] buf,int off,int maxLen) throws IOException;
	public void close() throws IOException;
}
