/*
 * Checked exception with no message or cause, built without arguments.
 */
package unnamed;

public class ParseException2 extends Exception {

    public ParseException2() {
        super();
    }
}
