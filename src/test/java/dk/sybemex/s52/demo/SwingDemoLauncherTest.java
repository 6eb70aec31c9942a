/*
 * Starts the demo launcher with launcher.properties, then on the event thread collects the showing
 * frame titled OpenMap and the Layer components nested in its content pane. It checks the look and
 * feel, the order and name of the layers and the Options menu. The finally block disposes the
 * collected frames and restores the earlier look and feel whether or not an assertion fails.
 */
package dk.sybemex.s52.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bbn.openmap.Layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;
import org.jvnet.substance.skin.SubstanceCremeLookAndFeel;

import dk.sybemex.s52.pure.presentation.S52Layer;

/**
 * The launcher as the README starts it, with launcher.properties (the GPS layer and S52Layer over
 * the test cells): what the user sees.
 */
public class SwingDemoLauncherTest {

    /**
     * Depth-first search that adds Layers in component order and does not descend into a Layer, so
     * the list order is what the checks at index 0 and 1 depend on.
     */
    private static void findLayers(Container c, List<Layer> layers) {
        for (Component child : c.getComponents()) {
            if (child instanceof Layer) {
                layers.add((Layer) child);
            } else if (child instanceof Container) {
                findLayers((Container) child, layers);
            }
        }
    }

    @Test
    public void opensOneMapWindowWithTheLayersAndAnOptionsItemPerChartLayer() throws Exception {
        // Saved so the finally block can put it back after the launcher changes it.
        final LookAndFeel before = UIManager.getLookAndFeel();
        SwingDemoLauncher.main(new String[] {"-properties", "launcher.properties"});

        final List<JFrame> frames = new ArrayList<JFrame>();
        final List<Layer> layers = new ArrayList<Layer>();
        final LookAndFeel[] lookAndFeel = new LookAndFeel[1];
        // Reading on the event thread lets Swing work already queued there run first; the
        // one-element array carries the look and feel out of the anonymous class.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                lookAndFeel[0] = UIManager.getLookAndFeel();
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && "OpenMap".equals(f.getTitle())) {
                        frames.add((JFrame) f);
                    }
                }
                // Layers are searched only when exactly one frame matched, so a missing or
                // duplicated window fails on the frame count, not on the layer count.
                if (frames.size() == 1) {
                    findLayers(frames.get(0).getContentPane(), layers);
                }
            }
        });
        try {
            assertTrue(lookAndFeel[0] instanceof SubstanceCremeLookAndFeel);
            assertEquals(1, frames.size());
            assertEquals(2, layers.size());
            assertTrue(layers.get(0) instanceof GPSLayer);
            assertTrue(layers.get(1) instanceof S52Layer);
            assertEquals("GPS", layers.get(0).getName());

            JMenu options = frames.get(0).getJMenuBar().getMenu(0);
            assertEquals("Options", options.getText());
            assertEquals(1, options.getItemCount());
            assertEquals("S-52 chart...", options.getItem(0).getText());
        } finally {
            // later tests build Swing parts off the event thread, which Substance refuses
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (JFrame f : frames) {
                        f.dispose();
                    }
                    try {
                        UIManager.setLookAndFeel(before);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }
}
