package unnamed;

/**
 * Three Offset groups. All fields start null until assigned.
 */
public class ThemeSet {
    public Offset primary;
    public Offset secondary;
    public Offset tertiary;
}
