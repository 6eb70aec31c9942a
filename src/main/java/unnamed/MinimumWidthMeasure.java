/*
 * Measures a component's width as the minimum size reported by the inherited context, as one kind
 * of caching measure.
 */
package unnamed;

import java.awt.Component;

class MinimumWidthMeasure extends CachingMeasure {

    public int measure(Component c) {
        return context.getMinimumSize(c).width;
    }

    MinimumWidthMeasure(ComponentSizeCache cache, Placeholder session) {
        this(cache);
    }

    private MinimumWidthMeasure(ComponentSizeCache cache) {
        super(cache, null);
    }
}
