package unnamed;

/**
 * Groups eight record holders. Each field starts with its own new instance.
 */
public class Offset
{
    public Index rules = new Index();

    public IntHolder2 colors = new IntHolder2();

    public Size pivotX = new Size();

    public IntHolder3 pivotY = new IntHolder3();

    public Offset2 bboxWidth = new Offset2();

    public RecordCount bboxHeight = new RecordCount();

    public RecordOffset bboxX = new RecordOffset();

    public RecordIndex bboxY = new RecordIndex();

}
