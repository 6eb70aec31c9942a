package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds records by integer key and also offers positional access in ascending priority order.
 */
public
class RecordTable
{
  private static final AppLogger log = AppLogger.getLogger ((RecordTable.class).getName ());
  Hashtable < Integer,
      PrioritizedItem > records = new Hashtable < Integer, PrioritizedItem > ();

  /**
   * Built lazily by getSortedRecords and then reused by the index-based getters until a record is
   * added or removed.
   */
  List < PrioritizedItem > sortedCache = null;

  boolean sorted = false;

  /**
   * Replaces any record already stored under the same key.
   */
  void addRecord (int nKey, DdfRecord target)
  { records.put (Integer.valueOf (nKey),
		 new PrioritizedItem (nKey, target, null));
    sortedCache = null;
  }

  void removeRecord (int nKey)
  { records.remove (Integer.valueOf (nKey));
    sortedCache = null;
  }

  /**
   *  Returns the record stored under the key, or null if there is no record for it.
   * 
   *@param  nKey  the record key
   *@return       The record
   */
  DdfRecord getRecord (int nKey)
  { PrioritizedItem record = records.get (Integer.valueOf (nKey));

    if (record == null)
    {
      log.warn ("no record for nKey " + nKey);
      return null;
    }
    return record.target;
  }

  int size ()
  { return records.size ();
  }

  /**
   * The index is a position in priority order, not a record key; an index out of range throws
   * IndexOutOfBoundsException.
   */
  DdfRecord getRecordAt (int nIndex)

  { return (getSortedRecords ().get (nIndex)).target;
  }

  // Sorts the records into ascending priority and caches the result.
  private List < PrioritizedItem > getSortedRecords ()
  { if (sortedCache == null)
    { sortedCache = new LinkedList < PrioritizedItem > ();
      for (PrioritizedItem record : records.values ())
      { sortedCache.add (record);
      }
      // Collections.sort is stable, so items of equal priority keep the order that values() gave
      // them.
      Collections.sort (sortedCache, new KeyComparator (this));
    }
    return sortedCache;
  }

  Object getUserData (int nIndex)
  { return (getSortedRecords ().get (nIndex)).value;
  }

  /**
   * The cached list holds the same item objects as records, so the new value is also seen through
   * getRecords.
   */
  void setUserData (int nIndex, Object ud)
  { (getSortedRecords ().get (nIndex)).value = ud;
  }

  
  /**
   * This is the live values view of the table, so removing through it also removes records.
   */
  public
  Collection < PrioritizedItem > getRecords ()
  { return records.values ();

  }

}
