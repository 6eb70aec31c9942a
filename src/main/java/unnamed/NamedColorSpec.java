/*
 * Holds a named color given as chromaticity x, y and luminance, parsed from four strings, and
 * converts it on first use to an AWT Color in the chart symbol library's color space, caching that
 * Color.
 */
package unnamed;

import java.awt.Color;

public class NamedColorSpec {

    public String name;
    public float xChroma, yChroma, luminance;
    private Color cachedColor = null;

    public NamedColorSpec(String[] e) {
        if(e.length!=4)
            throw new RuntimeException("length problem "+e.length);
        xChroma=Float.parseFloat(e[0]);
        yChroma=Float.parseFloat(e[1]);
        luminance=Float.parseFloat(e[2]);
        name=e[3];
    }

    public Color toColor() {
        if(cachedColor!=null)
            return cachedColor;
        float y=luminance;
        /* Over-simplified conversion from Yxy to the chart color space. */
        float x= (xChroma/yChroma)*y;
        float z= (1-xChroma-yChroma)/yChroma*y;
        // Z is capped at 100 so it scales to at most 1.0; e.g. x=0.3, y=0.3, Y=50 gives X=50,
        // Z≈66.7, stored as 0.5, 0.5, 0.667.
        if(z>100)
            z=100;
        cachedColor=new Color(ChartSymbolLibrary.colorSpace, new float[]{x/100, y/100, z/100}, 1.0f);
        return cachedColor;
    }
}
