package unnamed;

final class NoFieldNamesStyle extends ToStringStyle {
    /**
     * Differs from ToStringStyle only in having field names turned off.
     */
    NoFieldNamesStyle () {
        setUseFieldNames (false);
    }
}
