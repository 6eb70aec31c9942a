package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class Logger2 implements DatasetAccess, ClassListener
{
    private LoggerProvider factory;
    private Vector appenders;
    Hashtable loggers;
    AppLogger root;
    RendererRegistry renderers;
    int level;
    LogLevel currentLevel;
    boolean warnedNoAppenders = false;
    boolean configured = false;

    public Logger2(AppLogger root)
    {
	super();
	this.loggers = new Hashtable();
	this.appenders = new Vector(1);
	this.root = root;
	// Starts at ALL. The root then records this repository.
	setData(LogLevel.ALL);
	this.root.setRepository(this);
	this.renderers = new RendererRegistry();
	this.factory = new LoggerFactory();
    }


    /**
     * Prints a warning notifying users that no appenders are available.
     */
    public void setModel(Category m)
    {
	// The warning is printed once per repository, whatever layer triggers it.
	if (!warnedNoAppenders)
	{
	    Reporter.report("No appenders could be found for logger ("
		+ m.getName() + ").");
	    Reporter.report("Please initialize the log4j system properly.");
	    warnedNoAppenders = true;
	}
    }

    /**
     * Sets the current logging level.
     */
    public void setData(LogLevel level)
    {
	if (level != null)
	{
	    // Expects a LogLevel2. Any other subclass makes the cast throw. A null level is ignored.
	    this.level = ((LogLevel2) level).level;
	    this.currentLevel = level;
	}
    }

  public void bindModel(Category m, Handler d) {
        // Always true after construction.
        if(appenders != null) {
	    int i = appenders.size();
	    for(int j = 0; j < i; j++)
		((LayerVisitor)appenders.elementAt(j)).visit(m, d);
	    
	    return;
	}
    }


  public LogLevel getData() { return this.currentLevel; }


  public AppLogger getNamedLogger(String s) {
	return getLoggerWith(s, factory);
    }

  public AppLogger getLoggerWith(String s, LoggerProvider d) {
	Object context;
	AppLogger logger = null;
	InternedKey key = new InternedKey(s);

	// The table maps a name to a logger, or to a LoggerList of descendants created before that
	// name itself.
	synchronized (loggers) {
	    context = loggers.get(key);
	    if (context == null) {
		logger = d.getLogger(s);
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
		logger = d.getLogger(s);
		logger.setRepository(this);
		loggers.put(key, logger);
		// Update children ...
		updateChildren((LoggerList) context, logger);
		linkToParents(logger);
		return logger;
	    } else {
		// Any other stored type yields null.
		return null;
	    }
	} // end synch block

    }

    public AppLogger getDefaultLogger()
    {
	return this.root;
    }

    public boolean hasLayer(int displayLevel)
    {
	// True only when the level is strictly greater than displayLevel.
	return (this.level > displayLevel);
    }

    public void onEvent(Class eventType, Event eventHandler)
    {
	this.renderers.onEvent(eventType, eventHandler);
	return;
    }

    private final void linkToParents(AppLogger logger)
    {
	String loggerName = logger.name;
	int loggerNameLength = loggerName.length();
	boolean parentFound = false;
	// Walks prefixes from longest to shortest. For example, a.b.c checks a.b, then a.
	for (int dotIndex = loggerName.lastIndexOf('.', loggerNameLength - 1);
	    dotIndex >= 0;
	    dotIndex = loggerName.lastIndexOf('.', dotIndex - 1))
	{
	    String substr = loggerName.substring(0, dotIndex);
	    InternedKey parentKey = new InternedKey(substr);
	    Object parentObj = loggers.get(parentKey);
	    if (parentObj == null)
	    {
		// A missing ancestor gets a placeholder listing this logger, so it can be adopted later.
		LoggerList loggerList = new LoggerList(logger);
		loggers.put(parentKey, loggerList);
	    } else if (parentObj instanceof Category)
	    {
		parentFound = true;
		logger.parent = (Category) parentObj;
		// Stops at the nearest existing ancestor.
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
	// With no ancestor present, the parent is root.
	if (!parentFound)
	    logger.parent = root;
    }

    private final void updateChildren(LoggerList list, AppLogger logger)
    {
	int n = list.size();
	for (int i = 0; i < n; i++)
	{
	    AppLogger l = (AppLogger) list.elementAt(i);
	    // A child whose parent sits outside the new name is moved under the new logger. The new
	    // logger takes that old parent.
	    if (!l.parent.name.startsWith(logger.name))
	    {
		logger.parent = l.parent;
		l.parent = logger;
	    }
	}
    }

}
