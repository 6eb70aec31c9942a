/*
 * Orders PrioritizedItem entries by ascending priority, with equal priorities comparing as 0;
 * RecordTable sorts its records with it.
 */
package unnamed;

import java.util.Comparator;

final class KeyComparator implements Comparator < PrioritizedItem >

{
  public int compare (PrioritizedItem o1, PrioritizedItem o2)
  { if (o1.priority == o2.priority)
      return 0;
    if (o1.priority < o2.priority)
      return -1;
    return 1;
  }

  final RecordTable owner;

  KeyComparator (RecordTable owner_)
  { owner = owner_;
  }

}
