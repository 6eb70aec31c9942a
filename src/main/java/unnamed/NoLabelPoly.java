/*
 * A LabeledOMPoly whose getTextPoint returns null, and which keeps a reference to the SymbolPoly
 * that created it.
 */
package unnamed;

import com.bbn.openmap.omGraphics.labeled.LabeledOMPoly;
import com.bbn.openmap.proj.Projection;

import java.awt.Point;

final class NoLabelPoly extends LabeledOMPoly
{
    protected Point getTextPoint(Projection P) {
        return null;
    }

    final SymbolPoly outer;

    NoLabelPoly(SymbolPoly owner, float pts[], int units, int lineType)
    {
      super(pts,units,lineType);
      outer = owner;
    }
}
