/*
 * Placeholder list of waiting descendant loggers, created holding the first one.
 */
package unnamed;

import java.util.Vector;

class LoggerList extends Vector
{
    LoggerList(AppLogger logger)
    {
	super();
	addElement(logger);
    }
}
