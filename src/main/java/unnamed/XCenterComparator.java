package unnamed;

import java.util.Comparator;

class XCenterComparator implements Comparator
{
  private final TilePacker relation;
  
  XCenterComparator(final TilePacker relation)
  {
    this.relation = relation;
  }
  
  /**
   * Orders tuples by the x centre of their bounds; YCenterComparator does the same with the y
   * centre.
   */
  public int compare(final Object aTuple1, final Object aTuple2)
  {
    final TupleEntry tuple1 = (TupleEntry) aTuple1;
    final TupleEntry tuple2 = (TupleEntry) aTuple2;
    
    final double xCenterA = TilePacker.centerXOf(relation, (Envelope) tuple1.getBounds());
    final double xCenterB = TilePacker.centerXOf(relation, (Envelope) tuple2.getBounds());
    
    return relation.compare(xCenterA, xCenterB);
  }
}
