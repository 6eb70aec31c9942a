package unnamed;

/**
 * Appends an object's identity text, class name and identity hash code, without calling its
 * toString.
 */
class ValueAppender {

    static void append(StringBuffer buffer, Object value) {
        buffer.append(value.getClass().getName())
              .append('@')
              .append(Integer.toHexString(System.identityHashCode(value)));
    }
}
