/*
 * Converts the HPGL-style text of a chart symbol into a list of Drawable objects and paints
 * selected library symbols with them. parseCommands picks the command text, the colour reference
 * string and the pivot offset by symbol type. It then splits the text on semicolons, turning pen
 * moves into PolylineShape, SP into ColorPainter, SW into LineWidth and CI into PointSymbol, while
 * ST and FP change drawables already produced. Parsed lists go into a static cache shared by every
 * panel, so a symbol is parsed once and its list is handed out again on later calls; callers that
 * extend a list must copy it first, as paint does.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

import javax.swing.JPanel;

public class HpglSymbolPanel extends JPanel {
  private static final AppLogger logger = AppLogger.getLogger(HpglSymbolPanel.class.getName());
  static String hpglSample =
      "SPA;SW1;ST0;PU453,700;PM0;PD512,625;PD600,575;PD687,550;PD800,540;PD900,575;PD981,625;PD1040,700;PD1040,800;PD987,859;PD900,915;PD800,950;PD700,950;PD600,915;PD525,865;PD453,800;PD453,700;PM2;FP;SPC;SW1;PU600,650;PD600,850;SPC;SW1;PU900,650;PD900,850;SPC;SW1;PU500,750;PD1000,750;SPC;SW1;PU750,600;PD750,900;SPC;SW1;PU453,700;PD;SPC;SW1;PU512,625;PD;SPC;SW1;PU600,575;PD;SPC;SW1;PU687,550;PD;SPC;SW1;PU800,540;PD;SPC;SW1;PU900,575;PD;SPC;SW1;PU981,625;PD;SPC;SW1;PU1040,700;PD;SPC;SW1;PU453,800;PD;SPC;SW1;PU525,865;PD;SPC;SW1;PU600,915;PD;SPC;SW1;PU700,950;PD;SPC;SW1;PU800,950;PD;SPC;SW1;PU900,915;PD;SPC;SW1;PU987,859;PD;SPC;SW1;PU1043,793;PD;";
  ChartSymbolLibrary symbolLibrary;
  /**
   * Keyed by the ChartState passed in and never cleared, so entries live as long as the class.
   */
  private static Map<ChartState, List<Drawable>> symbolCache =
      new HashMap<ChartState, List<Drawable>>();

  public HpglSymbolPanel(ChartSymbolLibrary symbolLibrary) {
    this.symbolLibrary = symbolLibrary;
  }

  @Override
  public String getName() {
    return "HPGL Parser";
  }

  /**
   * Parses the HPGL commands of a symbol into drawables; results are cached
   * per symbol.
   */
  public List<Drawable> parseCommands(ChartState s52cmd) {
    // Only logged; a null command still reaches the symbol type check below and throws
    // NullPointerException there.
    if (s52cmd == null) {
      logger.warn("s52cmd==null!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    }

    logger.debug("cmd=" + s52cmd);

    List<Drawable> result = symbolCache.get(s52cmd);

    if (result != null) {
      logger.debug("symbolCache hit with " + s52cmd);

      return result;
    }

    result = new ArrayList<Drawable>();

    int xoff = 0, yoff = 0;
    String hpglStr = "", colorStr = "";

    // Symbol types other than line, pattern and symbol leave the string empty, so nothing is parsed
    // and an empty list is cached.
    if (s52cmd.symbolType == SymbolType.S52_SMB_LINE) {
      hpglStr = s52cmd.vectors.lineSet.symbol.lineText;
      colorStr = s52cmd.colorRefs.lineColorRef;

      Offset offset = s52cmd.offsets.lineOffset;

      xoff = offset.pivotX.value;
      yoff = offset.pivotY.value;
    } else if (s52cmd.symbolType == SymbolType.S52_SMB_PATT) {
      hpglStr = s52cmd.vectors.pattSet.symbol.pattText;
      colorStr = s52cmd.colorRefs.pattColorRef;

      Offset offset = s52cmd.offsets.pattOffset;

      xoff = offset.pivotX.value;
      yoff = offset.pivotY.value;
    } else if (s52cmd.symbolType == SymbolType.S52_SMB_SYMB) {
      hpglStr = s52cmd.vectors.symbSet.symbol.symbText;
      colorStr = s52cmd.colorRefs.symbColorRef;

      Offset offset = s52cmd.offsets.symbOffset;

      xoff = offset.pivotX.value;
      yoff = offset.pivotY.value;
    }

    boolean polyclosed = false;

    logger.debug("hpglStr=" + hpglStr + " xOff=" + xoff + " yOff=" + yoff);
    logger.debug("colorRef=" + colorStr);

    Pattern PATTERN_COMMA = Pattern.compile(",");
    Pattern PATTERN_SEMICOLON = Pattern.compile(";");
    // Each token is one command: its first two characters are the command code and the rest are
    // its arguments.
    Scanner names = new Scanner(hpglStr).useDelimiter(PATTERN_SEMICOLON);

    float lastX = 0, lastY = 0;

    while (names.hasNext()) {

      String nCmd = names.next();
      String cmd2 = nCmd.substring(0, 2);
      logger.debug("cmd=" + nCmd + " id=" + cmd2);

      if ("PU".equals(cmd2) || "PD".equals(cmd2)) {

        List<PolyPoint> points = new ArrayList<PolyPoint>();

        Scanner points2 = new Scanner(nCmd.substring(2)).useDelimiter(PATTERN_COMMA);

        // Coordinates are read in pairs from the comma list, so "PU453,700" gives one point (453,
        // 700) marked pen-up, while PD points are marked pen-down.
        while (points2.hasNext()) {
          points.add(new PolyPoint(Float.parseFloat(points2.next()),
              Float.parseFloat(points2.next()), "PU".equals(cmd2)));
        }

        // collect the following pen moves into the same polyline
        while (names.hasNext()) {

          nCmd = names.next();
          cmd2 = nCmd.substring(0, 2);
          points2 = new Scanner(nCmd.substring(2)).useDelimiter(PATTERN_COMMA);

          // A PU, or a PD with coordinates, extends the current polyline; if it is the last
          // command of the string, the polyline is emitted here because no later command will end
          // it.
          if ("PU".equals(cmd2)
              || ("PD".equals(cmd2) && points2.hasNext())) {
            points.add(new PolyPoint(Float.parseFloat(points2.next()),
                Float.parseFloat(points2.next()), "PU".equals(cmd2)));

            if (!names.hasNext()) {

              result.add(new PolylineShape(points, xoff, yoff));
            }
          } else if ("PD".equals(cmd2)) {

            // a PD without coordinates draws a dot at the current position
            PolyPoint lastPoint = points.get(points.size() - 1);
            points.add(new PolyPoint(lastPoint.xCoord, lastPoint.yCoord, false));

            result.add(new PolylineShape(points, xoff, yoff));

            break;
          } else {
            // Any other command ends the polyline; nCmd and cmd2 now hold that command, so after
            // the break it is still handled by the checks below in this same pass.
            result.add(new PolylineShape(points, xoff, yoff));

            break;
          }
        }

        // The final point becomes the current pen position, which a later CI uses as its circle
        // centre.
        PolyPoint lastPoint = points.get(points.size() - 1);
        lastX = lastPoint.xCoord;
        lastY = lastPoint.yCoord;
      }

      if ("ST".equals(cmd2)) {

        if (nCmd.charAt(2) != '0') {
          logger.debug("Non full transparency command " + nCmd);
        }

        Drawable lastCmd = null;

        // the ST command need not immediately follow the color setting
        for (int i = result.size() - 1; i >= 0; i--) {

          if (result.get(i) instanceof ColorPainter) {

            lastCmd = result.get(i);

            break;
          }
        }

        // Alpha is (4 - digit) * 0.25, so ST0 gives 1.0 and ST2 gives 0.5.
        if (lastCmd instanceof ColorPainter) {
          ((ColorPainter) lastCmd)
              .setAlpha((4 - (nCmd.charAt(2) - '0')) * 0.25f);
        } else {
          logger.warn("ST (transp) prev cmd was not color cmd="
              + lastCmd + " hpglStr=" + hpglStr);
        }
      } else if ("SP".equals(cmd2)) {

        int colorRefIndex = 0;
        char color = nCmd.charAt(2);

        // The colour reference string holds 6-character entries, each a pen letter followed by a
        // 5-letter colour name, and the scan steps 6 at a time to the entry whose letter matches.
        // For "Aname1Bname2" and SP B, index 0 holds 'A', so it moves to 6, finds 'B', and the
        // name is characters 7 to 11, "name2".
        while ((colorRefIndex < colorStr.length())
            && (colorStr.charAt(colorRefIndex) != color)) {
          colorRefIndex += (3 + 2 + 1);
          logger.debug("i=" + colorRefIndex + " colorRef.charAt="
              + colorStr.charAt(colorRefIndex));
        }

        int colorNameIndex = colorRefIndex + 1; // get the next 5 letters, the color itself
        String colorName =
            colorStr.substring(colorNameIndex, colorNameIndex + 5);

        // Colors resolve only through the first colour table; an unknown name gives a null spec.
        NamedColorSpec cSpec =
            symbolLibrary.colorTables.get(0).colorSpecs.get(colorName);

        result.add(new ColorPainter(cSpec.toColor()));
      } else if ("CI".equals(cmd2)) {

        Drawable lastCmd = result.get(result.size() - 1);

        if (lastCmd instanceof PolylineShape) {
        }

        // The circle gets the rest of the command as its argument text, the current polygon-mode
        // flag, and a centre at the last pen position shifted by the negative pivot offset.
        result.add(new PointSymbol(nCmd.substring(2), polyclosed, lastX
            - xoff, lastY - yoff));
      } else if ("PM".equals(cmd2)) {

        // Each PM flips the flag whatever its digit, so PM0 followed by PM2 turns polygon mode on
        // and then off again.
        polyclosed = !polyclosed;
      } else if ("SW".equals(cmd2)) {

        result.add(new LineWidth(nCmd.substring(2)));
      } else if ("FP".equals(cmd2)) {
        // A polyline is emitted when the next command ends it, so by the time FP is handled that
        // polyline is already the last drawable; FP turns it into a polygon, or marks a circle as
        // filled, and only logs anything else.
        Drawable lastCmd = result.get(result.size() - 1);

        if (lastCmd instanceof PolylineShape) {
          ((PolylineShape) lastCmd).setPolygon(true);
          logger.debug("Fill prev PU command " + lastCmd);
        } else if (lastCmd instanceof PointSymbol) {
          ((PointSymbol) lastCmd).setFilled(true);
        } else {
          logger.warn("FP last not PU or CI lastCmd=" + lastCmd);
        }
      }
    }

    symbolCache.put(s52cmd, result);

    return result;
  }

  /**
   * The panel reports a fixed 400 by 400 size regardless of layout.
   */
  @Override
  public int getWidth() {
    return 400;
  }

  @Override
  public int getHeight() {
    return 400;
  }

  @Override
  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    ChartState s52cmd = symbolLibrary.getSymbolTable(SymbolType.S52_SMB_LINE).get("ACHRES51");

    s52cmd = symbolLibrary.getSymbolTable(SymbolType.S52_SMB_SYMB).get("DANGER01");

    ChartState s52cmd2 = symbolLibrary.getSymbolTable(SymbolType.S52_SMB_SYMB).get("SOUNDG21");

    // Moves the origin to the centre of the fixed 400 by 400 area, so the symbols are drawn around
    // that point.
    g2.translate(200, 200);

    // copy so the cached list is not extended
    List<Drawable> paintables = new ArrayList<Drawable>(parseCommands(s52cmd));
    paintables.addAll(parseCommands(s52cmd2));

    for (Drawable p : paintables) {
      p.paint(g2);
    }

    g2.translate(300, 300);
  }
}
