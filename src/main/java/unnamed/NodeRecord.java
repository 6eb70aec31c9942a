/*
 * Holds one lookup record with its index and name, a link to another NodeRecord, and its display
 * and lookup settings.
 */
package unnamed;

public class NodeRecord {
	int				index;
	String			name;
	NodeRecord		next;
	public GeometryType	geometryType;
	public Priority	displayPriority;
	RadarMode		radarMode;

	LookupType		lookupType;
	String			attributeCombination;
	public String	commands;
	DisplayCategory	displayCategory;
	public int		viewingGroup;
}
