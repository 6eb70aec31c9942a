/*
 * Positions a JLabel (child 0) beside one control (child 1), or between two controls (children 1
 * and 2) when the label is centered. Preferred and minimum size come from the label plus insets
 * only, so the controls never enlarge the container. The label's horizontal alignment picks the
 * arrangement.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class LabelLayout implements LayoutManager {
    private final boolean labelFirst;

    private LabelLayout(boolean labelFirst) {
        super();
        this.labelFirst = labelFirst;
    }

    /**
     * Children are found by index at layout time, so nothing is tracked here.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        JLabel label = getLabel(parent);
        Dimension size = label.getPreferredSize();
        Insets insets = parent.getInsets();

        return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension parentSize = parent.getSize();
            Insets insets = parent.getInsets();
            int availableWidth = parentSize.width - insets.left - insets.right;
            JLabel label = getLabel(parent);
            Dimension pref = label.getPreferredSize();
            int labelWidth = pref.width;
            int labelHeight = pref.height;
            Component control = parent.getComponent(1);
            int controlHeight = control.getPreferredSize().height;
            int baselineY = label.getFontMetrics(label.getFont()).getMaxAscent();
            // The gap is 3 dialog units when labelFirst is true, else 1, converted to pixels
            // against the label. vGap then centers the control on the label's height plus one
            // pixel (label 20, control 10 gives 6), or on the label's max ascent.
            int hGap = Units.dialogUnitsXToPixels(labelFirst ? 3 : 1, label);

            // Vertical offset of the control relative to the label.
            int vGap = labelFirst ? ((labelHeight - controlHeight) / 2) + 1 : baselineY - (controlHeight / 2);
            int align = label.getHorizontalAlignment();
            int top = insets.top;

            if (align == SwingConstants.LEFT) {
                int x = insets.left;
                label.setBounds(x, top, labelWidth, labelHeight);
                x += labelWidth + hGap;
                control.setBounds(x, top + vGap, parentSize.width - insets.right - x, controlHeight);
            }
            else if (align == SwingConstants.RIGHT) {
                // The label sits against the right inset, and the control spans from the left
                // inset to one pixel short of the gap before the label.
                int x = insets.left + availableWidth - labelWidth;
                label.setBounds(x, top, labelWidth, labelHeight);
                control.setBounds(insets.left, top + vGap, (x - hGap - 1) - insets.left, controlHeight);
            }

            // Otherwise we presume alignment==CENTER.
            else {
                // Two controls split what is left after the label and both gaps. With 200
                // available, label 40 and gap 5, each gets 75: the first is 74 wide at the left
                // inset, the label starts at +80 and the second control runs from +125 to the
                // right inset.
                int controlWidth = (availableWidth - labelWidth - (2 * hGap)) / 2;
                int x = insets.left;
                control.setBounds(x, top + vGap, controlWidth - 1, controlHeight);
                x += controlWidth + hGap;
                label.setBounds(x, top, labelWidth, labelHeight);
                x += labelWidth + hGap;
                parent.getComponent(2).setBounds(x, top + vGap, parentSize.width - insets.right - x, controlHeight);
            }
        }
    }

    /** The label is always the first child of the container. */
    private JLabel getLabel(Container parent) {
        return (JLabel) parent.getComponent(0);
    }

    LabelLayout(boolean labelFirst, Placeholder tag) {
        this(labelFirst);
    }
}
