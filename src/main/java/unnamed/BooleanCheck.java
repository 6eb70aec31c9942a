/*
 * Callback contract that takes one boolean and answers with a boolean result.
 */
package unnamed;

public interface BooleanCheck {
	boolean test(boolean value);
}
