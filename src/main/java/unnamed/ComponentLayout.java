package unnamed;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ComponentLayout extends BundledLayout {
  private TokenRow normalStyle = SymbolPresets.catalogSymbolK;
  private TokenRow activeStyle = SymbolPresets.catalogSymbolL;
  private int count = 0;
  private boolean dirty = false;

  public ComponentLayout(GridLayoutManager factory1, JPanel mainPanel) {
    this(mainPanel, factory1, null);
  }

  public ComponentLayout(JPanel mainPanel, GridLayoutManager factory1, ResourceBundle resourceBundle1) {
    super(factory1, resourceBundle1, mainPanel);
  }

  public int getCount() {
    return count;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void addComponent(Component component) {
    addComponentAt(component, 1);
  }

  public void addComponentAt(Component component, int i) {
    autoBreakBefore();
    applyStyle(normalStyle);
    autoBreakAfter();
    addComponent(component, createCell(i));
    moveCursorX(i + 1);
  }

  public JComponent createLabel(String s) {
    autoBreakBefore();
    applyStyle(activeStyle);
    autoBreakAfter();
    setCursorX(super.getLeadingColumn());
    int i = getColumnCount();
    setColumnSpan(getColumnCount());
    JComponent jcomponent = createComponent(s);
    setColumnSpan(1);
    moveCursorX(i);
    return jcomponent;
  }

  protected int getLeadingColumn() {
    return super.getLeadingColumn() + getCount() * getDirection();
  }

  private void autoBreakBefore() {
    if (isLeftToRight() && getCursorX() > getColumnCount() || !isLeftToRight() && getCursorX() < 1) {
      advance();
    }
  }

  private void applyStyle(TokenRow catalogSymbol) {
    if (getCursorY() != 1 && getCursorY() > getRowCount()) {
      if (getCursorY() <= getRowCount() && currentStyle() == catalogSymbol) {
        return;
      }
      appendRow(catalogSymbol);
      advance();
    }
  }

  private void autoBreakAfter() {
    if (getCursorY() <= getRowCount()) {
      return;
    }
    appendRow(SymbolPresets.altSymbol);
    if (isDirty()) {
      getLayout().createCell(getCursorY());
    }
  }

  private TokenRow currentStyle() {
    return getLayout().styleAt(getCursorY());
  }
}
