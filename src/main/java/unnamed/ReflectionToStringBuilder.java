package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Appends an object's fields by reflection, starting at its runtime class and walking up through
 * superclasses until upToClass or Object.
 */
public class ReflectionToStringBuilder extends ToStringBuilder {
  /**
   * Builds a string of the given object with the given style, leaving out
   * transient and static fields.
   */
  public static String reflectionToString(Object o, ToStringStyle textstyle) {
    // Defaults are no transients, no statics and a null stop class, so the walk goes all the way
    // up to Object.
    return ReflectionToStringBuilder.reflectionToString(o, textstyle, false,
        false, null);
  }

  /**
   * Builds a string of the given object with the given style.
   *
   * @param appendTransients
   *            whether transient fields are appended
   * @param appendStatics
   *            whether static fields are appended
   * @param reflectUpToClass
   *            the last super class whose fields are appended
   */
  public static String reflectionToString(Object o, ToStringStyle textstyle,
      boolean appendTransients, boolean appendStatics, Class reflectUpToClass) {

    return new ReflectionToStringBuilder(o, textstyle, null, reflectUpToClass,
        appendTransients, appendStatics).toString();
  }

  private boolean appendStatics = false;

  private boolean appendTransients = false;

  private String[] excludeFieldNames;

  private Class upToClass = null;

  /**
   * Constructor for ReflectionToStringBuilder.
   */
  public ReflectionToStringBuilder(Object o, ToStringStyle textstyle,
      StringBuffer buffer, Class reflectUpToClass, boolean appendTransients,
      boolean appendStatics) {
    super(o, textstyle, buffer);
    // Settings are only stored here; no field is read until toString runs.
    this.setUpToClass(reflectUpToClass);
    this.setAppendTransients(appendTransients);
    this.setAppendStatics(appendStatics);
  }

  /**
   * Whether or not to append the given <code>Field</code>.
   *
   * <ul>
   * <li>Transient fields are appended only if
   * <code>this.appendTransients</code> is set.
   * <li>Static fields are appended only if <code>this.appendStatics</code> is
   * set.
   * <li>Inner class fields are not appended.
   * <li>Excluded field names are not appended.
   * </ul>
   *
   * @param field
   *            The Field to test.
   *
   * @return Whether or not to append the given <code>Field</code>.
   */
  protected boolean includeField(Field field) {

    // Any name containing '$' is skipped, which covers the synthetic outer-instance field of inner
    // classes.
    if (field.getName().indexOf('$') != -1) {
      return false;
    }

    if (Modifier.isTransient(field.getModifiers()) && !isAppendTransients()) {
      return false;
    }

    if (Modifier.isStatic(field.getModifiers()) && !isAppendStatics()) {
      return false;
    }

    // Arrays.binarySearch needs the exclude list sorted in natural String order; an unsorted list
    // can miss names.
    if ((getExcludeFieldNames() != null)
        && (Arrays.binarySearch(getExcludeFieldNames(), field.getName()) >= 0)) {
      return false;
    }

    return true;
  }

  /**
   * Appends the fields and values defined by the given object of the given
   * Class.
   *
   * @param clazz
   *            The class of object parameter
   */
  protected void appendFieldsIn(Class clazz) {

    // An array has no fields of its own, so its elements are appended through the style instead.
    if (clazz.isArray()) {
      this.reflectionAppendArray(this.getObject());

      return;
    }

    Field[] fields = clazz.getDeclaredFields();
    // Lets private fields be read; without it Field.get throws IllegalAccessException for them.
    AccessibleObject.setAccessible(fields, true);

    for (int i = 0; i < fields.length; i++) {

      Field field = fields[i];
      String fieldName = field.getName();

      if (this.includeField(field)) {

        try {

          Object fieldValue = this.getValue(field);
          this.append(fieldName, fieldValue);
        } catch (IllegalAccessException ex) {
          // Access was granted above, so this exception is not expected and is rethrown as an
          // error.
          throw new InternalError(
              "Unexpected IllegalAccessException: " + ex.getMessage());
        }
      }
    }
  }

  /**
   * Gets the field names to exclude.
   *
   * @return The field names to exclude.
   */
  public String[] getExcludeFieldNames() {
    return excludeFieldNames;
  }

  /**
   * Gets the last super class to stop appending fields for.
   *
   * @return The last super class to stop appending fields for.
   */
  public Class getUpToClass() {
    return upToClass;
  }

  /**
   * Calls <code>java.lang.reflect.Field.get(Object)</code>.
   *
   * @param field
   *            The Field to query.
   *
   * @return The Object from the given Field.
   *
   * @throws IllegalArgumentException
   *             see java.lang.reflect.Field.get(Object)
   * @throws IllegalAccessException
   *             see java.lang.reflect.Field.get(Object)
   *
   * @see java.lang.reflect.Field#get
   */
  protected Object getValue(Field field)
      throws IllegalArgumentException, IllegalAccessException {
    return field.get(getObject());
  }

  /**
   * Returns whether or not to append static fields.
   *
   * @return Whether or not to append static fields.
   */
  public boolean isAppendStatics() {
    return appendStatics;
  }

  /**
   * Returns whether or not to append transient fields.
   *
   * @return Whether or not to append transient fields.
   */
  public boolean isAppendTransients() {
    return appendTransients;
  }

  /**
   * Appends the toString from an array.
   *
   * @param array
   *            Appends <code>array</code>
   *
   */
  public ToStringBuilder reflectionAppendArray(Object array) {
    getStyle().appendArrayDetail(getBuffer(), null, array);

    return this;
  }

  /**
   * Sets whether or not to append static fields.
   *
   * @param appendStatics
   *            Whether or not to append static fields.
   */
  public void setAppendStatics(boolean appendStatics) {
    this.appendStatics = appendStatics;
  }

  /**
   * Sets whether or not to append transient fields.
   *
   * @param appendTransients
   *            Whether or not to append transient fields.
   */
  public void setAppendTransients(boolean appendTransients) {
    this.appendTransients = appendTransients;
  }

  /**
   * Sets the last super class to stop appending fields for.
   *
   * @param clazz
   *            The last super class to stop appending fields for.
   */
  public void setUpToClass(Class clazz) {
    upToClass = clazz;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {

    // A null object renders as the style's null text, and no fields are read.
    if (getObject() == null) {
      return getStyle().getNullText();
    }

    Class clazz = getObject().getClass();
    appendFieldsIn(clazz);

    // The stop class is checked after its fields are appended, so upToClass's own fields are
    // included. A stop class that is not an ancestor never matches, and the walk then reaches
    // Object.
    while (clazz.getSuperclass() != null) {

      if (clazz == getUpToClass()) {
        break;
      }

      clazz = clazz.getSuperclass();
      appendFieldsIn(clazz);
    }

    return super.toString();
  }
}
