/*
 * Package-private holder of a single char field, with no methods.
 */
package unnamed;

class SymbolHolder {
    char type;

}
