/*
 * Column form spec whose description-only constructors use the JUSTIFIED default alignment, with a
 * resize weight of zero when given a GridSize. parseColumns splits an encoded string into one spec
 * per token.
 */
package unnamed;

import java.util.StringTokenizer;

public final class ColumnSpec extends FormSpec
{

	public static final Alignment LEFT = FormSpec.LEFT;
	public static final Alignment RIGHT = FormSpec.RIGHT;
	public static final Alignment DEFAULT_RIGHT = RIGHT;
	public static final Alignment CENTER = FormSpec.CENTER;
	public static final Alignment JUSTIFIED = FormSpec.FILL;
	public static final Alignment DEFAULT = JUSTIFIED;

	public ColumnSpec(Alignment defaultAlignment, GridSize size, double resizeWeight)
	{
		super(defaultAlignment, size, resizeWeight);
	}

	public ColumnSpec(GridSize encodedDescription)
	{
		super(DEFAULT, encodedDescription, 0.0D);
	}

	public ColumnSpec(String encodedDescription)
	{
		super(DEFAULT, encodedDescription);
	}

	protected final boolean isFlexible()
	{
		return true;
	}

	public static ColumnSpec[] parseColumns(String encodedColumnSpecs)
	{
		if(encodedColumnSpecs == null)
			throw new NullPointerException("The column description must not be null.");
		// Comma and space are both delimiters and empty tokens are skipped, so "a, b" gives two
		// specs and an empty string gives an empty array.
		StringTokenizer tokens = new StringTokenizer(encodedColumnSpecs, ", ");
		ColumnSpec specs[] = new ColumnSpec[tokens.countTokens()];
		for(int i = 0; i < specs.length; i++)
			specs[i] = new ColumnSpec(tokens.nextToken());

		return specs;
	}
}
