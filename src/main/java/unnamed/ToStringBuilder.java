package unnamed;

/**
 * Builds text through a ToStringStyle: the constructor writes the opening, append adds fields and
 * toString writes the ending.
 */
public class ToStringBuilder {

    /**
     * The default style used by the <code>toString</code> methods.
     */
    private static ToStringStyle DEFAULT_STYLE = ToStringStyle.defaultStyle;

    /**
     * Gets the default <code>ToStringStyle</code> to be used if no style
     * is given to the constructor.
     *
     * @return the default <code>ToStringStyle</code>
     */
    public static ToStringStyle getDefaultStyle() {
        return DEFAULT_STYLE;
    }

    /**
     * Renders by reflection, without creating a builder.
     */
    public static String render(Object object, ToStringStyle style) {
        return ReflectionToStringBuilder.reflectionToString(object, style);
    }

    /**
     * The object being output to the <code>StringBuffer</code>.
     */
    private final Object object;
    /**
     * The <code>StringBuffer</code> being populated.
     */
    private final StringBuffer buffer;
    /**
     * The <code>ToStringStyle</code> to use while outputing.
     */
    private final ToStringStyle style;

    /**
     * Constructs a builder for the specified object.
     * <p>
     * If the style is <code>null</code>, the default style is used.
     * <p>
     * If the buffer is <code>null</code>, a new one is created.
     *
     *
     * @param object the object to build a <code>toString</code> for
     * @param style the style of the <code>toString</code> to create, may be <code>null</code>
     * @param buffer the <code>StringBuffer</code> to populate, may be <code>null</code>
     *
     */
    public ToStringBuilder(Object object, ToStringStyle style, StringBuffer buffer) {
        // Null style and buffer are replaced here, so the fields are never null afterwards.
        if (style == null) {
            style = getDefaultStyle();
        }
        if (buffer == null) {
            buffer = new StringBuffer(512);
        }
        this.buffer = buffer;
        this.style = style;
        this.object = object;

        // The opening is written at once, before any field can be appended.
        style.appendToString(buffer, object);
    }

    /**
     * Appends one named field and returns this so calls can be chained.
     */
    public ToStringBuilder append(String name, Object value) {
        style.appendField(buffer, name, value, null);
        return this;
    }

    /**
     * Returns the <code>Object</code> being output.
     *
     * @return The object being output.
     */
    public Object getObject() {
        return object;
    }

    /**
     * Returns the <code>StringBuffer</code> being populated.
     *
     * @return The <code>StringBuffer</code> being populated.
     */
    public StringBuffer getBuffer() {
        return buffer;
    }

    /**
     * Returns the <code>ToStringStyle</code> used to create the **toString()**.
     *
     * @return The <code>ToStringStyle</code> used to create the **toString()**.
     */
    public ToStringStyle getStyle() {
        return style;
    }

    /**
     * <p>
     * Returns the built string.
     * </p>
     *
     * @return The string built by this builder.
     */
    public String toString() {
        // Every call appends to the same buffer, so each repeated call adds the ending or null
        // text again.
        if (this.getObject() == null) {
            this.getBuffer().append(this.getStyle().getNullText());
        } else {
            this.style.appendEnd(this.getBuffer(), this.getObject());
        }
        return this.getBuffer().toString();
    }
}
