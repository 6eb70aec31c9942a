/*
 * Spatial index that bulk-packs entries into tree nodes by slicing. createLevel sorts entries by
 * envelope center X, cuts them into about the square root of the node count in slices, and passes
 * each slice to the parent's createLevel. getSortComparator supplies the Y-center comparator.
 * setValue skips empty envelopes before inserting, and getValues hands the query to the parent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Packs entries into nodes by sorting them into slices.
 */
public class TilePacker
    extends AbstractPackedRTree
    implements SpatialIndex
{

  /**
   * The initial sort in createLevel uses XCenterComparator, while getSortComparator returns
   * YCenterComparator.
   */
  private Comparator xComparator = new XCenterComparator(this);
  private Comparator yComparator = new YCenterComparator(this);
  private OverlapTest overlapTest = new EnvelopeOverlapTest(this);
  
  public TilePacker()
  {
    this(10);
  }
  
  public TilePacker(int nodeCapacity) 
  {
    super(nodeCapacity);
  }
  
  private double centerX(Envelope envelope) {
    return midpoint(envelope.getMinX(), envelope.getMaxX());
  }

  private double centerY(Envelope envelope) 
  {
      return midpoint(envelope.getMinY(), envelope.getMaxY());
  }

  private double midpoint(double d, double d1) {
    return (d + d1) / 2D;
  }

  protected List createLevel(List list, int level) 
  {
    // Empty input is rejected, because the node and slice counts would be zero.
    Assertions.isTrue(!list.isEmpty());
    int nodeCount = (int)Math.ceil((double)list.size() / getNodeCapacity());
    ArrayList sorted = new ArrayList(list);
    Collections.sort(sorted, xComparator);
    // For example, 95 entries with capacity 10 give 10 nodes and ceil(sqrt(10)) = 4 slices of
    // ceil(95/4) = 24 entries, filled as 24, 24, 24, 23.
    int sliceCount = (int)Math.ceil(Math.sqrt(nodeCount));
    return packSlices(sliceList(sorted, sliceCount), level);
  }

  private List packSlices(List[] slices, int level) 
  {
    Assertions.isTrue(slices.length > 0);
    List list = new ArrayList();
    for(int j = 0; j < slices.length; j++)
      list.addAll(packLevel(slices[j], level));
    return list;
  }
  
  protected List packLevel(List list, int i) {
    return super.createLevel(list, i);
  }
  
  protected List[] sliceList(List list, int sliceCount) {
    // Because the size is rounded up, earlier slices fill first and later ones can be short or
    // empty: 5 entries in 4 slices give 2, 2, 1, 0.
    int sliceSize = (int)Math.ceil((double)list.size() / (double)sliceCount);
    List slices[] = new List[sliceCount];
    Iterator iterator = list.iterator();
    for(int k = 0; k < sliceCount; k++)
    {
      slices[k] = new ArrayList();
      for(int l = 0; iterator.hasNext() && l < sliceSize; l++)
      {
        // The cast needs TupleEntry elements; any other type throws ClassCastException.
        TupleEntry tuple = (TupleEntry)iterator.next();
        slices[k].add(tuple);
      }
    }
    
    return slices;       
  }

  protected LazyValue createNode(int level)
  {
      return new EnvelopeNode(this, level);
  }
    protected OverlapTest getOverlapTest()
    {
	return overlapTest;
    }
    public void setValue(Envelope envelope, Object obj) {
  	// Empty envelopes are dropped without notice and never stored.
  	if (envelope.isEmpty())
	  return;
   	super.insert(envelope, obj);
    }
      public List getValues(Envelope queryEnvelope ) {
  	return super.query(queryEnvelope);
    }

  protected Comparator getSortComparator()
  {
    return yComparator;
  }

    /**
     * Static bridges to the private center methods, with the packer passed in explicitly.
     */
    static double centerXOf(TilePacker tilepacker, Envelope envelope) {
	return tilepacker.centerX(envelope);
    }

    static double centerYOf(TilePacker tilepacker, Envelope envelope) {
        return tilepacker.centerY(envelope);
    }

}
