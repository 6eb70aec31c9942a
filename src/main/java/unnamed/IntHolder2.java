package unnamed;

/**
 * A mutable holder for one int. Sharing the holder lets a callee's write be seen by the caller.
 */
class IntHolder2 {
	public int value;
}
