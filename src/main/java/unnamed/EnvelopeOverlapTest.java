/*
 * Overlap test for envelope bounds: two objects match when their Envelopes intersect, and
 * arguments of any other type throw ClassCastException.
 */
package unnamed;

class EnvelopeOverlapTest implements OverlapTest
{
  private final TilePacker relation;
  
  EnvelopeOverlapTest(final TilePacker relation)
  {
    this.relation = relation;
  }
  
  public boolean matches(final Object aMbr1, final Object aMbr2)
  {
    final Envelope mbr1 = (Envelope) aMbr1;
    final Envelope mbr2 = (Envelope) aMbr2;
    
    return mbr1.intersects(mbr2);
  }
}
