/*
 * Reads a file through a read-only RandomAccessFile and serves reads and position queries for
 * ByteSource. The constructor opens the file at once; reads and getPosition use that handle, so
 * they must come before close, which sets it to null.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileInputReader implements ByteSource {

	private static final AppLogger log = AppLogger.getLogger(FileInputReader.class.getName());

	protected RandomAccessFile		file = null;
	/** The name of the file we are reading. */
	protected String				fileName = null;

	public FileInputReader(File sourceFile) throws IOException {
		if ( log.isDebugEnabled() )
			log.debug("FileInputReader created from " + sourceFile.getAbsolutePath() );
		open(sourceFile);
	}

	protected void open ( File sourceFile ) throws IOException {
		try {
			fileName = sourceFile.getName();
			file = new RandomAccessFile(sourceFile,"r");

		} catch( IOException ex ) {
			// If the file exists and is readable, reset and try once more.
			if ( ex instanceof FileNotFoundException )
				throw ex;
			// Only an error other than a missing file, on a file that can still be read, gets one
			// retry after ChartFileReader.reset(); an error from the retry propagates.
			if ( ! sourceFile.canRead() ) 
				throw ex;
			ChartFileReader.reset();
			file = new RandomAccessFile(sourceFile,"r");

		}

	}

	@Override
	public long getPosition() throws IOException { return file.getFilePointer(); }

	@Override
	public void close() throws IOException
	{
		if ( log.isDebugEnabled() )
			log.debug("FileInputReader.close()" );
		// Errors from closing are printed, not thrown, and the handle is cleared either way.
		try {
			if ( file != null )
				file.close();
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		file = null;
	}


	@Override
	public int read (byte[] data,int offset,int length) throws IOException {
		// Returns -1 at end of file.
		return file.read(data, offset, length);
	}

	@Override
	public int read (byte[] data) throws IOException {
		return file.read(data);
	}
}
