/*
 * Builds a GeneralPath from a list of points, shifting each by an offset and dividing it by scale.
 * It draws the path as an outline, or fills it after setPolygon(true).
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drawable that draws a polyline, or fills it once it is closed as a polygon.
 */
public class PolylineShape extends Drawable {
    private static final AppLogger logger =
      AppLogger.getLogger(PolylineShape.class.getName());
    double
      offsetX = 0,
      offsetY = 0;
    public GeneralPath path = new GeneralPath();
    List<PolyPoint> points = new ArrayList<PolyPoint>();
    private boolean closed = false;

    public PolylineShape(List<PolyPoint> pts,int offx,int offy) {
      logger.debug("PUCommand from " + pts);
      offsetX = offx;
      offsetY = offy;
      points = pts;
      Iterator i = points.iterator();
      // Needs at least one point; an empty list makes next() throw.
      PolyPoint pp = (PolyPoint)i.next();
      // x1,y1 is the first point in the sequence
      float
	x1 = normalizeX(pp.xCoord),
	y1 = normalizeY(pp.yCoord);
      path.moveTo(x1,y1);
      while (i.hasNext()) {
        pp = (PolyPoint)i.next();
        float
	  x2 = normalizeX(pp.xCoord),
	  y2 = normalizeY(pp.yCoord);
        // A point flagged closed starts a new subpath instead of getting a segment drawn to it.
        if (pp.closed)
          path.moveTo(x2,y2);
        else
          path.lineTo(x2,y2);
      }
    }
    static boolean drawEnabled = true;
      public void paint(Graphics2D g) {
	  if (!drawEnabled) return;
        if (!closed) {
          g.draw(path);
        } else {
          Graphics2D g2 = (Graphics2D)g.create();
          g2.fill(path);
          g2.dispose();
        }
      }
    private float normalizeX(Float x) {
        // For example, x 110 with offset 10 and scale 2 gives 50.
        return (float)((x.floatValue() - offsetX)  / scale);
    }
    private float normalizeY(Float y) {
        return (float)((y.floatValue() - offsetY) / scale);
    }
  public void setPolygon(boolean poly) {
  logger.debug("setIsPolygon="  + poly);
    if (poly) {
      // Closing only goes one way: false leaves the path and the flag unchanged.
      path.closePath();
      closed = true;
    }
  }
  }
