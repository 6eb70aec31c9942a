/*
 * Builds FeatureDefinition layer schemas of three kinds: a fixed one for dataset identification
 * records, generic ones per geometry type, and per-class ones drawn from an S57Catalogue. The
 * geometry and catalogue builders both start from addCommonAttributes, so each schema they produce
 * begins with the same record fields, followed by any catalogue attributes. The namingStyle bit
 * flags steer the output: 2 adds name-linkage fields, 0x40 adds spatial reference lists, 4 picks
 * 2.5D points for SOUNDG, and 8 appends a DEPTH field for SOUNDG.
 */
package unnamed;

/**
 * Creates schemas with field definition.
 * 
 * 
 */
public class FeatureSchemaBuilder {	
	private static final AppLogger LOG = AppLogger.getLogger(FeatureSchemaBuilder.class);

	/**
	 * Returns a schema with no geometry and a fixed field list under the DSID_, DSSI_ and DSPM_
	 * prefixes; it does not add the common attributes, so its fields differ from those of the
	 * other builders.
	 */
	public static FeatureDefinition dsidSchema() {
		final FeatureDefinition dsid_layer = new FeatureDefinition(
				"DSID");
		dsid_layer.setGeometryType(WkbGeometryType.wkbNone);
		dsid_layer.addField(new LabelledRule(
				"DSID_EXPP", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_INTU", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_DSNM", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_EDTN", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_UPDN", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_UADT", FieldType.OFTString, 8, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_ISDT", FieldType.OFTString, 8, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_STED", FieldType.OFTReal, 11, 6));
		dsid_layer.addField(new LabelledRule(
				"DSID_PRSP", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_PSDN", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_PRED", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_PROF", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_AGEN", FieldType.OFTInteger, 5, 0));
		dsid_layer.addField(new LabelledRule(
				"DSID_COMT", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_DSTR", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_AALL", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NALL", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOMR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOCR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOGR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOLR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOIN", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOCN", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOED", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSSI_NOFA", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_HDAT", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_VDAT", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_SDAT", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_CSCL", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_DUNI", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_HUNI", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_PUNI", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_COUN", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_COMF", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_SOMF", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new LabelledRule(
				"DSPM_COMT", FieldType.OFTString, 0, 0));
		return dsid_layer;
	}

	/**
	 * Maps five geometry types to the layer names Point, Line, Area, Meta and Generic, then adds
	 * the common attributes for namingStyle.
	 */
	public static FeatureDefinition forGeometry(
			final WkbGeometryType geometryType, final int namingStyle) {
		FeatureDefinition layerSchema = null;
		
		if (geometryType == WkbGeometryType.wkbPoint) {
			layerSchema = new FeatureDefinition("Point");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == WkbGeometryType.wkbLineString) {
			layerSchema = new FeatureDefinition(
					"Line");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == WkbGeometryType.wkbPolygon) {
			layerSchema = new FeatureDefinition(
					"Area");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == WkbGeometryType.wkbNone) {
			layerSchema = new FeatureDefinition(
					"Meta");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == WkbGeometryType.wkbUnknown) {
			layerSchema = new FeatureDefinition(
					"Generic");
			layerSchema.setGeometryType(geometryType);
		}else {
			// Any other geometry type returns null before any fields are added, so callers must
			// check for null.
			return null;
		}
		addCommonAttributes(layerSchema, namingStyle);

		return layerSchema;
	}
	
	/**
	 * Builds a layer schema for the object class the catalogue selects by code.
	 * @param catalogue catalogue of object classes and attributes
	 * @param catalogCode code of the object class
	 * @param namingStyle option flags
	 * @return the schema, or null if the code is not found
	 */
	public static FeatureDefinition buildFeatureSchema(final S57Catalogue catalogue, 
			final int catalogCode, final int namingStyle) {
		FeatureDefinition layerSchema = null;

		// Selection must succeed first, because every later catalogue read, such as the acronym,
		// primitives and attributes, refers to the class this call selected; an unknown code
		// returns null.
		if (!catalogue.selectByCode(catalogCode)) {
			return null;
		}

		layerSchema = new FeatureDefinition(
				catalogue.getAcronym());
		
		final String primitives[] = catalogue.getPrimitives();

		// The geometry follows the primitive list: no entries gives no geometry, a single entry is
		// mapped by its first letter, and two or more entries leave setGeometryType uncalled.
		if (primitives.length == 0)	{
			layerSchema.setGeometryType(WkbGeometryType.wkbNone);
		} else {
			if (primitives.length <= 1) {
				// P maps to point, A to polygon and L to line string; a single primitive with any
				// other first letter also leaves the geometry type unset here.
				if (primitives[0].charAt(0) == 'P') {
					// Soundings take 2.5D points when namingStyle bit 4 is set, and multipoints
					// otherwise.
					if (catalogue.getAcronym().equals("SOUNDG")) {
						if ((namingStyle & 4) != 0) {
							layerSchema.setGeometryType(WkbGeometryType.wkbPoint25D);
						} else {
							layerSchema.setGeometryType(WkbGeometryType.wkbMultiPoint);
						}

					} else {
						layerSchema.setGeometryType(WkbGeometryType.wkbPoint);
					}

				} else if (primitives[0].charAt(0) == 'A') {
					layerSchema.setGeometryType(WkbGeometryType.wkbPolygon);

				} else if (primitives[0].charAt(0) == 'L') {
					layerSchema.setGeometryType(WkbGeometryType.wkbLineString);
				}
			}
		}
		addCommonAttributes(layerSchema, namingStyle);

		// Attributes come from the selected class with a null group argument; a null array skips
		// the loop and yields only the common fields, plus DEPTH where that applies.
		final String[] attributeNames = catalogue.getAttributesByGroup(null);
		for (int i = 0; attributeNames != null && i < attributeNames.length; i++) {
			// switch by attr type here
			final int attributeCode = catalogue.getAttributeCode(attributeNames[i]);
			// An attribute name the catalogue cannot resolve is logged at debug level in both
			// branches and left out of the schema, and the loop goes on with the next name.
			if (attributeCode == -1) {
				final String message = String.format("Can't find attribute <%s> from class %s:%s. %d\n", 
						attributeNames[i], catalogue.getAcronym(), 
						catalogue.getObjectClassName(), i);
				if ("".equals(attributeNames[i])) {
					LOG.debug(message);

				} else {
					LOG.debug(message);
				}

			} else {							
				// Each field starts as an integer; the switch below overrides that only for known
				// type letters, so an unrecognised letter keeps the integer type.
				final LabelledRule fieldDef = new LabelledRule(
						attributeNames[i], FieldType.OFTInteger);
				
				switch (catalogue.getAttributeType(attributeCode)) {										
				case 'A':
					fieldDef.setRule(FieldType.OFTString);
					break;

				case 'S':
					fieldDef.setRule(FieldType.OFTString);
					break;

				case 'E':
					fieldDef.setRule(FieldType.OFTInteger);
					break;

				case 'I':
					fieldDef.setRule(FieldType.OFTInteger);
					break;

				case 'F':
					fieldDef.setRule(FieldType.OFTReal);
					break;

				case 'L':
					fieldDef.setRule(FieldType.OFTString);
					break;
				}

				// Fields are added in catalogue order, after the common attributes.
				layerSchema.addField(fieldDef);
			}
		}

		// DEPTH is added last, only for SOUNDG with namingStyle bit 8, after all catalogue
		// attributes.
		if (catalogue.getAcronym().equals("SOUNDG") && 
				(namingStyle & 8) != 0) {
			layerSchema.addField(
					new LabelledRule("DEPTH", 
							FieldType.OFTReal));
		}

		return layerSchema;
	}

	/**
	 * Adds eight record-identity integer fields first, then optional groups by flag; a namingStyle
	 * of 0x42 adds both groups for 16 fields, while 0 gives just the eight.
	 */
	public static void addCommonAttributes(final FeatureDefinition layerSchema, 
			final int namingStyle) {
		layerSchema.addField(new LabelledRule(
				"RCID", FieldType.OFTInteger, 10, 0));
		layerSchema.addField(new LabelledRule(
				"PRIM", FieldType.OFTInteger, 3, 0));
		layerSchema.addField(new LabelledRule(
				"GRUP", FieldType.OFTInteger, 3, 0));
		layerSchema.addField(new LabelledRule(
				"OBJL", FieldType.OFTInteger, 5, 0));
		layerSchema.addField(new LabelledRule(
				"RVER", FieldType.OFTInteger, 3, 0));
		layerSchema.addField(new LabelledRule(
				"AGEN", FieldType.OFTInteger, 5, 0));
		layerSchema.addField(new LabelledRule(
				"FIDN", FieldType.OFTInteger, 10, 0));
		layerSchema.addField(new LabelledRule(
				"FIDS", FieldType.OFTInteger, 5, 0));

		// Bit 2 adds LNAM plus the list fields LNAM_REFS and FFPT_RIND.
		if ((namingStyle & 2) != 0) {
			layerSchema.addField(new LabelledRule(
					"LNAM", FieldType.OFTString, 16, 0));
			layerSchema.addField(new LabelledRule(
					"LNAM_REFS", 
					FieldType.OFTStringList, 16, 0));							
			layerSchema.addField(new LabelledRule(
					"FFPT_RIND", 
					FieldType.OFTIntegerList, 1, 0));
		}

		// Bit 0x40 adds five integer-list fields, NAME_RCNM through MASK.
		if ((namingStyle & 0x40) != 0) {
			layerSchema.addField(new LabelledRule(
					"NAME_RCNM", 
					FieldType.OFTIntegerList, 3, 0));
			layerSchema.addField(new LabelledRule(
					"NAME_RCID", 
					FieldType.OFTIntegerList, 10, 0));
			layerSchema.addField(new LabelledRule(
					"ORNT", 
					FieldType.OFTIntegerList, 1, 0));
			layerSchema.addField(new LabelledRule(
					"USAG", 
					FieldType.OFTIntegerList, 1, 0));
			layerSchema.addField(new LabelledRule(
					"MASK", 
					FieldType.OFTIntegerList, 3, 0));
		}
	}
}
