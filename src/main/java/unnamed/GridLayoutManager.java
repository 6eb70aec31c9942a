package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out components in a grid of column specs and row specs. Each component is placed by its
 * {@link CellConstraints}. A column (or row) gets the size its spec gives over the components that
 * lie in it alone; free space goes to the specs with a resize weight, in proportion to it.
 */
public class GridLayoutManager
	implements LayoutManager2
{
	private final List columnSpecs;
	private final List rowSpecs;
	/** 1-based rows that share one height, the largest among them. */
	private final List groupedRows = new ArrayList();
	private final Map constraintMap = new HashMap();

	private final ComponentSizeCache cache = new ComponentSizeCache(16, null);
	private final Measurer minimumWidth = new MinimumWidthMeasure(cache, null);
	private final Measurer preferredWidth = new PreferredWidthMeasure(cache, null);
	private final Measurer minimumHeight = new MinimumHeightMeasure(cache, null);
	private final Measurer preferredHeight = new PreferredHeightMeasure(cache, null);

	public GridLayoutManager(String encodedColumns, String encodedRows)
	{
		columnSpecs = new ArrayList(Arrays.asList(ColumnSpec.parseColumns(encodedColumns)));
		rowSpecs = new ArrayList(Arrays.asList(RowSpec.parseRows(encodedRows)));
	}

	public int getColumnCount()
	{
		return columnSpecs.size();
	}

	public int getRowCount()
	{
		return rowSpecs.size();
	}

	/**
	 * Appends a row.
	 */
	public void appendRow(RowSpec rowSpec)
	{
		if(rowSpec == null)
			throw new NullPointerException("The row spec must not be null.");
		rowSpecs.add(rowSpec);
	}

	/**
	 * The spec of a 1-based row.
	 */
	public RowSpec getRowSpec(int row)
	{
		return (RowSpec) rowSpecs.get(row - 1);
	}

	/**
	 * Adds a 1-based row to the group of rows that share one height.
	 */
	public void addGroupedRow(int row)
	{
		groupedRows.add(Integer.valueOf(row));
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
		if(!(constraints instanceof CellConstraints))
			throw new IllegalArgumentException("The constraints must be CellConstraints: " + constraints);
		CellConstraints cc = (CellConstraints) constraints;
		constraintMap.put(comp, new CellConstraints(cc.column, cc.row, cc.width, cc.height));
	}

	public void addLayoutComponent(String name, Component comp)
	{
		throw new UnsupportedOperationException("Use CellConstraints.");
	}

	public void removeLayoutComponent(Component comp)
	{
		constraintMap.remove(comp);
		cache.remove(comp);
	}

	public void invalidateLayout(Container target)
	{
		cache.clear();
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		synchronized(parent.getTreeLock())
		{
			return layoutSize(parent, preferredWidth, preferredHeight);
		}
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		synchronized(parent.getTreeLock())
		{
			return layoutSize(parent, minimumWidth, minimumHeight);
		}
	}

	public void layoutContainer(Container parent)
	{
		synchronized(parent.getTreeLock())
		{
			Insets insets = parent.getInsets();
			int width = parent.getWidth() - insets.left - insets.right;
			int height = parent.getHeight() - insets.top - insets.bottom;
			int[] columnSizes = fit(columnSpecs, columnSizes(parent, preferredWidth), columnSizes(parent, minimumWidth), width);
			int[] rowSizes = fit(rowSpecs, rowSizes(parent, preferredHeight), rowSizes(parent, minimumHeight), height);
			int[] columnOrigins = origins(columnSizes, insets.left);
			int[] rowOrigins = origins(rowSizes, insets.top);

			Component[] components = parent.getComponents();
			for(int i = 0; i < components.length; i++)
			{
				Component c = components[i];
				CellConstraints cc = (CellConstraints) constraintMap.get(c);
				if(cc == null)
					continue;
				int cellX = columnOrigins[cc.column - 1];
				int cellW = columnOrigins[cc.column - 1 + cc.width] - cellX;
				int cellY = rowOrigins[cc.row - 1];
				int cellH = rowOrigins[cc.row - 1 + cc.height] - cellY;
				Alignment hAlign = ((FormSpec) columnSpecs.get(cc.column - 1)).getDefaultAlignment();
				Alignment vAlign = ((FormSpec) rowSpecs.get(cc.row - 1)).getDefaultAlignment();
				Dimension pref = cache.getPreferredSize(c);
				int w = hAlign == FormSpec.FILL ? cellW : Math.min(pref.width, cellW);
				int h = vAlign == FormSpec.FILL ? cellH : Math.min(pref.height, cellH);
				int x = cellX + offset(hAlign, FormSpec.RIGHT, cellW - w);
				int y = cellY + offset(vAlign, FormSpec.BOTTOM, cellH - h);
				c.setBounds(x, y, w, h);
			}
		}
	}

	/**
	 * Preferred and minimum layout size: the sum of the column and row sizes and the insets.
	 */
	private Dimension layoutSize(Container parent, Measurer defaultWidth, Measurer defaultHeight)
	{
		Insets insets = parent.getInsets();
		return new Dimension(sum(columnSizes(parent, defaultWidth)) + insets.left + insets.right,
				sum(rowSizes(parent, defaultHeight)) + insets.top + insets.bottom);
	}

	private int[] columnSizes(Container parent, Measurer defaultMeasure)
	{
		return sizes(parent, columnSpecs, true, minimumWidth, preferredWidth, defaultMeasure);
	}

	private int[] rowSizes(Container parent, Measurer defaultMeasure)
	{
		int[] sizes = sizes(parent, rowSpecs, false, minimumHeight, preferredHeight, defaultMeasure);
		int groupHeight = 0;
		for(int i = 0; i < groupedRows.size(); i++)
			groupHeight = Math.max(groupHeight, sizes[((Integer) groupedRows.get(i)).intValue() - 1]);
		for(int i = 0; i < groupedRows.size(); i++)
			sizes[((Integer) groupedRows.get(i)).intValue() - 1] = groupHeight;
		return sizes;
	}

	/**
	 * Each spec's size over the visible components that lie in its column (or row) alone.
	 */
	private int[] sizes(Container parent, List specs, boolean horizontal, Measurer min, Measurer pref, Measurer dflt)
	{
		int[] sizes = new int[specs.size()];
		Component[] components = parent.getComponents();
		for(int i = 0; i < sizes.length; i++)
		{
			List inSpec = new ArrayList();
			for(int j = 0; j < components.length; j++)
			{
				CellConstraints cc = (CellConstraints) constraintMap.get(components[j]);
				if(cc == null || !components[j].isVisible())
					continue;
				if(horizontal ? cc.width == 1 && cc.column == i + 1 : cc.height == 1 && cc.row == i + 1)
					inSpec.add(components[j]);
			}
			sizes[i] = ((FormSpec) specs.get(i)).getUnits().computeSize(parent, inSpec, min, pref, dflt);
		}
		return sizes;
	}

	/**
	 * The preferred sizes if they fit, else the minimum sizes; free space then goes to the specs
	 * with a resize weight, in proportion to it.
	 */
	private static int[] fit(List specs, int[] preferred, int[] minimum, int available)
	{
		int[] sizes = sum(preferred) <= available ? preferred : minimum;
		int free = available - sum(sizes);
		double totalWeight = 0;
		for(int i = 0; i < sizes.length; i++)
			totalWeight += ((FormSpec) specs.get(i)).getResizeWeight();
		if(free <= 0 || totalWeight == 0)
			return sizes;
		double weightSoFar = 0;
		int givenSoFar = 0;
		for(int i = 0; i < sizes.length; i++)
		{
			weightSoFar += ((FormSpec) specs.get(i)).getResizeWeight();
			int given = (int) Math.round(free * weightSoFar / totalWeight);
			sizes[i] += given - givenSoFar;
			givenSoFar = given;
		}
		return sizes;
	}

	private static int[] origins(int[] sizes, int start)
	{
		int[] origins = new int[sizes.length + 1];
		origins[0] = start;
		for(int i = 0; i < sizes.length; i++)
			origins[i + 1] = origins[i] + sizes[i];
		return origins;
	}

	/**
	 * Offset within the cell: none for LEFT/TOP (and FILL), half the room for CENTER, all of it
	 * for RIGHT/BOTTOM.
	 */
	private static int offset(Alignment alignment, Alignment end, int room)
	{
		return alignment == FormSpec.CENTER ? room / 2 : alignment == end ? room : 0;
	}

	private static int sum(int[] sizes)
	{
		int sum = 0;
		for(int i = 0; i < sizes.length; i++)
			sum += sizes[i];
		return sum;
	}
}
