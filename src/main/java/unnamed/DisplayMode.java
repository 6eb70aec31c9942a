/*
 * Three display modes, each carrying a readable label.
 */
package unnamed;

enum DisplayMode
{ on("Always on"), off("Always off"), auto("Auto mode");

	DisplayMode(String str)
	{
		label = str;
	}

	String label;
}
