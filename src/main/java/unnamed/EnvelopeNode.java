/*
 * Lazily computes a node's bounding envelope as the union of the bounds of all its child tuples.
 */
package unnamed;

import java.util.Iterator;

class EnvelopeNode extends LazyValue
{
  private final TilePacker relation;
  
  EnvelopeNode(final TilePacker relation, final int nodeIndex)
  {
    super(nodeIndex);

    this.relation = relation;
  }
  
  protected Object compute()
  {
    // Stays null when the node has no children, so an empty node's value is null. Otherwise the
    // first child seeds a new Envelope that the later children expand.
    Envelope mbr = null;
    
    for (final Iterator it = getChildren().iterator(); it.hasNext(); )
    {
      final TupleEntry tuple = (TupleEntry) it.next();
      
      if (mbr == null)
      {
        mbr = new Envelope((Envelope)tuple.getBounds());
      }
      else
      {
        mbr.expandToInclude((Envelope)tuple.getBounds());
      }
    }
    
    return mbr;
  }
}
