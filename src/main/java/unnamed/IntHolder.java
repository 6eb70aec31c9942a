/*
 * Mutable int box that lets a callee pass a value back.
 */
package unnamed;

public class IntHolder {

    public int value;

    public IntHolder(int aValue) {
        this.value = aValue;
    }

    public IntHolder() {
    }
}
