package unnamed;

/**
 * Three strings that each start empty rather than null.
 */
class LabelSet
{
  String first = "";
  String second = "";
  String third = "";
}
