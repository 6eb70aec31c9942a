// Stand-in for OpenMap 4.6 (com.bbn.openmap.Layer): only the members this project calls or overrides.
package com.bbn.openmap;

import com.bbn.openmap.proj.Projection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JComponent;

/** A map layer: a transparent component the map window stacks over its map, drawn for the current projection. */
public abstract class Layer extends JComponent implements ActionListener, PropertyConsumer {

    private String propertyPrefix;

    private volatile Projection projection;

    /** Stores the prefix; the layer's name is {@code <prefix>.prettyName}, else the prefix. */
    public void setProperties(String prefix, Properties props) {
        setPropertyPrefix(prefix);
        String pretty = props.getProperty(prefix + ".prettyName");
        setName(pretty != null ? pretty : prefix);
    }

    public Properties getProperties(Properties props) {
        return props == null ? new Properties() : props;
    }

    public Properties getPropertyInfo(Properties props) {
        return props == null ? new Properties() : props;
    }

    public void setPropertyPrefix(String prefix) {
        propertyPrefix = prefix;
    }

    public String getPropertyPrefix() {
        return propertyPrefix;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
    }

    /** The layer's options panel, or null if it has none. */
    public Component getGUI() {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
