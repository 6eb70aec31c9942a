/*
 * Holds three name strings, each starting empty rather than null.
 */
package unnamed;

class TextTriple
{
		String lineName = "";
		String pattName = "";
		String symbName = "";
}
