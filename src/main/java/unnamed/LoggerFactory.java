package unnamed;

/**
 * Used to instantiate new AppLogger instances.
 */
class LoggerFactory implements LoggerProvider
{
    public AppLogger getLogger(String name)
    {
	// Every call returns a new AppLogger instance.
	return new AppLogger(name);
    }
}
