/*
 * Field value kept as a string. Setters turn ints and doubles into text, and getters parse it
 * back, printing the stack trace and returning 0 when parsing fails.
 */
package unnamed;

public class TextValue extends FieldValue
{
	String value;

	TextValue(String value)
	{
		this.value = value;
	}


	@Override
	public void setString(String name)
	{
		value = name;
	}

	@Override
	public void setInt(int index)
	{
		value = index +"";
	}

	@Override
	public String toString()
	{
		return value;
	}

	@Override
	public void setDouble(double ratio)
	{
		value = ratio +"";
	}

	@Override
	public int getInt()
	{
		int index = 0;
		try
		{
			index = Integer.parseInt(value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return index;
	}

	@Override
	public String getString()
	{
		// Concatenation turns a null value into "null", whereas toString returns null itself.
		return ""+ value;
	}

	@Override
	public float getFloat()
	{
		float scale = 0.0f;

		try
		{
			scale = Float.parseFloat(value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return scale;
	}

}
