package unnamed;

import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * A panel layout that carries a resource bundle.
 */
public class BundledLayout extends PanelWrapper {
  // the resource bundle of this layout
  private final ResourceBundle propertiesBundle;

  public BundledLayout(GridLayoutManager componentFactory, ResourceBundle propertiesBundle0, JPanel mainPanel) {
    super(componentFactory, mainPanel);
    propertiesBundle = propertiesBundle0;
  }
}
