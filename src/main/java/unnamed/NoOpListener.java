package unnamed;

/**
 * Declares nothing of its own beyond implementing Event.
 */
class NoOpListener implements Event {
}
