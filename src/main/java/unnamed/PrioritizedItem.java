package unnamed;

public class PrioritizedItem implements Comparable<PrioritizedItem> {
    int priority;
    DdfRecord target;
    Object value;

    /**
     * Creates a new PrioritizedItem object.
     *
     * @param priority         priority
     * @param itemGraphic      owner
     */
    public PrioritizedItem(int priority, DdfRecord itemGraphic, Object value) {
        super();
        this.priority = priority;
        this.target = itemGraphic;
        this.value = value;
    }

    /** Orders items by descending priority. */
    @Override
    public int compareTo(PrioritizedItem other) {
        // Higher priority sorts first. Comparing instead of subtracting cannot overflow, and equal
        // priorities tie whatever the target or value.
        return (other.priority == this.priority) ? 0 : (this.priority < other.priority) ? 1 : -1;
    }
}
