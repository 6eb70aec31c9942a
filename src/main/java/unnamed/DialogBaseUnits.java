/*
 * Derives dialog base units from the button font through a lazily created singleton. Horizontal
 * units are the average width of a sample text, and vertical units come from the font ascent. With
 * an owner component, results are cached per FontMetrics. Without one, they fall back to global
 * units measured on a probe JPanel. The constructor computes the global units before registering a
 * UIManager property listener, and resetInstance clears the global units and the cache so both are
 * recomputed on next use.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

public final class DialogBaseUnits extends UnitConverter {

	private static DialogBaseUnits	instance;

	private String					sampleText;
	private Font					dialogFont;
	private PropertyChangeSupport	changeSupport;
	private DbuPoint				baseUnits;
	/**
	 * Raw map from FontMetrics to the DbuPoint computed for it; filled only by metricsFor.
	 */
	private Map						metricsCache;

	private DialogBaseUnits() {
		// Must be set before computeGlobalBaseUnits runs, because computeBaseUnits measures this
		// text's average width.
		this.sampleText = "X";
		this.baseUnits = this.computeGlobalBaseUnits();
		// Created after the global units are computed, which is possible because
		// computeGlobalBaseUnits does not touch the cache.
		this.metricsCache = new HashMap();

		UIManager.addPropertyChangeListener(new OwnerPropertyListener(this, null));
		this.changeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * The first call builds the instance and later calls return that same object.
	 */
	public static DialogBaseUnits getInstance() {
		if (DialogBaseUnits.instance == null) {
			DialogBaseUnits.instance = new DialogBaseUnits();
		}

		return DialogBaseUnits.instance;
	}

	public Font getDialogFont() {
		if (this.dialogFont == null) {
			this.dialogFont = this.loadDialogFont();
		}

		return this.dialogFont;
	}

	protected double getDialogBaseUnitsX(Component owner) {
		return this.metricsFor(owner).xCoord;
	}

	protected double getDialogBaseUnitsY(Component owner) {
		return this.metricsFor(owner).yCoord;
	}

	private DbuPoint getBaseUnits() {
		if (this.baseUnits == null) {
			this.baseUnits = this.computeGlobalBaseUnits();
		}

		return this.baseUnits;
	}

	private DbuPoint metricsFor(Component owner) {
		// A null owner gives no metrics, so the global units from the probe panel are returned
		// instead.
		if (owner == null) {
			this.logMessage(new StringBuffer().append("Missing font metrics: ").append(owner)
					.toString());
			return this.getBaseUnits();
		}

		// Metrics are for the dialog font, not the owner's own font, so the owner only supplies
		// the rendering context.
		FontMetrics metrics = owner.getFontMetrics(this.getDialogFont());
		DbuPoint baseUnits = (DbuPoint) this.metricsCache.get(metrics);
		if (baseUnits == null) {
			baseUnits = this.computeBaseUnits(metrics);
			this.metricsCache.put(metrics, baseUnits);
		}

		return baseUnits;
	}

	private DbuPoint computeBaseUnits(FontMetrics metrics) {
		double horizontalBaseUnit = averageCharWidth(metrics, this.sampleText);
		int fontHeight = metrics.getAscent();

		double verticalBaseUnit;
		// Ascents above 14 are used as they are, and smaller ones are nudged toward 15.
		if (fontHeight > 14) {
			verticalBaseUnit = fontHeight;
		} else {
			// Integer division: ascent 10 gives 10 + 5/3 = 11, ascent 12 gives 12 + 1 = 13, and
			// ascent 13 or 14 adds 0.
			verticalBaseUnit = fontHeight + (15 - fontHeight) / 3;
		}

		DbuPoint baseUnits = new DbuPoint(horizontalBaseUnit, verticalBaseUnit);
		this.logMessage(new StringBuffer().append("Computed dialog base units ").append(baseUnits)
				.append(" for: ").append(metrics.getFont()).toString());
		return baseUnits;
	}

	private DbuPoint computeGlobalBaseUnits() {
		this.logMessage("Computing global dialog base units...");

		Font dlgFont = this.getDialogFont();
		Component sampleComponent = this.createProbePanel();
		FontMetrics globalMetrics = sampleComponent.getFontMetrics(dlgFont);
		DbuPoint baseUnits = this.computeBaseUnits(globalMetrics);

		return baseUnits;
	}

	private Font loadDialogFont() {
		// Prefers the look-and-feel Button.font and falls back to a fresh JButton's font when the
		// key is missing.
		Font results = UIManager.getFont("Button.font");
		if (results != null) {
			;
		} else {
			JButton button = new JButton();
			results = button.getFont();
		}

		return results;
	}

	private Component createProbePanel() {
		return new JPanel();
	}

	/**
	 * dialogFont is kept; only the computed units are dropped, and getBaseUnits recomputes them
	 * when it sees null.
	 */
	private void reset() {
		this.baseUnits = null;
		this.metricsCache.clear();
	}

	private void logMessage(String message) {
	}

	static void resetInstance(DialogBaseUnits instance) {
		instance.reset();
	}

}
