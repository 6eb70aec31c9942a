/*
 * Fixed data type constants with codes '0' to '6', each paired with a description that toString
 * returns. fromCode maps a code character back to a shared instance, so results can be compared
 * with ==.
 */
package unnamed;

public class DataType {

  public static final DataType CHARACTER_STRING= new DataType('0', "character string");
  public static final DataType IMPLICIT_POINT= new DataType('1', "implicit point");
  public static final DataType EXPLICIT_POINT= new DataType('2', "explicit point");
  public static final DataType EXPLICIT_POINT_SCALED= new DataType('3', "explicit point scaled");
  public static final DataType CHARACTER_BIT_STRING= new DataType('4', "character bit string");
  public static final DataType BIT_STRING= new DataType('5', "bit string");
  public static final DataType MIXED_DATA_TYPE= new DataType('6', "mixed data type");

  /**
   * The '0' default is always replaced by the constructor argument.
   */
  char code= '0';
  String description;

  public DataType(char code0, String desc) {
    code= code0;
    description= desc;
  }

  public char getCode() {
    return code;
  }

  public String toString() {
    return description;
  }

  /**
   * Any code not matched below falls back to CHARACTER_STRING. fromCode('9') returns it and logs a
   * debug message, while fromCode('0') returns it without logging.
   */
  public static DataType fromCode(char code) {
    if (code == IMPLICIT_POINT.getCode()) {
      return IMPLICIT_POINT;
    } else if (code == EXPLICIT_POINT.getCode()) {
      return EXPLICIT_POINT;
    } else if (code == EXPLICIT_POINT_SCALED.getCode()) {
      return EXPLICIT_POINT_SCALED;
    } else if (code == CHARACTER_BIT_STRING.getCode()) {
      return CHARACTER_BIT_STRING;
    } else if (code == BIT_STRING.getCode()) {
      return BIT_STRING;
    } else if (code == MIXED_DATA_TYPE.getCode()) {
      return MIXED_DATA_TYPE;
    } else {
      if (code != CHARACTER_STRING.getCode() && DdfFieldDef.log.isDebugEnabled()) {
        DdfFieldDef.log.debug("DDFFieldDefinition tested for unknown data type code: " + code);
      }
    }
    return CHARACTER_STRING;
  }
}
