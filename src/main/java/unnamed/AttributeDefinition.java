/*
 * Holds one attribute row built from already split cells: integer code, name, acronym, and the
 * first character of the type and class cells.
 */
package unnamed;

public class AttributeDefinition {
	int			code;
	String		attributeName;
	String		acronym;
	char		type;
	char		attributeClass;
	public AttributeDefinition(String[] tokens) {
		code = Integer.parseInt(tokens[0]);
		attributeName = tokens[1];
		acronym = tokens[2];
		type = tokens[3].charAt(0);
		attributeClass = tokens[4].charAt(0);
	}
}
