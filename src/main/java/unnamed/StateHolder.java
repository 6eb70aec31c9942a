/*
 * Holds one LabelSet, created fresh for each holder.
 */
package unnamed;

class StateHolder
{
    LabelSet symbol;

    public StateHolder()
    {
	this.symbol = new LabelSet();
    }
}
