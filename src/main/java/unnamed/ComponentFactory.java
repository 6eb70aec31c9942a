package unnamed;

import javax.swing.JComponent;

/**
 * Represents a factory object that can be used to create JComponents.
 *
 */
public interface ComponentFactory {

  /**
   * returns a JComponent object.
   *
   * @param type
   *          the type of the newly created component.
   * @param index
   *          the index of the component.
   *
   * @return javax.swing.JComponent
   */
  JComponent createComponent(String type, int index);
}
