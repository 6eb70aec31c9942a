package unnamed;

final class DisabledItem extends TextStyle {
    /**
     * Differs from TextStyle only in having field names turned off.
     */
    DisabledItem () {
        setUseFieldNames (false);
    }
}
