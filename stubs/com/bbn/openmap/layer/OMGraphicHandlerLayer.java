// Stand-in for OpenMap 4.6 (com.bbn.openmap.layer.OMGraphicHandlerLayer): only the members this project calls or overrides.
package com.bbn.openmap.layer;

import com.bbn.openmap.Layer;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;

import java.awt.Graphics;

import javax.swing.SwingWorker;

/** A layer whose picture is the OMGraphicList its prepare() returns for the current projection. */
public class OMGraphicHandlerLayer extends Layer {

    private volatile OMGraphicList list;

    public OMGraphicHandlerLayer() {
    }

    public OMGraphicList getList() {
        return list;
    }

    public void setList(OMGraphicList list) {
        this.list = list;
    }

    /** Generates the current list with the projection and returns it. */
    public synchronized OMGraphicList prepare() {
        OMGraphicList current = getList();
        if (current != null && getProjection() != null) {
            current.generate(getProjection());
        }
        return current;
    }

    /** Runs prepare() off the event thread, then sets its list and repaints; nothing while there is no projection. */
    public void doPrepare() {
        if (getProjection() == null) {
            return;
        }
        new SwingWorker<OMGraphicList, Void>() {
            protected OMGraphicList doInBackground() {
                return prepare();
            }

            protected void done() {
                try {
                    setList(get());
                } catch (Exception e) {
                    System.err.println("Layer " + getName() + ": prepare failed");
                    e.printStackTrace();
                }
                repaint();
            }
        }.execute();
    }

    public void paint(Graphics g) {
        OMGraphicList current = getList();
        if (current != null) {
            current.render(g);
        }
    }

    public boolean isHighlightable(OMGraphic g) {
        return true;
    }

    public String getToolTipTextFor(OMGraphic g) {
        return null;
    }
}
