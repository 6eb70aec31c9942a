package unnamed;

class TextSet
{
  /**
   * Unlike LabelSet, these three fields start as null, not empty.
   */
  String first, second, third;
}
