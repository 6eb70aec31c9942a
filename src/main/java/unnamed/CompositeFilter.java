package unnamed;

public class CompositeFilter implements IntFilter {
    ChartFeatureClass[] filters;

    private float level;

    /**
     * Creates a new CompositeFilter object.
     */
    public CompositeFilter(ChartFeatureClass[] filters) {
        super();
        this.filters = filters;
    }

    @Override
    public boolean accepts(int n) {
        // Codes 10000–19999 and 40000–49999 always pass, whatever the level or filters.
        if (((n > 9999) && (n < 20000)) || ((n > 39999) && (n < 50000))) {
            return true;
        }

        // Otherwise one filter must be visible at the current level and match the code. The level
        // is 0 until set.
        for (ChartFeatureClass filter : this.filters) {
            if (filter.isVisibleAtScale(this.level) && filter.matchesCode(n)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the level attribute of the CompositeFilter object.
     *
     * @param level
     *            The new level value
     */
    public void setLevel(float level) {
        this.level = level;
    }
}
