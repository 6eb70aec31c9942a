/*
 * Holds the default alignment, size and resize weight of one grid column or row, either checked
 * from explicit values or parsed from a colon-separated string. In the parsing constructor, the
 * first token is tried as an alignment through the subclass's isFlexible answer before it is read
 * as a size. The fields are set only in the constructors, and the three getters just return them.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * Common base of column specs and row specs: the default alignment of the components in the
 * column or row, its size and its resize weight.
 */
public abstract class FormSpec
{
	/**
	 * The layout code compares alignments with == against these constants, so an equal-named new
	 * Alignment would not count as FILL, CENTER, RIGHT or BOTTOM.
	 */
	public static final Alignment LEFT = new Alignment("left", null);
	public static final Alignment RIGHT = new Alignment("right", null);
	public static final Alignment TOP = new Alignment("top", null);
	public static final Alignment BOTTOM = new Alignment("bottom", null);
	public static final Alignment CENTER = new Alignment("center", null);
	public static final Alignment FILL = new Alignment("fill", null);

	private Alignment defaultAlignment;
	private GridSize size;
	private double resizeWeight;

	/**
	 * A weight of 0 means the spec never gets any free space.
	 */
	protected FormSpec(Alignment defaultAlignment, GridSize size, double resizeWeight)
	{
		if(defaultAlignment == null)
			throw new NullPointerException("The default alignment must not be null.");
		if(size == null)
			throw new NullPointerException("The size must not be null.");
		if(resizeWeight < 0)
			throw new IllegalArgumentException("The resize weight must be non-negative.");
		this.defaultAlignment = defaultAlignment;
		this.size = size;
		this.resizeWeight = resizeWeight;
	}

	/**
	 * Parses <code>[alignment:]size[:resize]</code>, e.g. "left:pref:grow", "p" or "f:p:g".
	 */
	protected FormSpec(Alignment defaultAlignment, String encodedDescription)
	{
		this.defaultAlignment = defaultAlignment;
		// StringTokenizer merges adjacent colons, so "left::grow" reads as two parts, "left" and
		// "grow".
		StringTokenizer tokens = new StringTokenizer(encodedDescription, ":");
		if(!tokens.hasMoreTokens())
			throw new IllegalArgumentException("The spec must not be empty: \"" + encodedDescription + "\"");
		String token = tokens.nextToken();
		// When fromString returns null, the same token is read as the size, so "p" keeps the
		// alignment passed in.
		Alignment alignment = Alignment.fromString(token, isFlexible());
		if(alignment != null)
		{
			this.defaultAlignment = alignment;
			if(!tokens.hasMoreTokens())
				throw new IllegalArgumentException("The spec has no size: \"" + encodedDescription + "\"");
			token = tokens.nextToken();
		}
		this.size = SizeKind.fromCode(token);
		if(this.size == null)
			throw new IllegalArgumentException("Unknown size \"" + token + "\" in \"" + encodedDescription + "\"");
		// Without a third part, resizeWeight stays 0.0; only "g" or "grow" sets it to 1.0.
		if(tokens.hasMoreTokens())
		{
			token = tokens.nextToken();
			if(!token.equals("g") && !token.equals("grow"))
				throw new IllegalArgumentException("Unknown resize \"" + token + "\" in \"" + encodedDescription + "\"");
			this.resizeWeight = 1.0D;
		}
		if(tokens.hasMoreTokens())
			throw new IllegalArgumentException("Too many parts in \"" + encodedDescription + "\"");
	}

	public final Alignment getDefaultAlignment()
	{
		return defaultAlignment;
	}

	public final GridSize getUnits()
	{
		return size;
	}

	public final double getResizeWeight()
	{
		return resizeWeight;
	}

	/**
	 * True for a column spec (horizontal), false for a row spec.
	 */
	protected abstract boolean isFlexible();
}
