/*
 * Holds one feature: its FeatureDefinition, an id, a list of field values in the same order as the
 * definition's fields, and an optional geometry. Name-based accessors turn a field name into a
 * position with indexOfField, where -1 means no such field, and then read or write the value at
 * that position. Index-based accessors use the position directly. The constructor fills the list
 * with one entry per defined field, so field access by position works from the start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature: its schema, a feature id, one value per field and an optional geometry.
 */

public class OgrFeature {
    private static final AppLogger log =
    AppLogger.getLogger((OgrFeature.class).getName ());
    
    // / <summary>
    // / The metadata for this feature.
    // / </summary>
    private FeatureDefinition definition;
    /**
     * Stays 0 until setFid or setFeatureId runs; both write this same field.
     */
    private long fid;
    
    private List<FieldValue> fields = new ArrayList<FieldValue>(); 
      
    // The geometry, or null if the feature has none.
    private Matrix geometry;

    public OgrFeature(FeatureDefinition definition_) {
        definition = definition_;
        // one empty value per field, typed by the field definition
        for (int ix = 0; ix < definition.getFieldCount(); ix++) {
            LabelledRule fd = definition.getField(ix);
            // Field types other than integer, real and string leave a null in their slot, so
            // getField returns null for them and the value accessors throw NullPointerException.
            FieldValue value = null;
            switch (fd.rule) {
                case OFTInteger:
                    value = new MutableInt(0);
                    break;
                case OFTReal:
                    value = new DoubleField();
                    break;
                case OFTString:
                    value = new TextValue("");
                    break;
                default:
                    break;
            }
            fields.add(value);
        }
    }

    public FeatureDefinition getDefinition() {
        return definition;
    }

    public Matrix getGeometry() {
        return geometry;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid_) {
        fid = fid_ ;
    }
    
    public FieldValue getField(int i) {
        return fields.get(i);
    }
    
    /**
     * Shifts the values at i and after up by one without changing the definition, so later name
     * lookups reach the shifted values.
     */
    public void insertField(int i, FieldValue f1) {
        fields.add(i,f1);
    }
    
    public void setGeometry(Matrix pg_) {
        geometry =pg_;
    }

    public void setDoubleField(String fieldName, double value_) {

        int fieldIndex = definition.indexOfField(fieldName);

        if (fieldIndex != -1) {
                FieldValue fieldItem = fields.get(fieldIndex);
                // Goes through the field's own setDouble, so how the number is kept depends on the
                // value class; a DoubleField keeps it as a Double.
                fieldItem.setDouble(value_);
            } else {
                // An unknown name is only logged, and nothing is added.
                log.info("Could not set field "+fieldName+"="+value_);
            }
    }

    public void setFeatureId(long fId) { 
        fid = fId;
    }

    public int getIntField(String field) { 
        
        int fieldIndex = definition.indexOfField(field);
        if (fieldIndex != -1) {
               return fields.get(fieldIndex).getInt(); 
           } else {
               if (log.isDebugEnabled ()) {
                log.debug("no field "+field+" returning 0");
               }
               return 0;
           }
    }

    public void setIntField(int field, int value) {
           // There is no name lookup here: an index outside the list throws
           // IndexOutOfBoundsException.
           FieldValue fieldItem = fields.get(field);
           fieldItem.setInt(value);
    
    }

    public void setStringField(int field, String value) {
        
        FieldValue fieldItem = fields.get(field);
               fieldItem.setString(value); 
    
    }
    
    public
    void setStringFieldByName (final String field, final String value) {
        int fieldIndex = definition.indexOfField(field);
        FieldValue fieldItem = null;
        if (fieldIndex != -1) {
                fieldItem = fields.get(fieldIndex);
                fieldItem.setString(value);
            } else {
                // An unknown name is appended to the definition as a new string field, and its
                // value is appended to the end of the list. Both grow by one, so positions stay
                // aligned if they matched before.
                log.debug("Adding field and value dynamically "+field+"="+value);
                definition.addField(new LabelledRule(field, FieldType.OFTString));
                fields.add(new TextValue(value));
            }
        }
    
    public void setStringListField(String field, List<String> value) {
        throw new RuntimeException();
    }


    public void setIntArrayField(String fieldName, int arg1, int[] arg23) {
        
        throw new RuntimeException();
    }

    public void assignGeometry(Matrix o) {

       geometry =o;
  }

    public String toString () {
      String X = "OGRFeature("+definition.name +"):"+fid+"\n";
      for (int ix = 0;ix <  definition.getFieldCount () ;ix++ ) {
          LabelledRule fd = definition.getField(ix);
        FieldValue value = fields.get(ix);

          X += "  "+fd.name+" ("+ fd.rule+") = "+value+"\n";
      }
      if (geometry != null) {
          X += "  "+geometry;
      }
      X += "\n\n";
      return X;
    }

    public String getStringField(int field) {
   
    return  fields.get(field).getString(); 
    }
    public String getStringFieldByName(String field) {
        
        int fieldIndex = definition.indexOfField(field);
        if (fieldIndex != -1) {
               return fields.get(fieldIndex).getString(); 
           }
        // Returns null here, while the numeric getters give 0 for an unknown name.
        return null;
    }
    
    /**
     * Reads the value through getFloat; an unknown name is logged and gives 0.
     */
    public float getFloatField(String field) { 
        
        int fieldIndex = definition.indexOfField(field);
        if (fieldIndex != -1) {
               return fields.get(fieldIndex).getFloat(); 
           } else {
               log.info("Field "+field+" not found returning 0");
               return 0F;
           }
    }

    public double getDoubleField(String field) {
        // Goes through getFloatField, so the value passes through float precision: a stored 0.1
        // comes back as 0.10000000149011612.
        return getFloatField(field);
    }
}
