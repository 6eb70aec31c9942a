package unnamed;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.omGraphics.OMText;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Text graphic configured from a list of string parts: justification, baseline, font, offset and rank.
 * <p/>
 * This class also holds the rank , which controls the layout relative to other elements.
 */

public
class SymbolText
    extends OMText
{
    private static final AppLogger log =
	AppLogger.getLogger ((SymbolText.class).getName ());


    int fontSize;

    int rank;

    public SymbolText (final String text, final LatLonPoint loc,
		       final String[] parts)
    { super (loc.getLatitude (), loc.getLongitude (), text,
	     1);

      setRenderType (3);

      // An extra leading part shifts every following index by one.
      int offset = 0;
      // More than nine parts means there is one extra leading part, so justification is read from
      // parts[2] instead of parts[1].
      if (parts.length > 9)
	offset = 1;

      final int just1 = Integer.parseInt (parts[1 + offset]);
      // 1 and 2 pass through unchanged; any other value becomes 0.
      setJustify (just1 == 1 ? 1
		  : just1 == 2 ? 2
		    : 0);

      final int vjust = Integer.parseInt (parts[2 + offset]);

      // Vertical codes map 1 to 0, 2 to 1, and anything else to 2.
      setBaseline (vjust == 1 ? 0
		   : vjust == 2 ? 1
		     : 2);

      final String fontparts = parts[4 + offset];
      // Drops the first and last character of the font part before decoding it.
      applyFont (fontparts.substring (1, fontparts. length () - 1));

      final float conversion =
	ScreenUnits. mmToPixels (.351, Toolkit.getDefaultToolkit ()
	  .getScreenResolution ());
      // The offsets are multiples of fontSize, so applyFont must run before this line. They are
      // converted to pixels at the screen resolution.
      final int x =
	(int) (fontSize * Float.parseFloat (parts[5 + offset]) * conversion);

      final int y =
	(int) (fontSize * Float. parseFloat (parts[6 + offset]) * conversion);
      point = new Point(x, y);

      setTextMatteColor (new Color(182, 235, 219));

      // Takes the first two characters of the part, so a shorter part throws.
      this.rank=Integer.parseInt (parts[8+offset].substring (0, 2));
    }

    private void applyFont( String encoding) {
               // Position 1 selects the family weight ('4' light, '5' medium, '6' bold), position 2
               // the slant ('1' upright, '2' italic), and the size is read from position 3 onward.
               char character = encoding.charAt (1);
               String family = "SansSerif";
   
               switch (character) {
                   case '4' : family = family + " Light";
                   break;
                   case '5'  : family = family + " Medium";
                   break;
                   case '6'  : family = family + " Bold";
                   break;
               }
               character = encoding.charAt (2);
               int fontStyle = Font.PLAIN;
               if (character == '2') {
                       fontStyle = Font.ITALIC;
               } 
               // The rest of the text must be an integer, or NumberFormatException is thrown.
               fontSize = Integer.parseInt(encoding.substring (3));
               setFont(new Font(family, fontStyle, fontSize));
               return;
       }

	public int getRank() {
		return rank;
	}
}
