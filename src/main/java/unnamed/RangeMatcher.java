/*
 * A code matches when the inherited range check accepts it or, failing that, when it equals exact.
 */
package unnamed;

public class RangeMatcher extends RangeRule {

    int exact;

    public RangeMatcher(String label, int scaleLimit, DisplayMode visibility, int from, int to, int exact) {
        super(label, scaleLimit, visibility, from, to);
        this.exact = exact;
    }

    @Override
    boolean matchesCode(int code) {
        final boolean rangeMaches = super.matchesCode(code);
        if (rangeMaches) {
            return rangeMaches;
        }
        return code == exact;
    }
}
