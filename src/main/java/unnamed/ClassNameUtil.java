package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 *  Class containing a few string constants and utility functions for working with
 *  class names.
 */
public class ClassNameUtil {
  /**  Separator between package names in a fully qualified class name */
  public final static String packageSeparator = String.valueOf('.');

  /**  Nested class separator in a fully qualified class name */
  public final static String nestedSeparator = String.valueOf('$');

  /**  Mapping between primitive types and their wrapper classes */
  private static Map primitiveWrappers = new HashMap();

  /**
   *  Mapping between primitive type names and their byte code descriptors,
   *  for example "int" to "I".
   */
  private static Map descriptorCodes;

  static Class booleanWrapper;
  static Class byteWrapper;
  static Class charWrapper;
  static Class shortWrapper;
  static Class intWrapper;
  static Class longWrapper;
  static Class doubleWrapper;
  static Class floatWrapper;

  static {
    // Each wrapper is loaded by name only while its cached field is still null, so the map entry
    // and the field hold the same Class.
    primitiveWrappers.put(boolean.class, booleanWrapper == null
        ? (booleanWrapper = loadClass("java.lang.Boolean"))
        : booleanWrapper);
    primitiveWrappers.put(byte.class, byteWrapper == null
        ? (byteWrapper = loadClass("java.lang.Byte"))
        : byteWrapper);
    primitiveWrappers.put(char.class, charWrapper == null
        ? (charWrapper = loadClass("java.lang.Character"))
        : charWrapper);
    primitiveWrappers.put(short.class, shortWrapper == null
        ? (shortWrapper = loadClass("java.lang.Short"))
        : shortWrapper);
    primitiveWrappers.put(int.class, intWrapper == null
        ? (intWrapper = loadClass("java.lang.Integer"))
        : intWrapper);
    primitiveWrappers.put(long.class, longWrapper == null
        ? (longWrapper = loadClass("java.lang.Long"))
        : longWrapper);
    primitiveWrappers.put(double.class, doubleWrapper == null
        ? (doubleWrapper = loadClass("java.lang.Double"))
        : doubleWrapper);
    primitiveWrappers.put(float.class, floatWrapper == null
        ? (floatWrapper = loadClass("java.lang.Float"))
        : floatWrapper);
    // void maps to itself, so a lookup for void.class never yields null.
    primitiveWrappers.put(void.class, void.class);

    descriptorCodes = new HashMap();
    descriptorCodes.put("int", "I");
    descriptorCodes.put("boolean", "Z");
    descriptorCodes.put("float", "F");
    // Codes are not always the first letter: long is J and boolean is Z. void has no entry here.
    descriptorCodes.put("long", "J");
    descriptorCodes.put("short", "S");
    descriptorCodes.put("byte", "B");
    descriptorCodes.put("double", "D");
    descriptorCodes.put("char", "C");

  }

  /**
   *  Gets the simple name of the given class.
   *
   *@param  c  The class, may be null
   *@return    The simple name, or an empty string for null
   */
  public static String simpleName(Class c) {
    if (c == null) {
      return "";
    }
    return simpleName(c.getName());
  }

  /**
   *  Strips the package from a class name and replaces nested class
   *  separators with dots.
   *
   *@param  className  The fully qualified class name, may be null
   *@return            The simple name, or an empty string for null or empty input
   */
  public static String simpleName(String className) {
    if (className == null) {
      return "";
    }
    if (className.length() == 0) {
      return "";
    }
    char[] cbuf = className.toCharArray();
    int start = 0;

    // start ends just past the last dot, so a dollar before it is replaced but dropped. For
    // example "java.util.Map$Entry" gives "Map.Entry", and a trailing dot gives "".
    for (int i = 0; i < cbuf.length; i++) {
      if (cbuf[i] == '.') {
        start = i + 1;
      }
      else if (cbuf[i] == '$') {
        cbuf[i] = '.';
      }
    }
    return new String(cbuf, start, cbuf.length - start);
  }

  /**  Loads a class by name, rethrowing a missing class as NoClassDefFoundError. */
  static Class loadClass(String className) {
    // forName throws a checked exception, which the static initializer cannot let escape.
    // Rethrowing it as an error fails class initialization.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException c) {
      throw new NoClassDefFoundError(c.getMessage());
    }
  }


}
