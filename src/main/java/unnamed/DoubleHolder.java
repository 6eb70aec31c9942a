/*
 * Mutable box for one double, so a callee can hand a value back; defaults to 0.0.
 */
package unnamed;

public class DoubleHolder {
	public DoubleHolder() {
	};

	public DoubleHolder(double d) {
		value = d;
	};

	public double value;
}
