package unnamed;

/**
 * Each field starts empty rather than null.
 */
class TextTriple
{
		String title = "";
		String subtitle = "";
		String footnote = "";
}
