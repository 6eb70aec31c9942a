/*
 * Holds three texts, lineText, pattText and symbText, each starting empty rather than null.
 */
package unnamed;

class LabelSet
{
  String lineText = "";
  String pattText = "";
  String symbText = "";
}
