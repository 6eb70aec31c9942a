/*
 * Groups three Offset fields, which stay null until assigned.
 */
package unnamed;

public class ThemeSet {
    public Offset lineOffset;
    public Offset pattOffset;
    public Offset symbOffset;
}
