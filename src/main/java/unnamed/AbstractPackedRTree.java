/*
 * Collects item entries until built, then packs them bottom-up into nodes of at most nodeCapacity
 * children and repeats level by level until one node is left as the root. Each level is sorted by
 * the subclass comparator before packing. A query builds the tree on its first call, then descends
 * only into children whose bounds pass the subclass overlap test, and collects the values of
 * matching item entries. Inserts are refused once the tree is built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractPackedRTree
{
	protected LazyValue root;
	private boolean built = false;
	private ArrayList items = new ArrayList();
	private int nodeCapacity;

	public AbstractPackedRTree(int i)
	{
		Assertions.isTrue(i > 1, "Node capacity must be greater than 1");
		nodeCapacity = i;
	}

	public void build()
	{
		Assertions.isTrue(!built);
		// An empty tree gets a bare level-0 node as its root, and query expects that node's bounds
		// to be null.
		if(items.isEmpty())
			root = createNode(0);
		else
			root = collapseToRoot(items, -1);
		built = true;
	}

	protected abstract LazyValue createNode(int i);

	protected List createLevel(List collection, int level)
	{
		Assertions.isTrue(!collection.isEmpty());
		ArrayList list = new ArrayList();
		list.add(createNode(level));
		ArrayList temp = new ArrayList(collection);
		// Sorting a copy leaves the incoming list's order untouched.
		Collections.sort(temp, getSortComparator());
		for(TupleEntry o : (ArrayList<TupleEntry>)temp)
		{
			// A new node starts only when the last one is full, so capacity 3 and 7 entries give
			// nodes of 3, 3 and 1 children.
			if(lastNode(list).getChildren().size() == getNodeCapacity())
				list.add(createNode(level));
			lastNode(list).addChild(o);
		}

		return list;
	}

	protected LazyValue lastNode(List list)
	{
		return (LazyValue)list.get(list.size() - 1);
	}

	protected int compare(double d, double d1)
	{
		return d > d1 ? 1 : d < d1 ? -1 : 0;
	}

	private LazyValue collapseToRoot(List collection, int level)
	{
		Assertions.isTrue(!collection.isEmpty());
		List list = createLevel(collection, level + 1);
		// Recursion stops once a level fits in one node; with capacity 3, 7 items give 3 nodes and
		// then 1 root.
		if(list.size() == 1)
			return (LazyValue)list.get(0);
		
		return collapseToRoot(list, level + 1);
	}

	public int getNodeCapacity()
	{
		return nodeCapacity;
	}

	protected void insert(Object obj, Object obj1)
	{
		Assertions.isTrue(!built, "Cannot insert items into an STR packed R-tree after it has been built.");
		items.add(new ItemEntry(obj, obj1));
	}

	protected List query(Object obj)
	{
		// The first query freezes the tree, so later inserts fail their assertion.
		if(!built)
			build();
		ArrayList arraylist = new ArrayList();
		if(items.isEmpty())
		{
			Assertions.isTrue(root.getBounds() == null);
			return arraylist;
		}
		if(getOverlapTest().matches(root.getBounds(), obj))
			queryNode(obj, root, arraylist);
		return arraylist;
	}

	protected abstract OverlapTest getOverlapTest();

	private void queryNode(Object obj, LazyValue item, List results)
	{
		for(TupleEntry o : (List<TupleEntry>)item.getChildren())
		{
			if(!getOverlapTest().matches(o.getBounds(), obj))
				continue;
			// Inner nodes are searched recursively and item entries give their values; any other
			// child type fails an assertion.
			if(o instanceof LazyValue)
			{
				queryNode(obj, (LazyValue)o, results);
				continue;
			}
			if(o instanceof ItemEntry)
			{
				results.add(((ItemEntry)o).getValue());
				continue;
			}
			Assertions.fail();
		}
	}

	protected abstract Comparator getSortComparator();
}
