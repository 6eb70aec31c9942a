package unnamed;

import java.util.Vector;

public class ListenerList {
  /**
   * the registered Handlers, created on the first add
   */
  protected Vector listeners;

  public ListenerList() {
  }

  /**
   * @param handler
   *          the Handler to add; null and duplicates are ignored
   */
  public void addListener(Handler handler) {
    if (handler == null) {
      return;
    }

    if (listeners == null) {
      // Created lazily. contains uses equals, so equal handlers count as duplicates.
      listeners = new Vector(1);
    }

    boolean found = listeners.contains(handler);

    if (!found) {
      listeners.addElement(handler);
    }
  }

  /**
   * @param event
   *          the event passed to every Handler
   * @return number of notifications finished
   */
  public int notifyListeners(EventRecord event) {
    int notified = 0;

    if (listeners != null) {
      // The size is read once. An exception from a handler stops the loop and propagates.
      int count = listeners.size();

      for (int i = 0; i < count; i++) {
        ((Handler) listeners.elementAt(i)).accept(event);
        ++notified;
      }
    }

    return notified;
  }

  /**
   * clears every Handler and empties the list
   */
  public void clear() {
    if (listeners != null) {
      int sz = listeners.size();

      for (int i = 0; i < sz; i++) {
        ((Handler) listeners.elementAt(i)).clear();
      }

      listeners.removeAllElements();
      // Dropping the vector returns the list to its initial state; the next add recreates it.
      listeners = null;
    }
  }
}
