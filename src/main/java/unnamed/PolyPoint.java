/*
 * One polyline vertex; when closed is set, the path jumps here.
 */
package unnamed;

  class PolyPoint {
    float xCoord, yCoord;
    boolean closed = true;
    public PolyPoint(float x,float y,boolean close)
    {
      closed = close;
      xCoord = x;
      yCoord = y;
    }
  }
