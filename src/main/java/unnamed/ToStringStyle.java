package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * <p>Controls <code>Object</code> <code>toString</code> calls.</p>
 * 
 * <p>Using this class you can customize the detail of the <code>String</code> presentation of an object.</p>
 */
public abstract class ToStringStyle implements Serializable {
	
    /**
     * Shared style instances. Their settings are fixed in their constructors, since every setter
     * is protected.
     */
    public static final ToStringStyle defaultStyle = new DefaultStyle();

    public static final ToStringStyle summaryStyle = new SummaryStyle();

    public static final ToStringStyle noFieldNamesStyle = new NoFieldNamesStyle();

    public static final ToStringStyle simpleStyle = new SimpleStyle();

    public static final ToStringStyle multiLineStyle = new MultiLineStyle();

    /**
     * One registry per thread, so toString calls running on different threads never see each
     * other's in-progress objects.
     */
    private static ThreadLocal registry = new ThreadLocalSet();
    
    /**
     * <p>Returns the registry of objects being traversed by the
     * <code>toString</code> methods in the current thread.</p>
     *
     * @return the registry of objects being traversed
     */
    static Set getRegistry() {
        // The cast relies on the thread-local's initial value being a Set.
        return (Set) registry.get();
    }

    /**
     * <p>Returns whether the registry contains the given object.
     * Used by the reflection methods to avoid infinite loops.
     *
     * @param value  the value to lookup, may be <code>null</code>
     * @return boolean <code>true</code> if the registry contains the given
     *   object
     */
    static boolean isRegistered(Object value) {
        // Membership means the value is already being printed further up this thread's call chain.
        return getRegistry().contains(value);
    }

    /**
     * <p>Registers the given object. Used by the reflection methods to avoid
     * infinite loops.</p>
     * 
     * <p>Does nothing if the given object is <code>null</code>.</p>
     * 
     * @param value The object to lookup, may be null
     * {@link #unregister(Object)}
     */
    static void register(Object value) {
        // null is never added to the registry.
        if (value != null) {
            getRegistry().add(value);
        }
    }

    /**
     * <p>
     * Unregisters the given object.
     * </p>
     * 
     * <p>
     * Used by the reflection methods to avoid infinite loops.
     * </p>
     * 
     * @param value
     *            The object to unregister, may be null
     * @see #register(Object)
     */
    static void unregister(Object value) {
        // Removal is attempted whether or not the value was registered.
        getRegistry().remove(value);
    }

    /**
     * Whether to use the field names, the default is <code>true</code>.
     */
    private boolean useFieldNames = true;

    /**
     * Whether to use the class name, the default is <code>true</code>.
     */
    private boolean useClassName = true;

    /**
     * Whether to use short class names, the default is <code>false</code>.
     */
    private boolean useShortClassName = false;

    /**
     * Whether to use the identity hash code, the default is <code>true</code>.
     */
    private boolean useIdentityHashCode = true;

    /**
     * The content start.
     */
    private String contentStart = "[";

    /**
     * The content end.
     */
    private String contentEnd = "]";

    /**
     * The field name value separator.
     */
    private String fieldNameValueSeparator = "=";

    /**
     * Whether the field separator should be added before any other fields.
     */
    private boolean fieldSeparatorAtStart = false;

    /**
     * Whether the last field separator is kept at the end, the default is <code>false</code>.
     */
    private boolean fieldSeparatorAtEnd = false;

    /**
     * The field separator.
     */
    private String fieldSeparator = ",";

    /**
     * The array start.
     */
    private String arrayStart = "{";

    /**
     * The array separator.
     */
    private String arraySeparator = ",";

    /**
     * The detail for array content.
     */
    private boolean arrayContentDetail = true;

    /**
     * The array end.
     */
    private String arrayEnd = "}";

    /**
     * The detail level used when none is requested, the default is <code>true</code>.
     */
    private boolean defaultFullDetail = true;

    /**
     * The text output for <code>null</code>.
     */
    private String nullText = "<null>";

    /**
     * The summary size text start
     */
    private String sizeStartText = "<size=";

    /**
     * The summary size text end
     */
    private String sizeEndText = ">";

    /**
     * The summary text start
     */
    private String summaryStartText = "<";

    /**
     * The summary text end
     */
    private String summaryEndText = ">";

    /**
     * Constructor.
     */
    protected ToStringStyle() {
        super();
    }

    /**
     * <p>Append the start of an Object.</p>
     *
     * @param buffer The StringBuffer to populate
     * @param object The Object to output the detail of, not
     * <code>null</code>
     */
    public void appendToString(StringBuffer buffer, Object object) {
        // A null object appends nothing. The class name and identity hash steps both register the
        // object, so a field that points back to it is printed through appendDetailObject instead
        // of recursing. The order is class name, hash, content start, then an optional leading
        // separator.
        if (object != null) {
            appendClassName(buffer, object);
            appendIdentityHashCode(buffer, object);
            appendContentStart(buffer);
            // When fieldSeparatorAtStart is set, a separator is written right after the content
            // start, before any field.
            if (fieldSeparatorAtStart) {
                appendFieldSeparator(buffer);
            }
        }
    }

    //-------------------------------------------------------------------------
    // End

    /**
     * <p>Append the end of an
     * <code>Object</code>.</p>
     *
     * @param buffer The StringBuffer to populate
     * @param object The Object to output the detail of, not <code>null</code>
     */
    public void appendEnd(StringBuffer buffer, Object object) {
        // Unless fieldSeparatorAtEnd is set, the separator left by the last appendFieldEnd is
        // trimmed first; for example, "Foo[a=1,b=2," becomes "Foo[a=1,b=2" before "]" is added.
        if (fieldSeparatorAtEnd == false) {
            removeLastFieldSeparator(buffer);
        }
        appendContentEnd(buffer);
        // Pairs with the registration done by appendToString, so the object leaves this thread's
        // registry once its end is written.
        unregister(object);
    }

    /**
     * <p>Remove the last field separator from the buffer.</p>
     *
     * @param buffer the buffer to use, may not be null
     */
    protected void removeLastFieldSeparator(StringBuffer buffer) {
        // Compares the buffer tail with the separator, from the last character backwards. Nothing
        // is removed when either is empty or when the tail differs; for example, "x=1," with
        // separator "," becomes "x=1".
        int len = buffer.length();
        int sepLen = fieldSeparator.length();
        if (len > 0 && sepLen > 0 && len >= sepLen) {
            boolean match = true;
            for (int i = 0; i < sepLen; i++) {
				if (buffer.charAt(len - 1 - i) != fieldSeparator.charAt(sepLen - 1 - i)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                buffer.setLength(len - sepLen);
            }
        }
    }

    // Fields
    //------------------------------------------------------------------------

    /**
     * <p>Append to the
     * <code>toString</code> a field.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>,
     * may be <code>null</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code>
     * for summary info, <code>null</code> for style decides
     */
    public void appendField(
        StringBuffer buffer,
        String fieldName,
        Object value,
        Boolean fullDetail) {
        // Writes the name, "=", the value, then a separator; for example, "size=3,". A null value
        // prints nullText and is never registered.
        appendFieldStart(buffer, fieldName);

        if (value == null) {
			appendNullText(buffer, fieldName);

        } else {
			// A null fullDetail request falls back to defaultFullDetail.
			appendFieldInternal(buffer, fieldName, value, resolveFullDetail(fullDetail));
        }

        appendFieldEnd(buffer, fieldName);
    }

    /**
     * <p>Append to the
     * <code>toString</code> the detail of an
     * <code>Object</code>.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>,
     * not <code>null</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code>
     * for summary info
     */
    protected void appendFieldInternal(
        StringBuffer buffer,
        String fieldName,
        Object value,
        boolean			fullDetail) {

        // A value already being printed in this thread goes to appendDetailObject instead of
        // recursing, which stops reference cycles. Boxed numbers, booleans and characters are
        // exempt because they hold no references that could lead back.
        if (isRegistered(value)
            && !(value instanceof Number)
            && !(value instanceof Boolean)
            && !(value instanceof Character)) {
            appendDetailObject(buffer, fieldName, value);

        } else {
            // The value stays registered only while its branch runs. The finally block removes it
            // even if printing throws, so a failure never leaves it marked.
            register(value);
            try {
                // Each primitive array type is matched before the generic isArray branch, because
                // the Object[] cast there would fail for primitive arrays.
                if (value instanceof Collection) {
                    if (fullDetail) {
                        appendCollectionDetail(buffer, fieldName, (Collection) value);
                    } else {
                        appendSummarySize(buffer, fieldName, ((Collection) value).size());
                    }
                } else if (value instanceof Map) {
                    if (fullDetail) {
                        appendMapDetail(buffer, fieldName, (Map) value);
                    } else {
                        appendSummarySize(buffer, fieldName, ((Map) value).size());
                    }
                } else if (value instanceof long[]) {
                    if (fullDetail) {
                        appendLongArrayDetail(buffer, fieldName, (long[]) value);
                    } else {
                        appendLongArraySummary(
                            buffer,
                            fieldName,
                            (long[]) value);
                    }
                } else if (value instanceof int[]) {
                    if (fullDetail) {
                        appendIntArrayDetail(buffer, fieldName, (int[]) value);
                    } else {
                        appendIntArraySummary(
                            buffer,
                            fieldName,
                            (int[]) value);
                    }
                } else if (value instanceof short[]) {
                    if (fullDetail) {
                        appendShortArrayDetail(buffer, fieldName, (short[]) value);
                    } else {
                        appendShortArraySummary(
                            buffer,
                            fieldName,
                            (short[]) value);
                    }
                } else if (value instanceof byte[]) {
                    if (fullDetail) {
                        appendByteArrayDetail(buffer, fieldName, (byte[]) value);
                    } else {
                        appendByteArraySummary(
                            buffer,
                            fieldName,
                            (byte[]) value);
                    }
                } else if (value instanceof char[]) {
                    if (fullDetail) {
                        appendCharArrayDetail(buffer, fieldName, (char[]) value);
                    } else {
                        appendCharArraySummary(
                            buffer,
                            fieldName,
                            (char[]) value);
                    }
                } else if (value instanceof double[]) {
                    if (fullDetail) {
                        appendDoubleArrayDetail(
                            buffer,
                            fieldName,
                            (double[]) value);
                    } else {
                        appendDoubleArraySummary(
                            buffer,
                            fieldName,
                            (double[]) value);
                    }
                } else if (value instanceof float[]) {
                    if (fullDetail) {
                        appendFloatArrayDetail(buffer, fieldName, (float[]) value);
                    } else {
                        appendFloatArraySummary(
                            buffer,
                            fieldName,
                            (float[]) value);
                    }
                } else if (value instanceof boolean[]) {
                    if (fullDetail) {
                        appendBooleanArrayDetail(
                            buffer,
                            fieldName,
                            (boolean[]) value);
                    } else {
                        appendBooleanArraySummary(
                            buffer,
                            fieldName,
                            (boolean[]) value);
                    }

                } else if (value.getClass().isArray()) {
                    if (fullDetail) {
                        appendObjectArrayDetail(
                            buffer,
                            fieldName,
                            (Object[]) value);
                    } else {
                        appendObjectArraySummary(
                            buffer,
                            fieldName,
                            (Object[]) value);
                    }

                } else {
                    // Any other value prints through its own toString in detail mode, or as a
                    // short class name in angle brackets in summary mode.
                    if (fullDetail) {
                        appendRawObject(buffer, fieldName, value);
                    } else {
                        appendClassSummary(buffer, fieldName, value);
                    }

                }
            } finally {
                unregister(value);
            }
        }
    }

    /**
     * Appends an object that is already being traversed. The default behaviour
     * is the <code>ValueAppender.append</code> method.
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     */
    protected void appendDetailObject(StringBuffer buffer, String fieldName, Object value) {
        // Reached only for values already being traversed in this thread. Overriding it changes
        // how a repeated reference prints.
        ValueAppender.append(buffer, value);

    }

    /**
     * <p>Append to the
     * <code>toString</code> an <code>Object</code>.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     */
    protected void appendRawObject(
        StringBuffer buffer,
        String fieldName,
        Object value) {
        // Uses the value's own toString through StringBuffer.append.
        buffer.append(value);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>Collection</code>.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param coll the <code>Collection</code> to add to the
     *  <code>toString</code>, not <code>null</code>
     */
    protected void appendCollectionDetail(StringBuffer buffer, String fieldName, Collection coll) {
        // The collection prints through its own toString, so its elements bypass this style's
        // separators and null text.
        buffer.append(coll);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>Map</code>.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param map the <code>Map</code> to add to the <code>toString</code>, not 
     * <code>null</code>
     */
    protected void appendMapDetail(StringBuffer buffer, String fieldName, Map map) {
        // The map prints through its own toString, so its entries bypass this style's separators
        // and null text.
        buffer.append(map);
    }

    // Implementation summary
    //------------------------------------------------------------------------

    /**
     * <p>Append to the
     * <code>toString</code> the class summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendClassSummary(
        StringBuffer buffer,
        String fieldName,
        Object value) {
        // With the default texts this prints, for example, "<String>".
        buffer.append(this.summaryStartText);
        buffer.append(getShortClassName(value.getClass()));
        buffer.append(this.summaryEndText);
    }

    // Long
    //------------------------------------------------------------------------

    /**
     * <p>Append to the
     * <code>toString</code> a <code>long</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value the value to add to the <code>toString</code>
     */
    protected void appendLongDetail(
        StringBuffer buffer,
        String fieldName,
        long value) {
        buffer.append(value);
    }

    //Int
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> an <code>int</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value  the int to add to the <code>toString</code>
     */
    protected void appendIntDetail(StringBuffer buffer, String fieldName, int value) {
        buffer.append(value);
    }

    // Short
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>short</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value  the short to add to the <code>toString</code>
     */
    protected void appendShortDetail(
        StringBuffer buffer,
        String fieldName,
        short value) {
        buffer.append(value);
    }

    // Byte
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>byte</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value  the byte to add to the <code>toString</code>
     */
    protected void appendByteDetail(
        StringBuffer buffer,
        String fieldName,
        byte value) {
        buffer.append(value);
    }

    // Char
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>char</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value  the char to add to the <code>toString</code>
     */
    protected void appendCharDetail(
        StringBuffer buffer,
        String fieldName,
        char value) {
        buffer.append(value);
    }

    // Double
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>double</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value  the double to add to the <code>toString</code>
     */
    protected void appendDoubleDetail(
        StringBuffer buffer,
        String fieldName,
        double value) {
        buffer.append(value);
    }

    // Float
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>float</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value  the float to add to the <code>toString</code>
     */
    protected void appendFloatDetail(
        StringBuffer buffer,
        String fieldName,
        float value) {
        buffer.append(value);
    }

    // Boolean
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>boolean</code>
     * primitive value.</p>
     *
     * <p>This method performs the appending, however subclasses may override
     * this method to perform additional processing of that value, eg checking 
     * against a lookup list.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName  the field name
     * @param value  the boolean to add to the <code>toString</code>
     */
    protected void appendBooleanDetail(
        StringBuffer buffer,
        String fieldName,
        boolean value) {
        buffer.append(value);
    }

    // -----------------------------------------------------------
    protected void appendObjectArrayDetail(
        StringBuffer buffer,
        String fieldName,
        Object[] array) {
        // arraySeparator goes between elements, never before the first. Null elements print
        // nullText. Other elements recurse through appendFieldInternal with arrayContentDetail, so
        // nested arrays and cycles are handled; for example, {1,<null>,3}.
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            Object item = array[i];
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            if (item == null) {
                appendNullText(buffer, fieldName);

            } else {
                appendFieldInternal(
                    buffer,
                    fieldName,
                    item,
                    arrayContentDetail);
            }
        }
        buffer.append(arrayEnd);
    }

    /**
     * Same output as appendObjectArrayDetail, but elements are read reflectively, so primitive
     * arrays also work, with each element boxed.
     */
    protected void appendArrayDetail(StringBuffer buffer, String fieldName, Object array) {

        buffer.append(arrayStart);
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            Object item = Array.get(array, i);
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            if (item == null) {
                appendNullText(buffer, fieldName);

            } else {
                appendFieldInternal(
                    buffer,
                    fieldName,
                    item,
                    arrayContentDetail);
            }
        }
        buffer.append(arrayEnd);

    }

    /**
     * <p>Append to the
     * <code>toString</code> an <code>Object</code> array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendObjectArraySummary(
        StringBuffer buffer,
        String fieldName,
        Object[] array) {
        // Only the length is shown; for example, a four-element array prints "<size=4>".
        appendSummarySize(buffer, fieldName, array.length);
    }

    // Long
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>long</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendLongArrayDetail(
        StringBuffer buffer,
        String fieldName,
        long[] array) {
        // With the defaults, {1, 2, 3} prints as "{1,2,3}". Each element goes through
        // appendLongDetail, so an override there applies to every element.
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendLongDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>long</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendLongArraySummary(
        StringBuffer buffer,
        String fieldName,
        long[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    // int
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> an <code>int</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendIntArrayDetail(
        StringBuffer buffer,
        String fieldName,
        int[] array) {
        // Each element goes through appendIntDetail, so an override there applies to every
        // element.
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendIntDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> an <code>int</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendIntArraySummary(
        StringBuffer buffer,
        String fieldName,
        int[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    // short
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>short</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendShortArrayDetail(
        StringBuffer buffer,
        String fieldName,
        short[] array) {
        // Each element goes through appendShortDetail, so an override there applies to every
        // element.
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendShortDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>short</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendShortArraySummary(
        StringBuffer buffer,
        String fieldName,
        short[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    // byte
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>byte</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendByteArrayDetail(
        StringBuffer buffer,
        String fieldName,
        byte[] array) {
        // Bytes print as signed decimals through appendByteDetail; for example, -1 prints "-1".
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendByteDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>byte</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendByteArraySummary(
        StringBuffer buffer,
        String fieldName,
        byte[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    // char
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>char</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendCharArrayDetail(
        StringBuffer buffer,
        String fieldName,
        char[] array) {
        // Characters print as themselves; for example, {'a','b'} gives "{a,b}".
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendCharDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>char</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendCharArraySummary(
        StringBuffer buffer,
        String fieldName,
        char[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    // double
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>double</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendDoubleArrayDetail(
        StringBuffer buffer,
        String fieldName,
        double[] array) {
        // Each element goes through appendDoubleDetail, so an override there applies to every
        // element.
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendDoubleDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>double</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendDoubleArraySummary(
        StringBuffer buffer,
        String fieldName,
        double[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    // float
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>float</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendFloatArrayDetail(
        StringBuffer buffer,
        String fieldName,
        float[] array) {
        // Each element goes through appendFloatDetail, so an override there applies to every
        // element.
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendFloatDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>float</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendFloatArraySummary(
        StringBuffer buffer,
        String fieldName,
        float[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    // boolean
    //------------------------------------------------------------------------
    /**
     * <p>Append to the
     * <code>toString</code> a <code>boolean</code>
     * array.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendBooleanArrayDetail(
        StringBuffer buffer,
        String fieldName,
        boolean[] array) {
        // Each element goes through appendBooleanDetail; for example, "{true,false}".
        buffer.append(arrayStart);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(arraySeparator);
            }
            appendBooleanDetail(buffer, fieldName, array[i]);
        }
        buffer.append(arrayEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> a <code>boolean</code>
     * array summary.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>,
     * not <code>null</code>
     */
    protected void appendBooleanArraySummary(
        StringBuffer buffer,
        String fieldName,
        boolean[] array) {
        appendSummarySize(buffer, fieldName, array.length);
    }

    //toString utilties

    /**
     * Appends the class name of the object.
     *
     * @param buffer The <code>StringBuffer</code> to populate
     * @param object The <code>Object</code> whose name to output
     */
    protected void appendClassName(StringBuffer buffer, Object object) {
        // Registering here as well as in appendIdentityHashCode marks the object when either
        // output is on. With both off, appendToString does not register it.
        if (this.useClassName && object != null) {
            register(object);
            if (this.useShortClassName) {
                buffer.append(getShortClassName(object.getClass()));
            } else {
                buffer.append(object.getClass().getName());
            }
        }

    }

    /**
     * Appends the identity hash code of the object.
     *
     * @param buffer The <code>StringBuffer</code> to populate
     * @param object The <code>Object</code> whose identity hash code to output
     */
    protected void appendIdentityHashCode(StringBuffer buffer, Object object) {
        if (this.isUseIdentityHashCode() && object != null) {
            register(object);

            // Writes '@' and the lowercase hex of the identity hash, which ignores any overridden
            // hashCode.
            buffer.append('@');
            buffer.append(Integer.toHexString(System.identityHashCode(object)));
        }
    }

    /**
     * <p>Append to the
     * <code>toString</code> the content start.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     */
    protected void appendContentStart(StringBuffer buffer) {
        buffer.append(this.contentStart);
    }

    /**
     * <p>Append to the
     * <code>toString</code> the content end.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     */
    protected void appendContentEnd(StringBuffer buffer) {
        buffer.append(this.contentEnd);
    }

    /**
     * <p>Append to the
     * <code>toString</code> an indicator for <code>null</code>.</p>
     *
     * <p>The default indicator is <code>'&lt;null&gt;'</code>.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name, typically not used as already appended
     */
    protected void appendNullText(StringBuffer buffer, String fieldName) {
        buffer.append(this.nullText);
    }

    /**
     * <p>Append to the
     * <code>toString</code> the field separator.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     */
    protected void appendFieldSeparator(StringBuffer buffer) {
        buffer.append(this.fieldSeparator);
    }

    /**
     * <p>Append to the
     * <code>toString</code> the field start.</p>
     *
     * @param buffer  the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     */
    protected void appendFieldStart(StringBuffer buffer, String fieldName) {
        // The name and its separator are skipped when field names are off or the name is null. The
        // value is still printed.
        if (this.useFieldNames && fieldName != null) {
            buffer.append(fieldName);
            buffer.append(this.fieldNameValueSeparator);
        }
    }

    /**
     * <p>Append to the
     * <code>toString</code> the field end.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name
     */
    protected void appendFieldEnd(StringBuffer buffer, String fieldName) {
        // Every field ends with a separator, and appendEnd trims the last one unless fieldSeparatorAtEnd
        // is set.
        appendFieldSeparator(buffer);
    }

    /**
     * <p>Append to the
     * <code>toString</code> the size summary.</p>
     *
     * <p>The size summary is used to summarize the contents of
     * <code>Collections</code>, <code>Maps</code> and arrays.</p>.
     *
     * <p>The output consists of a prefix, the passed in size
     * and a suffix.</p>
     *
     * <p>The default format is using <code>'&lt;size=n&gt;'</code>.</p>
     *
     * @param buffer the <code>StringBuffer</code> to populate
     * @param fieldName the field name, typically not used as already appended
     * @param size  the size to append
     */
    protected void appendSummarySize(
        StringBuffer buffer,
        String fieldName,
        int size) {
        // With the defaults, a size of 3 prints "<size=3>".
        buffer.append(this.sizeStartText);
        buffer.append(size);
        buffer.append(this.sizeEndText);
    }

    /**
     * <p>Resolves whether the output should be detailed or with summary info.</p>
     *
     * <p>If <code>null</code> is passed in, the style's default is used.</p> 
     *
     * @param fullDetailRequest the detail level requested
     * @return whether to use the detail
     */
    protected boolean resolveFullDetail(Boolean fullDetailRequest) {
        // null selects the style default; otherwise the request is unboxed.
        return (fullDetailRequest == null ? this.defaultFullDetail : fullDetailRequest.booleanValue());
    }

    /**
     * <p>Gets the short class name for a class.</p>
     *
     * <p>The short class name is the classname excluding
     * the package name.</p>
     *
     * @param cls the <code>Class</code> to get the short name of
     * @return the short name
     */
    protected String getShortClassName(Class cls) {
        return ClassNameUtil.simpleName(cls);
    }

    /** Sets whether to use the class name. */
    protected void setUseClassName(boolean useClassName) {
        this.useClassName = useClassName;
    }

    /**
     * Sets whether to output short or long class names.
     */
    protected void setUseShortClassName(boolean useShortClassName) {
        this.useShortClassName = useShortClassName;
    }

    /**
     * Gets whether to use the identity hash code.
     */
    protected boolean isUseIdentityHashCode() {
        return this.useIdentityHashCode;
    }

    /**
     * Sets whether to use the identity hash code.
     */
    protected void setUseIdentityHashCode(boolean useIdentityHashCode) {
        this.useIdentityHashCode = useIdentityHashCode;
    }

    /**
     * Sets whether to use the field names passed in.
     */
    protected void setUseFieldNames(boolean useFieldNames) {
        this.useFieldNames = useFieldNames;
    }

    /**
     * <p>Sets the content start text.</p>
     *
     * <p><code>null</code> is accepted, but will be converted to
     * an empty String.</p>
     */
    protected void setContentStart(String contentStart) {
        // A null value is stored as "", so append never writes the text "null".
        if (contentStart == null) {
            contentStart = "";
        }
        this.contentStart = contentStart;
    }

    /**
     * <p>Sets the content end text.</p>
     *
     * <p><code>null</code> is accepted, but will be converted to
     * an empty String.</p>
     */
    protected void setContentEnd(String contentEnd) {
        if (contentEnd == null) {
            contentEnd = "";
        }
        this.contentEnd = contentEnd;
    }

    /**
     * <p>Sets the field separator character.</p>
     *
     * <p><code>null</code> is accepted, but will be converted to
     * an empty String.</p>
     */
    protected void setFieldSeparator(String fieldSeparator) {
        if (fieldSeparator == null) {
            fieldSeparator = "";
        }
        // An empty separator makes removeLastFieldSeparator a no-op.
        this.fieldSeparator = fieldSeparator;
    }

    /**
     * <p>Sets whether the field separator should be added before any
     * other fields.</p>
     */
    protected void setFieldSeparatorAtStart(boolean fieldSeparatorAtStart) {
        this.fieldSeparatorAtStart = fieldSeparatorAtStart;
    }

    /**
     * <p>Gets the text to be appended when null is added.</p>
     *
     * @return null Text
     */
    protected String getNullText() {
        return this.nullText;
    }

}
