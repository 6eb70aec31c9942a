// Stand-in for OpenMap 4.6 (com.bbn.openmap.omGraphics.OMGraphicList): only the members this project and the map window call.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of graphics, itself a graphic, so lists nest. Traverse mode 1 (the default,
 * FIRST_ADDED_ON_TOP) paints the last-added first so the first-added ends on top; mode 0
 * (LAST_ADDED_ON_TOP) paints in list order. Generate and render work on a snapshot, so the list
 * may be refilled on another thread meanwhile.
 */
public class OMGraphicList extends OMGraphic {

    private static final int FIRST_ADDED_ON_TOP = 1;

    private final List<OMGraphic> graphics = new ArrayList<OMGraphic>();

    private int traverseMode = FIRST_ADDED_ON_TOP;

    public OMGraphicList() {
    }

    public synchronized void add(OMGraphic g) {
        graphics.add(g);
    }

    public synchronized void clear() {
        graphics.clear();
    }

    public synchronized int size() {
        return graphics.size();
    }

    public synchronized void setTraverseMode(int mode) {
        traverseMode = mode;
    }

    /** The graphics from the top one down. */
    private synchronized OMGraphic[] topDown() {
        OMGraphic[] ordered = new OMGraphic[graphics.size()];
        for (int i = 0; i < ordered.length; i++) {
            ordered[i] = graphics.get(traverseMode == FIRST_ADDED_ON_TOP ? i : ordered.length - 1 - i);
        }
        return ordered;
    }

    public boolean generate(Projection proj) {
        for (OMGraphic g : topDown()) {
            g.generate(proj);
        }
        return true;
    }

    public void project(Projection proj) {
        generate(proj);
    }

    /** Paints from the bottom up. */
    public void render(Graphics g) {
        OMGraphic[] ordered = topDown();
        for (int i = ordered.length - 1; i >= 0; i--) {
            ordered[i].render(g);
        }
    }

    /**
     * The leaf graphic nearest to (x, y) within limit pixels, looking into nested lists; of equally
     * near ones the top one. Null if none is that near.
     */
    public OMGraphic findClosest(int x, int y, float limit) {
        OMGraphic best = null;
        float bestDistance = Float.POSITIVE_INFINITY;
        for (OMGraphic g : topDown()) {
            OMGraphic candidate = g instanceof OMGraphicList ? ((OMGraphicList) g).findClosest(x, y, limit) : g;
            if (candidate == null) {
                continue;
            }
            float d = candidate.distance(x, y);
            if (d <= limit && d < bestDistance) {
                best = candidate;
                bestDistance = d;
            }
        }
        return best;
    }
}
