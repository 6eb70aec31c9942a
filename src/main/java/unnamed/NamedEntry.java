/*
 * Abstract holder of a name string, set directly or as the hex form of bytes. toString prints the
 * class and the name.
 */
package unnamed;

public abstract class NamedEntry
{
    private String name;

    public String getName2()
    {
        return name;
    }

    public void setName(byte[] data)
    {
	setName(HexCodec.bytesToHex(data));
    }

    public void setName(String name)
    {
	this.name = name;
    }

    public String toString()
    {
	String ans = getClass().getName() + "(";
	ans += getName2();
	ans += ")\n";
	return ans;
    }
}
