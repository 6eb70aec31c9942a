/*
 * Turns chart feature attributes into S-52 drawing-instruction strings: portray picks a rule
 * method by procedure name, and that method reads the feature's fields and joins ';'-prefixed AC,
 * AP, LS, LC, SY, TX, TE and OP instructions into one string. ChartStyle supplies the contour and
 * depth thresholds and the display switches. The obstruction and wreck rules first derive a depth,
 * then pass it to isolatedDangerRule and soundingSymbols. The static buckets are shared state:
 * lightRules adds features to them and topmarkRules reads them, so the output depends on the order
 * in which features are portrayed. Several rules write fields back onto the feature, such as
 * SCAMIN, SECTR2, extend_arc_radius and faint_light.
 */
package unnamed;

import dk.sybemex.s52.pure.presentation.S52Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Handles the rules and conditional symbology for S-52 objects.
 */
public class PortrayalRules {

    private static final AppLogger logger = AppLogger.getLogger(PortrayalRules.class.getName());
    
    /**
     * The shared comma splitter for attribute value lists, also used as the CATLIT, COLOUR and
     * STATUS Scanner delimiter.
     */
    static final Pattern commaPattern = Pattern.compile(",");
    
    // features already portrayed, used to find objects drawn at the same position
    static List<List<OgrFeature>> buckets = new ArrayList<List<OgrFeature>>();
    
    static {
    	// Four empty lists so that indices 0 to 3 exist before any buckets.get call. In this class
    	// lightRules adds lights without a real sector to 0 and sector lights to 1, and
    	// topmarkRules only reads 2 and 3. Nothing here clears them, so each feature is compared
    	// with every feature added since the class loaded.
    	buckets.add(new ArrayList<OgrFeature>()); 
    	buckets.add(new ArrayList<OgrFeature>()); 
    	buckets.add(new ArrayList<OgrFeature>()); 
    	buckets.add(new ArrayList<OgrFeature>()); 
    }
    
    /**
     * Dispatches on the procedure name. Every rule returns ';'-prefixed drawing
     * instructions joined into one string, and an unknown name logs a warning and yields "".
     */
    public static String portray(String name, SymbolPoly poly) {
    	
		String result ="";
		
    	OgrFeature feature = poly.getAttributes();
    	
		// Names are compared exactly and case-sensitively with constants, so a null or unknown
		// name reaches the warning branch and yields "".
		if ("DEPARE02".equals(name)) {
			result = depthAreaRules(feature);	
		} else 
			if ("DEPCNT03".equals(name)) {
				result = depthContourRules(feature);	
	 		} else
	 			if ("QUAPOS01".equals(name)) {
	 				result = positionQualityRules(feature);
	 	 		} else 
	 				if ("SLCONS03".equals(name)) {
	 					result = shorelineRules(feature);
	 		 		} else
	 		 			if ("RESTRN01".equals(name)) {
	 		 				result = restrictionRules(feature);
	 		 			} else 
	 		 				if ("RESARE03".equals(name)) {
	 		 					result = restrictedAreaRules(feature);
	 		 				} else 
	 		 					if ("TOPMAR01".equals(name)) {
	 		 						result = topmarkRules(feature);
	 		 					} else 
	 		 						if ("LIGHTS05".equals(name)) {
	 		 							result = lightRules(feature);
	 		 						} else 
	 		 							if ("OBSTRN05".equals(name)) {
	 		 								result = obstructionRules(feature);
	 		 							} else 
	 		 								if ("WRECKS03".equals(name)) {
	 		 									result = wreckRules(feature);
	 		 								} else
	 		 									if ("SOUNDG02".equals(name)) {
	 		 										// Only this branch reads the poly beyond its
	 		 										// attributes: the float field fixedAngle is passed
	 		 										// on as the depth to draw.
	 		 										result = soundingRules(feature, poly.fixedAngle);
	 		 								} else {
	 		 									logger.warn("returning NOOP for " + name);
	 		 									result = "";
	 		 								}
		return result;
    }
	
    /**
     * Check if two different features are at the same location.
     * @param feat1
     * @param feat2
     * @return
     */
	static boolean samePosition(OgrFeature feat1, OgrFeature feat2) {
		
		// An object is never its own duplicate, so portraying the same feature object twice adds
		// it to a bucket twice.
		if (feat1 == feat2) return false;
		
		//check they are both at the same position
		double x1 = feat1.getGeometry().getValue(0);
		// Only the first value of each of the three geometry accessors is compared, with exact
		// double equality, so points that differ by any rounding count as different positions.
		double y1 = feat1.getGeometry().getRowValue(0);
		double z1 = feat1.getGeometry().getColumnValue(0);
		
		double x2 = feat2.getGeometry().getValue(0);
		double y2 = feat2.getGeometry().getRowValue(0);
		double z2 = feat2.getGeometry().getColumnValue(0);
		
		if (x1 == x2 && y1 == y2 && z1 == z2) {
			
			return true;
		}
		
		return false;
	}

	/**
	 * Scans one bucket for a feature at the same position. For any bucket except 1, the first
	 * match returns true. For bucket 1 a match only starts a sector comparison, which either
	 * returns false or moves on to the next entry, and the method returns false when the loop
	 * ends.
	 */
	static boolean isDuplicateInBucket(OgrFeature currFeat, int index) {
		for (OgrFeature feat : buckets.get(index)) {
			if (samePosition(currFeat, feat)) {
				logger.debug("_atPtPos obj at same pos " + currFeat + " " + index);
				
				// only the sector light bucket compares further
				if (1 != index) {
					return true;
				}
				// for sector lights, compare the sector of the current light with the one already drawn
				String sector1 = feat.getStringFieldByName("SECTR1"); 
				String sector2 = feat.getStringFieldByName("SECTR2");
				
				String sector1_currFeat = currFeat.getStringFieldByName("SECTR1");
				String sector2_currFeat = currFeat.getStringFieldByName("SECTR2");

				// One missing sector value ends the whole scan with false, even if a later entry
				// in the bucket would match.
				if (null == sector1 || null == sector2 || null == sector1_currFeat || null == sector2_currFeat) {
					return false;
				}
				
				// Only null is guarded above, so an empty or non-numeric sector string makes
				// Double.parseDouble throw NumberFormatException.
				double sctr1 = Double.parseDouble(sector1);
				double sctr2 = Double.parseDouble(sector2);

				double sctr1_currFeat = Double.parseDouble(sector1_currFeat);
				double sctr2_currFeat = Double.parseDouble(sector2_currFeat);
				
				// Clockwise sector width, with 360 added when the sector crosses north: 350 to 10
				// gives 10 - 350 + 360 = 20, and 90 to 180 gives 90.
				double distsect1 =sctr1 > sctr2 ? sctr2 - sctr1 + 360.0d : sctr2 - sctr1;
				double distsect2 =sctr1_currFeat > sctr2_currFeat ? sctr2_currFeat - sctr1_currFeat + 360.0d : sctr2_currFeat - sctr1_currFeat;
				
				// The sectors count as disjoint when the drawn one ends at or before the start of
				// the current one, or starts at or after its end. Example: drawn 0 to 90 and
				// current 90 to 180 are disjoint and both 90 wide, so the current feature's SECTR2
				// is rewritten as "179.0".
				if (sctr2 <= sctr1_currFeat || sctr1 >= sctr2_currFeat) {
					
					// sectors do not overlap; with equal widths the current sector is shortened by one degree
					if (distsect1 == distsect2) {
						currFeat.setStringFieldByName("SECTR2", "" +(sctr2_currFeat - 1));
					}
					return false;

				} else {
					
					// The sectors overlap here. A drawn sector at least as wide as the current one
					// ends the scan with false; a narrower one lets the loop go on to the next
					// entry.
					if (distsect1 >= distsect2) {
						return false;
					}

				}
			}
		}
		
		return false;
	}
    
	/**
	 * Returns 1 if a feature is already in the bucket at the same position, otherwise adds it and returns 0.
	 */
	static int addUnique(OgrFeature feat, int index) {
		
		List<OgrFeature> bucket = buckets.get(index);
		
		//has to follow that order: check then add
		if (isDuplicateInBucket(feat, index)) {
			return 1;
		}
		
		// A feature is stored only when no duplicate was found, so the caller gets 1 without
		// changing the bucket or 0 after the feature has been added.
		bucket.add(feat);
		return 0;
	}
	
    /**
     * Colours a depth area through depthAreaColor. For OBJL 46 it also adds the DRGARE01 pattern,
     * a dashed CHGRF boundary and the restriction symbol.
     */
    static String depthAreaRules(OgrFeature feature) { 
    	
		String result="";
		
		String drval1_str = feature.getStringFieldByName("DRVAL1");
		double drval1=Double.MAX_VALUE;
		String drval2_str = feature.getStringFieldByName("DRVAL2");
		double drval2=Double.MAX_VALUE;	
		
		// A missing or empty DRVAL1 becomes -1, and a missing DRVAL2 becomes DRVAL1 + 0.01. DRVAL1
		// "5" with no DRVAL2 is coloured as 5 to 5.01. With neither value the range is -1 to
		// -0.99, which keeps the intertidal colour.
		double drval1_float = drval1_str != null && "".equals(drval1_str) == false ? Double.parseDouble(drval1_str) : -1;   
		double drval2_float = drval2_str != null && "".equals(drval2_str) == false ? Double.parseDouble(drval2_str) : drval1_float+0.01; 
		
		String depare01str = depthAreaColor(drval1_float, drval2_float);
		
		logger.debug("depare01=" + depare01str + " rcid=" + feature.getStringFieldByName("RCID") + " drval1=" + drval1_float + " drval2=" + drval2_float);
	
		//DRGARE => Dredged Area, OBJL=46
		int objl=feature.getIntField("OBJL");
		if (46 == objl) {
			depare01str=depare01str+";AP(DRGARE01)";
			depare01str=depare01str+";LS(DASH,1,CHGRF)";
			
			String restrn_subset01_str = feature.getStringFieldByName("RESTRN"); 
			// restrictionSymbol returns "" for an empty RESTRN, so an empty value appends nothing.
			if (null != restrn_subset01_str) {
				String restriction_str = restrictionSymbol(feature);
				if (null != restriction_str) {
					depare01str = depare01str + restriction_str;
				}
			}
		}
		
		logger.debug("depare01=" + depare01str + " rcid=" + feature.getStringFieldByName("RCID") + " drval1=" + drval1_float + " drval2=" + drval2_float);
		
		return depare01str;
	}
    
    /**
     * Tests the thresholds in rising order, and each later match overwrites the earlier colour. In
     * four-shade mode with shallow 2, safety 5 and deep 10, DRVAL1 3 and DRVAL2 6 pass only the
     * shallow test and give DEPMS with the hatch. 12 and 20 end at DEPDW without the hatch.
     */
    static String depthAreaColor(double drval1_float, double drval2_float) {
    	boolean HATCH = true;
		
		// default is the intertidal colour
		String result=";AC(DEPIT)";
    	
		// DRVAL1 must be non-negative and DRVAL2 strictly positive, so a 0 to 0 range keeps DEPIT.
		if (drval1_float >= 0 && drval2_float > 0) {
			result=";AC(DEPVS)";
		} 
		
		// Two-shade mode ignores the shallow and deep contours: only areas at or beyond the safety
		// contour become DEPDW, and all others keep DEPVS or DEPIT.
		if (true == ChartStyle.isTwoShades()) {
			if (drval1_float >= ChartStyle.getSafetyContour() && drval2_float > ChartStyle.getSafetyContour()) {
				result=";AC(DEPDW)";
				HATCH = false;
			}
		} else {
			if (drval1_float >= ChartStyle.getShallowContour() && drval2_float > ChartStyle.getShallowContour()) {
				result=";AC(DEPMS)";
			}
			if (drval1_float >= ChartStyle.getSafetyContour() && drval2_float > ChartStyle.getSafetyContour()) {
				result=";AC(DEPMD)";
				HATCH = false;
			}
			if (drval1_float >= ChartStyle.getDeepContour() && drval2_float > ChartStyle.getDeepContour()) {
				result=";AC(DEPDW)";
				HATCH = false;
			}			
			
		}
		
		//draw the hatch symbol
		if (true == ChartStyle.isShallowPattern()) {
			// The hatch pattern is added only when neither the safety nor the deep contour test
			// matched.
			if (HATCH == true) {
				result=result+";AP(DIAMOND1)";
			}	
		}
				
		return result;
	}
    
    static String positionQualityRules(OgrFeature feature) {
		String result="";
		
		int geommetrytype=feature.getGeometry().getGeometryType();
		
		// Line strings, flat or 2.5D, get coastline styling; every other geometry gets only the
		// low-accuracy point marker.
		if (WkbGeometryType.wkbLineString25D.getCode() == geommetrytype || WkbGeometryType.wkbLineString.getCode() == geommetrytype) {	
			result=coastlineRules(feature);
		} else {		
			result=lowAccuracyMarker(feature);
		}
	
		return result;
	}
    
    /**
     * With no QUAPOS, draws the coastline line, doubled under a wider CHMGF line when OBJL is 30
     * and CONRAD is exactly "1". With QUAPOS present, only values 2 to 9 draw anything, so QUAPOS
     * "1" returns "".
     */
    static String coastlineRules(OgrFeature feature) {
		String result="";
		String coastline_str="";
		
		String quapos_str = feature.getStringFieldByName("QUAPOS"); 
		
		// low accuracy symbol when QUAPOS is between 2 and 9
		if (null == quapos_str || "".equals(quapos_str)) {
			String objl_str = feature.getStringFieldByName("OBJL");
			// OBJL is read as text here, and a missing value becomes 0, which gives the plain
			// coastline.
			int objl = null == objl_str ? 0 : Integer.parseInt(objl_str);
			// coastline object
			if (30 == objl) {
				String conrad_str = feature.getStringFieldByName("CONRAD"); 

				if (null != conrad_str && ""  .equals(conrad_str) == false) {
				
					// radar conspicuous
					if ("1".equals(conrad_str)) {
						coastline_str=";LS(SOLD,3,CHMGF);LS(SOLD,1,CSTLN)";
					} else {
						coastline_str=";LS(SOLD,1,CSTLN)";
					}
				} else {
					coastline_str=";LS(SOLD,1,CSTLN)";
				}
			
			} else {
				coastline_str=";LS(SOLD,1,CSTLN)";
			}
		} else {
			// A non-empty QUAPOS must be an integer string, or Integer.parseInt throws
			// NumberFormatException.
			int quapos = Integer.parseInt(quapos_str);
		
			if (2 <= quapos && quapos < 10) {
				coastline_str=";LC(LOWACC21)";
			}
				
		}
		
		if (null != coastline_str) {
			result = coastline_str;
		}
		
		return result;
	}
    
    /**
     * Returns ";SY(LOWACC01)" when QUAPOS is 2 to 9, and "" otherwise, including when QUAPOS is
     * missing. Only null maps to 0, so an empty QUAPOS string reaches Integer.parseInt and throws.
     */
    static String lowAccuracyMarker(OgrFeature feature) {
		String result="";
		
		boolean LOWACC = true;
		String quapos_str = feature.getStringFieldByName("QUAPOS"); 
		int quapos = null == quapos_str ? 0 : Integer.parseInt(quapos_str);
		
		if (null != quapos_str && 2 <= quapos && quapos < 10) {
			LOWACC = false;
		}
		
		if (LOWACC == false) {
			result=";SY(LOWACC01)";
		}  
		
		return result;
	}
    
    /**
     * For lines and areas, a present QUAPOS decides alone: 2 to 9 gives the LOWACC01 complex line,
     * and other values draw nothing. Without QUAPOS the style comes from CONDTN, then CATSLC, then
     * WATLEV, and the first match wins. Points only get the low-accuracy symbol.
     */
    static String shorelineRules(OgrFeature feature) { 
		
		String result="";
		String slcons03str="";
		
		String quapos_str = feature.getStringFieldByName("QUAPOS"); 
		
		int quapos = null == quapos_str ? 0 : Integer.parseInt(quapos_str);
		
		int geometrytype=feature.getGeometry().getGeometryType();
		
		if (WkbGeometryType.wkbPoint25D.getCode() != geometrytype && geometrytype != WkbGeometryType.wkbPoint.getCode()) {
			
			if (null != quapos_str && "".equals(quapos_str) == false) {
				
				if (2 <= quapos && quapos < 10) {
					slcons03str=";LC(LOWACC01)";
				}
					
			} else {
			
				String condtn_str = feature.getStringFieldByName("CONDTN");
				// subject to inundation or flooding / continuously submerged
				if ((null != condtn_str) && ("1".equals(condtn_str) || "2".equals(condtn_str))) {
					slcons03str=";LS(DASH,1,CSTLN)";
				} else {
					String catslc_str = feature.getStringFieldByName("CATSLC");
					// CATSLC is parsed as one integer, so a comma list such as "6,15" makes
					// Integer.parseInt throw.
					int catslc = null != catslc_str && "".equals(catslc_str) == false ? Integer.parseInt(catslc_str) : 0;
					
					if (null != catslc_str && (6 == catslc || 15 == catslc || 16 == catslc)) {
						slcons03str=";LS(SOLD,4,CSTLN)";
					} else {
						String watlev_str = feature.getStringFieldByName("WATLEV");
						if (null != watlev_str && "2".equals(watlev_str)) {
							slcons03str=";LS(SOLD,2,CSTLN)";
						} else 
							if (null != watlev_str && ("3".equals(watlev_str) || "4".equals(watlev_str))) {
								slcons03str=";LS(DASH,2,CSTLN)";
							} else {
								slcons03str=";LS(SOLD,2,CSTLN)";
							}
					}
					
				}
			}
			
		} else if (null != quapos_str && "".equals(quapos_str) == false && 2 <= quapos && quapos < 10) {
			slcons03str=";SY(LOWACC01)";
		}
		
		return result+slcons03str;
	}
    
    /**
     * Works in three stages. First, CATLIT shortcuts return at once. Second, a sector path runs
     * when both SECTR1 and SECTR2 are set. Third, a point-symbol path handles the rest. Along the
     * way it writes flags back onto the feature and adds the feature to bucket 0 or 1, so repeated
     * calls change the bucket contents.
     */
    static String lightRules(OgrFeature feature) {
		String result="";
		
		String valnmr_str =  feature.getStringFieldByName("VALNMR");		
		String catlit_str =  feature.getStringFieldByName("CATLIT");		
		String orient_str = "";
		double sctrdist = 0;
		
		double valnmrf = null != valnmr_str && "".equals(valnmr_str) == false ? Double.parseDouble(valnmr_str) : 9.0;
		
		logger.debug("catlitstr=" + catlit_str);
		
		if (null != catlit_str && "".equals(catlit_str) == false) {
			
			// CATLIT 8 or 11 wins over every other category, even inside a list such as "1,8". The
			// result is then only LIGHTS82, with no sector and no label.
			if (containsAnyCode(catlit_str, "8|11")) {
				result=result+";SY(LIGHTS82)";
				logger.debug("lights05=" + result);
				return result;
			}
			logger.debug("advanced light " + catlit_str);
			if (containsAnyCode(catlit_str, "9")) {
				result=result+";SY(LIGHTS81)";
				logger.debug("lights05=" + result);
				return result;
			}
			// directional or moiré light
			if (containsAnyCode(catlit_str, "1|16")) {
				orient_str = feature.getStringFieldByName("ORIENT");
				if (null != orient_str && ""  .equals(orient_str) == false) {
					result=result+";LS(DASH,1,CHBLK)";
				}
			}
		}
		
		String colour_str = feature.getStringFieldByName("COLOUR");
		logger.debug("colourstr=" + colour_str);
		
		// A missing COLOUR becomes "12", which matches none of the colour codes below, so such
		// lights get CHMGD sectors or the LITDEF11 symbol.
		if (null == colour_str || "".equals(colour_str) == true) {
			colour_str = "12";
		}
		
		String sector1_str =  feature.getStringFieldByName("SECTR1");
		double sctr1 = null != sector1_str && "".equals(sector1_str) == false ? Double.parseDouble(sector1_str) : 0;
		String sector2_str =  feature.getStringFieldByName("SECTR2");
		double sctr2 = null != sector2_str && "".equals(sector2_str) == false ? Double.parseDouble(sector2_str) : 0;
		
		// Both sector strings must be non-empty for the sector path; a light with only SECTR1 is
		// drawn as a point light.
		if (null != sector1_str && null != sector2_str && "".equals(sector1_str) == false && "".equals(sector2_str) == false) {
			
			if (null != sector1_str && "".equals(sector1_str) == false) {
				// Same clockwise width as in isDuplicateInBucket: SECTR1 270 and SECTR2 90 give 90
				// - 270 + 360 = 180.
				sctrdist = sctr1 > sctr2 ? sctr2 - sctr1 + 360 : sctr2 - sctr1;
			}
			
			// a real sector light
			if (!(sctrdist < 1) && sctrdist != 360) {
				// lights at an already used position get an extended arc radius
				if (addUnique(feature,1) == 1) {
					feature.setStringFieldByName("extend_arc_radius", "Y");	
				} else {
					feature.setStringFieldByName("extend_arc_radius", "N");
				}
				
				String litvis_str = feature.getStringFieldByName("LITVIS");
				logger.debug("litvisstr=" + litvis_str);
				
				// The sector path returns only a dashed line and a fill colour, with no light
				// symbol or label, and keeps any directional dash added earlier. Widths below 1
				// degree or exactly 360 skip this block, so SECTR1 0 with SECTR2 360 is drawn as
				// an all-round light.
				String sectorLine = result+";LS(DASH,1,CHBLK)";
				
				// faint light
				if (containsAnyCode(litvis_str, "3|7|8")) {
					// Faint lights get a CHBLK fill instead of a light colour and are flagged with
					// faint_light "Y". containsAnyCode is false for a missing LITVIS, so such
					// lights take the colour branch.
					result = sectorLine+";AC(CHBLK)";
					feature.setStringFieldByName("faint_light", "Y");
				} else {
					// The colour choice matches lightSymbol. A single code 3, 4 or 1/6/11 gives
					// red, green or yellow. Two codes pair 1 with 3 or 4. Any other combination,
					// including three colours, keeps CHMGD. "1,3" gives LITRD.
					String sectorColour = ";AC(CHMGD)";
					if (!colour_str.contains(",")) {
						if (containsAnyCode(colour_str, "3")) {
							sectorColour = ";AC(LITRD)";
						} else
							if (containsAnyCode(colour_str, "4")) {
								sectorColour = ";AC(LITGN)";
							} else
								if (containsAnyCode(colour_str, "1|6|11")) {
									sectorColour = ";AC(LITYW)";
								}
					} else if (colour_str.split(",").length == 2) {
						if (containsAnyCode(colour_str, "1") && containsAnyCode(colour_str, "3")) {
							sectorColour = ";AC(LITRD)";
						} else
							if (containsAnyCode(colour_str, "1") && containsAnyCode(colour_str, "4")) {
								sectorColour = ";AC(LITGN)";
							}
					}
					result = sectorLine+sectorColour;
				}
				
				logger.debug("lights05=" + result);
				return result;
			}
			
			// sector covering the whole circle
			String symbol_str = lightSymbol(colour_str);
			// lightSymbol leaves the SY call open, and ",135)" closes it with the rotation, so
			// COLOUR "1" gives ";SY(LIGHTS13,135)".
			result = result+symbol_str+","+"135)";
			
			if (ChartStyle.isShowLightDescriptions()) {
				String label = lightDescription(feature);
				if (null != label && ""  .equals(label) == false) {
					result=result+";TX('"+label+"',3,2,3,'15110',2,0,CHBLK,23)";
				}						
			}
			
			logger.debug("lights05=" + result);

			return result;
		}
		
		logger.debug("not a sector light sectr2str="+sector2_str+" sectr1str="+sector1_str);
		//check if the current feature is in the bucket
		boolean DUPLICATE = addUnique(feature,0) > 0;
		String symbol_str = lightSymbol(colour_str);
		// A missing CATLIT matches nothing and takes the rotation branch. For directional lights,
		// ORIENT replaces the rotation: ORIENT "45" with COLOUR "4" gives
		// ";LS(DASH,1,CHBLK);SY(LIGHTS12,45)" followed by the TE bearing text.
		if (containsAnyCode(catlit_str, "1|16")) {
			//without orientation display a question mark so the user is aware something is wrong
			if (null != orient_str && ""  .equals(orient_str) == false) {
				result=result+symbol_str+","+orient_str+")"+";TE('%03.0lf deg','ORIENT',3,3,3,'15110',3,1,CHBLK,23)";
			} else {
				result = result+";SY(QUESMRK1)";
			}
		} else {
			if (DUPLICATE) {
				result=result+symbol_str+","+"45)";
			} else {
				result=result+symbol_str+","+"135)";
			}
		}
		
		if (ChartStyle.isShowLightDescriptions()) {
			String label = lightDescription(feature);
			if (null != label && ""  .equals(label) == false) {
				result=result+";TX('"+label;
				if (DUPLICATE) {
					result=result+"',3,3,3,'15110',2,-1,CHBLK,23)";
				} else {
					result=result+"',3,2,3,'15110',2,0,CHBLK,23)";
				}
			}						
		}
		
		return result;
	}
	
	/**
	 * Builds a label from the first code of CATLIT, LITCHR, COLOUR and STATUS, with HEIGHT and
	 * VALNMR, in that order. CATLIT "1", LITCHR "2", COLOUR "3", HEIGHT "12" and VALNMR "10" give
	 * "Dir Fl R 12m 10M". STATUS words have no trailing space, so STATUS "7" with VALNMR "10" ends
	 * in "temp10M". With none of these fields set, the label is "" and callers add no text.
	 */
	static String lightDescription(OgrFeature feature) {
		
		String label = "";
		String key = "";
				
		String CATLIT_str = feature.getStringFieldByName("CATLIT");
		String LITCHR_str = feature.getStringFieldByName("LITCHR");
	 	String COLOUR_str = feature.getStringFieldByName("COLOUR");
	 	String STATUS_str = feature.getStringFieldByName("STATUS");
	 	
	 	if (null != CATLIT_str && ""  .equals(CATLIT_str) == false) {
	 		key="";
	 		if (CATLIT_str.matches(",")==true) {
	 			logger.error("ERROR: more then one 'category of light' (CATLIT), other not displayed\n");
	 		}
	 		
    		// Only the first comma-separated code is read, and the rest of the list is ignored.
    		Scanner s = new Scanner(CATLIT_str).useDelimiter(commaPattern);		

	    	int cat = s.nextInt();
	    	switch (cat)
		     {
		    	case 1: key = "Dir "; break;
		    	case 5: key = "Aero "; break;
		    	default: key = "? "; logger.warn("ERROR: no abreviation for CATLIT\n"); break;
		     }
	 		label += key;
	 	}
	 	
	 	if (null != LITCHR_str && ""  .equals(LITCHR_str) == false) {
	 		key="";
	 		if (LITCHR_str.matches(",")==true) {
	 			logger.error("ERROR: more then one 'light characteristic' (LITCHR), other not displayed\n");
	 		}
	 		
    		Scanner s = new Scanner(LITCHR_str);	    		
	    	int cat = s.nextInt();
	    	switch (cat)
		     {
		     case 1: key = "F "; break;
		     case 2: key = "Fl "; break;
		     case 3: key = "LFl "; break;
		     case 4: key = "Q "; break;
		     case 5: key = "VQ "; break;
		     case 6: key = "UQ "; break;
		     case 7: key = "Iso "; break;
		     case 8: key = "Oc "; break;
		     case 9: key = "IQ "; break;
		     case 10: key = "IVQ "; break;
		     case 11: key = "IUQ "; break;
		     case 12: key = "Mo "; break;
		     case 13: key = "FFl "; break;
		     case 14: key = "Fl+LFl "; break;
		     case 15: key = "AlOc Fl "; break;
		     case 16: key = "FLFl "; break;
		     case 17: key = "AlOc "; break;
		     case 18: key = "AlLFl "; break;
		     case 19: key = "AlFl "; break;
		     case 20: key = "Al "; break;
		     case 25: key = "Q+LFl "; break;
		     case 26: key = "VQ+LFl "; break;
		     case 27: key = "UQ+LFl "; break;
		     case 28: key = "Al "; break;
		     case 29: key = "AlF Fl "; break;
		     default: key = "? "; logger.warn("ERROR: no abreviation for LITCHR\n"); break;
		     }
	 		label += key;
	 	}
	 	
	 	if (null != COLOUR_str && ""  .equals(COLOUR_str) == false) {
	 		key="";
	 		if (COLOUR_str.matches(",")==true) {
	 			logger.error("ERROR: more then one 'colour' (COLOUR), other not displayed\n");
	 		}
	 		
    		// hasNextInt guards the read, so a non-numeric first token leaves cat at 0, logs a
    		// warning and adds "? ".
    		Scanner s = new Scanner(COLOUR_str).useDelimiter(commaPattern);
	    	int cat = 0;
	    	
	    	if (s.hasNextInt()==true) {
	    		cat = s.nextInt();
	    	}

	    	switch (cat)
		     {
		     case 1: key = "W "; break;
		     case 3: key = "R "; break;
		     case 4: key = "G "; break;
		     case 6: key = "Y "; break;
		     default: key = "? "; logger.warn("ERROR: no abreviation for COLOUR\n"); break;
		     }
	 		label += key;
	 	}
	 	
	 	String HEIGHT_str = feature.getStringFieldByName("HEIGHT");
	 	if (null != HEIGHT_str && ""  .equals(HEIGHT_str) == false) {
	 		// HEIGHT is copied as stored text, so "12.5" appears as "12.5m ".
	 		label += HEIGHT_str+"m ";
	 	}

	 	String SIGGRP_str = feature.getStringFieldByName("SIGGRP");
	 	if (null != SIGGRP_str && ""  .equals(SIGGRP_str) == false) {
	 		// SIGGRP and SIGPER only produce log warnings and add nothing to the label.
	 		logger.warn("WARNING: SIGGRP not translated into text\n");
	 	}
	 	
	 	String SIGPER_str = feature.getStringFieldByName("SIGPER");
	 	if (null != SIGPER_str && ""  .equals(SIGPER_str) == false) {
	 		logger.warn("WARNING: SIGPER not translated into text\n");
	 	}
	 	
	 	if (null != STATUS_str && ""  .equals(STATUS_str) == false) {
	 		key="";
	 		if (STATUS_str.matches(",")==true) {
	 			logger.error("ERROR: more then one 'status' (STATUS), other not displayed\n");
	 		}
	 		
    		Scanner s = new Scanner(STATUS_str).useDelimiter(commaPattern);
	    	int cat = 0;
	    	
	    	if (s.hasNextInt()==true) {
	    		cat = s.nextInt();
	    	}
	    	
	    	switch (cat)
		     {
		     case 2:    key = "occas"; break;
		     case 7:    key = "temp"; break;
		     case 8:    key = "priv"; break;
		     case 11:   key = "exting"; break;
		     default: 	key = "? "; logger.warn("ERROR: no abreviation for STATUS "+STATUS_str+"\n"); break;
		     }    
	    	
	    	label += key;
	 	}

	 	String VALNMR_str = feature.getStringFieldByName("VALNMR");
	 	if (null != VALNMR_str && ""  .equals(VALNMR_str) == false) {
	 		label += VALNMR_str + "M";
	 	}
		
		return label;
	}

	/**
	 * Returns the light symbol for a colour list, without the closing orientation part.
	 */
	static String lightSymbol(String colour_str) {
		
		// LITDEF11 remains for missing, unknown or three-or-more colour lists. "3," takes the list
		// branch, but String.split drops the trailing empty part, so the length is 1 and LITDEF11
		// stays.
		String symbol_str = ";SY(LITDEF11";
		
		if (colour_str.contains(",") == false) {
			if (containsAnyCode(colour_str, "3")) {
				symbol_str = ";SY(LIGHTS11";
			} else
				if (containsAnyCode(colour_str, "4")) {
					symbol_str = ";SY(LIGHTS12";
				} else
					if (containsAnyCode(colour_str, "1|6|11")) {
						symbol_str = ";SY(LIGHTS13";
					}
		} else if (colour_str.split(",").length == 2) {
			if (containsAnyCode(colour_str, "1") && containsAnyCode(colour_str, "3")) {
				symbol_str = ";SY(LIGHTS11";
			} else
				if (containsAnyCode(colour_str, "1") && containsAnyCode(colour_str, "4")) {
					symbol_str = ";SY(LIGHTS12";
				} 
		}
		return symbol_str;
	}
    
    /**
     * A null RESTRN gives ";OP(----)". Any other value, even "", goes to restrictionSymbol, which
     * yields "" for an empty value.
     */
    static String restrictionRules(OgrFeature feature) {
		String result="";
		String restrn_str = feature.getStringFieldByName("RESTRN");
		String restrn01_str=""; 
		if (null != restrn_str) {
			restrn01_str=restrictionSymbol(feature);
		} else {
			restrn01_str=";OP(----)";			
		}
		return result+restrn01_str;
	}
	
	/**
	 * Picks one symbol by group order. Codes 7, 10 or 16 come first (ENTRES), then 1 or 2
	 * (ACHRES), then 3 to 6 (FSHRES), then 11 to 15 (INFARE51), and RSRDEF51 covers anything else.
	 * Within a group, a further code picks the 61 or 71 variant. "7,14" gives ENTRES71, "2,4"
	 * gives ACHRES61 and "8" gives RSRDEF51.
	 */
	static String restrictionSymbol(OgrFeature feature) {
		String result = "";
		
		String restrn_subset01_str = feature.getStringFieldByName("RESTRN"); 
		logger.debug("RESTRN="+restrn_subset01_str);
		
	 	String symbol_str="";

	 	if (null != restrn_subset01_str && "".equals(restrn_subset01_str) == false) {
	 		
					if (containsAnyCode(restrn_subset01_str, "7|10|16") == true) {
						
						// Code 3 is not in this list, so "7,3" gives ENTRES51.
						if (containsAnyCode(restrn_subset01_str, "1|2|4|5|6") == true) {
							symbol_str=";SY(ENTRES61)";					
						} else
							if (containsAnyCode(restrn_subset01_str, "11|12|13|14|15") == true) {
								symbol_str=";SY(ENTRES71)";					
							} else {
								symbol_str=";SY(ENTRES51)";					
							}
						
					} else
						if (containsAnyCode(restrn_subset01_str, "1|2") == true) {
							if (containsAnyCode(restrn_subset01_str, "3|4|5|6") == true) {
								symbol_str=";SY(ACHRES61)";					
							} else
								if (containsAnyCode(restrn_subset01_str, "11|12|13|14|15") == true) {
									symbol_str=";SY(ACHRES71)";					
								} else {
									symbol_str=";SY(ACHRES51)";					
								}							
						} else
							if (containsAnyCode(restrn_subset01_str, "3|4|5|6") == true) {
								if (containsAnyCode(restrn_subset01_str, "11|12|13|14|15") == true) {
									symbol_str=";SY(FSHRES71)";					
								} else {
									symbol_str=";SY(FSHRES51)";	
								}
							} else
								if (containsAnyCode(restrn_subset01_str, "11|12|13|14|15") == true) {
									symbol_str=";SY(INFARE51)";					
								}
								else {
									symbol_str=";SY(RSRDEF51)";					
								}
					
					result=symbol_str;
		} 
	 	
		return result;
	}
	
	/**
	 * Returns an OP priority, a boundary line and a centre symbol, joined in that order. The
	 * RESTRN group order is the same as in restrictionSymbol, but CATREA codes can also select the
	 * 61 or 71 variant, and all 61 tests run before the 71 tests. Unlike restrictionRules, an
	 * empty RESTRN is handled like a missing one.
	 */
	static String restrictedAreaRules(OgrFeature feature) {
		String result = "";
		String restrn_str = feature.getStringFieldByName("RESTRN");
		String catrea_str = feature.getStringFieldByName("CATREA");
		String op_str = "";
		String symbol_str;
		String line_str;
		
		if (null != restrn_str && "".equals(restrn_str) == false) {
			if (containsAnyCode(restrn_str, "7|10|16")) {
				if (containsAnyCode(restrn_str, "1|2|3|4|5|6")) {
					symbol_str = ";SY(ENTRES61)";
				} else if (null != catrea_str && containsAnyCode(catrea_str, "1|10|11|14|16|23|25|31")) {
					symbol_str = ";SY(ENTRES61)";
				} else if (containsAnyCode(restrn_str, "11|12|13|14|15")) {
					symbol_str = ";SY(ENTRES71)";
				} else if (null != catrea_str && containsAnyCode(catrea_str, "4|5|6|7|12|22|24|26|27|30")) {
					symbol_str = ";SY(ENTRES71)";
				} else {
					symbol_str = ";SY(ENTRES51)";
				}
				if (ChartStyle.isSymbolizedBoundaries()) {
					line_str = ";LC(CTYARE51)";
				} else {
					line_str = ";LS(DASH,2,CHMGD)";
				}
				op_str = ";OP(6---)";
			} else if (containsAnyCode(restrn_str, "1|2")) {
				if (containsAnyCode(restrn_str, "3|4|5|6")) {
					symbol_str = ";SY(ACHRES61)";
				} else if (null != catrea_str && containsAnyCode(catrea_str, "1|10|11|14|16|23|25|31")) {
					symbol_str = ";SY(ACHRES61)";
				} else if (containsAnyCode(restrn_str, "11|12|13|14|15")) {
					symbol_str = ";SY(ACHRES71)";
				} else if (null != catrea_str && containsAnyCode(catrea_str, "4|5|6|7|12|22|24|26|27|30")) {
					symbol_str = ";SY(ACHRES71)";
				} else {
					symbol_str = ";SY(ACHRES51)";
				}
				if (ChartStyle.isSymbolizedBoundaries()) {
					line_str = ";LC(ACHRES51)";
				} else {
					line_str = ";LS(DASH,2,CHMGD)";
				}
				op_str = ";OP(6---)";
			} else if (containsAnyCode(restrn_str, "3|4|5|6")) {
				if (null != catrea_str && containsAnyCode(catrea_str, "1|10|11|14|16|23|25|31")) {
					symbol_str = ";SY(FSHRES51)";
				} else if (containsAnyCode(restrn_str, "11|12|13|14|15")) {
					symbol_str = ";SY(FSHRES71)";
				} else if (null != catrea_str && containsAnyCode(catrea_str, "4|5|6|7|12|22|24|26|27|30")) {
					symbol_str = ";SY(FSHRES71)";
				} else {
					symbol_str = ";SY(FSHRES51)";
				}
				if (ChartStyle.isSymbolizedBoundaries()) {
					line_str = ";LC(FSHRES51)";
				} else {
					line_str = ";LS(DASH,2,CHMGD)";
				}
				op_str = ";OP(6---)";
			} else {
				// This group sets no OP, so op_str stays "" and only the line and symbol are
				// returned.
				if (containsAnyCode(restrn_str, "11|12|13|14|15")) {
					symbol_str = ";SY(INFARE51)";
				} else {
					symbol_str = ";SY(RSRDEF51)";
				}
				if (ChartStyle.isSymbolizedBoundaries()) {
					line_str = ";LC(CTYARE51)";
				} else {
					line_str = ";LS(DASH,2,CHMGD)";
				}
			}
		} else {
			// Without RESTRN, CATREA alone picks the symbol, and a missing CATREA gives RSRDEF51.
			// CATREA "1,4" matches both lists and gives CTYARE71.
			if (null != catrea_str) {
				if (containsAnyCode(catrea_str, "1|10|11|14|16|23|25|31")) {
					if (containsAnyCode(catrea_str, "4|5|6|7|12|22|24|26|27|30")) {
						symbol_str = ";SY(CTYARE71)";
					} else {
						symbol_str = ";SY(CTYARE51)";
					}
				} else if (containsAnyCode(catrea_str, "4|5|6|7|12|22|24|26|27|30")) {
					symbol_str = ";SY(INFARE51)";
				} else {
					symbol_str = ";SY(RSRDEF51)";
				}
			} else {
				symbol_str = ";SY(RSRDEF51)";
			}
			if (true == ChartStyle.isSymbolizedBoundaries()) {
				line_str = ";LC(CTYARE51)";
			} else {
				line_str = ";LS(DASH,2,CHMGD)";
			}
		}
		
		if (null != op_str) {
			result = result + op_str;
		}
		result = result + line_str;
		return result + symbol_str;
	}
	
	/**
	 * Maps TOPSHP to a symbol from one of two tables. The first table is used when a feature in
	 * bucket 2 is at the topmark's position, and the second table otherwise. TOPSHP 3 gives
	 * TOPMAR10 or TOPMAR30. Codes without a case, such as 15 and 16 in the first table, fall to
	 * TMARDEF2 or TMARDEF1.
	 */
	static String topmarkRules(OgrFeature feature) {
		String topshp_str = feature.getStringFieldByName("TOPSHP");
		String result;
		
		if (null == topshp_str) {
			result = ";SY(QUESMRK1)";
		} else {
			boolean floating = false;
			// A non-null TOPSHP must be a single integer; Integer.parseInt throws on an empty or
			// comma-separated value.
			int topshp = null == topshp_str ? 0 : Integer.parseInt(topshp_str);
			
			// a topmark sharing its position with a feature of bucket 2 uses the floating symbol set
			if (true == isDuplicateInBucket(feature, 2)) {
				floating = true;
			} else if (true == isDuplicateInBucket(feature, 3)) {
				floating = false;
			}
			
			if (floating) {
				switch (topshp) {
				case 1: result = ";SY(TOPMAR02)"; break;
				case 2: result = ";SY(TOPMAR04)"; break;
				case 3: result = ";SY(TOPMAR10)"; break;
				case 4: result = ";SY(TOPMAR12)"; break;
				case 5: result = ";SY(TOPMAR13)"; break;
				case 6: result = ";SY(TOPMAR14)"; break;
				case 7: result = ";SY(TOPMAR65)"; break;
				case 8: result = ";SY(TOPMAR17)"; break;
				case 9: result = ";SY(TOPMAR16)"; break;
				case 10: result = ";SY(TOPMAR08)"; break;
				case 11: result = ";SY(TOPMAR07)"; break;
				case 12: result = ";SY(TOPMAR14)"; break;
				case 13: result = ";SY(TOPMAR05)"; break;
				case 14: result = ";SY(TOPMAR06)"; break;
				case 17: result = ";SY(TMARDEF2)"; break;
				case 18: result = ";SY(TOPMAR10)"; break;
				case 19: result = ";SY(TOPMAR13)"; break;
				case 20: result = ";SY(TOPMAR14)"; break;
				case 21: result = ";SY(TOPMAR13)"; break;
				case 22: result = ";SY(TOPMAR14)"; break;
				case 23: result = ";SY(TOPMAR14)"; break;
				case 24: result = ";SY(TOPMAR02)"; break;
				case 25: result = ";SY(TOPMAR04)"; break;
				case 26: result = ";SY(TOPMAR10)"; break;
				case 27: result = ";SY(TOPMAR17)"; break;
				case 28: result = ";SY(TOPMAR18)"; break;
				case 29: result = ";SY(TOPMAR02)"; break;
				case 30: result = ";SY(TOPMAR17)"; break;
				case 31: result = ";SY(TOPMAR14)"; break;
				case 32: result = ";SY(TOPMAR10)"; break;
				case 33: result = ";SY(TMARDEF2)"; break;
				default: result = ";SY(TMARDEF2)"; break;
				}
			} else {
				switch (topshp) {
				case 1: result = ";SY(TOPMAR22)"; break;
				case 2: result = ";SY(TOPMAR24)"; break;
				case 3: result = ";SY(TOPMAR30)"; break;
				case 4: result = ";SY(TOPMAR32)"; break;
				case 5: result = ";SY(TOPMAR33)"; break;
				case 6: result = ";SY(TOPMAR34)"; break;
				case 7: result = ";SY(TOPMAR85)"; break;
				case 8: result = ";SY(TOPMAR86)"; break;
				case 9: result = ";SY(TOPMAR36)"; break;
				case 10: result = ";SY(TOPMAR28)"; break;
				case 11: result = ";SY(TOPMAR27)"; break;
				case 12: result = ";SY(TOPMAR14)"; break;
				case 13: result = ";SY(TOPMAR25)"; break;
				case 14: result = ";SY(TOPMAR26)"; break;
				case 15: result = ";SY(TOPMAR88)"; break;
				case 16: result = ";SY(TOPMAR87)"; break;
				case 17: result = ";SY(TMARDEF1)"; break;
				case 18: result = ";SY(TOPMAR30)"; break;
				case 19: result = ";SY(TOPMAR33)"; break;
				case 20: result = ";SY(TOPMAR34)"; break;
				case 21: result = ";SY(TOPMAR33)"; break;
				case 22: result = ";SY(TOPMAR34)"; break;
				case 23: result = ";SY(TOPMAR34)"; break;
				case 24: result = ";SY(TOPMAR22)"; break;
				case 25: result = ";SY(TOPMAR24)"; break;
				case 26: result = ";SY(TOPMAR30)"; break;
				case 27: result = ";SY(TOPMAR86)"; break;
				case 28: result = ";SY(TOPMAR89)"; break;
				case 29: result = ";SY(TOPMAR22)"; break;
				case 30: result = ";SY(TOPMAR86)"; break;
				case 31: result = ";SY(TOPMAR14)"; break;
				case 32: result = ";SY(TOPMAR30)"; break;
				case 33: result = ";SY(TMARDEF1)"; break;
				default: result = ";SY(TMARDEF1)"; break;
				}
			}
		}
		return result;
	}
    
	/**
	 * Checks if any of the comma separated values of key_str_in is one of the '|' separated codes.
	 * @param key_str_in
	 * @param code
	 * @return
	 */
	static boolean containsAnyCode(String key_str_in, String code) {
	
		// A missing or empty value matches no code.
		if (null == key_str_in || "".equals(key_str_in)) {
			return false;
		}

		Pattern pat = Pattern.compile("\\|");
		
		// Whole tokens are compared, not substrings: ("1,13", "3") is false, while ("1,13",
		// "11|13") is true. Tokens are not trimmed, so "1, 3" yields " 3", which does not match
		// "3".
		String[] key_in_part = commaPattern.split(key_str_in);		
		String[] code_in_part = pat.split(code);		
		
			for (String key_in :  key_in_part) {
				for (String code_in : code_in_part) {
					if (key_in.equals(code_in)) {
						return true;
					}
				}
			}		

			return false;
	}
	
    /**
     * Derives a depth, runs isolatedDangerRule on it, then draws by geometry: points, lines, and
     * everything else as an area. The depth comes from VALSOU, else from the shallowest DRVAL1
     * under a polygon. Failing both, CATOBS "6" or WATLEV 3 give 0.01, WATLEV 5 gives 0, and other
     * or missing values give -15. valsou keeps Double.MAX_VALUE as the mark for no VALSOU in every
     * later branch.
     */
    static String obstructionRules(OgrFeature feature) {
    	
		String result="";
		String sounding_str="";

		String valsou_str = feature.getStringFieldByName("VALSOU");
		
		double valsou=Double.MAX_VALUE;
		double valsou2=Double.MAX_VALUE;
		double depth;

        // The single & evaluates both sides. That does not throw, because "".equals(null) is
        // false, and a null VALSOU takes the else branch.
        if (null != valsou_str & ""  .equals(valsou_str) == false) {
        	valsou = Double.parseDouble(valsou_str);
        	depth=valsou;
        	// Sounding symbols are built only from VALSOU; a derived depth never produces a
        	// sounding.
        	sounding_str=soundingSymbols(feature, depth);
        } else {
			if (SymbolPoly.isPolygonFeature(feature)) {
				valsou2 = shallowestDepth(feature, valsou2);							
			}
			
	        if (Double.MAX_VALUE == valsou2) {
	        	String catobs_str = feature.getStringFieldByName("CATOBS"); 
	        	String watlev_str = feature.getStringFieldByName("WATLEV"); 
	        	
				if (null != catobs_str && "6".equals(catobs_str) == true) {
					depth = 0.01;										
				} else if (null != watlev_str && "".equals(watlev_str) == false) {
					switch (watlev_str.charAt(0))
					{
						case '3':
							depth = 0.01;
							break;
						case '5':
							depth = 0;
							break;
						default:
							depth = -15;
							break;
					}
				} else {
					depth = -15;
				}
	        } else {
	        	depth = valsou2;
	        }
		}
       
		String udwhaz_str = isolatedDangerRule(feature, depth);

		feature.getGeometry().getGeometryType();
	
		if (SymbolPoly.isPointFeature(feature)) {

			boolean showSounding = false;
			String quapnt05str = quapntSymbol(feature);
			
			// A result from isolatedDangerRule returns at once, so no DANGER or OBSTRN symbol and no
			// sounding is added.
			if (null != udwhaz_str) {
				String obstrn05str = result+udwhaz_str;
				if (null != quapnt05str) {
					obstrn05str=obstrn05str+quapnt05str;
				}	
				return obstrn05str;
			}
			
			String symbol_str;
			// VALSOU of 20 or less picks a symbol by OBJL and WATLEV, mostly with the sounding,
			// while deeper values give DANGER02 without one. VALSOU "12.3" with WATLEV "3" and
			// OBJL other than 153, when isolatedDangerRule returns null, gives ";SY(DANGER01)"
			// followed by its sounding symbols.
			if (Double.MAX_VALUE != valsou) {
				if (valsou<=20 ) {
					
					String objl_str = feature.getStringFieldByName("OBJL"); 
					// Only an empty OBJL maps to 0; a null OBJL reaches Integer.parseInt and
					// throws NumberFormatException.
					int objl = "".equals(objl_str) == true ? 0 : Integer.parseInt(objl_str);

					String watlev_str = feature.getStringFieldByName("WATLEV"); 
					
					// underwater rock
					if (153 == objl) {
						if (null != watlev_str && ""  .equals(watlev_str) == false) {
							switch (watlev_str.charAt(0)) {
							case '3':
								symbol_str = result+";SY(DANGER01)";
								showSounding = true;
								break;
							case '4':
							case '5':
								symbol_str = result+";SY(UWTROC04)";
								showSounding = false;
								break;
							default:
								symbol_str = result+";SY(DANGER01)";
								showSounding = true;
								break;
							}
						} else {
							symbol_str = result+";SY(DANGER01)";
							showSounding = true;
						}
					} else if (null != watlev_str && ""  .equals(watlev_str) == false) {
						switch (watlev_str.charAt(0)) {
						case '1':
						case '2':
							symbol_str = result+";SY(OBSTRN11)";
							showSounding = false;
							break;
						case '3':
							symbol_str = result+";SY(DANGER01)";
							showSounding = true;
							break;
						case '4':
						case '5':
							symbol_str = result+";SY(DANGER03)";
							showSounding = true;
							break;
						default:
							symbol_str = result+";SY(DANGER01)";
							showSounding = true;
							break;
						}
					} else {
						symbol_str = result+";SY(DANGER01)";
						showSounding = true;
					}
				} else {
					symbol_str = result+";SY(DANGER02)";
					showSounding = false;
				}
			} else {
				String objl_str = feature.getStringFieldByName("OBJL"); 
				int objl = "".equals(objl_str) == true ? 0 : Integer.parseInt(objl_str);
				String watlev_str = feature.getStringFieldByName("WATLEV"); 
				
				if (153 == objl) {
					if (null == watlev_str || "".equals(watlev_str)) {
						symbol_str = result+";SY(UWTROC04)";
					} else if ('3' == watlev_str.charAt(0)) {
						symbol_str = result+";SY(UWTROC03)";
					} else {
						symbol_str = result+";SY(UWTROC04)";
					}
				} else if (null == watlev_str || "".equals(watlev_str)) {
					symbol_str = result+";SY(OBSTRN01)";
				} else {
					switch (watlev_str.charAt(0)) {
					case '1':
					case '2':
						symbol_str = result+";SY(OBSTRN11)";
						break;
					case '3':
						symbol_str = result+";SY(OBSTRN01)";
						break;
					default:
						symbol_str = result+";SY(OBSTRN01)";
						break;
					}
				}
			}
			
			// sounding_str is "" when VALSOU was missing, so only features with a VALSOU ever show
			// soundings.
			if (showSounding && "".equals(sounding_str) == false) {
				symbol_str = symbol_str+sounding_str;
			}
			if (null != quapnt05str && "".equals(quapnt05str) == false) {
				symbol_str = symbol_str+quapnt05str;
			}
			return symbol_str;
		}
		
		if (SymbolPoly.isLineFeature(feature)) {
			String quapos_str = feature.getStringFieldByName("QUAPOS");
			
			if (null != quapos_str && "".equals(quapos_str) == false) {
				int quapos = Integer.parseInt(quapos_str);
				// QUAPOS 2 to 9 draws LOWACC41 when isolatedDangerRule returned a result, and
				// LOWACC31 otherwise.
				if (2 <= quapos && quapos < 10) {
					if (null != udwhaz_str && "".equals(udwhaz_str) == false) {
						result = result+";LC(LOWACC41)";
					} else {
						result = result+";LC(LOWACC31)";
					}
				}
			}
			
			// A danger result adds a dotted line here and is appended after the line style below,
			// in place of the sounding.
			if (null != udwhaz_str) {
				result = result+";LS(DOTT,2,CHBLK)";
			}
			
			String line_str;
			if (Double.MAX_VALUE != valsou) {
				if (valsou <= 20.0) {
					line_str = result+";LS(DOTT,2,CHBLK)";
				} else {
					line_str = result+";LS(DASH,2,CHBLK)";
				}
			} else {
				line_str = result+";LS(DOTT,2,CHBLK)";
			}
			
			if (null != udwhaz_str) {
				line_str = line_str+udwhaz_str;
			} else if (Double.MAX_VALUE != valsou && valsou <= 20.0) {
				line_str = line_str+sounding_str;
			}
			return line_str;
		}
		
		// area
		String lowacc_str = lowAccuracyMarker(feature);
		// The foul-area style needs both a danger result and a non-empty low-accuracy marker. A
		// danger alone falls through to the VALSOU or WATLEV styling below, where the danger
		// string is not appended.
		if (null != udwhaz_str && "".equals(lowacc_str) == false) {
			String area_str = result+";AC(DEPVS);AP(FOULAR01)";
			area_str = area_str+";LS(DOTT,2,CHBLK)";
			area_str = area_str+udwhaz_str;
			if (null != lowacc_str) {
				area_str = area_str+lowacc_str;
			}
			return area_str;
		}
		
		if (Double.MAX_VALUE != valsou) {
			String line_str;
			if (valsou <= 20.0) {
				line_str = result+";LS(DOTT,2,CHBLK)";
			} else {
				line_str = result+";LS(DASH,2,CHBLK)";
			}
			result = line_str+sounding_str;
		} else {
			String watlev_str = feature.getStringFieldByName("WATLEV");
			if (watlev_str == null || "".equals(watlev_str)) {
				result = result+";AC(DEPVS);LS(DOTT,2,CHBLK)";
			} else if ('3' == watlev_str.charAt(0)) {
				String catobs_str = feature.getStringFieldByName("CATOBS");
				if (catobs_str != null && "".equals(catobs_str) == false && '6' == catobs_str.charAt(0)) {
					result = result+";AC(DEPVS);AP(FOULAR01);LS(DOTT,2,CHBLK)";
				}
			} else {
				switch (watlev_str.charAt(0)) {
				case '1':
				case '2':
					result = result+";AC(CHBRN);LS(SOLD,2,CSTLN)";
					break;
				case '4':
					result = result+";AC(DEPIT);LS(DASH,2,CSTLN)";
					break;
				default:
					result = result+";AC(DEPVS);LS(DOTT,2,CHBLK)";
					break;
				}
			}
		}
		return result+lowacc_str;
	}
    
    /**
     * Returns prefix symbols followed by digit symbols, each named by symtxt, a position digit and
     * the digit value. The prefix holds B1 for TECSOU 6. It then holds C2 when QUASOU is 3, 4, 5,
     * 10 or 11 or STATUS is 22, or else the bare symtxt symbol when QUAPOS is 2 to 9.
     */
    static String soundingSymbols(OgrFeature feature, double depth) {
		String result = "";
		String tecsou_str = feature.getStringFieldByName("TECSOU");
		String quasou_str = feature.getStringFieldByName("QUASOU");
		String status_str = feature.getStringFieldByName("STATUS");
		// The cast truncates toward zero, so 12.7 gives 12 and -2.5 gives -2.
		int idx = (int) depth;
		
		String symtxt;
		// soundings not deeper than the safety depth use the SOUNDS symbol set
		if (depth <= ChartStyle.getSafetyDepth()) {
			symtxt = "SOUNDS";
		} else {
			symtxt = "SOUNDG";
		}
		
		if (null != tecsou_str && "".equals(tecsou_str) == false && containsAnyCode(tecsou_str, "6")) {
			result = result+";SY("+symtxt+"B1)";
		}
		
		if (!containsAnyCode(quasou_str, "3|4|5|10|11") && !containsAnyCode(status_str, "22")) {
			String quapos_str = feature.getStringFieldByName("QUAPOS");
			if (null != quapos_str && "".equals(quapos_str) == false) {
				int quapos = feature.getIntField("QUAPOS");
				if (2 <= quapos && quapos < 10) {
					result = result+";SY("+symtxt+")";
				}
			}
		} else {
			result = result+";SY("+symtxt+"C2)";
		}
		
		// Below 10 the integer digit and one decimal are drawn, so 4.7 gives
		// ";SY(SOUNDG14);SY(SOUNDG57)". For -2.5 the absolute values give SOUNDG12 and SOUNDG55,
		// and A1 marks the negative value. The 1e-4 keeps a tenth that binary fractions put just
		// below it, as 5.3 gives 2.99..., from dropping to 2.
		if (depth < 10.0) {
			int val_frd = (int) (Math.abs((depth - idx) * 10.0) + 1e-4);
			String sounding_str = result+String.format(";SY(%s1%1d)", symtxt, Math.abs(idx));
			sounding_str = sounding_str+String.format(";SY(%s5%1d)", symtxt, val_frd);
			if (depth < 0.0) {
				sounding_str = sounding_str+";SY("+symtxt+"A1)";
			}
			return sounding_str;
		}
		
		// From 10 up to 31, a non-zero fraction keeps one decimal: 12.4 gives
		// ";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG54)". Whole values such as 12.0, and every depth of
		// 31 or more, drop the fraction and use the integer branches below.
		if (depth < 31.0) {
			double fraction = depth - idx;
			if (fraction != 0.0) {
				double tenth = fraction * 10.0 + 1e-4;
				if (idx >= 10) {
					result = result+String.format(";SY(%s2%1d)", symtxt, idx / 10);
				}
				result = result+String.format(";SY(%s1%1d)", symtxt, idx % 10);
				return result+String.format(";SY(%s5%1d)", symtxt, (int) tenth);
			}
		}
		
		double depth_value = idx;
		logger.debug("depth_value=" + depth_value);
		
		// Below 100 the tens digit takes position 1 and the units position 0: 45 gives
		// ";SY(SOUNDG14);SY(SOUNDG05)".
		if (depth_value < 100.0) {
			double first_digit = idx / 10;
			double secnd_digit = idx - first_digit * 10.0;
			String sounding_str = result+String.format(";SY(%s1%1d)", symtxt, (int) first_digit);
			sounding_str = sounding_str+String.format(";SY(%s0%1d)", symtxt, (int) secnd_digit);
			logger.debug("sndfrm02=" + sounding_str + " first_digit=" + first_digit + " secnd_digit=" + secnd_digit);
			return sounding_str;
		}
		
		// 123 gives ";SY(SOUNDG21);SY(SOUNDG12);SY(SOUNDG03)".
		if (depth_value < 1000.0) {
			double first_digit = idx / 100;
			double secnd_digit = (idx / 10) % 10;
			double third_digit = idx % 10;
			String sounding_str = result+String.format(";SY(%s2%1d)", symtxt, (int) first_digit);
			sounding_str = sounding_str+String.format(";SY(%s1%1d)", symtxt, (int) secnd_digit);
			return sounding_str+String.format(";SY(%s0%1d)", symtxt, (int) third_digit);
		}
		
		if (depth_value < 10000.0) {
			// The digits come from the double's text, so 1234 becomes "1234.0", and its first four
			// characters give SOUNDG21, SOUNDG12, SOUNDG03 and SOUNDG44.
			String digits = "" + depth_value;
			String sounding_str = result+String.format(";SY(%s2%s)", symtxt, digits.charAt(0));
			sounding_str = sounding_str+String.format(";SY(%s1%s)", symtxt, digits.charAt(1));
			sounding_str = sounding_str+String.format(";SY(%s0%s)", symtxt, digits.charAt(2));
			return sounding_str+String.format(";SY(%s4%s)", symtxt, digits.charAt(3));
		}
		
		// From 10000 up, 12345 gives SOUNDG31, SOUNDG22, SOUNDG13, SOUNDG04 and SOUNDG45.
		double first_digit = idx / 10000;
		double secnd_digit = (idx / 1000) % 10;
		double third_digit = (idx / 100) % 10;
		double fourt_digit = (idx / 10) % 10;
		double fifth_digit = idx % 10;
		String sounding_str = result+String.format(";SY(%s3%1d)", symtxt, (int) first_digit);
		sounding_str = sounding_str+String.format(";SY(%s2%1d)", symtxt, (int) secnd_digit);
		sounding_str = sounding_str+String.format(";SY(%s1%1d)", symtxt, (int) third_digit);
		sounding_str = sounding_str+String.format(";SY(%s0%1d)", symtxt, (int) fourt_digit);
		return sounding_str+String.format(";SY(%s4%1d)", symtxt, (int) fifth_digit);
	}
    
    /**
     * Isolated danger symbol for objects not deeper than the safety contour lying in deeper water.
     */
    static String isolatedDangerRule(OgrFeature feature, double depth) {
		String result = null;
		boolean dangerous = false;
		double safetyContour = ChartStyle.getSafetyContour();
		
		// Objects deeper than the safety contour return null at once. Otherwise the object is
		// dangerous when any feature that S52Layer.collectFeatures returns for N_OBJ_T is deeper.
		// For a line, its DRVAL2 must exceed the contour; for other geometries, its DRVAL1 must
		// reach it. With a safety contour of 10, a depth of 3 next to an area with DRVAL1 15 is
		// dangerous.
		if (depth <= safetyContour) {
			for (OgrFeature other : S52Layer.collectFeatures(feature, GeometryType.N_OBJ_T)) {
				if (SymbolPoly.isLineFeature(other)) {
					if (other.getDoubleField("DRVAL2") > safetyContour) {
						dangerous = true;
						break;
					}
				} else if (other.getDoubleField("DRVAL1") >= safetyContour) {
					dangerous = true;
					break;
				}
			}
			
			if (dangerous) {
				String watlev_str = feature.getStringFieldByName("WATLEV");
				// WATLEV 1 or 2 returns only an OP instruction, with no ISODGR01 symbol and no
				// SCAMIN change. Callers still treat it as a danger result, since it is not null.
				if (null != watlev_str && "".equals(watlev_str) == false && ('1' == watlev_str.charAt(0) || '2' == watlev_str.charAt(0))) {
					return ";OP(--D14050)";
				}
				result = ";OP(8OD14010);SY(ISODGR01)";
				// SCAMIN is changed on the feature itself, so the change lasts beyond this call. A
				// non-dangerous object returns null, which callers tell apart from any string.
				feature.setStringFieldByName("SCAMIN", "INFINITE");
			}
			return result;
		}
		return result;
	}
    
    static double shallowestDepth(OgrFeature feature, double depth) {
		// Keeps the smallest DRVAL1 among the GRP_1_T features from S52Layer.collectFeatures;
		// values "5", "" and "2.5" give 2.5.
		double shallowest = Double.MAX_VALUE;
		for (OgrFeature area : S52Layer.collectFeatures(feature, GeometryType.GRP_1_T)) {
			String drval1_str = area.getStringFieldByName("DRVAL1");
			double drval1 = null == drval1_str || "".equals(drval1_str) ? Double.MAX_VALUE : Double.parseDouble(drval1_str);
			// Missing or empty DRVAL1 values are skipped. Double.MAX_VALUE comes back when no
			// overlapping GRP_1_T feature has one, and callers treat it as "no depth".
			if (null != drval1_str && "".equals(drval1_str) == false && (Double.MAX_VALUE == shallowest || shallowest > drval1)) {
				shallowest = drval1;
			}
		}
		return shallowest;
	}
    
    static String quapntSymbol(OgrFeature feature) {
		String result = null;
		boolean accurate = true;
		int quapos = feature.getIntField("QUAPOS");
		if (2 <= quapos && quapos < 10) {
			logger.warn("accurate hacked true instead of false ");
			accurate = true;
		}
		if (accurate == false) {
			result = ";SY(LOWACC01)";
		}
		return result;
	}
    
    static String soundingRules(OgrFeature feature, float depth) {
		if (!SymbolPoly.isPointFeature(feature)) {}
		// The float depth is widened to double, so 4.7f arrives as about 4.69999981. The 1e-4
		// margin in soundingSymbols keeps its tenth at 7.
		return soundingSymbols(feature, depth);
	}
    
    /**
     * Uses the same order as obstructionRules: derive a depth, pass it to isolatedDangerRule, then
     * draw points with DANGER or WRECKS symbols and other geometries with a line plus extras.
     * Soundings come only from VALSOU.
     */
    static String wreckRules(OgrFeature feature) {
		String sounding_str = "";
		double shallowest = Double.MAX_VALUE;
		double depth = Double.MAX_VALUE;
		String valsou_str = feature.getStringFieldByName("VALSOU");
		double valsou = Double.MAX_VALUE;
		
		if (null != valsou_str && "".equals(valsou_str) == false) {
			valsou = Double.parseDouble(valsou_str);
			depth = valsou;
			sounding_str = soundingSymbols(feature, depth);
		} else {
			if (SymbolPoly.isPolygonFeature(feature)) {
				shallowest = shallowestDepth(feature, shallowest);
			}
			// Without VALSOU or an area depth, WATLEV sets the depth passed to isolatedDangerRule. 3
			// gives 0.01, 5 gives 0, and 1, 2, 4 and 6 give -15. Other codes fall to CATWRK, and
			// no WATLEV gives -15.
			if (shallowest == Double.MAX_VALUE) {
				String watlev_str = feature.getStringFieldByName("WATLEV");
				String catwrk_str = feature.getStringFieldByName("CATWRK");
				if (null != watlev_str && "".equals(watlev_str) == false) {
					switch (watlev_str.charAt(0)) {
					case '1':
					case '2':
						depth = -15.0;
						break;
					case '3':
						depth = 0.01;
						break;
					case '4':
						depth = -15.0;
						break;
					case '5':
						depth = 0.0;
						break;
					case '6':
						depth = -15.0;
						break;
					default:
						// Other CATWRK codes leave depth at Double.MAX_VALUE. That is deeper than
						// the safety contour, so isolatedDangerRule returns null. WATLEV "7" with
						// CATWRK "3" is such a case.
						if (null != catwrk_str && "".equals(catwrk_str) == false) {
							switch (catwrk_str.charAt(0)) {
							case '1':
								depth = 20.0;
								break;
							case '2':
								depth = 0.0;
								break;
							case '4':
							case '5':
								depth = -15.0;
								break;
							default:
								break;
							}
						}
						break;
					}
				} else {
					depth = -15.0;
				}
			} else {
				depth = shallowest;
			}
		}
		
		String udwhaz_str = isolatedDangerRule(feature, depth);
		String quapnt_str = quapntSymbol(feature);
		logger.debug("udwhaz03str=" + udwhaz_str + " quapnt01str=" + quapnt_str);
		
		String result;
		if (SymbolPoly.isPointFeature(feature)) {
			// On points, a non-empty danger result replaces both the wreck symbol and the
			// sounding.
			if (null != udwhaz_str && "".equals(udwhaz_str) == false) {
				result = udwhaz_str;
				if (null != quapnt_str && "".equals(quapnt_str) == false) {
					result = result+quapnt_str;
				}
			} else if (Double.MAX_VALUE != valsou) {
				if (valsou <= 20.0) {
					result = ";SY(DANGER01)";
					if (null != sounding_str) {
						result = result+sounding_str;
					}
				} else {
					result = ";SY(DANGER02)";
					if (null != sounding_str) {
						result = result+sounding_str;
					}
				}
				if (null != udwhaz_str) {
					result = result+udwhaz_str;
				}
				if (null != quapnt_str) {
					result = result+quapnt_str;
				}
				logger.debug("valsou=" + valsou + " wrecks02str=" + result);
			} else {
				String symbol_str = null;
				String catwrk_str = feature.getStringFieldByName("CATWRK");
				String watlev_str = feature.getStringFieldByName("WATLEV");
				// The table needs both CATWRK and WATLEV. With either missing, symbol_str stays
				// null and the fallback gives WRECKS05. CATWRK "1" with WATLEV "3" gives WRECKS04,
				// and CATWRK "4" with any WATLEV gives WRECKS01.
				if (null != catwrk_str && "".equals(catwrk_str) == false && null != watlev_str && "".equals(watlev_str) == false) {
					if ('1' == catwrk_str.charAt(0) && '3' == watlev_str.charAt(0)) {
						symbol_str = ";SY(WRECKS04)";
					} else if ('2' == catwrk_str.charAt(0) && '3' == watlev_str.charAt(0)) {
						symbol_str = ";SY(WRECKS05)";
					} else if (null != catwrk_str && "".equals(catwrk_str) == false && ('4' == catwrk_str.charAt(0) || '5' == catwrk_str.charAt(0))) {
						symbol_str = ";SY(WRECKS01)";
					} else if (null != watlev_str && "".equals(watlev_str) == false) {
						if ('1' == watlev_str.charAt(0) || '2' == watlev_str.charAt(0) || '5' == watlev_str.charAt(0) || '4' == watlev_str.charAt(0)) {
							symbol_str = ";SY(WRECKS01)";
						}
					} else {
						symbol_str = ";SY(WRECKS05)";
					}
				}
				result = (null == symbol_str) ? ";SY(WRECKS05)" : symbol_str;
				if (null != quapnt_str) {
					result = result+quapnt_str;
				}
			}
		} else {
			String quapos_str = feature.getStringFieldByName("QUAPOS");
			// Only a null QUAPOS maps to 0. A low-accuracy value of 2 to 9 takes priority over
			// every other line style.
			int quapos = null == quapos_str ? 0 : Integer.parseInt(quapos_str);
			String line_str;
			if (2 <= quapos && quapos < 10) {
				line_str = ";LC(LOWACC41)";
			} else if (null != udwhaz_str && "".equals(udwhaz_str) == false) {
				line_str = ";LS(DOTT,2,CHBLK)";
			} else if (Double.MAX_VALUE != valsou) {
				if (valsou <= 20.0) {
					line_str = ";LS(DOTT,2,CHBLK)";
				} else {
					line_str = ";LS(DASH,2,CHBLK)";
				}
			} else {
				String watlev_str = feature.getStringFieldByName("WATLEV");
				if (null == watlev_str || "".equals(watlev_str)) {
					line_str = ";LS(DOTT,2,CSTLN)";
				} else {
					switch (watlev_str.charAt(0)) {
					case '1':
					case '2':
						line_str = ";LS(SOLD,2,CSTLN)";
						break;
					case '4':
						line_str = ";LS(DASH,2,CSTLN)";
						break;
					default:
						line_str = ";LS(DOTT,2,CSTLN)";
						break;
					}
				}
			}
			result = line_str;
			
			// Soundings are appended only for VALSOU of 20 or less. Without VALSOU, a WATLEV fill
			// is added instead, so WATLEV "1" with no danger gives ";LS(SOLD,2,CSTLN);AC(CHBRN)".
			if (Double.MAX_VALUE != valsou) {
				if (valsou <= 20.0) {
					if (null != udwhaz_str) {
						result = result+udwhaz_str;
					}
					if (null != quapnt_str) {
						result = result+quapnt_str;
					}
					if (null != sounding_str) {
						result = result+sounding_str;
					}
				} else {
					if (null != udwhaz_str) {
						result = result+udwhaz_str;
					}
					if (null != quapnt_str) {
						result = result+quapnt_str;
					}
				}
			} else {
				String watlev_str = feature.getStringFieldByName("WATLEV");
				String fill_str;
				if (null != watlev_str && "".equals(watlev_str) == false) {
					switch (watlev_str.charAt(0)) {
					case '1':
					case '2':
						fill_str = ";AC(CHBRN)";
						break;
					case '4':
						fill_str = ";AC(DEPIT)";
						break;
					default:
						fill_str = ";AC(DEPVS)";
						break;
					}
				} else {
					fill_str = ";AC(DEPVS)";
				}
				result = result+fill_str;
				if (null != udwhaz_str) {
					result = result+udwhaz_str;
				}
				if (null != quapnt_str) {
					result = result+quapnt_str;
				}
			}
		}
		return result;
	}
    
    /**
     * Draws the contour dashed when QUAPOS is 2 to 9 and solid otherwise, then appends the label
     * from safetyContourSymbols. A missing VALDCO becomes 0, which still adds ";SY(SAFCON00)".
     */
    static String depthContourRules(OgrFeature feature) { 
		String result="";
		
		String quapos_str = feature.getStringFieldByName("QUAPOS"); 
		if (null != quapos_str) {
			int quapos = Integer.parseInt(quapos_str);
			if (2 <= quapos && quapos < 10) {
				result=";LS(DASH,1,DEPCN)";
			} else {
				result=";LS(SOLD,1,DEPCN)";
			}
		} else {
			result = ";LS(SOLD,1,DEPCN)";
		}

		String valdco_str = feature.getStringFieldByName("VALDCO");
		double valdco = null == valdco_str ? 0 : Double.parseDouble(valdco_str);
		
		result+=safetyContourSymbols(valdco, feature);
	
		return result;
	}
    
    /**
     * Depth label symbols of a contour, "" when the value is out of range.
     * @param in_val
     * @return
     */
    private static String safetyContourSymbols(double in_val, OgrFeature feature) {
		
		String result="";
		String symtxt = "SAFCON";
		
		// Values outside 0 to 99999 return "", so the contour gets no label.
		if (in_val < 0 || in_val > 99999) {
			return "";
		}
		
		logger.debug("depth_value="+in_val);
		
		int idx = (int)in_val;
		
		// Below 10, position 0 holds the integer and position 6 the tenth, and a zero tenth is
		// left out: 5.5 gives ";SY(SAFCON05);SY(SAFCON65)" and 5.0 gives ";SY(SAFCON05)".
		if (in_val < 10.0) {
			int val_frd = (int)(Math.abs((in_val - (idx))*10) + 1e-4);
			result = result+String.format(";SY("+symtxt+"0%1d)", Math.abs(idx));
			if (val_frd != 0) {				
				result = result+String.format(";SY("+symtxt+"6%1d)", val_frd);
			}
			return result;
		}
		
		// From 10 to 31 a fraction fills positions 2, 1 and 5: 12.5 gives SAFCON21, SAFCON12 and
		// SAFCON55.
		if (in_val < 31.0) {
			double fraction = (in_val - (idx));
			
			if (fraction != 0.0) {
				double tenth = fraction*10 + 1e-4;
				
				if (idx >= 10) {
					result = result+String.format(";SY("+symtxt+"2%1d)", idx/10);					
				}
				
				result = result+String.format(";SY("+symtxt+"1%1d)", idx%10);
				return result+String.format(";SY("+symtxt+"5%1d)", (int)tenth);
			}
		}
				
		double depth_value = idx;			
		logger.debug("depth_value="+depth_value);
		
		// Whole values below 100 use positions 2 and 1: 50 gives SAFCON25 and SAFCON10.
		if (depth_value < 100) {
			double first_digit = idx/10;
			double secnd_digit = idx - (first_digit*10);
			
			result = result+String.format(";SY("+symtxt+"2%1d)", ((int)first_digit));
			result = result+String.format(";SY("+symtxt+"1%1d)", ((int)secnd_digit));
			logger.debug("sndfrm02="+result + " first_digit="+first_digit+" secnd_digit="+secnd_digit);
			return result;
		}
		
		// Hundreds use positions 8, 0 and 9: 200 gives SAFCON82, SAFCON00 and SAFCON90.
		if (depth_value < 1000) {
			double first_digit = idx/100;
			double secnd_digit = (idx/10)%10;
			double third_digit = idx%10;
			
			result = result+String.format(";SY("+symtxt+"8%1d)", ((int)first_digit));
			result = result+String.format(";SY("+symtxt+"0%1d)", ((int)secnd_digit));
			return result+String.format(";SY("+symtxt+"9%1d)", ((int)third_digit));
		}
		
		if (depth_value < 10000) {
			// As in soundingSymbols, the digits are read from the double's text: 1500 becomes
			// "1500.0" and gives SAFCON31, SAFCON25, SAFCON10 and SAFCON70.
			String digits = "" + depth_value;
			result = result+String.format(";SY("+symtxt+"3%s)", digits.charAt(0));
			result = result+String.format(";SY("+symtxt+"2%s)", digits.charAt(1));
			result = result+String.format(";SY("+symtxt+"1%s)", digits.charAt(2));
			result = result+String.format(";SY("+symtxt+"7%s)", digits.charAt(3));
			logger.debug("safcon01=" + result);
			return result;
		}
		
		// 12000 gives SAFCON41, SAFCON32, SAFCON20, SAFCON10 and SAFCON70.
		double first_digit = idx/10000;
		double secnd_digit = (idx/1000)%10;
		double third_digit = (idx/100)%10;
		double fourt_digit = (idx/10)%10;
		double fifth_digit = idx%10;
		
		result = result+String.format(";SY("+symtxt+"4%1d)", ((int)first_digit));
		result = result+String.format(";SY("+symtxt+"3%1d)", ((int)secnd_digit));
		result = result+String.format(";SY("+symtxt+"2%1d)", ((int)third_digit));
		result = result+String.format(";SY("+symtxt+"1%1d)", ((int)fourt_digit));
		result = result+String.format(";SY("+symtxt+"7%1d)", ((int)fifth_digit));
		
		logger.error("depth = " + depth_value + " safcon01=" + result);
    	
    	return result;
	}
}
