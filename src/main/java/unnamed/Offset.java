package unnamed;

/**
 * Groups eight record holders. Each field starts with its own new instance.
 */
public class Offset
{
    public Index rules = new Index();

    public IntHolder2 colors = new IntHolder2();

    public Size fonts = new Size();

    public IntHolder3 symbols = new IntHolder3();

    public Offset2 lines = new Offset2();

    public RecordCount areas = new RecordCount();

    public RecordOffset texts = new RecordOffset();

    public RecordIndex points = new RecordIndex();

}
