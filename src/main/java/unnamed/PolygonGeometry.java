/*
 * Polygon made of an ordered list of LinearRing objects, counted by both ringCount and getSize.
 * select(i) returns ring i, and the matrix-style value getters all return 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PolygonGeometry extends Matrix
{ List < LinearRing > rings = new ArrayList < LinearRing > ();

  public int ringCount ()
  { return rings.size ();
  }

  public void addRing (LinearRing ring)
  { rings.add (ring);
  }

  public String toString ()
  { String X = "POLYGON(";
    for (LinearRing line : rings)
    { X += "(" + line + ")";
    };
    X += ")\n\n";
    return X;
  }

  /**
   * Returns the polygon geometry type code.
   */
  public int getGeometryType ()
  { return WkbGeometryType. wkbPolygon. getCode ();
  }

  public void fill (Bounds bb)
  { Bounds temp = new Bounds ();
    // With no rings, bb is left as it was passed in.
    if (rings.size () == 0)
    { return;
    }
    // The first ring fills bb directly. Each later ring fills the scratch bounds temp, whose edges
    // are then compared with bb's and copied into bb.
    rings.get (0).fill (bb); // we can assume to find at least one ring
    for (int i = 1; i < rings.size (); i++)
    { rings.get (i).fill (temp);
      if (bb.minX > temp.minX)
	bb.minX = temp.minX;
      if (bb.minY < temp.minY)
	bb.minY = temp.minY;
      if (bb.maxX > temp.maxX)
	bb.maxX = temp.maxX;
      if (bb.maxY < temp.maxY)
	bb.maxY = temp.maxY;
    }
  }

  public int getSize ()
  { return rings.size ();
  }

  public int getColumnCount ()
  { return 0;

  }

  public double getValue (int ref)
  { return 0;

  }

  public double getRowValue (int row)
  { return 0;
  }

  public double getColumnValue (int index)
  { return 0;
  }

  /**
   * An index outside the ring list throws IndexOutOfBoundsException.
   */
  public Matrix select (int i)

  { return rings.get (i);

  }

}
