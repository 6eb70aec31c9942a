/*
 * Input reader that opens its stream from a URL and reopens it from the same URL on each reset.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

public class UrlInputReader extends StreamInputReader {

	private static final AppLogger logger = AppLogger.getLogger(UrlInputReader.class
			.getName());
	/** The URL associated with this stream. */
	protected URL url = null;

	public UrlInputReader(URL url) throws IOException {
		super();

		if (logger.isDebugEnabled()) {
			logger.debug("URLInputReader created from URL ");
		}

		// url must be set before resetStream, which dereferences it; the stream name joins
		// protocol, host and file, leaving out any port.
		this.url = url;
		resetStream();
		streamName = url.getProtocol() + "://" + url.getHost() + url.getFile();
	}

	// Reopens the stream from the URL.
	@Override
	public void resetStream() throws IOException {
		super.resetStream();
		input = url.openStream();
	}

}
