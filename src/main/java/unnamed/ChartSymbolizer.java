/*
 * Turns a conversion procedure name plus one chart feature's attribute values into a
 * semicolon-separated string of drawing instructions: area colours (AC), patterns (AP), line
 * styles (LS), line complexes (LC), symbols (SY), text (TX, TE) and priority (OP). getSymbology
 * picks one builder per procedure name. Each builder reads OGR fields as strings, treats null or
 * empty as unset, and appends fragments in a fixed order. The builders share matchesAnyCode for
 * comma lists, soundingSymbology and depthDigitsSymbology for depth digits, isolatedDangerSymbol
 * and minimumDepthValue for nearby features found through OGRLayer, and ChartStyle for contour
 * depths and display switches. The static featureBuckets remember lights already placed, so the
 * result for a light depends on which features were processed before it. Some builders also write
 * fields back onto the feature: SECTR2, extend_arc_radius, faint_light and SCAMIN.
 */
package unnamed;

import dk.sybemex.s52.presentation.OGRLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.gdal.ogr.Feature;
import org.gdal.ogr.ogrConstants;

// *******************************************************************
// Purpose:
// - Produces symbology rules for point, line and area objects
//   using values for the objects for relevant attributes
// *******************************************************************

public class ChartSymbolizer
{
  private static final AppLogger log = AppLogger.getLogger(ChartSymbolizer.class.getName());

  /**
   * Shared comma splitter for attribute lists such as "1,3". matchesAnyCode and the Scanner
   * instances in lightDescription use it.
   */
  static final Pattern commaPattern = Pattern.compile(",");

  /**
   * Four lists reached by index only: 0 holds point lights and 1 holds sector lights, both filled
   * by lightSymbology through addIfNoConflict; 2 and 3 are only read, by topmarkSymbology. The
   * static block below fixes these indexes by the order of its add calls. Nothing in this class
   * clears or removes entries, so they build up across every call, and position matches depend on
   * processing order.
   */
  static List<List<Feature>> featureBuckets = new ArrayList<List<Feature>>();

  // buckets of features already placed, used to detect co-located features
  static
  {
    // point lights
    featureBuckets.add(new ArrayList<Feature>());
    // sector lights
    featureBuckets.add(new ArrayList<Feature>());
    // topmarks
    featureBuckets.add(new ArrayList<Feature>());
    // topmarks
    featureBuckets.add(new ArrayList<Feature>());
  }


// *******************************************************************
// Takes the name of a convertor procedure and produces the symbology
// rules for the given representation of an object with that object's
// field values.
// *******************************************************************
  public static String getSymbology(final String name, final InstructionPoly featurePoly)
  {
    // Declared final and assigned once in each branch, so adding a procedure means adding a branch
    // that assigns it.
    final String result;
    // The bare OGR feature is fetched once. Every builder except the sounding one receives only
    // this feature and not the instruction wrapper.
    Feature feature = featurePoly.getFeature();
    if ("DEPARE02".equals(name))
    {
      result = depthAreaSymbology(feature);
    }
    else if ("DEPCNT03".equals(name))
    {
      result = depthContourSymbology(feature);
    }
    else if ("QUAPOS01".equals(name))
    {
      result = positionQualitySymbology(feature);
    }
    else if ("SLCONS03".equals(name))
    {
      result = shorelineConstruction(feature);
    }
    else if ("RESTRN01".equals(name))
    {
      result = restrictionSymbology(feature);
    }
    else if ("RESARE03".equals(name))
    {
      result = restrictedAreaSymbology(feature);
    }
    else if ("TOPMAR01".equals(name))
    {
      result = topmarkSymbology(feature);
    }
    else if ("LIGHTS05".equals(name))
    {
      result = lightSymbology(feature);
    }
    else if ("OBSTRN05".equals(name))
    {
      result = obstructionSymbology(feature);
    }
    else if ("WRECKS03".equals(name))
    {
      result = wreckSymbology(feature);
    }
    else if ("SOUNDG02".equals(name))
    {
      // Soundings are the only case that passes a second value: the instruction's radius field
      // goes in as the depth. Which soundingSymbology overload runs depends on that field's
      // declared type.
      result = soundingSymbology(feature, featurePoly.radius);
    }
    else
    {
      // An unknown procedure name yields an empty instruction string after an info log, so callers
      // get no symbology rather than an exception.
      log.info("returning NOOP for " + name);
      result = "";
    }
    return result;
  }


// *******************************************************************
// - Returns whether two distinct features share the same first
//   coordinate.
// *******************************************************************
  static boolean isSamePosition(final Feature lightFt1, final Feature lightFt2)
  {
    // A feature compared with itself must not count as co-located. Without this test, a feature
    // already in a bucket would conflict with its own entry when it is checked again.
    if (lightFt1 == lightFt2)
    {
      return false;
    }
    // Only vertex 0 is compared, with X, Y and Z all included. Equality is exact floating-point
    // equality, so points 1e-9 apart count as different positions, and a differing Z alone
    // separates two features.
    double x1 = lightFt1.GetGeometryRef().GetX(0);
    double y1 = lightFt1.GetGeometryRef().GetY(0);
    double z1 = lightFt1.GetGeometryRef().GetZ(0);
    double x2 = lightFt2.GetGeometryRef().GetX(0);
    double y2 = lightFt2.GetGeometryRef().GetY(0);
    double z2 = lightFt2.GetGeometryRef().GetZ(0);

    if ((x1 == x2) && (y1 == y2) && (z1 == z2))
    {
      return true;
    }
    else
    {
      return false;
    }
  }


// *******************************************************************
// Returns whether the given feature is at the same coordinates as
// one already held in the given bucket.
// Params are:
// - The feature to be checked
// - The index of the feature bucket
// For sector lights (bucket 1) the sector limits decide instead.
// *******************************************************************
  static boolean hasConflictAt(final Feature lightFeat, final int featureListIndex)
  {
    // Linear scan of the chosen bucket. The cost grows with every feature added, because buckets
    // are never emptied here.
    for (Feature existingFeature : featureBuckets.get(featureListIndex))
    {
      if (isSamePosition(lightFeat, existingFeature))
      {
        // feature is at same position
        log.debug("_atPtPos obj at same pos " + lightFeat + " " + featureListIndex);

        // In buckets other than 1, the first feature at the same position is a conflict; no
        // further fields are read.
        if (1 != featureListIndex)
        {
          return true;  // only sector lights compare their sector limits
        }
        String sector1_1str = existingFeature.GetFieldAsString("SECTR1");
        String sector2_1str = existingFeature.GetFieldAsString("SECTR2");
        String sector1_2str = lightFeat.GetFieldAsString("SECTR1");
        String sector2_2str = lightFeat.GetFieldAsString("SECTR2");
        // The sector comparison runs only when all four limit strings are non-null. Otherwise the
        // branch at the end returns no conflict.
        if (null != sector1_1str && null != sector2_1str
                && null != sector1_2str && null != sector2_2str)
        {
          double sector1_1 = Double.parseDouble(sector1_1str);
          double sector2_1 = Double.parseDouble(sector2_1str);
          double sector1_2 = Double.parseDouble(sector1_2str);
          double sector2_2 = Double.parseDouble(sector2_2str);
          double sector_width_1;
          double sector_width_2;
          // Sector width is measured clockwise from SECTR1 to SECTR2 and wraps past 360. For
          // example, 350 to 10 gives 10 - 350 + 360 = 20 degrees, and 30 to 90 gives 60.
          if (sector1_1 > sector2_1)
          {
            sector_width_1 = sector2_1 - sector1_1 + 360.0;
          }
          else
          {
            sector_width_1 = sector2_1 - sector1_1;
          }
          if (sector1_2 > sector2_2)
          {
            sector_width_2 = sector2_2 - sector1_2 + 360.0;
          }
          else
          {
            sector_width_2 = sector2_2 - sector1_2;
          }
          // The overlap test compares the raw limits without wrapping. For example, an existing 0
          // to 90 and a new 90 to 180 do not interfere, because 90 <= 90. Their widths are both
          // 90, so the new feature's SECTR2 is rewritten to 179 before false is returned.
          if ((sector2_1 <= sector1_2) || (sector1_1 >= sector2_2))
          {
            // sector limits don't interfere
            if (sector_width_1 == sector_width_2)
            {
              // reduce end by one
              lightFeat.SetField("SECTR2", "" + (sector2_2 - 1.0));
            }
            return false;
          }
          else
          {
            // sector limits conflict
            if (sector_width_1 >= sector_width_2)
            {
              // For overlapping sectors where the stored one is at least as wide, there is no
              // conflict. For example, an existing 0 to 120 and a new 60 to 90 give 120 >= 30.
              // When the stored sector is narrower, the loop goes on to the next entry.
              return false;
            }
            // existing sector is narrower - keep searching the bucket
          }
        }
        else
        {
          return false;
        }
      }
    }
    return false;
  }


// *******************************************************************
// Adds the given feature to the bucket at the given index unless it
// conflicts with a feature already held there.
// Params are:
// - the new feature needing processing
// - the index of the feature bucket
//
// Returns:
// - 1 if a conflict was found and so the feature was not added.
// - 0 if the feature was added.
// *******************************************************************
  static int addIfNoConflict(final Feature feature, final int featureListIndex)
  {
    // The bucket is fetched before the check. hasConflictAt can rewrite SECTR2 on this feature, so
    // the stored reference carries the adjusted limit.
    List<Feature> featureList = featureBuckets.get(featureListIndex);
    // The result is 1 or 0 rather than a boolean. lightSymbology compares it against 0 and 1 to
    // choose the symbol rotation and the extend_arc_radius flag.
    if (hasConflictAt(feature, featureListIndex))
    {
      // found an entry - not set
      return 1;
    }
    else
    {
      // save a reference to the feature in the bucket
      featureList.add(feature);
      // return - feature added
      return 0;
    }
  }


// *******************************************************************
// Returns the pattern for an area depending on the minimum depth
// in the area. For instance, dredged areas are shown with vertical
// dashed lines over the area.
// *******************************************************************
  static String depthAreaSymbology(final Feature feature)
  {
    String sym = "";
    String drval1str = feature.GetFieldAsString("DRVAL1");
    double drval1 = Double.MAX_VALUE;
    String drval2str = feature.GetFieldAsString("DRVAL2");
    double drval2 = Double.MAX_VALUE;
    // A missing DRVAL1 becomes -1. That fails the 0 <= drval1 test in depthAreaColour, so the
    // range keeps DEPIT, as long as the ChartStyle contours are not negative.
    if (null == drval1str || "".equals(drval1str))
    {
      drval1 = -1;
    }
    else
    {
      drval1 = Double.parseDouble(drval1str);
    }
    if (null == drval2str || "".equals(drval2str))
    {
      // A missing DRVAL2 is set just above DRVAL1 so that the strict < drval2 tests can still
      // pass. For example, DRVAL1 5 with a safety contour of 5 gives DRVAL2 5.01, and 5 < 5.01
      // lets the safety colour apply.
      drval2 = drval1 + 0.01;
    }
    else
    {
      drval2 = Double.parseDouble(drval2str);
    }
    // The colour is computed first so that the fill comes before the pattern, outline and
    // restriction symbol in the result.
    String depare01str = depthAreaColour(drval1, drval2);
    log.debug("depare01=" + depare01str + " rcid=" + feature.GetFieldAsString("RCID") + " drval1=" + drval1 + " drval2=" + drval2);
    // dredged area
    if (46 == feature.GetFieldAsInteger("OBJL"))
    {
      // fill area
      depare01str += ";AP(DRGARE01)";
      // outline area
      depare01str += ";LS(DASH,1,CHGRF)";
      // display RESTRN value if found
      if (null != feature.GetFieldAsString("RESTRN"))
      {
        // Entered whenever RESTRN is non-null, even when empty. restrictionSymbol returns an empty
        // string for an empty RESTRN, so nothing extra is appended in that case.
        String restrictionsymbol = restrictionSymbol(feature);
        if (null != restrictionsymbol)
        {
          depare01str += restrictionsymbol;
        }
      }
    }
    log.debug("depare01=" + depare01str + " rcid=" + feature.GetFieldAsString("RCID") + " drval1=" + drval1 + " drval2=" + drval2);
    return depare01str;
  }


// *******************************************************************
// Returns the area colour for the given depth range, with the
// shallow pattern if enabled and the area is not deep.
// *******************************************************************
  static String depthAreaColour(final double drval1, final double drval2)
  {
    String depare01str = "";
    // The shallow pattern stays on unless a safety-contour or deep-contour colour is chosen below.
    boolean diamond = true;

    // DEPIT is the default, covering any range where DRVAL1 is negative or DRVAL2 is not above 0.
    String symbol = ";AC(DEPIT)";
    // test for drval2 to be greater so that area is displayed
    if (0 <= drval1 && 0 < drval2)
    {
      // For example, a range of 0 to 2 becomes DEPVS, which later tests may override.
      symbol = ";AC(DEPVS)";
    }
    // With two shades, only the safety contour is tested, so DEPMS and DEPMD never appear in
    // that mode.
    if (true == ChartStyle.isTwoShades())
    {
      // In two-shade mode, with a safety contour of 10, a range of 10 to 20 gives DEPDW with no
      // diamond, while 5 to 10 keeps DEPVS (or DEPIT) and can get the diamond pattern.
      if (ChartStyle.getSafetyContour() <= drval1 && ChartStyle.getSafetyContour() < drval2)
      {
        symbol = ";AC(DEPDW)";
        diamond = false;
      }
    }
    else
    {
      // Each later test overwrites the earlier ones, so the last threshold met wins. A range that
      // clears both shallow and deep contour ends as DEPDW.
      if (ChartStyle.getShallowContour() <= drval1 && ChartStyle.getShallowContour() < drval2)
      {
        // With shallow 2, safety 10 and deep 30: a range of 5 to 8 gives DEPMS, 12 to 20 gives
        // DEPMD, and 40 to 50 passes all three tests and ends as DEPDW.
        symbol = ";AC(DEPMS)";
      }
      if (ChartStyle.getSafetyContour() <= drval1 && ChartStyle.getSafetyContour() < drval2)
      {
        symbol = ";AC(DEPMD)";
        diamond = false;
      }
      if (ChartStyle.getDeepContour() <= drval1 && ChartStyle.getDeepContour() < drval2)
      {
        symbol = ";AC(DEPDW)";
        diamond = false;
      }
    }
    // Exactly one AC fragment is appended. Only the DIAMOND1 pattern below is optional.
    depare01str += symbol;
    // DIAMOND1 is added only for ranges that reached neither the safety nor the deep contour colour.
    if (true == ChartStyle.isShallowPattern())
    {
      // The pattern needs both the ChartStyle switch and a range that reached neither safety nor
      // deep colour.
      if (true == diamond)
      {
        depare01str += ";AP(DIAMOND1)";
      }
    }
    return depare01str;
  }


// *******************************************************************
// Returns symbology for application of position quality using
// feature attributes. Different rules are used for geometric
// features and line strings.
// *******************************************************************
  static String positionQualitySymbology(final Feature feature)
  {
    String quapos01str = "";

    // The geometry type code from the OGR geometry decides the rule set. Both 2D and 2.5D line
    // strings use the line rules, and every other type, including points and polygons, uses the
    // symbol rules.
    int geom_type = feature.GetGeometryRef().GetGeometryType();

    if (ogrConstants.wkbLineString25D == geom_type ||
      ogrConstants.wkbLineString == geom_type)
    {
      quapos01str =
          positionQualityLine(feature);
    }
    else
    {
      quapos01str =
              positionQualitySymbol(feature);
    }
    return quapos01str;
  }


// *******************************************************************
// Returns symbology for application of position quality using
// feature attributes for line strings.
// *******************************************************************
  static String positionQualityLine(final Feature feature)
  {
    String quapos01str = "";

    String quaposstring = feature.GetFieldAsString("QUAPOS");

    boolean _is_low_accuracy = false;

    String quaposstr = "";

    // When QUAPOS is set, only values 2 to 9 produce anything, the LOWACC21 complex line. Any
    // other set value, such as 1, returns an empty string and no coastline style.
    if (null != quaposstring && !"".equals(quaposstring))
    {
      // parseInt takes the whole field, so a value that is not a single integer raises
      // NumberFormatException out of this method.
      int _is_not_accurate = Integer.parseInt(quaposstring);
      if (2 <= _is_not_accurate &&
              10 > _is_not_accurate)
      {
        _is_low_accuracy = true;
      }
      if (_is_low_accuracy)
      {
        quaposstr += ";LC(LOWACC21)";
      }
    }
    else
    {
      // The OBJL and CONRAD rules are consulted only when QUAPOS is unset.
      int objl = 0;

      String objlstr = feature.GetFieldAsString("OBJL");
      if (null != objlstr)
      {
        objl = Integer.parseInt(objlstr);
      }

      // coastline
      if (30 == objl)
      {
        // CONRAD exactly "1" adds a width-3 CHMGF line under the normal coastline line. Any other
        // value, including empty, gives just the width-1 CSTLN line.
        String conrad_string = feature.GetFieldAsString("CONRAD");
        if (null != conrad_string && !"".equals(conrad_string))
        {
          if ("1".equals(conrad_string))
          {
            quaposstr += ";LS(SOLD,3,CHMGF);LS(SOLD,1,CSTLN)";
          }
          else
          {
            quaposstr += ";LS(SOLD,1,CSTLN)";
          }
        }
        else
        {
          quaposstr += ";LS(SOLD,1,CSTLN)";
        }
      }
      else
      {
        quaposstr += ";LS(SOLD,1,CSTLN)";
      }
    }

    if (null != quaposstr)
    {
      quapos01str += quaposstr;
    }
    return quapos01str;
  }

  // *******************************************************************
// Returns symbology for application of position quality using
// feature attributes for points or areas.
// *******************************************************************
  static String positionQualitySymbol(final Feature feature)
  {
    String quapos01str = "";
    boolean _is_low_accuracy = false;
    String quaposstring = feature.GetFieldAsString("QUAPOS");

    int quapos = 0;
    // An unset QUAPOS, null or empty, counts as 0.
    if (null != quaposstring && !"".equals(quaposstring))
    {
      quapos = Integer.parseInt(quaposstring);
    }
    // quapos is still 0 for an empty field here, so the range test fails and the result is empty.
    // Only QUAPOS 2 to 9 yields LOWACC01.
    if (null != quaposstring)
    {
      if (2 <= quapos &&
              10 > quapos)
      {
        _is_low_accuracy = true;
      }
    }
    if (_is_low_accuracy)
    {
      quapos01str += ";SY(LOWACC01)";
    }
    return quapos01str;
  }


// *******************************************************************
// Returns different symbology objects for shoreline constructions:
// position quality for points, and for lines and areas position
// quality or a line style from condition, category and water level.
// *******************************************************************
  static String shorelineConstruction(final Feature feature)
  {
    String slcons03str = "";

    // These two strings are appended ahead of the geometry-based fragment. They stay empty in this
    // method, so only objectareastr contributes.
    String condtn03 = "";
    String condtn05 = "";

    // QUAPOS is parsed before the geometry is checked; an unset one, null or empty, counts as 0.
    String quaposstring = feature.GetFieldAsString("QUAPOS");
    int quapos = 0;
    if (null != quaposstring && !"".equals(quaposstring))
    {
      quapos = Integer.parseInt(quaposstring);
    }

    // ===QUAPOS condition===
    String objectareastr = "";
    int geom_type = feature.GetGeometryRef().GetGeometryType();
    // Point geometries (2D or 2.5D) only ever get the low-accuracy symbol. CONDTN, CATSLC and
    // WATLEV are consulted only for other geometries.
    if (ogrConstants.wkbPoint25D == geom_type || ogrConstants.wkbPoint == geom_type)
    {
      // point feature
      if (null != quaposstring && !"".equals(quaposstring))
      {
        if (2 <= quapos &&
                10 > quapos)
        {
          objectareastr += ";SY(LOWACC01)";
        }
      }
    }
    else
    {
      // line and area features
      if (null != quaposstring && !"".equals(quaposstring))
      {
        // For lines and areas with QUAPOS set, values 2 to 9 give LOWACC01 and any other value
        // gives nothing. The condition, category and water-level rules apply only when QUAPOS is
        // unset.
        if (2 <= quapos &&
                10 > quapos)
        {
          objectareastr += ";LC(LOWACC01)";
        }
      }
      else
      {
        // ===CONDTN condition===
        String condtnstr = feature.GetFieldAsString("CONDTN");
        // Whole-string comparison: CONDTN "1" or "2" gives a dashed line, but a list such as "1,2"
        // does not match and falls through to the category rules.
        if (null != condtnstr &&
                ("1".equals(condtnstr) || "2".equals(condtnstr)))
        {
          objectareastr += ";LS(DASH,1,CSTLN)";
        }
        else
        {

          // ===CATSLC category of coastline===
          int catslc = 0;
          // An empty CATSLC leaves catslc at 0, which is not among the wide-line codes, so it goes
          // on to the WATLEV rules.
          String catslcstring = feature.GetFieldAsString("CATSLC");
          if (null != catslcstring && !"".equals(catslcstring))
          {
            catslc = Integer.parseInt(catslcstring);
          }

          // An empty string passes this null test, so only a null CATSLC takes the else branch.
          // Both branches apply the same WATLEV rules.
          if (null != catslcstring)
          {
            // CATSLC 6, 15 or 16 gives a width-4 solid line and ignores WATLEV.
            if (6 == catslc ||
                    15 == catslc ||
                    16 == catslc)
            {
              objectareastr += ";LS(SOLD,4,CSTLN)";
            }
            else
            {
              // ===WATLEV water level===
              String watlevstring = feature.GetFieldAsString("WATLEV");
              // WATLEV is compared as a whole string: "2" gives solid width 2, "3" or "4" gives
              // dashed width 2, and any other value, including a list or empty, gives solid width
              // 2.
              if (null != watlevstring &&
                      "2".equals(watlevstring))
              {
                objectareastr += ";LS(SOLD,2,CSTLN)";
              }
              else if (null != watlevstring &&
                      ("3".equals(watlevstring) || "4".equals(watlevstring)))
              {
                objectareastr += ";LS(DASH,2,CSTLN)";
              }
              else
              {
                objectareastr += ";LS(SOLD,2,CSTLN)";
              }
            }
          }
          else
          {
            // ===WATLEV water level===
            String watlevstring = feature.GetFieldAsString("WATLEV");
            // Same WATLEV mapping as above, reached when CATSLC is null.
            if (null != watlevstring &&
                    "2".equals(watlevstring))
            {
              objectareastr += ";LS(SOLD,2,CSTLN)";
            }
            else if (null != watlevstring &&
                    ("3".equals(watlevstring) || "4".equals(watlevstring)))
            {
              objectareastr += ";LS(DASH,2,CSTLN)";
            }
            else
            {
              objectareastr += ";LS(SOLD,2,CSTLN)";
            }
          }
        }
      }
    }

    // Fixed concatenation order: condtn05, then condtn03, then the geometry-based fragment.
    slcons03str += condtn05;
    slcons03str += condtn03;
    slcons03str += objectareastr;

    return slcons03str;
  }


// *******************************************************************
// Returns the symbology for a light: sector lights are drawn as an
// arc coloured by the light colour, other lights as a light symbol
// (rotated when co-located with another light), optionally followed
// by a text description of the light.
// *******************************************************************
  static String lightSymbology(final Feature feature)
  {
    String lights05str = "";
    String valnmrstr = feature.GetFieldAsString("VALNMR");
    double lit_char = 0;
    String catlitstr = feature.GetFieldAsString("CATLIT");
    int catlit = 0;
    boolean advanced_light = true;
    String phase_text = "";
    String characteristics_text = "";
    String effect_text = "";
    String text_datum = "";
    double horizontal_shift = 0.0;
    double tick_mark_height = 0.0;
    String period = "";
    String description = "";
    double min_height = 0.0;
    // A missing VALNMR defaults to 9.
    double valnmr = (null == valnmrstr || "".equals(valnmrstr)) ? 9 : Double.parseDouble(valnmrstr);

    String orientstr = "";

    log.debug("catlitstr=" + catlitstr);
    // check for advanced light types WITHOUT orientation field
    if (null != catlitstr && !"".equals(catlitstr))
    {
      // A CATLIT list containing 8 or 11 anywhere returns LIGHTS82 at once, before colour or
      // sectors are read. For example, "1,8" gives only ";SY(LIGHTS82)", and the light is not
      // placed in any bucket.
      if (matchesAnyCode(catlitstr, "8|11"))
      {
        lights05str += ";SY(LIGHTS82)";
        log.debug("lights05=" + lights05str);
        return lights05str;
      }
      log.debug("advanced light " + catlitstr);
      // CATLIT containing 9, but neither 8 nor 11, likewise returns a single LIGHTS81 symbol.
      if (matchesAnyCode(catlitstr, "9"))
      {
        lights05str += ";SY(LIGHTS81)";
        log.debug("lights05=" + lights05str);
        return lights05str;
      }
      else if (matchesAnyCode(catlitstr, "1|16"))
      {
        // directional light - read its orientation
        orientstr = feature.GetFieldAsString("ORIENT");
        // orientstr is kept for the point-light path below, where it sets the rotation. The dashed
        // line added here stays at the front of the result for both sector and point lights.
        if (null != orientstr && !"".equals(orientstr))
        {
          // dummy line to represent directional light
          lights05str += ";LS(DASH,1,CHBLK)";
        }
      }
    }
    String colour_str = feature.GetFieldAsString("COLOUR");
    log.debug("colourstr=" + colour_str);
    if (null == colour_str || "".equals(colour_str))
    {
      // A missing colour becomes "12". That code matches none of the codes tested below, so the
      // light gets the default LITDEF11 symbol and the CHMGD sector fill.
      colour_str = "12";
    }
    String sector1_1str = feature.GetFieldAsString("SECTR1");
    // Missing limits parse to 0, but the test below still sends such lights to the point path,
    // using the strings rather than these numbers.
    double sector1 = (null != sector1_1str && !"".equals(sector1_1str)) ? Double.parseDouble(sector1_1str) : 0;
    String sector2_1str = feature.GetFieldAsString("SECTR2");
    double sector2 = (null != sector2_1str && !"".equals(sector2_1str)) ? Double.parseDouble(sector2_1str) : 0;
    double sector_width = 0.0;

    // A sector light needs both SECTR1 and SECTR2. If either is missing, this block is skipped and
    // control reaches the point-light code after it.
    if (null == sector1_1str || "".equals(sector1_1str)
            || null == sector2_1str || "".equals(sector2_1str))
    {
      log.debug("not a sector light sectr2str=" + sector2_1str + " sectr1str=" + sector1_1str);
    }
    else
    {
      if (null == sector1_1str || "".equals(sector1_1str))
      {
        double start_direction = 0.0;
        double end_direction = 0.0;
      }
      else
      {
        // Clockwise width with wraparound, as in hasConflictAt. For example, 300 to 60 gives 60 -
        // 300 + 360 = 120 degrees.
        if (sector1 > sector2)
        {
          sector_width = sector2 - sector1 + 360.0;
        }
        else
        {
          sector_width = sector2 - sector1;
        }
      }
      // Widths under 1 degree or exactly 360 are drawn like an all-round light, rotated 135. For
      // example, 0 to 360 gives 360 and 10 to 10 gives 0. This path returns without entering any
      // bucket, so such lights never rotate to 45.
      if ((sector_width < 1.0) || (sector_width == 360.0))
      {
        // omni-directional - draw as symbol with characteristics
        final String lightName = lightSymbolName(colour_str);
        // lightSymbolName returns an SY fragment without its closing parenthesis, so the rotation
        // argument and ")" must be appended right after it.
        lights05str += lightName;
        lights05str += ",135)";

        if (true == ChartStyle.isShowLightDescriptions())
        {
          description = lightDescription(feature);
          if (null != description && !"".equals(description))
          {
            // text at mid point with offset of length of image/2 ie
            // (height/2 or width/2)
            lights05str += ";TX('";
            lights05str += description;
            lights05str += "',3,2,3,'15110',2,0,CHBLK,23)";
          }
        }
        log.debug("lights05=" + lights05str);
        return lights05str;
      }
      else
      {
        // Registering in bucket 1 runs the sector comparison, which may lower this feature's
        // SECTR2 by one degree. A result of 1 stores extend_arc_radius "Y" on the feature and 0
        // stores "N", for later readers of the feature.
        if (addIfNoConflict(feature, 1) == 1)
        {  //set extend_arc_radius to "Y"
          feature.SetField("extend_arc_radius", "Y");
        }
        else
        {
          feature.SetField("extend_arc_radius", "N");
        }

        String litvisstr = feature.GetFieldAsString("LITVIS");
        log.debug("litvisstr=" + litvisstr);

        // Every drawn sector starts with a dashed black line, and the fill colour fragment
        // follows.
        lights05str += ";LS(DASH,1,CHBLK)";
        // faint lights are drawn in black
        if (matchesAnyCode(litvisstr, "3|7|8"))
        {
          lights05str += ";AC(CHBLK)";
          feature.SetField("faint_light", "Y");
        }
        else
        {
          // colour fill
          String col_str = ";AC(CHMGD)";
          // A single colour code picks a red, green or yellow fill. Other single codes keep the
          // default CHMGD.
          if (!colour_str.contains(","))
          {
            if (matchesAnyCode(colour_str, "3"))
            {
              col_str = ";AC(LITRD)";
            }
            else if (matchesAnyCode(colour_str, "4"))
            {
              col_str = ";AC(LITGN)";
            }
            else if (matchesAnyCode(colour_str, "1|6|11"))
            { //white, yellow or orange
              col_str = ";AC(LITYW)";
            }
          }
          else if (colour_str.split(",").length == 2)
          {
            // Only two-colour lists are checked: white with red gives LITRD and white with green
            // gives LITGN, in either order, because matchesAnyCode ignores position. For example,
            // "3,1" gives LITRD, while "3,4" or any list of three colours keeps CHMGD.
            if (matchesAnyCode(colour_str, "1") && (matchesAnyCode(colour_str, "3")))
            { //white and red
              col_str = ";AC(LITRD)";
            }
            else if (matchesAnyCode(colour_str, "1") && (matchesAnyCode(colour_str, "4")))
            { //white and green
              col_str = ";AC(LITGN)";
            }
          }
          lights05str += col_str;
        }
      }
      log.debug("lights05=" + lights05str);
      // Sector lights return here, so they never reach the point-symbol code or the description
      // text.
      return lights05str;
    }  // distinct sector limits

    // not a sector light - point symbol, rotated if co-located
    int degrees = 0;

    // Point lights enter bucket 0. The first light at a position is drawn at 135 degrees and a
    // later one at exactly the same first coordinate at 45. For example, two lights on one
    // structure give 135 and then 45.
    if (0 < addIfNoConflict(feature, 0))
    {
      degrees = 45;
    }
    else
    {
      degrees = 135;
    }

    // display different symbol depending on whether have directional light or not.
    String lightName = lightSymbolName(colour_str);
    // Directional lights (CATLIT containing 1 or 16) ignore the 45/135 choice. Their symbol is
    // rotated by the ORIENT text and followed by a TE label that prints ORIENT with a printf-style
    // format. Without ORIENT they get a question-mark symbol and no light symbol.
    if (matchesAnyCode(catlitstr, "1|16"))
    {
      if (null != orientstr && !"".equals(orientstr))
      {
        lights05str += lightName;
        lights05str += ",";
        lights05str += orientstr;
        lights05str += ")";
        lights05str += ";TE('%03.0lf deg','ORIENT',3,3,3,'15110',3,1,CHBLK,23)";
      }
      else
      {
        lights05str += ";SY(QUESMRK1)";
      }
    }
    else
    {
      lights05str += (lightName);
      if (45 == degrees)
      {
        lights05str += ",45)";
      }
      else
      {
        lights05str += ",135)";
      }
    }

    // The text description is added only when light descriptions are shown. Its offsets follow
    // the 45 or 135 degree rotation chosen above.
    if (true == ChartStyle.isShowLightDescriptions())
    {
      description = lightDescription(feature);
      if (null != description && !"".equals(description))
      {
        // text at mid point with offset of length of image/2 ie
        // (height/2 or width/2)
        lights05str += ";TX('";
        lights05str += description;
        // The numeric TX arguments differ between the two rotations. The 45-degree form shifts the
        // text differently from the 135-degree form, which matches the all-round sector case
        // above.
        if (45 == degrees)
        {
          lights05str += "',3,3,3,'15110',2,-1,CHBLK,23)";
        }
        else
        {
          lights05str += "',3,2,3,'15110',2,0,CHBLK,23)";
        }
      }
    }
    return lights05str;
  }

// *******************************************************************
// Translates the light description fields into a text description
// string.
// *******************************************************************

  static String lightDescription(final Feature feature)
  {
    String description = "";
    String period = "";
    String catlitstr = feature.GetFieldAsString("CATLIT");
    String litcharstr = feature.GetFieldAsString("LITCHR");
    String colourstr = feature.GetFieldAsString("COLOUR");
    String facstatstr = feature.GetFieldAsString("STATUS");

    // Each attribute adds an abbreviation followed by a space, in a fixed order: category,
    // characteristic, colour, height, status, then nominal range.
    if (null != catlitstr && !"".equals(catlitstr))
    {
      String category = null;
      if (catlitstr.matches(","))
      {
        // TODO: handle multiple catlits
        log.info("ERROR: more then one 'category of light' (CATLIT), other not displayed\n");
      }

      // Only the first comma-separated CATLIT code is read. For example, "5,1" gives "Aero ". If
      // that first token is not an integer, Scanner.nextInt throws InputMismatchException.
      Scanner scanner = new Scanner(catlitstr).useDelimiter(commaPattern);
      switch (scanner.nextInt())
      {
        case 1:
          category = "Dir ";
          break;
        case 5:
          category = "Aero ";
          break;
        default:
          category = "? ";
          log.info("ERROR: no abreviation for CATLIT\n");
      }
      description += (category);
    }

    if (null != litcharstr && !"".equals(litcharstr))
    {
      String light_characteristic = null;
      if (litcharstr.matches(","))
      {
        // TODO: handle multiple light characteristics
        log.info("ERROR: more then one 'light characteristic' (LITCHR), other not displayed\n");
        // don't drop out - use first character group
      }
      Scanner scanner = new Scanner(litcharstr);
      // Each listed LITCHR code maps to its abbreviation. Codes not listed, such as 21 to 24, give
      // "? " and an info log.
      switch (scanner.nextInt())
      {
        case 1:
          light_characteristic = "F ";
          break;
        case 2:
          light_characteristic = "Fl ";
          break;
        case 3:
          light_characteristic = "LFl ";
          break;
        case 4:
          light_characteristic = "Q ";
          break;
        case 5:
          light_characteristic = "VQ ";
          break;
        case 6:
          light_characteristic = "UQ ";
          break;
        case 7:
          light_characteristic = "Iso ";
          break;
        case 8:
          light_characteristic = "Oc ";
          break;
        case 9:
          light_characteristic = "IQ ";
          break;
        case 10:
          light_characteristic = "IVQ ";
          break;
        case 11:
          light_characteristic = "IUQ ";
          break;
        case 12:
          light_characteristic = "Mo ";
          break;
        case 13:
          light_characteristic = "FFl ";
          break;
        case 14:
          light_characteristic = "Fl+LFl ";
          break;
        case 15:
          light_characteristic = "AlOc Fl ";
          break;
        case 16:
          light_characteristic = "FLFl ";
          break;
        case 17:
          light_characteristic = "AlOc ";
          break;
        case 18:
          light_characteristic = "AlLFl ";
          break;
        case 19:
          light_characteristic = "AlFl ";
          break;
        case 20:
          light_characteristic = "Al ";
          break;
        case 25:
          light_characteristic = "Q+LFl ";
          break;
        case 26:
          light_characteristic = "VQ+LFl ";
          break;
        case 27:
          light_characteristic = "UQ+LFl ";
          break;
        case 28:
          light_characteristic = "Al ";
          break;
        case 29:
          light_characteristic = "AlF Fl ";
          break;
        default:
          light_characteristic = "? ";
          log.info("ERROR: no abreviation for LITCHR\n");
      }
      description += (light_characteristic);
    }

    if (null != colourstr && !"".equals(colourstr))
    {
      String colour = null;
      if (colourstr.matches(","))
      {
        log.info("ERROR: more then one 'colour' (COLOUR), other not displayed\n");
      }
      Scanner scanner = new Scanner(colourstr).useDelimiter(commaPattern);
      int colour_code = 0;
      // hasNextInt guards the read, so a non-numeric first colour leaves code 0, which gives "? "
      // instead of an exception.
      if (scanner.hasNextInt())
      {
        // currently only use the first colour code
        colour_code = scanner.nextInt();
      }
      switch (colour_code)
      {
        case 1:
          colour = "W ";    //white
          break;
        case 3:
          colour = "R ";    //red
          break;
        case 4:
          colour = "G ";    //green
          break;
        case 6:
          colour = "Y ";    //yellow
          break;
        default:
          colour = "? ";
          log.info("ERROR: no abreviation for COLOUR\n");
      }
      description += (colour);
    }

    String heightstr = feature.GetFieldAsString("HEIGHT");
    // HEIGHT is copied as stored text with "m " after it, with no number formatting.
    if (null != heightstr && !"".equals(heightstr))
    {
      description += (heightstr);
      description += "m ";
    }
    // SIGGRP and SIGPER are only logged and add nothing to the text.
    String siggrpstr = feature.GetFieldAsString("SIGGRP");
    if (null != siggrpstr && !"".equals(siggrpstr))
    {
      log.info("WARNING: SIGGRP not translated into text\n");
    }
    String sigperstr = feature.GetFieldAsString("SIGPER");
    if (null != sigperstr && !"".equals(sigperstr))
    {
      log.info("WARNING: SIGPER not translated into text\n");
    }
    if (null != facstatstr && !"".equals(facstatstr))
    {
      String facstat = null;
      if (facstatstr.matches(","))
      {
        log.info("ERROR: more then one 'status' (STATUS), other not displayed\n");
      }
      Scanner scanner = new Scanner(facstatstr).useDelimiter(commaPattern);
      int codednumber;
      // A non-numeric first STATUS token gives 0 and therefore "? ". Unlike the other
      // abbreviations, the status words carry no trailing space.
      if (scanner.hasNextInt())
      {
        codednumber = scanner.nextInt();
      }
      else
      {
        codednumber = 0;
      }
      switch (codednumber)
      {
        case 2:
          facstat = "occas";
          break;
        case 7:
          facstat = "temp";
          break;
        case 8:
          facstat = "priv";
          break;
        case 11:
          facstat = "exting";
          break;
        default:
          facstat = "? ";
          log.info("ERROR: no abreviation for STATUS " + facstatstr + "\n");
      }
      description += (facstat);
    }
    String valnmrstr = feature.GetFieldAsString("VALNMR");
    if (null != valnmrstr && !"".equals(valnmrstr))
    {
      description += (valnmrstr);
      description += "M";
    }
    // Worked example: CATLIT "1", LITCHR "2", COLOUR "1", HEIGHT "12" and VALNMR "10", with no
    // STATUS, give "Dir Fl W 12m 10M".
    return description;
  }


// *******************************************************************
// Convenience method.
// Returns a light symbol name based on colour key code (to select
// motif in library).
// Check whether colour field contains colour sequence
// *******************************************************************
  static String lightSymbolName(final String colourKey)
  {
    // The fragment is left open. Callers close it by appending ",angle)" or ",ORIENT)". Colour
    // lists that match no rule keep LITDEF11.
    String lightsymbol = ";SY(LITDEF11";
    if (!colourKey.contains(","))
    {
      // simple light symbol
      if (matchesAnyCode(colourKey, "3"))
      {  // red
        lightsymbol = ";SY(LIGHTS11";
      }
      else if (matchesAnyCode(colourKey, "4"))
      {  // green
        lightsymbol = ";SY(LIGHTS12";
      }
      else if (matchesAnyCode(colourKey, "1|6|11"))
      {    // white, yellow or orange
        lightsymbol = ";SY(LIGHTS13";
      }
    }
    else
    {
      String[] colours = colourKey.split(",");
      // Only two-colour lists are examined, and the order does not matter. For example, "1,3" and
      // "3,1" both give LIGHTS11, while "1,3,4" falls back to LITDEF11.
      if (2 == colours.length)
      {
        // complex light symbol
        if (matchesAnyCode(colourKey, "1") &&
                matchesAnyCode(colourKey, "3"))
        {
          lightsymbol = ";SY(LIGHTS11";
        }
        else if (matchesAnyCode(colourKey, "1") &&
                matchesAnyCode(colourKey, "4"))
        {
          lightsymbol = ";SY(LIGHTS12";
        }
      }
    }
    return lightsymbol;
  }


// *******************************************************************
// Returns the restriction symbol, or a no-op when RESTRN is absent.
// *******************************************************************
  static String restrictionSymbology(final Feature feature)
  {
    String restrn01str;
    String symbol = "";
    String restrn01symbol = feature.GetFieldAsString("RESTRN");
    // Any non-null RESTRN, even an empty one, goes to restrictionSymbol, which then returns an
    // empty string. Only a null RESTRN produces the ";OP(----)" priority-only instruction.
    if (null != restrn01symbol)
    {
      restrn01str = restrictionSymbol(feature);
    }
    else
    {
      restrn01str = ";OP(----)";
    }
    return restrn01str;
  }


// *******************************************************************
// Uses feature attributes to return symbology for RESTRN
// *******************************************************************
  static String restrictionSymbol(final Feature feature)
  {
    String restrictionsymbol = "";
    int restriction_indicator = 0;
    String restrn01str = "";

    String restrn = feature.GetFieldAsString("RESTRN");
    log.debug("RESTRN=" + restrn);

    if (null != restrn && !"".equals(restrn))
    {
      // The branches are checked in a fixed order: codes 7, 10 or 16 first, then 1 or 2, then 3 to
      // 6, and anything else last. A second test in each branch picks the 61, 71 or 51 variant.
      // For example, "7,1" gives ENTRES61, "7,13" gives ENTRES71, "7" gives ENTRES51, "2,13" gives
      // ACHRES71, "3,12" gives FSHRES71, "13" gives INFARE51 and "9" gives RSRDEF51.
      if (matchesAnyCode(restrn, "7|10|16"))
      {
        // This set leaves out 3, so "7,3" gives ENTRES51, while restrictedAreaSymbology would give
        // ENTRES61 for the same value.
        if (matchesAnyCode(restrn, "1|2|4|5|6"))
        {
          restrictionsymbol += ";SY(ENTRES61)";
          restrn01str = ";SY(ENTRES61)";
        }
        else if (matchesAnyCode(restrn, "11|12|13|14|15"))
        {
          restrictionsymbol += ";SY(ENTRES71)";
          restrn01str = ";SY(ENTRES71)";
        }
        else
        {
          restrictionsymbol += ";SY(ENTRES51)";
          restrn01str = ";SY(ENTRES51)";
        }
      }
      else if (matchesAnyCode(restrn, "1|2"))
      {
        if (matchesAnyCode(restrn, "3|4|5|6"))
        {
          restrictionsymbol += ";SY(ACHRES61)";
          restrn01str = ";SY(ACHRES61)";
        }
        else if (matchesAnyCode(restrn, "11|12|13|14|15"))
        {
          restrictionsymbol += ";SY(ACHRES71)";
          restrn01str = ";SY(ACHRES71)";
        }
        else
        {
          restrictionsymbol += ";SY(ACHRES51)";
          restrn01str = ";SY(ACHRES51)";
        }
      }
      else if (matchesAnyCode(restrn, "3|4|5|6"))
      {
        if (matchesAnyCode(restrn, "11|12|13|14|15"))
        {
          restrictionsymbol += ";SY(FSHRES71)";
          restrn01str = ";SY(FSHRES71)";
        }
        else
        {
          restrictionsymbol += ";SY(FSHRES51)";
          restrn01str = ";SY(FSHRES51)";
        }
      }
      else
      {  // not explicitly encoded prohibition
        if (matchesAnyCode(restrn, "11|12|13|14|15"))
        {
          restrictionsymbol += ";SY(INFARE51)";
          restrn01str = ";SY(INFARE51)";
        }
        else
        {
          restrictionsymbol += ";SY(RSRDEF51)";
          restrn01str = ";SY(RSRDEF51)";
        }
      }
    }
    // Only restrictionsymbol is returned. An empty or null RESTRN returns an empty string.
    return restrictionsymbol;
  }


// *******************************************************************
// Uses feature attributes to return symbology for restricted areas:
// display priority, boundary line and centred symbol.
// *******************************************************************
  static String restrictedAreaSymbology(final Feature feature)
  {
    String rstare03 = "";

    final String restrn = feature.GetFieldAsString("RESTRN");
    final String catrea = feature.GetFieldAsString("CATREA");
    String priority = "";
    String restrareastr;
    String linestr;

    // An empty RESTRN goes to the CATREA-only rules in the else branch, just as a null one does.
    if (null != restrn && !"".equals(restrn))
    {
      if (matchesAnyCode(restrn, "7|10|16"))
      {
        // Variant order within each prohibition branch: RESTRN sub-codes or the first CATREA set
        // give 61, then RESTRN 11 to 15 or the second CATREA set give 71, and otherwise 51. For
        // example, RESTRN "7" with CATREA "4" gives ENTRES71.
        if (matchesAnyCode(restrn, "1|2|3|4|5|6"))
        {
          restrareastr = ";SY(ENTRES61)";
        }
        else if (null != catrea && matchesAnyCode(catrea, "1|10|11|14|16|23|25|31"))
        {
          restrareastr = ";SY(ENTRES61)";
        }
        else
        {
          if (matchesAnyCode(restrn, "11|12|13|14|15"))
          {
            restrareastr = ";SY(ENTRES71)";
          }
          else if (null != catrea && matchesAnyCode(catrea, "4|5|6|7|12|22|24|26|27|30"))
          {
            restrareastr = ";SY(ENTRES71)";
          }
          else
          {
            restrareastr = ";SY(ENTRES51)";
          }
        }
        // ChartStyle chooses between a symbolized boundary line complex and a plain dashed magenta
        // line. The same choice is made in every branch.
        if (ChartStyle.isSymbolizedBoundaries())
        {
          linestr = ";LC(CTYARE51)";
        }
        else
        {
          linestr = ";LS(DASH,2,CHMGD)";
        }
        // The three prohibition branches set an OP(6---) priority. The final RESTRN branch and the
        // no-RESTRN branch leave priority empty, so their output starts with the line fragment.
        priority = ";OP(6---)";
      }
      else if (matchesAnyCode(restrn, "1|2"))
      {
        if (matchesAnyCode(restrn, "3|4|5|6"))
        {
          restrareastr = ";SY(ACHRES61)";
        }
        else if (null != catrea && matchesAnyCode(catrea, "1|10|11|14|16|23|25|31"))
        {
          restrareastr = ";SY(ACHRES61)";
        }
        else
        {
          if (matchesAnyCode(restrn, "11|12|13|14|15"))
          {
            restrareastr = ";SY(ACHRES71)";
          }
          else if (null != catrea && matchesAnyCode(catrea, "4|5|6|7|12|22|24|26|27|30"))
          {
            restrareastr = ";SY(ACHRES71)";
          }
          else
          {
            restrareastr = ";SY(ACHRES51)";
          }
        }
        if (ChartStyle.isSymbolizedBoundaries())
        {
          linestr = ";LC(ACHRES51)";
        }
        else
        {
          linestr = ";LS(DASH,2,CHMGD)";
        }
        priority = ";OP(6---)";
      }
      else if (matchesAnyCode(restrn, "3|4|5|6"))
      {
        // In the fishing branch, the first CATREA set gives FSHRES51, not a 61 variant, and no
        // RESTRN sub-code produces a 61 symbol.
        if (null != catrea && matchesAnyCode(catrea, "1|10|11|14|16|23|25|31"))
        {
          restrareastr = ";SY(FSHRES51)";
        }
        else
        {
          if (matchesAnyCode(restrn, "11|12|13|14|15"))
          {
            restrareastr = ";SY(FSHRES71)";
          }
          else if (null != catrea && matchesAnyCode(catrea, "4|5|6|7|12|22|24|26|27|30"))
          {
            restrareastr = ";SY(FSHRES71)";
          }
          else
          {
            restrareastr = ";SY(FSHRES51)";
          }
        }
        if (ChartStyle.isSymbolizedBoundaries())
        {
          linestr = ";LC(FSHRES51)";
        }
        else
        {
          linestr = ";LS(DASH,2,CHMGD)";
        }
        priority = ";OP(6---)";
      }
      else
      {  // not explicitly encoded prohibition
        if (matchesAnyCode(restrn, "11|12|13|14|15"))
        {
          restrareastr = ";SY(INFARE51)";
        }
        else
        {
          restrareastr = ";SY(RSRDEF51)";
        }
        if (ChartStyle.isSymbolizedBoundaries())
        {
          linestr = ";LC(CTYARE51)";
        }
        else
        {
          linestr = ";LS(DASH,2,CHMGD)";
        }
      }
    }
    else
    {
      if (null != catrea)
      {
        // Without RESTRN: a CATREA in both sets gives CTYARE71, in only the first set CTYARE51, in
        // only the second set INFARE51, and in neither RSRDEF51. For example, "1,4" gives CTYARE71
        // and "4" gives INFARE51.
        if (matchesAnyCode(catrea, "1|10|11|14|16|23|25|31"))
        {
          if (matchesAnyCode(catrea, "4|5|6|7|12|22|24|26|27|30"))
          {
            restrareastr = ";SY(CTYARE71)";
          }
          else
          {
            restrareastr = ";SY(CTYARE51)";
          }
        }
        else
        {
          if (matchesAnyCode(catrea, "4|5|6|7|12|22|24|26|27|30"))
          {
            restrareastr = ";SY(INFARE51)";
          }
          else
          {
            restrareastr = ";SY(RSRDEF51)";
          }
        }
      }
      else
      {
        // no values - display as undefined area
        restrareastr = ";SY(RSRDEF51)";
      }
      if (true == ChartStyle.isSymbolizedBoundaries())
      {
        linestr = ";LC(CTYARE51)";
      }
      else
      {
        linestr = ";LS(DASH,2,CHMGD)";
      }
    }

    if (null != priority)
    {
      rstare03 += priority;
    }
    // The output order is priority, then boundary line, then centred symbol. For example, RESTRN
    // "1" with no CATREA and plain boundaries gives ";OP(6---);LS(DASH,2,CHMGD);SY(ACHRES51)".
    rstare03 += linestr;
    return rstare03 + restrareastr;
  }


// *******************************************************************
// Return symbology for topmarks; the symbol set depends on whether
// the topmark is co-located with another one.
// *******************************************************************
  static String topmarkSymbology(final Feature feature)
  {
    String topshpstring = feature.GetFieldAsString("TOPSHP");
    String _topmar14str = "";
    String _topmar07str = "";

    String topshp01str = null;
    // An unset TOPSHP, null or empty, gives the question mark.
    if (null == topshpstring || "".equals(topshpstring))
    {
      topshp01str = ";SY(QUESMRK1)";
    }
    else
    {
      int topshp = 0;
      if (null != topshpstring)
      {
        // TOPSHP is parsed as a single integer. A comma list raises NumberFormatException.
        topshp = Integer.parseInt(topshpstring);
      }
      boolean simple_topmark = false;
      // Only the bucket-2 test can set the simple set; the topmark itself is not added to any
      // bucket here. Nothing in this class adds to buckets 2 or 3, so whether they hold anything
      // depends on callers elsewhere.
      if (true == hasConflictAt(feature, 2))
      {
        simple_topmark = true;
      }
      else if (true == hasConflictAt(feature, 3))
      {
        simple_topmark = false;
      }

      if (simple_topmark)
      {
        // The same TOPSHP code maps to one of two symbol sets. For example, 3 gives TOPMAR10 here
        // and TOPMAR30 in the other set. Codes 15 and 16 are not listed in this set and fall to
        // TMARDEF2.
        switch (topshp)
        {
          case 1:
            topshp01str = ";SY(TOPMAR02)";
            break;
          case 2:
            topshp01str = ";SY(TOPMAR04)";
            break;
          case 3:
            topshp01str = ";SY(TOPMAR10)";
            break;
          case 4:
            topshp01str = ";SY(TOPMAR12)";
            break;
          case 5:
            topshp01str = ";SY(TOPMAR13)";
            break;
          case 6:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 7:
            topshp01str = ";SY(TOPMAR65)";
            break;
          case 8:
            topshp01str = ";SY(TOPMAR17)";
            break;
          case 9:
            topshp01str = ";SY(TOPMAR16)";
            break;
          case 10:
            topshp01str = ";SY(TOPMAR08)";
            break;
          case 11:
            topshp01str = ";SY(TOPMAR07)";
            break;
          case 12:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 13:
            topshp01str = ";SY(TOPMAR05)";
            break;
          case 14:
            topshp01str = ";SY(TOPMAR06)";
            break;
          case 17:
            topshp01str = ";SY(TMARDEF2)";
            break;
          case 18:
            topshp01str = ";SY(TOPMAR10)";
            break;
          case 19:
            topshp01str = ";SY(TOPMAR13)";
            break;
          case 20:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 21:
            topshp01str = ";SY(TOPMAR13)";
            break;
          case 22:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 23:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 24:
            topshp01str = ";SY(TOPMAR02)";
            break;
          case 25:
            topshp01str = ";SY(TOPMAR04)";
            break;
          case 26:
            topshp01str = ";SY(TOPMAR10)";
            break;
          case 27:
            topshp01str = ";SY(TOPMAR17)";
            break;
          case 28:
            topshp01str = ";SY(TOPMAR18)";
            break;
          case 29:
            topshp01str = ";SY(TOPMAR02)";
            break;
          case 30:
            topshp01str = ";SY(TOPMAR17)";
            break;
          case 31:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 32:
            topshp01str = ";SY(TOPMAR10)";
            break;
          case 33:
            topshp01str = ";SY(TMARDEF2)";
            break;
          default:
            topshp01str = ";SY(TMARDEF2)";
        }
      }
      else
      {
        // Second symbol set, used unless a co-located topmark was found in bucket 2. Unlisted
        // codes give TMARDEF1.
        switch (topshp)
        {
          case 1:
            topshp01str = ";SY(TOPMAR22)";
            break;
          case 2:
            topshp01str = ";SY(TOPMAR24)";
            break;
          case 3:
            topshp01str = ";SY(TOPMAR30)";
            break;
          case 4:
            topshp01str = ";SY(TOPMAR32)";
            break;
          case 5:
            topshp01str = ";SY(TOPMAR33)";
            break;
          case 6:
            topshp01str = ";SY(TOPMAR34)";
            break;
          case 7:
            topshp01str = ";SY(TOPMAR85)";
            break;
          case 8:
            topshp01str = ";SY(TOPMAR86)";
            break;
          case 9:
            topshp01str = ";SY(TOPMAR36)";
            break;
          case 10:
            topshp01str = ";SY(TOPMAR28)";
            break;
          case 11:
            topshp01str = ";SY(TOPMAR27)";
            break;
          case 12:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 13:
            topshp01str = ";SY(TOPMAR25)";
            break;
          case 14:
            topshp01str = ";SY(TOPMAR26)";
            break;
          case 15:
            topshp01str = ";SY(TOPMAR88)";
            break;
          case 16:
            topshp01str = ";SY(TOPMAR87)";
            break;
          case 17:
            topshp01str = ";SY(TMARDEF1)";
            break;
          case 18:
            topshp01str = ";SY(TOPMAR30)";
            break;
          case 19:
            topshp01str = ";SY(TOPMAR33)";
            break;
          case 20:
            topshp01str = ";SY(TOPMAR34)";
            break;
          case 21:
            topshp01str = ";SY(TOPMAR33)";
            break;
          case 22:
            topshp01str = ";SY(TOPMAR34)";
            break;
          case 23:
            topshp01str = ";SY(TOPMAR34)";
            break;
          case 24:
            topshp01str = ";SY(TOPMAR22)";
            break;
          case 25:
            topshp01str = ";SY(TOPMAR24)";
            break;
          case 26:
            topshp01str = ";SY(TOPMAR30)";
            break;
          case 27:
            topshp01str = ";SY(TOPMAR86)";
            break;
          case 28:
            topshp01str = ";SY(TOPMAR89)";
            break;
          case 29:
            topshp01str = ";SY(TOPMAR22)";
            break;
          case 30:
            topshp01str = ";SY(TOPMAR86)";
            break;
          case 31:
            topshp01str = ";SY(TOPMAR14)";
            break;
          case 32:
            topshp01str = ";SY(TOPMAR30)";
            break;
          case 33:
            topshp01str = ";SY(TMARDEF1)";
            break;
          default:
            topshp01str = ";SY(TMARDEF1)";
        }
      }
    }
    return topshp01str;
  }


// *******************************************************************
// Returns whether any of the comma-separated codes in the first
// string is one of the codes in the second.
// Params are:
// - A comma-separated list of codes
// - A list of codes separated by '|'
// *******************************************************************
  static boolean matchesAnyCode(
          final String currentCodesText,
          final String codesText)
  {
    final boolean contains;
    // Only the empty string is handled here, so callers must pass non-null text. An empty code
    // list never matches.
    if ("".equals(currentCodesText))
    {
      // no codes - no match at all
      contains = false;
    }
    else
    {
      // The pipe must be escaped because split takes a regular expression, in which a bare | means
      // alternation.
      final Pattern pipePattern = Pattern.compile("\\|");

      // Tokens are compared as whole strings with no trimming. For example, "3,13" against "1|3"
      // matches through the token "3", but "13" alone does not match, and "1, 3" yields the token
      // " 3", which cannot match "3".
      final String[] currentCodes = commaPattern.split(currentCodesText);
      final String[] codes = pipePattern.split(codesText);
      boolean found = false;
      outer:
      for (String currentCode : currentCodes)
      {
        for (String code : codes)
        {
          if (currentCode.equals(code))
          {
            found = true;
            // The labelled break leaves both loops at the first hit, so the result is true as soon
            // as any code is shared.
            break outer;
          }
        }
      }
      // return true if at least one match was found
      contains = found;
    }
    return contains;
  }


// *******************************************************************
// Generates symbology for obstructions, depending on geometry,
// sounding value, water level and isolated dangers.
// *******************************************************************
  static String obstructionSymbology(final Feature feature)
  {
    String valsou08str = "";
    String obstrn04str = "";
    String numericstring = "";
    double valsou = Double.MAX_VALUE;
    String valsouStr = feature.GetFieldAsString("VALSOU");
    double depth_value = Double.MAX_VALUE;
    double least_depth = Double.MAX_VALUE;
    // A set VALSOU is the depth used for the danger test, and its digit symbols are prepared here
    // for the branches below.
    if (null != valsouStr &&
            !"".equals(valsouStr))
    {
      valsou = Double.parseDouble(valsouStr);
      depth_value = valsou;
      valsou08str = soundingSymbology(feature, depth_value);
    }
    else
    {
      // geometry considerations
      if (FeatureUtil.isPolygon(feature))
      {
        // Polygons take the shallowest DRVAL1 of their related features. If none has one,
        // least_depth stays Double.MAX_VALUE.
        least_depth = minimumDepthValue(feature, least_depth);
      }
      // With no sounding and no related depth, a fallback depth is chosen: CATOBS exactly "6"
      // gives 0.01, a WATLEV starting with '3' gives 0.01, '5' gives 0, and any other or missing
      // WATLEV gives -15. This depth only feeds the isolated-danger test.
      if (Double.MAX_VALUE == least_depth)
      {
        String catobsstring = feature.GetFieldAsString("CATOBS");
        String watlevstring = feature.GetFieldAsString("WATLEV");
        if (null != catobsstring && "6".equals(catobsstring))
        {
          depth_value = 0.01;
        }
        else if (null != watlevstring && !"".equals(watlevstring))
        {
          switch (watlevstring.charAt(0))
          {
            case '3':
              depth_value = 0.01;
              break;
            case '5':
              depth_value = 0.0;
              break;
            default:
              depth_value = -15.0;
              break;
          }
        }
        else
        {
          depth_value = -15.0;
        }
      }
      else
      {
        depth_value = least_depth;
      }
    }
    // Computed before the geometry branches because all three use it. It is null when no isolated
    // danger was found.
    String isolated_danger_str = isolatedDangerSymbol(feature, depth_value);
    int geom_type = feature.GetGeometryRef().GetGeometryType();

    if (FeatureUtil.isPoint(feature))
    {
      // isolated danger
      boolean need_sounding = false;
      String sndg02str = qualityPointSymbol(feature);
      // For a point that is an isolated danger, the method returns the danger fragment at once,
      // with no obstruction symbol and no sounding digits.
      if (null != isolated_danger_str)
      {
        obstrn04str += isolated_danger_str;
        if (null != sndg02str)
        {
          obstrn04str += sndg02str;
        }
        return obstrn04str;
      }
      else if (Double.MAX_VALUE != valsou)
      {
        // Sounded points at 20 or shallower get a symbol from OBJL and WATLEV, and most choices
        // also request the digits. Deeper points get DANGER02 with no digits. For example, VALSOU
        // 4 with WATLEV "4" and OBJL other than 153 gives ";SY(DANGER03)" followed by the sounding
        // digits.
        if (20 >= valsou)
        {
          String objlstr = feature.GetFieldAsString("OBJL");
          int objl = 0;
          // Only the empty string is tested before parseInt, and the whole OBJL text must be one
          // integer.
          if (!"".equals(objlstr))
          {
            objl = Integer.parseInt(objlstr);
          }

          String watlevstring = feature.GetFieldAsString("WATLEV");
          if (153 == objl)
          {
            if (null != watlevstring &&
                    !"".equals(watlevstring))
            {
              // Only the first character of WATLEV is used, so "3,4" is treated as '3'.
              switch (watlevstring.charAt(0))
              {
                case '3':
                  obstrn04str += ";SY(DANGER01)";
                  need_sounding = true;
                  break;
                case '4':
                case '5':
                  obstrn04str += ";SY(UWTROC04)";
                  break;
                default:
                  obstrn04str += ";SY(DANGER01)";
                  need_sounding = true;
                  break;
              }
            }
            else
            {
              obstrn04str += ";SY(DANGER01)";
              need_sounding = true;
            }
          }
          else if (null != watlevstring &&
                  !"".equals(watlevstring))
          {
            switch (watlevstring.charAt(0))
            {
              case '1':
              case '2':
                obstrn04str += ";SY(OBSTRN11)";
                break;
              case '3':
                obstrn04str += ";SY(DANGER01)";
                need_sounding = true;
                break;
              case '4':
              case '5':
                obstrn04str += ";SY(DANGER03)";
                need_sounding = true;
                break;
              default:
                obstrn04str += ";SY(DANGER01)";
                need_sounding = true;
                break;
            }
          }
          else
          {
            obstrn04str += ";SY(DANGER01)";
            need_sounding = true;
          }
        }
        else
        {
          // general symbol
          obstrn04str += ";SY(DANGER02)";
        }
      }
      else
      {
        // no sounding - just display symbol
        String objlstr = feature.GetFieldAsString("OBJL");
        int objl = 0;
        if (!"".equals(objlstr))
        {
          objl = Integer.parseInt(objlstr);
        }

        String watlevstring = feature.GetFieldAsString("WATLEV");
        // Without a sounding no digits are drawn. The symbol depends only on OBJL and the first
        // WATLEV character.
        if (153 == objl)
        {
          if ("".equals(watlevstring))
          {
            obstrn04str += ";SY(UWTROC04)";
          }
          else if ('3' == watlevstring.charAt(0))
          {
            obstrn04str += ";SY(UWTROC03)";
          }
          else
          {
            obstrn04str += ";SY(UWTROC04)";
          }
        }
        else
        {
          if ("".equals(watlevstring))
          {
            obstrn04str += ";SY(OBSTRN01)";
          }
          else
          {
            switch (watlevstring.charAt(0))
            {
              case '1':
              case '2':
                obstrn04str += ";SY(OBSTRN11)";
                break;
              case '3':
                obstrn04str += ";SY(OBSTRN01)";
                break;
              default:
                obstrn04str += ";SY(OBSTRN01)";
                break;
            }
          }
        }
      }
      // need_sounding is set only in the shallow sounded cases above. An empty digit string adds
      // nothing.
      if (true == need_sounding)
      {
        if (!"".equals(valsou08str))
        {
          obstrn04str += valsou08str;
        }
      }
      if (null != sndg02str && !"".equals(sndg02str))
      {
        obstrn04str += sndg02str;
      }
      return obstrn04str;
    }
    else if (FeatureUtil.isLineString(feature))
    {
      String quaposstring = feature.GetFieldAsString("QUAPOS");
      int quapos = 0;

      boolean _is_low_accuracy = false;
      // For lines, QUAPOS 2 to 9 adds LOWACC41 when an isolated danger exists and LOWACC31
      // otherwise, placed before the line styles.
      if (null != quaposstring && !"".equals(quaposstring))
      {
        quapos = Integer.parseInt(quaposstring);
        if (2 <= quapos &&
                10 > quapos)
        {
          _is_low_accuracy = true;
        }
        if (_is_low_accuracy)
        {
          if (null != isolated_danger_str &&
                  !"".equals(isolated_danger_str))
          {
            obstrn04str += ";LC(LOWACC41)";
          }
          else
          {
            obstrn04str += ";LC(LOWACC31)";
          }
        }
      }
      // Line styles stack: a danger adds a dotted line, and then the sounding test adds a dotted
      // or dashed line as well. For example, a danger with VALSOU 25 yields both the dotted and
      // the dashed style.
      if (null != isolated_danger_str)
      {
        obstrn04str += ";LS(DOTT,2,CHBLK)";
      }
      if (Double.MAX_VALUE != valsou)
      {
        if (20 >= valsou)
        {
          obstrn04str += ";LS(DOTT,2,CHBLK)";
        }
        else
        {
          obstrn04str += ";LS(DASH,2,CHBLK)";
        }
      }
      else
      {
        obstrn04str += ";LS(DOTT,2,CHBLK)";
      }
      // The danger fragment takes the place of the sounding digits. Without a danger, digits are
      // added only for VALSOU of 20 or less.
      if (null != isolated_danger_str)
      {
        obstrn04str += isolated_danger_str;
      }
      else if (Double.MAX_VALUE != valsou)
      {
        if (20 >= valsou)
        {
          obstrn04str += valsou08str;
        }
      }
      return obstrn04str;
    }
    else
    {
      // area obstruction
      String sndg02str = positionQualitySymbol(feature);
      if (null != isolated_danger_str &&
              !"".equals(sndg02str))
      {
        obstrn04str += ";AC(DEPVS)";
        obstrn04str += ";AP(FOULAR01)";
        obstrn04str += ";LS(DOTT,2,CHBLK)";
        obstrn04str += isolated_danger_str;
        if (null != sndg02str)
        {
          obstrn04str += sndg02str;
        }
        return obstrn04str;
      }
      else
      {
        // Sounded areas get a dotted edge at 20 or shallower and a dashed edge when deeper, then
        // the digits.
        if (Double.MAX_VALUE != valsou)
        {
          if (valsou <= 20.0)
          {
            obstrn04str += ";LS(DOTT,2,CHBLK)";
          }
          else
          {
            obstrn04str += ";LS(DASH,2,CHBLK)";
          }
          obstrn04str += valsou08str;
        }
        else
        {
          // Areas without a sounding are styled by WATLEV. Empty gives DEPVS with a dotted edge. A
          // first character of '3' adds the foul-area fill only when CATOBS starts with '6', and
          // nothing otherwise. '1' or '2' give a brown fill with a solid edge, '4' gives DEPIT
          // with a dashed edge, and anything else gives DEPVS with a dotted edge.
          String watlevstring = feature.GetFieldAsString("WATLEV");
          if (null != watlevstring &&
                  "".equals(watlevstring))
          {
            obstrn04str += ";AC(DEPVS)";
            obstrn04str += ";LS(DOTT,2,CHBLK)";
          }
          else if ('3' == watlevstring.charAt(0))
          {
            String catobsstring = feature.GetFieldAsString("CATOBS");
            if (null != catobsstring &&
                    !"".equals(catobsstring))
            {
              if ('6' == catobsstring.charAt(0))
              {
                obstrn04str += ";AC(DEPVS)";
                obstrn04str += ";AP(FOULAR01)";
                obstrn04str += ";LS(DOTT,2,CHBLK)";
              }
            }
          }
          else
          {
            switch (watlevstring.charAt(0))
            {
              case '1':
              case '2':
                obstrn04str += ";AC(CHBRN)";
                obstrn04str += ";LS(SOLD,2,CSTLN)";
                break;
              case '4':
                obstrn04str += ";AC(DEPIT)";
                obstrn04str += ";LS(DASH,2,CSTLN)";
                break;
              default:
                obstrn04str += ";AC(DEPVS)";
                obstrn04str += ";LS(DOTT,2,CHBLK)";
                break;
            }
          }
        }
        if (null != sndg02str)
        {
          obstrn04str += sndg02str;
        }
      }
    }
    // Only the area path reaches this log, because the point and line paths return earlier.
    log.info("obstrn04str=" + obstrn04str + " valsou=" + valsou + " depth_value=" + depth_value + " least_depth=" + least_depth + " RCID=" + feature.GetFieldAsString("RCID"));
    return obstrn04str;
  }


// *******************************************************************
// Returns the sounding digit symbols for the given depth, preceded
// by symbols for the sounding technique and quality.
// *******************************************************************
  static String soundingSymbology(final Feature feature, final double depthValue)
  {
    String sndg02str = "";
    String sndfrm02str = "";
    String digits = "";
    String tecsouAttr = feature.GetFieldAsString("TECSOU");
    String quasou11str = feature.GetFieldAsString("QUASOU");
    String statusString = feature.GetFieldAsString("STATUS");
    int curvature = 0;
    // The cast truncates toward zero: 5.7 becomes 5 and -1.5 becomes -1. The digit arithmetic
    // below depends on this.
    int depth_value_int = (int) depthValue;
    // Depths at or below the safety depth use the SOUNDS set, and deeper ones use SOUNDG.
    // With a setting of 10, 5.5 uses SOUNDS and 12 uses SOUNDG.
    String prefix = (depthValue <= ChartStyle.getSafetyDepth())
            ? "SOUNDS" : "SOUNDG";
    // TECSOU containing 6 adds the B1 symbol ahead of the digits.
    if (null != tecsouAttr &&
            !"".equals(tecsouAttr) &&
            matchesAnyCode(tecsouAttr, "6"))
    {
      sndg02str += ";SY(" + prefix + "B1)";
    }
    // QUASOU 3, 4, 5, 10 or 11, or STATUS containing 22, adds C2. Only when neither applies can
    // QUAPOS 2 to 9 add the bare prefix symbol instead, so the two never appear together.
    if (matchesAnyCode(quasou11str, "3|4|5|10|11") ||
            matchesAnyCode(statusString, "22"))
    {
      sndg02str += ";SY(" + prefix + "C2)";
    }
    else
    {
      // For LOWACC
      final String quapos07str = feature.GetFieldAsString("QUAPOS");
      if (null != quapos07str &&
              !"".equals(quapos07str))
      {
        final int quapos07 = feature.GetFieldAsInteger("QUAPOS");
        if (2 <= quapos07 &&
                10 > quapos07)
        {
          sndg02str += ";SY(" + prefix + ")";
        }
      }
    }

    // draw decimal point
    if (10 > depthValue)
    {
      // Below 10 the depth splits into its whole part and one tenth, which is truncated, not
      // rounded. With prefix P, 5.5 gives P15 and P55, and 5.25 gives the tenth 2. A negative
      // value uses the absolute digits plus A1, so -1.5 gives P11, P55 and P A1. The 1e-4 keeps a
      // tenth that binary fractions put just below it, as 5.3 gives 2.99..., from dropping to 2.
      int first_digit = depth_value_int;
      int decimal_point = (int) (Math.abs((depth_value_int - depthValue) * 10.0) + 1e-4);
      // Symbol names put the digit position before the digit value: position 1 is the whole part
      // and position 5 is the tenth.
      sndfrm02str += String.format(";SY(%s1%1d)", prefix, Math.abs(first_digit));
      sndfrm02str += (String.format(";SY(%s5%1d)", prefix,
              decimal_point));
      if ((0.0 > depthValue))
      {
        sndfrm02str += ";SY(" + prefix + "A1)";
      }
      return sndg02str + sndfrm02str;
    }
    // For 10 to just under 31 with a fraction, the tens go in position 2, the units in 1 and the
    // tenth in 5. For example, 12.2 gives P21, P12 and P52. A value under 10 never reaches here
    // because of the return above.
    if ((31.0 > depthValue))
    {
      // two digits and a decimal digit
      double decimalPointDouble = depthValue - depth_value_int;
      if (0.0 != decimalPointDouble)
      {
        // 1e-4 as below 10, so 12.2 gives the tenth 2
        double decimal_point_float = decimalPointDouble * 10.0 + 1e-4;

        int first_digit = depth_value_int / 10;
        int secnd_digit = depth_value_int % 10;
        if (10 <= depth_value_int)
        {
          sndfrm02str += (String.format(";SY(%s2%1d)", prefix, first_digit));
        }
        sndfrm02str += (String.format(";SY(%s1%1d)", prefix, secnd_digit));
        sndfrm02str += (String.format(";SY(%s5%1d)", prefix,
                (int) decimal_point_float));
        return sndg02str + sndfrm02str;
      }
    }

    // Whole values from 10 upward, and every value of 31 or more, continue here. Any fraction is
    // dropped, so 45.8 is drawn as 45.
    double truncated_depth = depth_value_int;
    log.debug("depth_value=" + truncated_depth);

    // Two digits: tens in position 1 and units in position 0. For example, 12.0 gives P11 and P02.
    if (100.0 > truncated_depth)
    {
      double first_digit = depth_value_int / 10;
      double secnd_digit = depth_value_int - first_digit * 10.0;
      String sndfrm03str = (String.format(";SY(%s1%1d)", prefix, (int) first_digit));
      sndfrm03str += String.format(";SY(%s0%1d)", prefix, (int) secnd_digit);
      sndfrm02str = sndfrm03str;
      log.debug("sndfrm02=" + sndg02str + sndfrm03str + " first_digit=" + first_digit + " secnd_digit=" + secnd_digit);
    }
    else if (1000.0 > truncated_depth)
    {
      // Three digits in positions 2, 1 and 0. For example, 123 gives P21, P12 and P03.
      double first_digit = depth_value_int / 100;
      double secnd_digit = (depth_value_int / 10) % 10;
      double third_digit = depth_value_int % 10;
      String sndfrm03str = String.format(";SY(%s2%1d)", prefix, (int) first_digit);
      sndfrm03str += String.format(";SY(%s1%1d)", prefix, (int) secnd_digit);
      sndfrm03str += String.format(";SY(%s0%1d)", prefix, (int) third_digit);
      sndfrm02str = sndfrm03str;
    }
    else if (10000.0 > truncated_depth)
    {
      // 4 digits taken from the text of the depth
      String sndfrm03str = ("" + truncated_depth);
      // Concatenating a double gives text such as "1234.0", so characters 0 to 3 are the four
      // digits. For example, 1234 gives P21, P12, P03 and P44.
      sndfrm02str = String.format(";SY(%s2%s)", prefix, sndfrm03str.charAt(0));
      sndfrm02str += String.format(";SY(%s1%s)", prefix, sndfrm03str.charAt(1));
      sndfrm02str += String.format(";SY(%s0%s)", prefix, sndfrm03str.charAt(2));
      sndfrm02str += String.format(";SY(%s4%s)", prefix, sndfrm03str.charAt(3));
    }
    else
    {
      // Five digits in positions 3, 2, 1, 0 and 4. For example, 12345 gives P31, P22, P13, P04 and
      // P45.
      double first_digit = depth_value_int / 10000;
      double secnd_digit = (depth_value_int / 1000) % 10;
      double third_digit = (depth_value_int / 100) % 10;
      double fourt_digit = (depth_value_int / 10) % 10;
      double fifth_digit = depth_value_int % 10;
      String sndfrm03str = sndfrm02str + String.format(";SY(%s3%1d)", prefix, (int) first_digit);
      sndfrm03str += String.format(";SY(%s2%1d)", prefix, (int) secnd_digit);
      sndfrm03str += String.format(";SY(%s1%1d)", prefix, (int) third_digit);
      sndfrm03str += String.format(";SY(%s0%1d)", prefix, (int) fourt_digit);
      sndfrm02str = sndfrm03str + String.format(";SY(%s4%1d)", prefix, (int) fifth_digit);
    }

    sndg02str += sndfrm02str;

    return sndg02str;
  }

// *******************************************************************
// Returns the isolated danger symbology when the depth is within the
// safety contour and a nearby area is deeper, otherwise null.
// *******************************************************************
  static String isolatedDangerSymbol(final Feature feature, final double depthValue)
  {
    String isolated_danger_str = null;
    int isolated_danger = 0;
    // The safety contour is the same threshold depthAreaColour uses for
    // DEPDW and DEPMD.
    final double safety_contour = ChartStyle.getSafetyContour();
    // Only depths at or above the safety contour value are checked. For example, with a safety
    // contour of 10, a depth of 4 is checked and 12 returns null. A depth left at Double.MAX_VALUE
    // also returns null.
    if (safety_contour >= depthValue)
    {
      // The features returned by OGRLayer.filterFeatures for this feature and GeometryType.N_OBJ_T
      // are scanned. A line feature counts when its DRVAL2 is strictly above the safety contour;
      // any other feature counts when its DRVAL1 is at or above it. The first such feature ends
      // the scan.
      for (Feature nobj01Feature : OGRLayer.filterFeatures(feature, GeometryType.N_OBJ_T))
      {
        if (FeatureUtil.isLineString(nobj01Feature))
        {
          double valdco = nobj01Feature.GetFieldAsDouble("DRVAL2");
          if (valdco > safety_contour)
          {
            isolated_danger = 1;
            break;
          }
        }
        else
        {
          double valdco = nobj01Feature.GetFieldAsDouble("DRVAL1");
          if (valdco >= safety_contour)
          {
            isolated_danger = 1;
            break;
          }
        }
      }
      if (1 == isolated_danger)
      {
        final String watlevstring = feature.GetFieldAsString("WATLEV");
        // A WATLEV starting with '1' or '2' gives only a priority instruction and no danger
        // symbol. Any other non-empty or empty WATLEV gives the ISODGR01 symbol with its priority.
        // In that case the feature's SCAMIN is set to "INFINITE".
        if ((!"".equals(watlevstring)) &&
                (('1' == (watlevstring).charAt(0)) ||
                        ('2' == (watlevstring).charAt(0))))
        {
          isolated_danger_str = ";OP(--D14050)";
        }
        else
        {
          isolated_danger_str = (";OP(8OD14010);SY(ISODGR01)");
          // show at all scales
          feature.SetField("SCAMIN", "INFINITE");
        }
      }
    }
    return isolated_danger_str;
  }

// *******************************************************************
// Returns the smallest DRVAL1 of the related depth areas, or
// Double.MAX_VALUE if none has one.
// *******************************************************************
  static double minimumDepthValue(final Feature feature, final double initialDepthValue)
  {
    double least_depth = Double.MAX_VALUE;
    // The related features come from OGRLayer.filterFeatures with GeometryType.GRP_1_T. The
    // running minimum starts at Double.MAX_VALUE whatever initial value is passed in.
    for (Feature nobj04Feature : OGRLayer.filterFeatures(feature, GeometryType.GRP_1_T))
    {
      double depth_value;
      String drval1 = nobj04Feature.GetFieldAsString("DRVAL1");
      // Unset DRVAL1 values are skipped. Related DRVAL1 values 2, 5 and empty give 2.
      if (null == drval1 || "".equals(drval1))
      {
        depth_value = Double.MAX_VALUE;
      }
      else
      {
        depth_value = Double.parseDouble(drval1);
      }
      if (!"".equals(drval1))
      {
        // Taking the first real value while least_depth is still Double.MAX_VALUE and the smaller
        // one afterwards yields the minimum.
        if ((Double.MAX_VALUE == least_depth) ||
                (least_depth > depth_value))
        {
          least_depth = depth_value;
        }
      }
    }
    return least_depth;
  }

// *******************************************************************
// Returns the low accuracy symbol for points; currently disabled,
// so always null.
// *******************************************************************
  static String qualityPointSymbol(final Feature feature)
  {
    String sndg02str;
    boolean _is_low_accuracy = false;
    int quapos02 = feature.GetFieldAsInteger("QUAPOS");
    if ((2 <= quapos02) && (10 > quapos02))
    {
      log.info("Hacked true instead of false");
      _is_low_accuracy = false;
    }

    if (_is_low_accuracy)
    {
      sndg02str = ";SY(LOWACC01)";
    }
    else
    {
      sndg02str = null;
    }
    return sndg02str;
  }

  static String soundingSymbology(final Feature feature, final float depthValue)
  {
    // result not used
    FeatureUtil.isPoint(feature);
    // Widening the float brings in binary noise. For example, 5.3f becomes 5.300000190734863, and
    // the tenth still comes out as 3 because the double version truncates (3.0000019 + 1e-4).
    return ChartSymbolizer.soundingSymbology(feature, (double) depthValue);
  }




// *******************************************************************
// Generates symbology for shipwrecks which use complex rules
// referencing attributes like CATWRK, VALSOU and WATLEV.
// *******************************************************************
  static String wreckSymbology(final Feature feature)
  {

    String wrecks02str = "";
    String quapos02str = "";
    String sndfrm02str = "";
    String digits = "";
    double least_depth = Double.MAX_VALUE;

    double depth_value = Double.MAX_VALUE;
    String valsou02str = feature.GetFieldAsString("VALSOU");
    double valsou = Double.MAX_VALUE;

    // Without VALSOU the depth comes from related polygon depths or from WATLEV. '1', '2', '4' and
    // '6' give -15, '3' gives 0.01 and '5' gives 0. Any other first character falls back to
    // CATWRK: '1' gives 20, '2' gives 0, '4' or '5' give -15, and anything else leaves
    // Double.MAX_VALUE. A missing WATLEV gives -15.
    if (null == valsou02str ||
            "".equals(valsou02str))
    {
      if (FeatureUtil.isPolygon(feature))
      {
        least_depth = minimumDepthValue(feature, least_depth);
      }
      if (Double.MAX_VALUE == least_depth)
      {
        // assume an unsurveyed object
        String catwrkstring = feature.GetFieldAsString("CATWRK");
        String watlev02str = feature.GetFieldAsString("WATLEV");
        if (null != watlev02str &&
                !"".equals(watlev02str))
        {
          // The first character is widened to its int code so that the character-literal cases
          // match it.
          int case_switch = watlev02str.charAt(0);
          switch (case_switch)
          {
            case '1':
            case '2':
              depth_value = -15.0;
              break;
            case '3':
              depth_value = 0.01;
              break;
            case '4':
              depth_value = -15.0;
              break;
            case '5':
              depth_value = 0.0;
              break;
            case '6':
              depth_value = -15.0;
              break;
            default:
              // other water levels - use the category of wreck
              if (null != catwrkstring && !"".equals(catwrkstring))
              {
                case_switch = catwrkstring.charAt(0);
                switch (case_switch)
                {
                  case '1':
                    depth_value = 20.0;
                    break;
                  case '2':
                    depth_value = 0.0;
                    break;
                  case '4':
                  case '5':
                    depth_value = -15.0;
                    break;
                  default:
                    break;
                }
              }
              break;
          }
        }
        else
        {
          depth_value = -15.0;
        }
      }
      else
      {
        depth_value = least_depth;
      }
    }
    else
    {
      valsou = Double.parseDouble(valsou02str);
      depth_value = valsou;
      sndfrm02str = soundingSymbology(feature, depth_value);
    }
    // A depth still at Double.MAX_VALUE makes isolatedDangerSymbol return null without querying
    // related features.
    String nobjstring = isolatedDangerSymbol(feature, depth_value);
    quapos02str = qualityPointSymbol(feature);
    log.debug("udwhaz03str=" + nobjstring + " quapnt01str=" + quapos02str);
    if (FeatureUtil.isPoint(feature))
    {
      // For points, an isolated danger takes the place of the wreck symbol and the sounding
      // digits.
      if (null != nobjstring && !"".equals(nobjstring))
      {
        // don't draw text for isolated dangers
        wrecks02str = nobjstring;
        if (null != quapos02str && !"".equals(quapos02str))
        {
          wrecks02str += quapos02str;
        }
      }
      else if (Double.MAX_VALUE != valsou)
      {
        // Sounded points get DANGER01 at 20 or shallower and DANGER02 when deeper, with the digits
        // in both cases.
        if (20 >= valsou)
        {
          wrecks02str = ";SY(DANGER01)";
          if (null != sndfrm02str)
          {
            wrecks02str += sndfrm02str;
          }
        }
        else
        {
          wrecks02str = ";SY(DANGER02)";
          if (null != sndfrm02str)
          {
            wrecks02str += sndfrm02str;
          }
        }
        if (null != nobjstring)
        {
          wrecks02str += nobjstring;
        }
        if (null != quapos02str)
        {
          wrecks02str += quapos02str;
        }
        log.debug("valsou=" + valsou + " wrecks02str=" + wrecks02str);
      }
      else
      {
        // sounding not present - symbol from category and water level
        final String catwrkstring = feature.GetFieldAsString("CATWRK");
        final String watlev02str = feature.GetFieldAsString("WATLEV");
        String symbol_name = null;
        if (((null != catwrkstring) && !"".equals(catwrkstring)) &&
                ((null != watlev02str) && !"".equals(watlev02str)))
        {
          // Checked in order: CATWRK 1 with WATLEV 3 gives WRECKS04, CATWRK 2 with WATLEV 3 gives
          // WRECKS05, and CATWRK 4 or 5 gives WRECKS01. After that, WATLEV 1, 2, 4 or 5 gives
          // WRECKS01. Otherwise, or when either field is empty, WRECKS05 below.
          if ('1' == catwrkstring.charAt(0) && '3' == watlev02str.charAt(0))
          {
            symbol_name = ";SY(WRECKS04)";
          }
          else if ('2' == catwrkstring.charAt(0) && '3' == watlev02str.charAt(0))
          {
            symbol_name = ";SY(WRECKS05)";
          }
          else if ((null != catwrkstring) && !"".equals(catwrkstring) &&
                  ('4' == catwrkstring.charAt(0) || '5' == catwrkstring.charAt(0)))
          {
            symbol_name = ";SY(WRECKS01)";
          }
          else if (null != watlev02str &&
                  !"".equals(watlev02str))
          {
            if ('1' == watlev02str.charAt(0) || '2' == watlev02str.charAt(0) ||
                    '5' == watlev02str.charAt(0) || '4' == watlev02str.charAt(0))
            {
              symbol_name = ";SY(WRECKS01)";
            }
          }
          else
          {
            symbol_name = ";SY(WRECKS05)";
          }
        }
        // no rule matched: WRECKS05
        wrecks02str = (null == symbol_name) ? ";SY(WRECKS05)" : symbol_name;
        if (null != quapos02str)
        {
          wrecks02str += quapos02str;
        }
      }
    }
    else
    {
      // not a point feature object
      final String quaposstr = feature.GetFieldAsString("QUAPOS");
      // An unset QUAPOS, null or empty, counts as 0.
      final int quapos = (null == quaposstr || "".equals(quaposstr)) ? 0 : Integer.parseInt(quaposstr);
      boolean _is_low_accuracy = false;
      String line_symbol = null;
      // For lines and areas the edge style is chosen by priority: QUAPOS 2 to 9 first, then an
      // isolated danger, then the sounding depth, and finally WATLEV.
      if (2 <= quapos && 10 > quapos)
      {
        line_symbol = ";LC(LOWACC41)";
      }
      else if (null != nobjstring && !"".equals(nobjstring))
      {
        line_symbol = ";LS(DOTT,2,CHBLK)";
      }
      else if (Double.MAX_VALUE != valsou)
      {
        if (20 >= valsou)
        {
          line_symbol = ";LS(DOTT,2,CHBLK)";
        }
        else
        {
          line_symbol = ";LS(DASH,2,CHBLK)";
        }
      }
      else
      {
        final String watlev02str = feature.GetFieldAsString("WATLEV");
        if (null != watlev02str &&
                !"".equals(watlev02str))
        {
          switch (watlev02str.charAt(0))
          {
            case '1':
            case '2':
              line_symbol = ";LS(SOLD,2,CSTLN)";
              break;
            case '4':
              line_symbol = ";LS(DASH,2,CSTLN)";
              break;
            default:
              line_symbol = ";LS(DOTT,2,CSTLN)";
              break;
          }
        }
        else
        {
          line_symbol = ";LS(DOTT,2,CSTLN)";
        }
      }
      wrecks02str = line_symbol;
      // Sounded non-point wrecks add the danger and the digits, but the digits only at 20 or
      // shallower.
      if (Double.MAX_VALUE != valsou)
      {
        if (20 >= valsou)
        {
          if (null != nobjstring)
          {
            wrecks02str += nobjstring;
          }
          if (null != quapos02str)
          {
            wrecks02str += quapos02str;
          }
          if (null != sndfrm02str)
          {
            wrecks02str += sndfrm02str;
          }
        }
        else
        {
          if (null != nobjstring)
          {
            wrecks02str += nobjstring;
          }
          if (null != quapos02str)
          {
            wrecks02str += quapos02str;
          }
        }
      }
      else
      {
        // no sounding - fill by water level
        int case_switch = 0;
        Object catwrkstring = null;
        String watlev02str = feature.GetFieldAsString("WATLEV");
        String fill_text = null;
        // Unsounded non-point wrecks get a fill chosen by the first WATLEV character, after the
        // edge style. For example, WATLEV "4" with no danger gives ";LS(DASH,2,CSTLN);AC(DEPIT)".
        if (null != watlev02str &&
                !"".equals(watlev02str))
        {
          case_switch = watlev02str.charAt(0);
          switch (case_switch)
          {
            case '1':
            case '2':
              fill_text = ";AC(CHBRN)";
              break;
            case '4':
              fill_text = ";AC(DEPIT)";
              break;
            default:
              fill_text = ";AC(DEPVS)";
              break;
          }
        }
        else
        {
          fill_text = ";AC(DEPVS)";
        }
        wrecks02str += fill_text;
        if (null != nobjstring)
        {
          wrecks02str += nobjstring;
        }
        if (null != quapos02str)
        {
          wrecks02str += quapos02str;
        }
      }
    }
    log.debug("Final wrecks02str=" + wrecks02str);
    return wrecks02str;
  }


// *******************************************************************
// Generates a symbol for drawing depth contours.
// *******************************************************************
  static String depthContourSymbology(final Feature feature)
  {
    String depcnt03str = "";

    String quapos02str = "";

    String qualityString = feature.GetFieldAsString("QUAPOS");
    boolean _is_low_accuracy = false;
    // An unset QUAPOS, null or empty, gives the solid line.
    if (null != qualityString && !"".equals(qualityString))
    {
      int _is_not_accurate = Integer.parseInt(qualityString);
      // QUAPOS 2 to 9 gives a dashed contour. Any other set value gives a solid one.
      if (2 <= _is_not_accurate && 10 > _is_not_accurate)
      {
        _is_low_accuracy = true;
      }
    }
    if (_is_low_accuracy)
    {
      quapos02str += ";LS(DASH,1,DEPCN)";
    }
    else
    {
      quapos02str += ";LS(SOLD,1,DEPCN)";
    }
    String valdco = feature.GetFieldAsString("VALDCO");
    // A missing VALDCO, null or empty, is drawn as depth 0.
    double depth = (valdco == null || "".equals(valdco)) ? 0 : Double.parseDouble(valdco);
    depcnt03str += quapos02str;
    // The digit labels follow the line style. A depth outside 0 to 99999 adds no digits.
    depcnt03str += depthDigitsSymbology(depth);
    return depcnt03str;
  }


// *******************************************************************
// Returns the SAFCON digit symbols for a contour depth, or "" if
// the depth is out of range.
// *******************************************************************
  private static String depthDigitsSymbology(final double depth)
  {
    // The accepted range is 0 to 99999 inclusive; outside it there are no digits.
    if ((0 > depth) || (99999 < depth))
    {
      return "";
    }
    String sndfrm02str = "";
    String prefix = "SAFCON";

    log.info("depth_value=" + depth);
    int depth_value_int = (int) depth;
    // Below 10 the whole digit uses position 0 and a non-zero tenth uses position 6. 3.5 gives
    // SAFCON03 and SAFCON65, while 3.0 gives only SAFCON03. The 1e-4 is as in soundingSymbology.
    if (10.0 > depth)
    {
      // draw decimal value or zero
      int first_digit = depth_value_int;
      int decimal_point = (int) (Math.abs((depth_value_int - depth) * 10.0) + 1e-4);
      sndfrm02str +=
              String.format(";SY(%s0%1d)", prefix, Math.abs(first_digit));

      // A zero tenth adds no symbol, so whole contours below 10 show a single digit.
      if (0 != decimal_point) /*do nothing if 0*/
      {
        sndfrm02str +=
                String.format(";SY(%s6%1d)", prefix, decimal_point);
      }
      return sndfrm02str;
    }
    // For 10 to just under 31 with a fraction, the digit positions are 2, 1 and 5. For example,
    // 12.5 gives SAFCON21, SAFCON12 and SAFCON55.
    if ((31.0 > depth))
    {
      // two digits and a decimal digit
      double decimal_part = depth - depth_value_int;
      if (0.0 != decimal_part)
      {
        double decimal_point_float = decimal_part * 10.0 + 1e-4;
        int first_digit = depth_value_int / 10;
        int secnd_digit = depth_value_int % 10;
        if (10 <= depth_value_int)
        {
          sndfrm02str += (String.format(";SY(%s2%1d)", prefix, first_digit));
        }
        sndfrm02str += (String.format(";SY(%s1%1d)", prefix, secnd_digit));
        sndfrm02str += (String.format(";SY(%s5%1d)", prefix, (int) (decimal_point_float)));
        return sndfrm02str;
      }
    }
    double truncated_depth = depth_value_int;
    log.debug("depth_value=" + truncated_depth);
    // Two-digit whole values use position 2 for tens and 1 for units. For example, 20 gives
    // SAFCON22 and SAFCON10.
    if (100.0 > truncated_depth)
    {      //have tens and units
      double first_digit = depth_value_int / 10;
      double secnd_digit = depth_value_int - first_digit * 10.0;
      String sndfrm03str = ""
              + (String.format(";SY(%s2%1d)", prefix, (int) first_digit));
      String sndfrm04str = sndfrm03str
              + (String.format(";SY(%s1%1d)", prefix, (int) secnd_digit));
      log.debug("sndfrm02=" + sndfrm04str
              + " first_digit=" + first_digit
              + " secnd_digit=" + secnd_digit);
      return sndfrm04str;
    }
    // Three digits use positions 8, 0 and 9. For example, 150 gives SAFCON81, SAFCON05 and
    // SAFCON90.
    if (1000.0 > truncated_depth)
    {  // 3 digits
      double first_digit = depth_value_int / 100;
      double secnd_digit = (depth_value_int / 10) % 10;
      double third_digit = depth_value_int % 10;
      String sndfrm03str = String.format(";SY(%s8%1d)", prefix, (int) first_digit);
      sndfrm03str += (String.format(";SY(%s0%1d)", prefix, (int) secnd_digit));
      return sndfrm03str
              + (String.format(";SY(%s9%1d)", prefix, (int) third_digit));
    }
    if (10000.0 > truncated_depth)
    {
      // 4 digits taken from the text of the depth
      String sndfrm03str = ("" + truncated_depth);
      // The digits are read from text such as "1500.0" and placed in positions 3, 2, 1 and 7. For
      // example, 1500 gives SAFCON31, SAFCON25, SAFCON10 and SAFCON70.
      sndfrm02str = String.format(";SY(%s3%s)", prefix, sndfrm03str.charAt(0));
      sndfrm02str += String.format(";SY(%s2%s)", prefix, sndfrm03str.charAt(1));
      sndfrm02str += String.format(";SY(%s1%s)", prefix, sndfrm03str.charAt(2));
      sndfrm03str = sndfrm02str
              + String.format(";SY(%s7%s)", prefix, sndfrm03str.charAt(3));
      log.info("safcon01=" + sndfrm03str);
      return sndfrm03str;
    }
    // Five digits use positions 4, 3, 2, 1 and 7. For example, 12345 gives SAFCON41, SAFCON32,
    // SAFCON23, SAFCON14 and SAFCON75.
    double first_digit = depth_value_int / 10000;
    double secnd_digit = (depth_value_int / 1000) % 10;
    double third_digit = (depth_value_int / 100) % 10;
    double fourt_digit = (depth_value_int / 10) % 10;
    double fifth_digit = depth_value_int % 10;
    String sndfrm03str = ""
            + (String.format(";SY(%s4%1d)", prefix, (int) first_digit));
    sndfrm03str += String.format(";SY(%s3%1d)", prefix, (int) secnd_digit);
    sndfrm03str += String.format(";SY(%s2%1d)", prefix, (int) third_digit);
    sndfrm03str += String.format(";SY(%s1%1d)", prefix, (int) fourt_digit);
    return sndfrm03str
            + String.format(";SY(%s7%1d)", prefix, (int) fifth_digit);
  }
}
