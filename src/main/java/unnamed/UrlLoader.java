/*
 * Single-method contract for loading a URL's content into a LoggerRepository.
 */
package unnamed;

import java.net.URL;

public interface UrlLoader {
    void load(URL file, LoggerRepository repository);

}
