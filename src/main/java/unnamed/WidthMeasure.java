package unnamed;

import java.awt.Component;

class WidthMeasure extends AbstractWrapper {

    public int measure(Component c) {
        // Measures using the minimum width, not the preferred width.
        return context.getMinimumSize(c).width;
    }

    WidthMeasure(ComponentSizeCache cache, Placeholder session) {
        // The session is ignored.
        this(cache);
    }

    private WidthMeasure(ComponentSizeCache cache) {
        super(cache, null);
    }
}
