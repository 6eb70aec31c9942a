/*
 * Contract for obtaining an AppLogger for a given name.
 */
package unnamed;

public interface LoggerProvider {

	AppLogger getLogger(String name);

}
