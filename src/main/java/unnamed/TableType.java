package unnamed;

/**
 * <p>Identifies the Look Up, Symbol and Line Style tables</p>
 */
public enum TableType {
    /**
     * TBL_NUM comes after the nine real tables, so its ordinal, 9, equals their count.
     */
    LUP_PT_SIMPL, LUP_PT_PAPER, LUP_LINE, LUP_AREA_PLN, LUP_AREA_SYM, SMB_LINE, SMB_PATT, SMB_SYMB, SMB_COND, TBL_NUM
}
