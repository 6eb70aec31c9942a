package unnamed;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Contains any information that we wish to associate with a log
 * statement.
 */
public class EventRecord implements Serializable {
    static private long startTime = System.currentTimeMillis();
    /**
     * The logger name.
     */
    public final transient String name;
    /**
     * The owner of this record.
     */
    private transient Category owner;
    /**
     * The owner's id.
     */
    public final String ownerId;
    public transient LogPriority level;
    /**
     * true if this EventRecord is enabled
     */
    private boolean enabled = true;
    /**
     * true if this EventRecord is visible
     */
    private boolean visible = true;
    /**
     * The user data associated with this EventRecord.
     */
    private transient Object userData;
    /**
     * Serializable form of the Throwable passed to the constructor, if any.
     */
    private SerializableThrowable cause;
    /**
     * The time of this event.
     */
    public final long timestamp;

    final static Integer[] SCRATCH_INTEGERS = new Integer[1];
    final static Class[] INT_PARAM_TYPES = new Class[]{int.class};
    final static Hashtable CACHE = new Hashtable(3);

    public EventRecord(String name, Category owner, LogPriority level, Object userData, Throwable t) {
        this.name = name;
        this.owner = owner;
        this.ownerId = owner.getName();
        this.level = level;
        this.userData = userData;
        if (t != null) {
            this.cause = new SerializableThrowable(t);
        }
        timestamp = System.currentTimeMillis();

    }
}
