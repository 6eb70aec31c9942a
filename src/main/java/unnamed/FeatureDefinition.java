package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature definition (schema)
 *
 */
public class FeatureDefinition {

	   /**
	     * Logger for this class
	     */
	    private static final AppLogger LOG = AppLogger
	            .getLogger(OgrFeature.class.getName());

    /**
     * Order of fields defines the indices used by getField and indexOfField.
     */
    String name;
    /// List of fields in definition
    List<LabelledRule> fields = new ArrayList<LabelledRule>();
    /// Geometry type
    WkbGeometryType geometryType;

    /**
     * Construct OGR feature definition
     *
     * @param name
     *            type name
     */
    public FeatureDefinition(String name) {
        this.name = name;
      
    }

    /**
     * Number of fields in definition
     */
    public int getFieldCount() {
        return fields.size();
    }

    /**
     * Get type name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Find field index in field definition
     *
     * @param fieldName
     *            name of defined field
     * @return field index or <b>-1</b> if field is not defined in definition
     */
    public int indexOfField(String fieldName) {
        // Exact, case-sensitive match; the first field wins when names repeat, and a null name
        // returns -1.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).name.equals(fieldName)) {
                return i;
            }
        }
        // Guarded so the message is only built when debug logging is enabled.
        if (LOG.isDebugEnabled()) {
            LOG.debug("("+name+"): Field def for " + fieldName + " not found");
        }
        return -1;
    }

    /**
     * Get feature field definition
     *
     * @param index
     *            field index to get definition for
     * @return Field definition for field index
     */
    public LabelledRule getField(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getFieldCount() - 1, including the -1
        // returned by indexOfField.
        return fields.get(index);
    }

    /**
     * Get Geometry type
     */
    public WkbGeometryType getGeometryType() {
        return geometryType;
    }

    /**
     * Add field definition to definition
     */
    public void addField(LabelledRule field) {
        fields.add(field);
    }

    /**
     * Set Geometry type
     */
    public void setGeometryType(WkbGeometryType geometryType) {
        this.geometryType = geometryType;
    }

    @Override
    public String toString() {

        return ToStringBuilder.render(this, ToStringStyle.multiLineStyle);
    }


}
