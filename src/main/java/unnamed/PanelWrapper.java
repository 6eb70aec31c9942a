package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Lays out components on a wrapped JPanel, using a factory picked on first use.
 */
public class PanelWrapper extends AbstractGridLayout
{

/**
 * Wraps a JPanel.
 */

  public PanelWrapper (GridLayoutManager container, JPanel panel)
  {
    super (container, panel);
  }


/**
 * Gets the associated JPanel.
 */

  public final JPanel getPanel ()
  {
    return (JPanel) getContainer ();
  }

  public final void setBorder (Border border)
  {
    getPanel ().setBorder (border);
  }


/**
 * Applies the panel Border to the associated JPanel.
 */

  public final void applyPanelBorder ()
  {
    setBorder (Borders.panelBorder);
  }



  public final JComponent createComponent (String propertyName, CellConstraints cellConstraints)
  {
    // Alignment follows component orientation: 2 for left-to-right, otherwise 4.
    int alignment = isLeftToRight () ? 2 : 4;
    JComponent c = getFactory ().createComponent (propertyName, alignment);
    // The component is added to the layout before it is returned, so callers get one already
    // placed.
    addComponent (c, cellConstraints);
    return c;
  }

/**
 * Gets and adds the component of the specified propertyName at the cell
 * created for the specified colNumber.
 */

  public final JComponent createComponent (String propertyName, int colNumber)
  {
    return createComponent (propertyName, createCell (colNumber));
  }

/**
 * Gets and adds the component of the specified propertyName at the next
 * cell of the layout.
 */

  public final JComponent createComponent (String propertyName)
  {
    return createComponent (propertyName, getLayout ().getColumnCount ());
  }

  protected final ComponentFactory getFactory ()
  {
    // Lazily set on first use to the shared LabelFactory instance. There is no locking, so first
    // use belongs on one thread.
    if (factory == null)
      factory = LabelFactory.getInstance ();
    return factory;
  }


  private ComponentFactory factory;



}
