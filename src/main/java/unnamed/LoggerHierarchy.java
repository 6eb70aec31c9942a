/*
 * Keeps a table of loggers keyed by name, creates each one on its first request and links it into
 * a dot-separated parent chain under a root logger. A name with no logger yet can hold a
 * LoggerList of descendants waiting for it. When that name is later requested, the new logger
 * replaces the list and those descendants are re-parented under it. A level threshold gates
 * logging, and a warning about missing appenders is printed once.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class LoggerHierarchy implements LoggerRepository, RendererSupport
{
    private LoggerProvider factory;
    private Vector listeners;
    Hashtable loggers;
    AppLogger root;
    RendererRegistry renderers;
    int thresholdLevel;
    LogLevel threshold;
    boolean warnedNoAppenders = false;
    boolean configured = false;

    public LoggerHierarchy(AppLogger root)
    {
	super();
	this.loggers = new Hashtable();
	this.listeners = new Vector(1);
	this.root = root;
	// setThreshold ignores null, so starting at ALL gives both threshold fields a value before any
	// call.
	setThreshold(LogLevel.ALL);
	this.root.setRepository(this);
	this.renderers = new RendererRegistry();
	this.factory = new LoggerFactory();
    }


    /**
     * Prints a warning notifying users that no appenders are available.
     */
    public void emitNoAppenderWarning(Category category)
    {
	// The warning is printed once per repository, whatever category triggers it.
	if (!warnedNoAppenders)
	{
	    Reporter.report("No appenders could be found for logger ("
		+ category.getName() + ").");
	    Reporter.report("Please initialize the log4j system properly.");
	    warnedNoAppenders = true;
	}
    }

    /**
     * Sets the current logging level.
     */
    public void setThreshold(LogLevel level)
    {
	if (level != null)
	{
	    this.thresholdLevel = level.level;
	    this.threshold = level;
	}
    }

  public void fireHandlerAdded(Category category, Handler handler) {
        if(listeners != null) {
	    int i = listeners.size();
	    for(int j = 0; j < i; j++)
		((HierarchyEventListener)listeners.elementAt(j)).handlerAdded(category, handler);
	}
    }


  public LogLevel getThreshold() { return this.threshold; }


  public AppLogger getNamedLogger(String name) {
	return getLoggerWith(name, factory);
    }

  public AppLogger getLoggerWith(String name, LoggerProvider loggerFactory) {
	Object context;
	AppLogger logger = null;
	// Lookup and any insertion run under one lock on the table, so two threads asking for the same
	// name get the same logger.
	InternedKey key = new InternedKey(name);

	synchronized (loggers) {
	    context = loggers.get(key);
	    if (context == null) {
		logger = loggerFactory.getLogger(name);
		logger.setRepository(this);
		loggers.put(key, logger);
		linkToParents(logger);
		return logger;
	    }
	    // If it already exists ...
	    if (context instanceof AppLogger) {
		return (AppLogger) context;
	    } /* Due to the construction of the hshm, two possible cases: */
	    else if (context instanceof LoggerList) {
		// - already exists AND must update (LoggerList instance)
		logger = loggerFactory.getLogger(name);
		logger.setRepository(this);
		loggers.put(key, logger);
		// Update children ...
		updateChildren((LoggerList) context, logger);
		linkToParents(logger);
		return logger;
	    } else {
		// Reached only if the table holds an object of some other type.
		return null;
	    }
	} // end synch block

    }

    public AppLogger getDefaultLogger()
    {
	return this.root;
    }

    public boolean isDisabled(int level)
    {
	// True only when the threshold is strictly greater than level.
	return (this.thresholdLevel > level);
    }

    public void setRenderer(Class renderedClass, ObjectRenderer renderer)
    {
	this.renderers.setRenderer(renderedClass, renderer);
    }

    /**
     * Walks the name's prefixes from nearest to farthest, so "a.b.c" checks "a.b" and then "a". A
     * missing prefix gets a new LoggerList holding this logger, and an existing list gains it. The
     * first Category found becomes the parent and stops the walk. If none is found, the parent is
     * root.
     */
    private final void linkToParents(AppLogger logger)
    {
	String loggerName = logger.name;
	int loggerNameLength = loggerName.length();
	boolean parentFound = false;
	for (int dotIndex = loggerName.lastIndexOf('.', loggerNameLength - 1);
	    dotIndex >= 0;
	    dotIndex = loggerName.lastIndexOf('.', dotIndex - 1))
	{
	    String substr = loggerName.substring(0, dotIndex);
	    InternedKey parentKey = new InternedKey(substr);
	    Object parentObj = loggers.get(parentKey);
	    if (parentObj == null)
	    {
		LoggerList loggerList = new LoggerList(logger);
		loggers.put(parentKey, loggerList);
	    } else if (parentObj instanceof Category)
	    {
		parentFound = true;
		logger.parent = (Category) parentObj;
		break;
	    } else if (parentObj instanceof LoggerList)
	    {
		((LoggerList) parentObj).addElement(logger);
	    } else
	    {
		(new IllegalStateException("unexpected object type "
		    + parentObj.getClass()
		    + " in ht.")).printStackTrace();
	    }
	}
	if (!parentFound)
	    logger.parent = root;
    }

    /**
     * Each waiting descendant whose parent name doesn't start with the new logger's name is moved
     * under it. For example, new "a.b" with child "a.b.c" under "a": "a.b" takes "a" as parent and
     * "a.b.c" takes "a.b". A child already under "a.b.x" keeps its parent.
     */
    private final void updateChildren(LoggerList list, AppLogger logger)
    {
	int n = list.size();
	for (int i = 0; i < n; i++)
	{
	    AppLogger child = (AppLogger) list.elementAt(i);
	    if (!child.parent.name.startsWith(logger.name))
	    {
		logger.parent = child.parent;
		child.parent = logger;
	    }
	}
    }

}
