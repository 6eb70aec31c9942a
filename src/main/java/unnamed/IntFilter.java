/*
 * Predicate over int values, used by the chart index to test viewing groups and label ranks.
 */
package unnamed;

public interface IntFilter
{
	boolean accepts(int i);
}
