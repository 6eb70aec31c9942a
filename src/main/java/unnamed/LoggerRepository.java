/*
 * Declares a logger repository: a threshold level, loggers fetched by name or through a provider,
 * and handler-added events.
 */
package unnamed;

public interface LoggerRepository {

	void setThreshold(LogLevel level);
	LogLevel getThreshold();
	void emitNoAppenderWarning(Category category);
	
	AppLogger getNamedLogger(String name);
	AppLogger getLoggerWith(String name, LoggerProvider factory);
	AppLogger getDefaultLogger();

	boolean isDisabled(int level);

	void fireHandlerAdded(Category category, Handler handler);
}
