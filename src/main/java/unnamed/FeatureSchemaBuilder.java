package unnamed;

/**
 * Creates schemas with field definition.
 * 
 * 
 */
public class FeatureSchemaBuilder {	
	private static final Logger2 LOG = Logger2.getLogger(FeatureSchemaBuilder.class);

	public static LayerSchema dsidSchema() {
		final LayerSchema dsid_layer = new LayerSchema(
				"DSID");
		FieldDefinition fdef = new FieldDefinition("",
				FieldType.OFTInteger);
		dsid_layer.setGeometryType(GeometryType.wkbNone);
		dsid_layer.addField(new FieldDefinition(
				"DSID_EXPP", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_INTU", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_DSNM", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_EDTN", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_UPDN", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_UADT", FieldType.OFTString, 8, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_ISDT", FieldType.OFTString, 8, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_STED", FieldType.OFTReal, 11, 6));
		dsid_layer.addField(new FieldDefinition(
				"DSID_PRSP", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_PSDN", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_PRED", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_PROF", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_AGEN", FieldType.OFTInteger, 5, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSID_COMT", FieldType.OFTString, 0, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_DSTR", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_AALL", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NALL", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOMR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOCR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOGR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOLR", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOIN", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOCN", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOED", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSSI_NOFA", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_HDAT", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_VDAT", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_SDAT", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_CSCL", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_DUNI", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_HUNI", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_PUNI", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_COUN", FieldType.OFTInteger, 3, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_COMF", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_SOMF", FieldType.OFTInteger, 10, 0));
		dsid_layer.addField(new FieldDefinition(
				"DSPM_COMT", FieldType.OFTString, 0, 0));
		return dsid_layer;
	}

	public static LayerSchema forGeometry(
			final GeometryType geometryType, final int namingStyle) {
		LayerSchema layerSchema = null;
		
		final FieldDefinition fdef = null;

		if (geometryType == GeometryType.wkbPoint) {
			layerSchema = new LayerSchema("Point");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == GeometryType.wkbLineString) {
			layerSchema = new LayerSchema(
					"Line");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == GeometryType.wkbPolygon) {
			layerSchema = new LayerSchema(
					"Area");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == GeometryType.wkbNone) {
			layerSchema = new LayerSchema(
					"Meta");
			layerSchema.setGeometryType(geometryType);

		} else if (geometryType == GeometryType.wkbUnknown) {
			layerSchema = new LayerSchema(
					"Generic");
			layerSchema.setGeometryType(geometryType);
		}else {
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
	public static LayerSchema buildFeatureSchema(final S57Catalogue catalogue, 
			final int catalogCode, final int namingStyle) {
		LayerSchema layerSchema = null;
		final FieldDefinition fdef = null;

		if (!catalogue.selectByCode(catalogCode)) {
			return null;
		}

		layerSchema = new LayerSchema(
				catalogue.getAcronym());
		
		final String primitives[] = catalogue.getPrimitives();

		if (primitives.length == 0)	{
			layerSchema.setGeometryType(GeometryType.wkbNone);
		} else {
			if (primitives.length <= 1) {
				if (primitives[0].charAt(0) == 'P') {
					if (catalogue.getAcronym().equals("SOUNDG")) {
						if ((namingStyle & 4) != 0) {
							layerSchema.setGeometryType(GeometryType.wkbPoint25D);
						} else {
							layerSchema.setGeometryType(GeometryType.wkbMultiPoint);
						}

					} else {
						layerSchema.setGeometryType(GeometryType.wkbPoint);
					}

				} else if (primitives[0].charAt(0) == 'A') {
					layerSchema.setGeometryType(GeometryType.wkbPolygon);

				} else if (primitives[0].charAt(0) == 'L') {
					layerSchema.setGeometryType(GeometryType.wkbLineString);
				}
			}
		}
		addCommonAttributes(layerSchema, namingStyle);

		final String[] attributeNames = catalogue.getAttributesByGroup(null);
		for (int i = 0; attributeNames != null && i < attributeNames.length; i++) {
			// switch by attr type here
			final int attributeCode = catalogue.getAttributeCode(attributeNames[i]);
			if (attributeCode == -1) {
				final String message = String.format("Can't find attribute <%s> from class %s:%s. %d\n", 
						attributeNames[i], catalogue.getAcronym(), 
						catalogue.getObjectClassName(), i);
				if ("".equals(attributeNames[i])) {
					LOG.d(message);

				} else {
					LOG.d(message);
				}

			} else {							
				final FieldDefinition fieldDef = new FieldDefinition(
						attributeNames[i], FieldType.OFTInteger);
				
				switch (catalogue.getAttributeType(attributeCode)) {										
				case 'A':
					fieldDef.setType(FieldType.OFTString);
					break;

				case 'S':
					fieldDef.setType(FieldType.OFTString);
					break;

				case 'E':
					fieldDef.setType(FieldType.OFTInteger);
					break;

				case 'I':
					fieldDef.setType(FieldType.OFTInteger);
					break;

				case 'F':
					fieldDef.setType(FieldType.OFTReal);
					break;

				case 'L':
					fieldDef.setType(FieldType.OFTString);
					break;
				}

				layerSchema.addField(fieldDef);
			}
		}

		if (catalogue.getAcronym().equals("SOUNDG") && 
				(namingStyle & 8) != 0) {
			layerSchema.addField(
					new FieldDefinition("DEPTH", 
							FieldType.OFTReal));
		}

		return layerSchema;
	}

	public static void addCommonAttributes(final LayerSchema layerSchema, 
			final int namingStyle) {
		FieldDefinition fdef = new FieldDefinition("",
				FieldType.OFTInteger);

		layerSchema.addField(new FieldDefinition(
				"RCID", FieldType.OFTInteger, 10, 0));
		layerSchema.addField(new FieldDefinition(
				"PRIM", FieldType.OFTInteger, 3, 0));
		layerSchema.addField(new FieldDefinition(
				"GRUP", FieldType.OFTInteger, 3, 0));
		layerSchema.addField(new FieldDefinition(
				"OBJL", FieldType.OFTInteger, 5, 0));
		layerSchema.addField(new FieldDefinition(
				"RVER", FieldType.OFTInteger, 3, 0));
		layerSchema.addField(new FieldDefinition(
				"AGEN", FieldType.OFTInteger, 5, 0));
		layerSchema.addField(new FieldDefinition(
				"FIDN", FieldType.OFTInteger, 10, 0));
		layerSchema.addField(new FieldDefinition(
				"FIDS", FieldType.OFTInteger, 5, 0));

		if ((namingStyle & 2) != 0) {
			layerSchema.addField(new FieldDefinition(
					"LNAM", FieldType.OFTString, 16, 0));
			layerSchema.addField(new FieldDefinition(
					"LNAM_REFS", 
					FieldType.OFTStringList, 16, 0));							
			layerSchema.addField(new FieldDefinition(
					"FFPT_RIND", 
					FieldType.OFTIntegerList, 1, 0));
		}

		if ((namingStyle & 0x40) != 0) {
			layerSchema.addField(new FieldDefinition(
					"NAME_RCNM", 
					FieldType.OFTIntegerList, 3, 0));
			layerSchema.addField(new FieldDefinition(
					"NAME_RCID", 
					FieldType.OFTIntegerList, 10, 0));
			layerSchema.addField(new FieldDefinition(
					"ORNT", 
					FieldType.OFTIntegerList, 1, 0));
			layerSchema.addField(new FieldDefinition(
					"USAG", 
					FieldType.OFTIntegerList, 1, 0));
			layerSchema.addField(new FieldDefinition(
					"MASK", 
					FieldType.OFTIntegerList, 3, 0));
		}
	}
}
