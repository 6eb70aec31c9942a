/*
 * Turns alignment names into shared FormSpec constants, accepting different names for the
 * horizontal and vertical axes. Each instance keeps a display name and a creation ordinal taken
 * from a static counter.
 */
package unnamed;

import java.io.Serializable;

public final class Alignment implements Serializable {
    private final transient String name;

    /** Value for next instance */
    private static int nextOrdinal = 0;

    /** Order in which instances were created */
    private final int ordinal = nextOrdinal++;

    private Alignment(String name) {
        this.name = name;
    }

    /**
     * Matching is exact and case-sensitive. Fill and center are accepted for either axis,
     * right/left only when isHorizontal is true and top/bottom only when it is false, so
     * parse("top", true) returns null. A null name throws NullPointerException at the first equals
     * call.
     */
    private static Alignment parse(String name, boolean isHorizontal) {
        if (name.equals("f") || name.equals("fill")) {
            return FormSpec.FILL;
        }

        if (name.equals("c") || name.equals("center")) {
            return FormSpec.CENTER;
        }

        if (isHorizontal) {
            if (name.equals("r") || name.equals("right")) {
                return FormSpec.RIGHT;
            }

            if (name.equals("l") || name.equals("left")) {
                return FormSpec.LEFT;
            }
        }
        else {
            if (name.equals("t") || name.equals("top")) {
                return FormSpec.TOP;
            }

            if (name.equals("b") || name.equals("bottom")) {
                return FormSpec.BOTTOM;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return this.name;
    }

    Alignment(String name, Placeholder tag) {
        this(name);
    }

    static Alignment fromString(String name, boolean isHorizontal) {
        return parse(name, isHorizontal);
    }
}
