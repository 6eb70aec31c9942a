/*
 * Abstract indexed geometry with row selection; getBounds lets the subclass fill a Bounds and
 * copies its four limits into an array.
 */
package unnamed;

public abstract class Matrix
{
  public abstract int getColumnCount();
  public abstract int getGeometryType();
  public abstract int getSize();

  public abstract double getValue(int index);
  public abstract double getRowValue(int index);
  public abstract double getColumnValue(int index);
  
  public abstract Matrix select(int r);
  
  // copies the bounds into dst as minX, maxX, minY, maxY
  public void getBounds(double[] dst)
  {
    Bounds bounds = new Bounds();
    fill(bounds);
    
    // dst needs at least four slots and receives minX, minY, maxX, maxY in that order.
    dst[0] = bounds.minX;
    dst[1] = bounds.minY;
    dst[2] = bounds.maxX;
    dst[3] = bounds.maxY;
  }

  public abstract void fill(Bounds bounds);

}
