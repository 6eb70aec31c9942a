/*
 * Label styled like a titled-border title: each UI refresh applies the look-and-feel title color
 * when one is defined, plus a chosen font.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

class TitleLabel extends JLabel {

  private TitleLabel() {
    super();
  }

  TitleLabel(Placeholder tag) {
    this();
  }


/**
 * Overridden here to set the foreground and font properties.
 */

  public void updateUI() {
    super.updateUI();

    Color foreground = UIManager.getColor("TitledBorder.titleColor");
    if (foreground != null)
      setForeground(foreground);
    setFont(chooseFont());
  }


  private Font chooseFont() {
    // When isAquaCached holds, it uses the bold regular label font instead of the titled-border
    // font.
    return LabelFactory.isAquaCached()
             ? UIManager.getFont("Label.font").deriveFont(Font.BOLD)
             : UIManager.getFont("TitledBorder.font");
  }
}
