package unnamed;

import java.util.StringTokenizer;

/**
 * A table row created from a description string.
 */
public final class TokenRow 
extends TableRow
{
    public static final Alignment FIRST_ALIGN = TOP;

    public static final Alignment SECOND_ALIGN = CENTER;
    
    public static final Alignment THIRD_ALIGN = BOTTOM;
    
    public static final Alignment FOURTH_ALIGN = FILL;
    
    /**
     * Value that is assigned to tokens in this row when no explicit alignment 
     * value is specified.
     */
    public static final Alignment DEFAULT_ALIGN = SECOND_ALIGN;

    
	public TokenRow(final Alignment horizontalAlignment,
			final GridSize style, final double vspace) {
		super(horizontalAlignment, style, vspace);
	}

	public TokenRow(final GridSize style) {
		super(DEFAULT_ALIGN, style, 0d);
	}

	public TokenRow(final String description) {
		super(DEFAULT_ALIGN, description);
	}
	
    protected final boolean isFlexible() {
        return false;
    }

    /**
     * Creates one row for each token of the description, split at commas 
     * and spaces.
     *
     * @param description description string
     *
     * @return rows
     *
     * @throws NullPointerException if <VAR>description</VAR> is null
     */
    public static TokenRow[] parseRows(final String description) {
        if (description == null) {
            throw new NullPointerException("The row description " +
                                           "must not be null.");
        }

        final StringTokenizer tokenizer = new StringTokenizer(description, 
        		", ");
        final int cnt = tokenizer.countTokens();
        final TokenRow[] result = new TokenRow[cnt];

        for (int i = 0; i < cnt; i++) {
            result[i] = new TokenRow(tokenizer.nextToken());
        }
        
        return result;
    }
}
