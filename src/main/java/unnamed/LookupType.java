/*
 * Lookup type constants, each with an integer code unrelated to declaration order.
 */
package unnamed;

public enum LookupType {


    _LUP_NONAM(6),
    _LUP_SIMPL(3),
    _LUP_PAPER(4),
    _LUP_LINES(2),
    _LUP_PLAIN(0),
    _LUP_SYMBO(1),
    _LUP_NUM(5);

    int code;

    LookupType(int c) {
        code = c;
    }
}
