/*
 * Lists the kinds of symbology instruction, as used by S-52.
 */
package unnamed;

public enum SymbolType {
    S52_SMB_LINE, S52_SMB_PATT, S52_SMB_SYMB, S52_SMB_COND, S52_SMB_NUM
}
