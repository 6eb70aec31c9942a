/*
 * Describes a display category for chart features: a label, a numeric code it matches, a scale
 * limit, a three-way visibility mode and an enabled switch. isVisibleAtScale combines the mode and
 * the limit to decide whether the category shows at a given scale. The mode can also be changed by
 * its display label. Two static tables, CATEGORIES and TEXT_GROUPS, hold the predefined instances;
 * CATEGORIES also contains RangeRule and RangeMatcher entries that take extra code arguments.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Iterator;

public class ChartFeatureClass {
	/**
	 * These shared defaults are read by the static tables below, and static initializers run in
	 * textual order, so they must stay declared above CATEGORIES and TEXT_GROUPS.
	 */
	static int defaultLimit = 200000;
	static DisplayMode offVisibility = DisplayMode.off;
	static DisplayMode onVisibility = DisplayMode.on;
	static DisplayMode autoVisibility = DisplayMode.auto;
	boolean enabled = true;
	DisplayMode visibility = DisplayMode.auto;
	String label;
	public String getVisibilityName() {
		return this.visibility.label;
	}
	public Integer getLimit() {
		return this.limit;
	}
	public void setLimit(Integer limit) {
		this.limit = limit;
	}
	/**
	 * Off always hides and on always shows; only auto mode looks at the scale, and shows while the
	 * scale is strictly below the limit. With limit 200000, scale 150000 gives true and scale
	 * 200000 gives false. The limit must be non-null here, since it is unboxed.
	 */
	public boolean isVisibleAtScale(float scale) {
		if (visibility == DisplayMode.off) {
			return false;
		}
		if (visibility == DisplayMode.on) {
			return true;
		}
		return scale < limit.intValue();
	}
	/**
	 * The declared 150000 lasts only until a constructor body runs, because the constructor below
	 * replaces it with its scaleLimit argument.
	 */
	private Integer limit = new Integer(150000);
	int code;
	
	ChartFeatureClass(String label, int scaleLimit, DisplayMode visibility, int code) {
		super();
		this.label = label;
		this.code = code;
		this.limit = scaleLimit;
		this.visibility = visibility;
	}
	/**
	 * Exact equality against the single code given at construction.
	 */
	boolean matchesCode(int code) {
		return (code == this.code);
	}
	public void setEnabled(boolean val) {
		this.enabled = val;
	}
	
	/**
	 * Shared mutable table of feature categories; each entry keeps its own limit and visibility,
	 * so a change through a setter is seen by every user of the table.
	 */
	public static ChartFeatureClass[] CATEGORIES = {
			new ChartFeatureClass("unknown object", defaultLimit, autoVisibility, 21010),
			
			new RangeRule("chart data coverage", 600000, autoVisibility, 21020, 21060),
			
			new RangeRule("land features", 1000000, onVisibility, 22010, 22260),
			
			new ChartFeatureClass("area of depth less than safety contour", defaultLimit, onVisibility, 23010),
			new RangeRule("water and seabed features", 10000, autoVisibility, 23020, 24010),
			
			new RangeRule("traffic routes", 500000, autoVisibility, 25010, 25040),
			
			new RangeRule("cautionary areas", defaultLimit, autoVisibility, 26010, 26050),
			new RangeRule("information areas", 10000, autoVisibility, 26210, 26270),
			
			new RangeRule("buoys & beacons", defaultLimit, autoVisibility, 27010, 27050),
			new ChartFeatureClass("lights", defaultLimit, autoVisibility, 27070),
			new ChartFeatureClass("fog signals", defaultLimit, autoVisibility, 27080),
			
			// services
			new RangeRule("services (pilot, signal stns)", defaultLimit, autoVisibility, 28010, 28020),
			new RangeRule("mariners' features", defaultLimit, autoVisibility, 53010, 53080),
			new RangeRule("mariners' assignments to std. display", defaultLimit, autoVisibility, 56000, 56999),
			
			new RangeRule("information about chart data", 50000, offVisibility, 31010, 31070),
			new RangeRule("land features", 1000000, onVisibility, 32010, 32460),
			
			// soundings
			new ChartFeatureClass("soundings", 200000, autoVisibility, 33010),
			new RangeMatcher("depth contours, currents, magnetics", 100000, autoVisibility, 33020, 33060, 31080),
			new RangeRule("seabed and obstructions", 200000, autoVisibility, 34010, 34070),
			
			new RangeRule("services and small craft facilities", defaultLimit, autoVisibility, 38010, 38210),
			new RangeRule("position fixes", defaultLimit, autoVisibility, 62010, 62020),
		};
	
	/**
	 * Text-group categories keyed by small codes, built the same way as CATEGORIES.
	 */
	public static ChartFeatureClass[] TEXT_GROUPS = new ChartFeatureClass[] {
			new ChartFeatureClass("important text", defaultLimit, onVisibility, 10),
			new ChartFeatureClass("vertical clearance of bridges", 100000, autoVisibility, 11),
			
			new ChartFeatureClass("other text", defaultLimit, autoVisibility, 20),
			new ChartFeatureClass("names for position reporting", 100000, autoVisibility, 21),
			new ChartFeatureClass("light description string", 75000, autoVisibility, 23),
			new ChartFeatureClass("note on chart data (INFORM) or nautical publication (TXTDSC)", defaultLimit, autoVisibility, 24),
			new ChartFeatureClass("nature of seabed (NATSUR of SBDARE)", 100000, autoVisibility, 25),
			new ChartFeatureClass("geographic names (OBJNAM of SEAARE, LNDRGN etc.)", 600000, autoVisibility, 26),

			new ChartFeatureClass("value of: magnetic variation (VALMAG of MAGVAR); swept depth (DRVAL1 of SWPARE)", 
					defaultLimit, offVisibility, 27),
			new ChartFeatureClass("height of islet or land feature", defaultLimit, onVisibility, 28),

			new ChartFeatureClass("berth number (OBJNAM of BERTHS, ACHBRT)", 50000, autoVisibility, 29),
			new ChartFeatureClass("national language text (NOBJNM, NINFOM, NTXTDS)", defaultLimit, autoVisibility, 31),
	};

	/**
	 * Looks among the DisplayMode constants declared from on through auto inclusive for one whose
	 * label equals name, and assigns it; a name that matches none, including null, leaves
	 * visibility unchanged.
	 */
	public void setVisibilityByName(String name) {
		EnumSet range = EnumSet.range(DisplayMode.on, DisplayMode.auto);
		for(Iterator iter = range.iterator(); iter.hasNext(); ) {
			DisplayMode mode = (DisplayMode) iter.next();
			if (mode.label.equals(name)) {
				this.visibility = mode;
				return;
			}
		}
	}
}
