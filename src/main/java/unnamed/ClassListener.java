package unnamed;

/**
 * Callback that receives an event together with the class it is reported under.
 */
public interface ClassListener {
	void onEvent(Class eventClass, Event event);
}
