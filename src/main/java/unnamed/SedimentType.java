/*
 * Lookup table from code strings to sediment kinds, built once when the class loads. Callers read
 * SedimentType.byCode directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Seabed sediment kinds by code, each with a name and an abbreviation.
 */
public class SedimentType {
	public String name;
	public String abbreviation;
	static public Map<String,SedimentType> byCode;
	
	static
	{
		byCode = new HashMap<String,SedimentType>();
		// Keys are strings, so a lookup needs the text "4", not the number; a code that is not
		// listed, such as "10", gives null.
		byCode.put("1", new SedimentType("mud", "M"));
		byCode.put("2", new SedimentType("clay", "Cy"));
		byCode.put("3", new SedimentType("silt", "Si"));
		byCode.put("4", new SedimentType("sand", "S"));
		byCode.put("5", new SedimentType("stones", "St"));
		byCode.put("6", new SedimentType("gravel", "G"));
		byCode.put("7", new SedimentType("pebbles", "P"));
		byCode.put("8", new SedimentType("cobbles", "Cb"));
		byCode.put("9", new SedimentType("rock", "R"));
		// Several kinds share an abbreviation, so the abbreviation alone cannot tell lava, rock
		// and boulder apart.
		byCode.put("11", new SedimentType("lava", "R"));
		byCode.put("14", new SedimentType("coral", "Co"));
		byCode.put("17", new SedimentType("shells", "Sh"));
		byCode.put("18", new SedimentType("boulder", "R"));
	}

	SedimentType (String name_, String abbreviation_) {
		name = name_;
		abbreviation = abbreviation_;
	}
}
