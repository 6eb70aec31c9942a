/*
 * Maps the single-character data structure codes '0' to '3' to four shared constants, each pairing
 * the code with the name that toString returns. fromCode does the reverse lookup and returns
 * ELEMENTARY for any other character.
 */
package unnamed;

/**
 * Data structure code of a DDF field definition.
 */
public class DataStructureCode {
char code = '0';
String description ;

public static final DataStructureCode ELEMENTARY  = new DataStructureCode( '0', "elementary");
public static final DataStructureCode VECTOR      = new DataStructureCode( '1', "vector");
public static final DataStructureCode ARRAY       = new DataStructureCode( '2', "array");
public static final DataStructureCode CONCATENATED= new DataStructureCode( '3', "concatenated");

 public DataStructureCode(final char x, final String name) {
     code=x;
     description = name;
 }

public char  getCode() {
     return code;
 }
   
public String toString () {
    return description;
}

/**
 * Compares the character with each constant's code in turn, so '3' gives CONCATENATED and '2'
 * gives ARRAY. An unknown character such as 'x' is logged only when debug logging is on.
 */
public static DataStructureCode fromCode(final char i1) {
  if (i1==CONCATENATED.getCode()) {
        return CONCATENATED;
  } else if (i1==VECTOR.getCode()) {
        return VECTOR;
  } else if (i1==ARRAY.getCode()) {
        return ARRAY;
  } else if (i1==ELEMENTARY.getCode()) {
        return ELEMENTARY;
  } else {
      // Unknown codes fall back to ELEMENTARY.
          if (DdfFieldDef.log.isDebugEnabled ()) {
              
              DdfFieldDef.log.debug("DDFFieldDefinition tested for unknown code: "+i1);
          }
        return ELEMENTARY;
    }
  }

}
