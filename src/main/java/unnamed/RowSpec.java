package unnamed;

import java.util.StringTokenizer;

/**
 * A row spec created from a description string.
 */
public final class RowSpec 
extends FormSpec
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

    
	public RowSpec(final Alignment defaultAlignment,
			final GridSize size, final double resizeWeight) {
		super(defaultAlignment, size, resizeWeight);
	}

	public RowSpec(final GridSize size) {
		super(DEFAULT_ALIGN, size, 0d);
	}

	public RowSpec(final String description) {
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
    public static RowSpec[] parseRows(final String description) {
        if (description == null) {
            throw new NullPointerException("The row description " +
                                           "must not be null.");
        }

        final StringTokenizer tokenizer = new StringTokenizer(description, 
        		", ");
        final int cnt = tokenizer.countTokens();
        final RowSpec[] result = new RowSpec[cnt];

        for (int i = 0; i < cnt; i++) {
            result[i] = new RowSpec(tokenizer.nextToken());
        }
        
        return result;
    }
}
