/*
 * Orders tuples by the y centre of their bounds as computed by TilePacker.centerYOf, leaving the
 * final comparison of the two centres to the packer's compare.
 */
package unnamed;

import java.util.Comparator;

class YCenterComparator implements Comparator
{
  private final TilePacker relation;
  
  YCenterComparator(final TilePacker relation)
  {
    this.relation = relation;
  }
  
  public int compare(final Object aTuple1, final Object aTuple2)
  {
    // Objects that are not TupleEntry throw ClassCastException.
    final TupleEntry tuple1 = (TupleEntry) aTuple1;
    final TupleEntry tuple2 = (TupleEntry) aTuple2;
    
    final double yCenterA = TilePacker.centerYOf(relation, (Envelope) tuple1.getBounds());
    final double yCenterB = TilePacker.centerYOf(relation, (Envelope) tuple2.getBounds());
    
    return relation.compare(yCenterA, yCenterB);
  }
}
