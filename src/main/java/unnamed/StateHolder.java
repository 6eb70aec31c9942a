package unnamed;

/**
 * Holds one LabelSet. Each instance starts with its own new set.
 */
class StateHolder
{
    LabelSet state;

    public StateHolder()
    {
	this.state = new LabelSet();
    }
}
