/*
 * Contract for receiving event records, with configuration and readiness queries.
 */
package unnamed;

public interface Handler {
    void clear();
    void accept(EventRecord record);
    String describe();
    void apply(AbstractLineWriter writer);
    void configure(String config);
    boolean isReady();
}
