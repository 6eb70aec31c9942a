package unnamed;

/**
 * Places a component in the grid of a {@link GridLayoutManager}: the 1-based column and row of
 * its first cell, and the number of columns (width) and rows (height) it spans.
 */
public class CellConstraints
{
	public int column;
	public int row;
	public int width;
	public int height;

	/**
	 * The first cell, spanning one column and one row.
	 */
	public CellConstraints()
	{
		this(1, 1, 1, 1);
	}

	public CellConstraints(int column, int row, int width, int height)
	{
		this.column = column;
		this.row = row;
		this.width = width;
		this.height = height;
	}
}
