package unnamed;

import java.awt.Component;

/**
 * Measures a component by its preferred width.
 */
class PreferredWidthMeasure extends CachingMeasure {
  /**
   * Private, so only code inside this class can create an instance.
   */
  private PreferredWidthMeasure(ComponentSizeCache context) {
    super(context, null);
  }

  PreferredWidthMeasure(ComponentSizeCache context, Placeholder tag) {
    this(context);
  }

  /**
   * @return the preferred width of the component
   */
  @Override
  public int measure(Component c) {
    return context.getPreferredSize(c).width;
  }
}
