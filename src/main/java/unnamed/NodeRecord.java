package unnamed;

/**
 * Plain data holder whose fields are assigned directly, with no checks.
 */
public class NodeRecord {
	int				index;
	String			name;
	NodeRecord		parent;
	public GeometryType	primaryAttributes;
	public Priority	secondaryAttributes;
	RadarMode		location;

	LookupType		range;
	String			description;
	public String	commands;
	DisplayCategory	owner;
	public int		count;
}
