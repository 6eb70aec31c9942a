/*
 * A LineStringGeometry with nothing added; PolygonGeometry keeps its rings as these.
 */
package unnamed;

public class LinearRing extends LineStringGeometry
{

}
