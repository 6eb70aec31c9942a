package unnamed;

/**
 * Groups the eight values of a line style, pattern or symbol definition. Each field starts with its
 * own new instance.
 */
public class Offset
{
    public MinDistance minDistance = new MinDistance();

    public MaxDistance maxDistance = new MaxDistance();

    public PivotX pivotX = new PivotX();

    public PivotY pivotY = new PivotY();

    public BboxWidth bboxWidth = new BboxWidth();

    public BboxHeight bboxHeight = new BboxHeight();

    public BboxX bboxX = new BboxX();

    public BboxY bboxY = new BboxY();

}
