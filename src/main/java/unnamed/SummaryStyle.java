/*
 * ToStringStyle variant printing short class names without identity hash codes.
 */
package unnamed;

final class SummaryStyle extends ToStringStyle {
	
	SummaryStyle() {
        setUseShortClassName(true);
        setUseIdentityHashCode(false);
	}
	
}
