// Stand-in for OpenMap 4.6 (com.bbn.openmap.app.OpenMap): the host application, reduced to what this
// project's launcher and layers need: properties, layers, one Mercator map window.
package com.bbn.openmap.app;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.Layer;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Mercator;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

/**
 * Reads the properties, creates the layers of {@code openmap.layers} (top first) from
 * {@code <name>.class} with {@code setProperties(<name>, props)}, and shows them in one window on a
 * Mercator projection from {@code openmap.Latitude/Longitude/Scale/Width/Height}. The layers are
 * re-prepared when the window is resized, dragged (pan) or wheeled (zoom). A layer that cannot be
 * created or configured is reported on standard error and left out.
 */
public class OpenMap {

    private final List<Layer> layers = new ArrayList<Layer>();

    /** @param propertiesUrl a class-path resource, file path or URL; null looks for openmap.properties in openmap.configDir */
    public static OpenMap create(String propertiesUrl) {
        final Properties props = loadProperties(propertiesUrl);
        final OpenMap[] created = new OpenMap[1];
        Runnable build = new Runnable() {
            public void run() {
                created[0] = new OpenMap(props);
            }
        };
        // Swing work, the layers' constructors included, belongs on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            build.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(build);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw (Error) e.getCause();
            }
        }
        return created[0];
    }

    private static Properties loadProperties(String arg) {
        URL url = null;
        try {
            if (arg == null) {
                String dir = System.getProperty("openmap.configDir");
                if (dir != null && new File(dir, "openmap.properties").isFile()) {
                    url = new File(dir, "openmap.properties").toURI().toURL();
                }
            } else {
                url = resource(arg);
                if (url == null) {
                    url = new File(arg).isFile() ? new File(arg).toURI().toURL() : new URL(arg);
                }
            }
        } catch (IOException e) {
            System.err.println("OpenMap: cannot find properties " + arg + ": " + e);
        }
        Properties props = new Properties();
        if (url != null) {
            try (InputStream in = url.openStream()) {
                props.load(in);
            } catch (IOException e) {
                System.err.println("OpenMap: cannot read properties " + url + ": " + e);
            }
        }
        return props;
    }

    private static URL resource(String name) {
        String path = name.startsWith("/") ? name.substring(1) : name;
        return path.isEmpty() ? null : OpenMap.class.getClassLoader().getResource(path);
    }

    private OpenMap(Properties props) {
        for (String marker : props.getProperty("openmap.layers", "").trim().split("\\s+")) {
            if (marker.isEmpty()) {
                continue;
            }
            try {
                String className = props.getProperty(marker + ".class");
                if (className == null) {
                    throw new IllegalArgumentException("no property " + marker + ".class");
                }
                Layer layer = (Layer) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
                layer.setProperties(marker, props);
                layers.add(layer);
            } catch (Throwable t) {
                Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                System.err.println("OpenMap: layer " + marker + " left out: " + cause);
                cause.printStackTrace();
            }
        }

        MapPanel map = new MapPanel(number(props, "openmap.Latitude", 0f), number(props, "openmap.Longitude", 0f),
                number(props, "openmap.Scale", 2.0e7f));
        map.setPreferredSize(new Dimension((int) number(props, "openmap.Width", 640f),
                (int) number(props, "openmap.Height", 480f)));
        // The first layer is on top: Swing paints the child at index 0 last.
        for (Layer layer : layers) {
            map.add(layer);
        }

        JFrame frame = new JFrame("OpenMap");
        frame.setJMenuBar(menuBar());
        frame.getContentPane().add(map);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    private static float number(Properties props, String key, float dflt) {
        String v = props.getProperty(key);
        return v == null ? dflt : Float.parseFloat(v.trim());
    }

    /** "Options" opens the panel of each layer that has one. */
    private JMenuBar menuBar() {
        JMenu options = new JMenu("Options");
        for (final Layer layer : layers) {
            final Component gui = layer.getGUI();
            if (gui != null) {
                JMenuItem open = new JMenuItem(layer.getName() + "...");
                open.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        JFrame f = new JFrame(layer.getName());
                        f.getContentPane().add(gui);
                        f.pack();
                        f.setVisible(true);
                    }
                });
                options.add(open);
            }
        }
        JMenuBar bar = new JMenuBar();
        bar.add(options);
        return bar;
    }

    /** The map: holds the layers as transparent children covering it. */
    private final class MapPanel extends JPanel {

        private LatLonPoint center;
        private float scale;
        private Projection projection;
        private Point pressed;

        MapPanel(float lat, float lon, float initialScale) {
            super(null);
            this.center = new LatLonPoint(lat, lon);
            this.scale = initialScale;
            setBackground(new Color(191, 239, 255));
            ToolTipManager.sharedInstance().registerComponent(this);
            addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    reproject();
                }
            });
            MouseAdapter mouse = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    pressed = e.getPoint();
                }

                public void mouseReleased(MouseEvent e) {
                    if (pressed != null && projection != null && !pressed.equals(e.getPoint())) {
                        center = projection.inverse(new Point(getWidth() / 2 - (e.getX() - pressed.x),
                                getHeight() / 2 - (e.getY() - pressed.y)));
                        reproject();
                    }
                    pressed = null;
                }

                public void mouseWheelMoved(MouseWheelEvent e) {
                    scale = e.getWheelRotation() > 0 ? scale * 2 : scale / 2;
                    reproject();
                }
            };
            addMouseListener(mouse);
            addMouseWheelListener(mouse);
        }

        /** A new projection for the current size, handed to every layer, which then prepares its graphics. */
        void reproject() {
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            projection = new Mercator(center, scale, getWidth(), getHeight());
            for (Layer layer : layers) {
                layer.setBounds(0, 0, getWidth(), getHeight());
                layer.setProjection(projection);
                if (layer instanceof OMGraphicHandlerLayer) {
                    OMGraphicHandlerLayer handler = (OMGraphicHandlerLayer) layer;
                    // A layer's first prepare runs on this (event) thread, since the chart layers build
                    // Swing parts then (Substance refuses them elsewhere); later ones run on a worker thread.
                    if (handler.getList() == null) {
                        handler.setList(handler.prepare());
                    } else {
                        handler.doPrepare();
                    }
                }
            }
            repaint();
        }

        /** The tooltip of the top highlightable graphic under the mouse. */
        public String getToolTipText(MouseEvent e) {
            for (Layer layer : layers) {
                if (!(layer instanceof OMGraphicHandlerLayer)) {
                    continue;
                }
                OMGraphicHandlerLayer handler = (OMGraphicHandlerLayer) layer;
                OMGraphicList list = handler.getList();
                OMGraphic g = list == null ? null : list.findClosest(e.getX(), e.getY(), 4f);
                if (g != null && handler.isHighlightable(g)) {
                    String text = handler.getToolTipTextFor(g);
                    if (text != null) {
                        return text;
                    }
                }
            }
            return null;
        }
    }
}
