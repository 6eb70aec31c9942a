package unnamed;

import java.awt.color.ColorSpace;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.gdal.ogr.Feature;

/**
 * Loads a symbology library from a classpath text resource of keyword-tagged records, each ending
 * with a "****" line.
 */
public class ChartSymbolLibrary {
   private static final AppLogger logger = AppLogger.getLogger(ChartSymbolLibrary.class.getName());
   /**
    * Fields in every record are separated by 0x1F, written \037 in the samples below.
    */
   private static final Pattern fieldSeparator=Pattern.compile("\\x1f");
   public List<ColorTable> colorTables=new ArrayList<ColorTable>();

   static final ColorSpace colorSpace= ColorSpace.getInstance(ColorSpace.CS_CIEXYZ);

   public static Map<Character,VectorCommand> vectorCommandMap=new HashMap<Character, VectorCommand>();
   
   static {
      vectorCommandMap.put('\0', VectorCommand.S52_VC_NONE);
      vectorCommandMap.put('X', VectorCommand.S52_VC_NEW);
      vectorCommandMap.put('T', VectorCommand.S52_VC_ST);
      vectorCommandMap.put('W', VectorCommand.S52_VC_SW);
      vectorCommandMap.put('U', VectorCommand.S52_VC_PU);
      vectorCommandMap.put('D', VectorCommand.S52_VC_PD);
      vectorCommandMap.put('I', VectorCommand.S52_VC_CI);
      vectorCommandMap.put('A', VectorCommand.S52_VC_AA);
      vectorCommandMap.put('C', VectorCommand.S52_VC_SC);
      vectorCommandMap.put('M', VectorCommand.S52_VC_PM);
      vectorCommandMap.put('P', VectorCommand.S52_VC__P);
      vectorCommandMap.put('S', VectorCommand.S52_VC_SP);
      vectorCommandMap.put('E', VectorCommand.S52_VC_EP);
      vectorCommandMap.put('F', VectorCommand.S52_VC_FP);
   }

   public static Map<Character,GeometryType> objectTypeMap= new HashMap<Character,GeometryType>();

   static {
      objectTypeMap.put('\0',GeometryType._META_T);
      objectTypeMap.put((char)1,GeometryType.GRP_1_T);
      objectTypeMap.put('P',GeometryType.POINT_T);
      objectTypeMap.put('L',GeometryType.LINES_T);
      objectTypeMap.put('A',GeometryType.AREAS_T);
      objectTypeMap.put((char)0x05,GeometryType.N_OBJ_T);
   }
   
   public static final Map<Integer,Priority> displayPriorityMap= new HashMap<Integer,Priority>();
   static {
      displayPriorityMap.put((0),Priority.S52_PRIO_NODATA);
      displayPriorityMap.put((1),Priority.S52_PRIO_GROUP1);
      displayPriorityMap.put((2),Priority.S52_PRIO_AREA_1);
      displayPriorityMap.put((3),Priority.S52_PRIO_AREA_2);
      displayPriorityMap.put((4),Priority.S52_PRIO_SYM_PT);
      displayPriorityMap.put((5),Priority.S52_PRIO_SYM_LN);
      displayPriorityMap.put((6),Priority.S52_PRIO_SYM_AR);
      displayPriorityMap.put((7),Priority.S52_PRIO_ROUTES);
      displayPriorityMap.put((8),Priority.S52_PRIO_HAZRDS);
      displayPriorityMap.put((9),Priority.S52_PRIO_MARINR);
      displayPriorityMap.put((10),Priority.S52_PRIO_NUM);
      displayPriorityMap.put((45),Priority.S52_PRIO_NOPRIO);  //	45 is '-'
   }

   public static final Map<Integer,RadarMode> radarOverrideMap= new HashMap<Integer,RadarMode>();
   static {
      radarOverrideMap.put((int)'0',RadarMode.RAD_OVER);
      radarOverrideMap.put((int)'S',RadarMode.RAD_SUPP);
      radarOverrideMap.put((2),RadarMode.RAD_NUM);
      radarOverrideMap.put((int)'-',RadarMode.RAD_NPPR);
   }

   public Map<TableType,Map<String,NodeRecord> > lookupTables=new Hashtable<>();
   
   
   /**
    * One set per instance. Each reader throws when a name is already present in this library's
    * tables, and that exception ends the constructor's whole load.
    */
   public Map<TableType,Map<String,ChartState>> symbolTables= new Hashtable<>();
   {
      symbolTables.put(TableType.SMB_LINE,new Hashtable<String, ChartState>());
      symbolTables.put(TableType.SMB_PATT,new Hashtable<String, ChartState>());
      symbolTables.put(TableType.SMB_SYMB,new Hashtable<String, ChartState>());
      symbolTables.put(TableType.SMB_COND,new Hashtable<String, ChartState>());  
   }
   
   public static Map<Character,DisplayCategory> displayCategoryMap= new Hashtable<Character,DisplayCategory>();
   static {
      displayCategoryMap.put('D',DisplayCategory.DISPLAYBASE);
      displayCategoryMap.put('S',DisplayCategory.STANDARD);
      displayCategoryMap.put('0',DisplayCategory.OTHER);  
      displayCategoryMap.put('X',DisplayCategory.MARINERS_STANDARD);
      displayCategoryMap.put('Y',DisplayCategory.MARINERS_OTHER);
      displayCategoryMap.put('Z',DisplayCategory.DISP_CAT_NUM);
      displayCategoryMap.put('-',DisplayCategory.NO_DISP_CAT);
   }
   
   public static Map<Integer,LookupType> lookupTableTypeMap= new Hashtable<Integer,LookupType>();
   static {
      lookupTableTypeMap.put(0,LookupType._LUP_NONAM);
      lookupTableTypeMap.put((int)'L',LookupType._LUP_SIMPL);
      lookupTableTypeMap.put((int)'R',LookupType._LUP_PAPER);
      lookupTableTypeMap.put((int)'S',LookupType._LUP_LINES);
      lookupTableTypeMap.put((int)'N',LookupType._LUP_PLAIN);
      lookupTableTypeMap.put((int)'O',LookupType._LUP_SYMBO);
   }
   
    /**
     * Same codes as lookupTableTypeMap but keyed by Character. This map also sends code 5 to
     * _LUP_SYMBO.
     */
    public static final Map<Character,LookupType> lookupTypeByCode= new Hashtable<Character,LookupType>();
    static {
      lookupTypeByCode.put((char)0,LookupType._LUP_NONAM);
      lookupTypeByCode.put('L',LookupType._LUP_SIMPL);
      lookupTypeByCode.put('R',LookupType._LUP_PAPER);
      lookupTypeByCode.put('S',LookupType._LUP_LINES);
      lookupTypeByCode.put('N',LookupType._LUP_PLAIN);
      lookupTypeByCode.put('O',LookupType._LUP_SYMBO);
      lookupTypeByCode.put((char)5,LookupType._LUP_SYMBO);
   }

   /**
    * Shared and static: readNextLine and all record readers pull from whichever stream the latest
    * constructor opened.
    */
   private static BufferedReader reader=null;
   static int totalSize=0;

   /**
    * The five lookup tables must exist before any LUPT record is read. Keywords are tested in this
    * order with contains(), so the first match wins. Any exception, including the
    * NullPointerException from a missing resource, stops loading, is only logged, and leaves the
    * tables partly filled.
    */
   public ChartSymbolLibrary(String resourceName){
      lookupTables.put(TableType.LUP_LINE, new Hashtable<> ());
      lookupTables.put(TableType.LUP_AREA_PLN, new Hashtable<> ());
      lookupTables.put(TableType.LUP_AREA_SYM, new Hashtable<> ());
      lookupTables.put(TableType.LUP_PT_SIMPL, new Hashtable<> ());
      lookupTables.put(TableType.LUP_PT_PAPER,new Hashtable<> ());
        try {
            reader= new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(resourceName)));
            String line;
            // Each record reader consumes its own lines through the terminator, so this loop sees
            // only record header lines.
            while ((line=reader.readLine())!= null){
                  if(line.contains("COLS")){
                     readColorTable(line);
                  } else if (line.contains("LUPT")){
                        readLookupEntry(line);
                  } else if (line.contains("LNST")) {
                        readLineStyle(line);
                  } else if (line.contains("PATT")) {
                        readPattern(line);
                  } else if (line.contains("SYMB")) {
                        readSymbol(line);
                  }
            }
         } catch (Exception e){
            logger.error("Trying to load "+resourceName,e);
         } finally {
            try { if(reader!=null) reader.close(); }
            catch (IOException e) { logger.error("Closing "+resourceName,e); }
         }
   }
   
   /**
    * The table name is the first field from column 19 onward. Every following line up to "****"
    * is one colour: name in columns 9-13, field-separated values after it. A repeated name
    * overwrites the earlier one.
    */
   private void readColorTable(String line) {
        ColorTable colorTable= new ColorTable();
            //55555555544444444444443333333333 222222222211111111110
            //012345678901234567890123456789012345678901234567890
            //COLS   \037EVEN\037GRAYS\037OCEAN\037DNGHL\0..
            colorTable.name=fieldSeparator.split(line)[0].substring(19);
            String newline;
            while(!((newline= readNextLine()).startsWith("****"))) {
                String entryName=newline.substring(9,14);
                String[] items= fieldSeparator.split(newline.substring(14));
                NamedColorSpec entry= new NamedColorSpec(items);
                entry.name=entryName;
                colorTable.colorSpecs.put(entryName, entry);
            }
            colorTables.add(colorTable);
   }

   /**
    * Returns null for _LUP_NONAM. readLookupEntry then fails on table.get, and the entry is
    * dropped. A null type throws from the switch.
    */
   Map<String,NodeRecord> getLookupTable(LookupType lookupTableType){
      Map<String,NodeRecord> retValue=null;
      switch (lookupTableType){
      case _LUP_SIMPL:
         retValue=lookupTables.get(TableType.LUP_PT_SIMPL);
         break;
      case _LUP_PAPER:
         retValue=lookupTables.get(TableType.LUP_PT_PAPER);
         break;
      case _LUP_LINES:
         retValue=lookupTables.get(TableType.LUP_LINE);
         break;
      case _LUP_PLAIN:
         retValue=lookupTables.get(TableType.LUP_AREA_PLN);
         break;
      case _LUP_SYMBO:
         retValue=lookupTables.get(TableType.LUP_AREA_SYM);
         break;
      case _LUP_NONAM:
         break;
      default:
         logger.warn("ERROR unknown lookup table + "+lookupTableType);
      }
      return retValue ;
   }

   public Map<String,ChartState> getSymbolTable(SymbolType symbologyTableType){
      Map<String,ChartState> retValue=null;
      switch (symbologyTableType){
      case S52_SMB_LINE:
         retValue=symbolTables.get(TableType.SMB_LINE);
         break;
      case S52_SMB_PATT:
         retValue=symbolTables.get(TableType.SMB_PATT);
         break;
      case S52_SMB_SYMB:
         retValue=symbolTables.get(TableType.SMB_SYMB);
         break;
      case S52_SMB_COND:
         retValue=symbolTables.get(TableType.SMB_COND);
         break;
      default:
         logger.warn("ERROR unknown symbology table "+symbologyTableType);
         throw new RuntimeException("Should be reached");
      }
      return retValue ;
   }


   /**
    * Parses one LUPT record into the lookup table chosen by the column-36 code. Any exception
    * drops the entry and is only logged. Returns the length of the line after the header, or 0 if
    * parsing fails first.
    */
   int readLookupEntry(String line) {
      int retValue=0;
      try{
         boolean endOfEntry=false;

         NodeRecord lup= new NodeRecord();
         // Splitting on non-digits makes fields[0] the first digit run, so "00000123AB" gives 123.
         // A leading non-digit gives "" and parseInt throws.
         String fields[]=Pattern.compile("\\D").split(line.substring(11));
         int nn=0;
         lup.index=Integer.parseInt(fields[nn++]);
         lup.name=line.substring(19,25);
         lup.geometryType=objectTypeMap.get(line.charAt(25));
         int index=line.charAt(30);
         // Subtracts '0' (48) so a digit character becomes its value, e.g. '5' gives 5; a dash
         // keeps its code 45, the no-priority key. Unmapped results yield a null priority.
         if(index!='-') index-=48;
         lup.displayPriority=displayPriorityMap.get(index);
         lup.radarMode=radarOverrideMap.get((int)line.charAt(31));
         // An unmapped code gives a null range, which makes getLookupTable throw, so the entry is
         // dropped.
         lup.lookupType=lookupTableTypeMap.get((int)line.charAt(36));
         // A null or unlisted radar code becomes RAD_OVER.
         if(!(RadarMode.RAD_OVER==lup.radarMode||RadarMode.RAD_SUPP==lup.radarMode)){
            lup.radarMode=RadarMode.RAD_OVER;
         }
         line=readNextLine();
         int nextlineLength=line.length();
         retValue=nextlineLength;
         do{
            // Only the first ATTC line with a non-NUL column 9 is kept. Splitting with limit 1
            // returns the whole remainder unsplit, so the separators stay in place for
            // selectBestLookup to walk.
            if(line.startsWith("ATTC") && '\0'!=line.charAt(9)){
               if(null!=lup.attributeCombination) {
                  System.out.println("ERROR repeating field ATTC not implemented!");
               } else{
               //1234567890
               //ATTC  00000001 CATHAZ';0000;1\037TOPMAR;1;;\037BANKSD;2;;\037NATINF;1;\0\r
                  lup.attributeCombination=fieldSeparator.split(line.substring(9),1)[0];
               }
            }
            if(line.startsWith("INST")){
               lup.commands=line.substring(9,line.length()-1);
            }
            if(line.startsWith("DISC")){
               lup.displayCategory=displayCategoryMap.get(line.charAt(9));
            }
            if(line.startsWith("LUCM")){
               try{   //***FIXME*** the field is sometimes empty
                  String fields2[]=fieldSeparator.split(line.substring(9));
                  lup.viewingGroup=fields2.length>0 ? Integer.parseInt(fields2[0]):0;
               } catch (Exception e) {
                  logger.error("line="+line+" "+Arrays.toString(fieldSeparator.split(line.substring(9))),e);
               }
            }
            
            if(line.startsWith("****")){
               Map<String,NodeRecord> table=getLookupTable(lup.lookupType);
               // entries with the same name are chained through their next link
               NodeRecord first=table.get(lup.name);
               // The first entry with a name is the table value. Later entries with that name are
               // appended at the end of its chain, so the chain follows file order.
               if(null==first) {
                  
                  table.put(lup.name, lup);
               } else{
                  while(first.next!=null) first=first.next;
                  first.next=lup;
               }
               endOfEntry=true;
            }

            // Runs once more after the terminator, so the line after "****" is consumed here and
            // never reaches the constructor's dispatch.
            line=readNextLine();
         } while( !endOfEntry );
      }
      catch (Exception e) {
         logger.error("Error parsing "+line,e);
         e.printStackTrace();
      }
      return retValue;
   }


   // Reads one SYMB record into the symbol table.
   int readSymbol(String line ) {
      int retValue=0;
      boolean endOfEntry=false;
      ChartState chartState=new ChartState();
      chartState.symbolType=SymbolType.S52_SMB_SYMB;
      chartState.expositions.symbExposition="";
      chartState.vectors.symbSet.symbol.symbText="";//***FIXME*** quick fix null value in multi-selectable combo box
      String fields[]=Pattern.compile("\\D").split(line.substring(11));
      int nn=0;
      chartState.index=Integer.parseInt(fields[nn++]);
      line=readNextLine();
      do{
         if(line.startsWith("SYMD")){
            //1234567890
            //SYMD  00000508SQUARE000
            //SYMD  11203210200000 NKAMAIN
            chartState.names.symbName=line.substring(9,17);
            chartState.definitionType.symbType=""+line.charAt(17);
            chartState.offsets.symbOffset= parseSegment(line.substring(18), false);
         }
         if(line.startsWith("SBTM")){
            logger.warn("ERROR: pattern bitmap not in specs\n");
         }
         if(line.startsWith("SXPO")){
            // Continuation lines are concatenated, dropping each line's last character.
            chartState.expositions.symbExposition=chartState.expositions.symbExposition+line.substring(9,line.length()-1);
         }
         if(line.startsWith("SVCT")){
            chartState.vectors.symbSet.symbol.symbText=chartState.vectors.symbSet.symbol.symbText+line.substring(9,line.length()-1);
         }
         if(line.startsWith("SCRF")){
            chartState.colorRefs.symbColorRef+=line.substring(9);
         }
         if(line.startsWith("****")){
            if(null!=getSymbolTable(SymbolType.S52_SMB_SYMB).get(chartState.names.symbName)){
               throw new RuntimeException("Should not be reached");
            }
            getSymbolTable(SymbolType.S52_SMB_SYMB).put(chartState.names.symbName,chartState);
            endOfEntry=true;
         }
         line=readNextLine();
      } while(!endOfEntry);
      // Runs after the entry is stored; the table holds this same object, so it sees the reduced
      // string.
      chartState.vectors.symbSet.symbol.symbText=removeDuplicateAttributes(chartState.vectors.symbSet.symbol.symbText);
      retValue=1;      
      return retValue;
   }

   // Reads one PATT record into the pattern table.
   int readPattern(String line) {
      int retValue=0;
      boolean endOfEntry=false;
      ChartState chartState=new ChartState();
      chartState.symbolType=SymbolType.S52_SMB_PATT;
      chartState.expositions.pattExposition="";//***FIXME*** quick fix null value in multi-selectable combo box
      chartState.vectors.pattSet.symbol.pattText="";
      String fields[]=Pattern.compile("\\D").split(line.substring(11));
      int nn=0;
      chartState.index=Integer.parseInt(fields[nn++]);
      line=readNextLine();
      do{
         if(line.startsWith("PATD")){
            //123456789012345678901234567890123456789
            //0         1         2         3
            //PATD  000011222  BOXY030022/3120000 NAFDOT1
            chartState.names.pattName=line.substring(9,17);
            chartState.definitionType.pattType=""+line.charAt(17);
            chartState.fill.type=line.charAt(18);
            chartState.spacing.type=line.charAt(21);
            chartState.offsets.pattOffset= parseSegment(line.substring(24), true);
         }
         if(line.startsWith("PBTM")){
            logger.warn("ERROR: pattern bitmap not in specs\n");
         }
         if(line.startsWith("PXPO")){
            chartState.expositions.pattExposition=chartState.expositions.pattExposition+line.substring(9,line.length()-1);
         }
         if(line.startsWith("PVCT")){
            chartState.vectors.pattSet.symbol.pattText=chartState.vectors.pattSet.symbol.pattText+line.substring(9,line.length()-1);
         }
         if(line.startsWith("PCRF")){
            chartState.colorRefs.pattColorRef+=line.substring(9);
         }
         if(line.startsWith("****")){
            if(null!=getSymbolTable(SymbolType.S52_SMB_PATT).get(chartState.names.pattName)){
               throw new RuntimeException("Should not be reached");
            }
            getSymbolTable(SymbolType.S52_SMB_PATT).put(chartState.names.pattName,chartState);

            endOfEntry=true;
         }
         line=readNextLine();
      }   while(!endOfEntry);
      retValue=1;
      return retValue  ;
   }

   // Reads one LNST record into the line style table.
   int readLineStyle(String line) {
      int retValue=0;
      boolean endOfEntry=false;
      ChartState chartState=new ChartState();
      chartState.symbolType=SymbolType.S52_SMB_LINE;
      chartState.expositions.lineExposition="";//***FIXME*** quick fix null value in multi-selectable combo box
      chartState.vectors.lineSet.symbol.lineText="";
      String fields[]=Pattern.compile("\\D").split(line.substring(11));
      int nn=0;
      chartState.index=Integer.parseInt(fields[nn++]);
      line=readNextLine();
      do{
         if(line.startsWith("LIND" )){
            //1234567890123456789
            //LIND  00000903NKLDOT
            chartState.names.lineName=line.substring(9,17);
            chartState.offsets.lineOffset= parseSegment(line.substring(17),false);
         }
         if(line.startsWith("LXPO")){
            // Appended whole, unlike the other continuation lines.
            chartState.expositions.lineExposition+=line.substring(9);
         }
         if(line.startsWith("LVCT")){
            chartState.vectors.lineSet.symbol.lineText=chartState.vectors.lineSet.symbol.lineText+line.substring(9,line.length()-1);
         }
         if(line.startsWith("LCRF")){
            chartState.colorRefs.lineColorRef=line.substring(9);
         }
         if(line.startsWith("****")){

            if(null!=getSymbolTable(SymbolType.S52_SMB_LINE).get(chartState.names.lineName)){
               throw new RuntimeException("Should not be reached");
            }
            getSymbolTable(SymbolType.S52_SMB_LINE).put(chartState.names.lineName,chartState);
            endOfEntry=true;
         }
         line=readNextLine();
      }   while(!endOfEntry);
      chartState.vectors.lineSet.symbol.lineText=removeDuplicateAttributes(chartState.vectors.lineSet.symbol.lineText);
      totalSize+=chartState.count;
      retValue=1;
      return retValue;
   }

   /**
    * Returns null at end of stream or after an IOException. Callers then fail on startsWith, which
    * ends the current record or the load.
    */
   static String readNextLine(){
      String retValue=null;
      try {
         retValue=reader.readLine();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return retValue;
   }

   /**
    * For a pattern, two extra 5-digit groups come first and 10 characters are skipped before the
    * usual six. Each value is the next digit run found anywhere in the text, so "0000100002"
    * yields 1 and then 2. A missing group makes parseInt fail, and the RuntimeException ends the
    * whole load.
    */
   private static Offset parseSegment(String str,boolean isPattern) {
      Offset     offset=new Offset();
      Pattern m5digits = Pattern.compile("\\d{5}");
      Pattern m45digits = Pattern.compile("\\d{4,5}");
      try {
         if(isPattern)  {
            Scanner s = new Scanner(str);
            offset.minDistance.value =Integer.parseInt(s.findInLine(m5digits));
            offset.maxDistance.value=Integer.parseInt(s.findInLine(m5digits));
            str=str.substring(10);
         }
         Scanner s = new Scanner(str);
         offset.pivotX.value=Integer.parseInt(s.findInLine(m5digits));
         offset.pivotY.value=Integer.parseInt(s.findInLine(m5digits));
         offset.bboxWidth.value=Integer.parseInt(s.findInLine(m5digits));
         offset.bboxHeight.value=Integer.parseInt(s.findInLine(m5digits));
         offset.bboxX.value=Integer.parseInt(s.findInLine(m5digits));
         offset.bboxY.value=Integer.parseInt(s.findInLine(m45digits));
      } catch (Exception e) {
         logger.error("problem str="+str,e);
         throw new RuntimeException(e);
      }
      return offset;
   }


   public NodeRecord selectBestLookup(NodeRecord lookupIndex,Feature feature) {
      int descrScore=0;//0,1:S57ATTL == val, 2: val==?==S57ATTL, 3:force attribute mismatch

      logger.debug("*************\nLUPlist="+lookupIndex+"\n*********************");
      NodeRecord bestEntry= lookupIndex;
      NodeRecord entry=lookupIndex;
      if(null==lookupIndex){
         return null;
      }
      // A lone entry with an empty attribute list is returned at once. A lone entry with a
      // non-empty list is only logged, and is returned because the loop below has nothing to scan.
      if(null==entry.next){
         if(null!=bestEntry.attributeCombination&&!"".equals(bestEntry.attributeCombination)){
            logger.info("***WARNING*** PLib BUG: single look-up non-empty attribute, RCID:"+lookupIndex.index+" "+lookupIndex+"\n");
         } else{
            return bestEntry;
         }
      }
      String attl;
      if(lookupIndex.name.startsWith("TSSLPT")){
         String str2=feature.GetFieldAsString("ORIENT");
         if(null==str2|| "".equals(str2)){
            logger.warn("FIXME: TSSLPT found ... check this ...\n");
            return bestEntry;
         }
      }

      // Scores each later entry in the chain against the feature; the head stays the answer unless
      // some candidate scores higher. Only a strictly greater score replaces the best, so on a tie
      // the earlier entry in file order wins.
      for(entry=lookupIndex.next; null!=entry; entry=entry.next) {
         int thismatchcount=0;       
         int mis=0;
         String attlv=entry.attributeCombination;
         logger.debug("LUP ATT:"+attlv);
         int attrLength=0;
         // Each item in the list is a six-character attribute code, then a value that runs to the
         // next 0x1F separator. A missing feature attribute resets the score to 0. A value
         // mismatch only stops the scan and keeps the items already matched.
         while(!"".equals(attlv)&&mis==0){
            logger.debug("attlv="+attlv);
            attl=attlv.substring(0,6);
            String attv=feature.GetFieldAsString(attl);
            if(null==attv || "".equals(attv)){
               mis=1;
               thismatchcount=0;
               logger.debug("SKIP"+"\n");
            } else {
               logger.debug("attv: "+attv+" attl:"+attl+" attlv:"+attlv);
               // A space after the code matches any value except the string "2147483641", and '?'
               // matches only that string. Any other value matches by substring containment, so a
               // listed "1" also matches a feature value of "11".
               if(attlv.charAt(6)==' ' && !(("2147483641").equals(attv))){
                  thismatchcount++;
               } else if(attlv.charAt(6)=='?' && ("2147483641").equals(attv)){
                  thismatchcount++;
               } else if(!attv.contains(attlv.substring(6, attlv.indexOf((char)31)))){
                  mis=1;
               } else {
                  thismatchcount++;
               }
               attrLength=0;
               // Steps past the first separator. If none is left, the list is finished.
               while( attrLength<attlv.length() && attlv.charAt(attrLength++)!=(char)31){
               }
               if(attrLength>=attlv.length()){
                  logger.debug("end of "+attlv+" attrLength="+attrLength);
                  attlv="";
               } else {
                  attlv=attlv.substring(attrLength);
               }
            }
         }
         // Example: for the list "CATHAZ2␟WATLEV3␟" and a feature with CATHAZ=2 and WATLEV=3, the
         // score is 2. A candidate that lists only CATHAZ2 scores 1 and does not replace it.
         if(thismatchcount>descrScore){
            descrScore=thismatchcount;
            bestEntry=entry;
            logger.debug("***BEST ATT MATCH("+descrScore+"): "+attlv+"\n");
         }
      }
      return bestEntry;
   }

   
   
   
   
   
   /**
    * Same selection rules as the overload above, reading feature values through
    * getStringFieldByName.
    */
   public NodeRecord selectBestLookup(NodeRecord lookupIndex,OgrFeature feature) {
      int descrScore=0;//0,1:S57ATTL == val, 2: val==?==S57ATTL, 3:force attribute mismatch

      logger.debug("*************\nLUPlist="+lookupIndex+"\n*********************");
      NodeRecord bestEntry= lookupIndex;
      NodeRecord entry=lookupIndex;
      if(null==lookupIndex){
         return null;
      }
      if(null==entry.next){
         if(null!=bestEntry.attributeCombination&&!"".equals(bestEntry.attributeCombination)){
            logger.info("***WARNING*** PLib BUG: single look-up non-empty attribute, RCID:"+lookupIndex.index+" "+lookupIndex+"\n");
         } else{
            return bestEntry;
         }
      }
      String attl;
      if(lookupIndex.name.startsWith("TSSLPT")){
         String str2=feature.getStringFieldByName("ORIENT");
         if(null==str2|| "".equals(str2)){
            logger.warn("FIXME: TSSLPT found ... check this ...\n");
            return bestEntry;
         }
      }

      for(entry=lookupIndex.next; null!=entry; entry=entry.next) {
         int thismatchcount=0;       
         int mis=0;
         String attlv=entry.attributeCombination;
         logger.debug("LUP ATT:"+attlv);
         int attrLength=0;
         while(!"".equals(attlv)&&mis==0){
            logger.debug("attlv="+attlv);
            attl=attlv.substring(0,6);
            String attv=feature.getStringFieldByName(attl);
            if(null==attv || "".equals(attv)){
               mis=1;
               thismatchcount=0;
               logger.debug("SKIP"+"\n");
            } else {
               logger.debug("attv: "+attv+" attl:"+attl+" attlv:"+attlv);
               if(attlv.charAt(6)==' ' && !(("2147483641").equals(attv))){
                  thismatchcount++;
               } else if(attlv.charAt(6)=='?' && ("2147483641").equals(attv)){
                  thismatchcount++;
               } else if(!attv.contains(attlv.substring(6, attlv.indexOf((char)31)))){
                  mis=1;
               } else {
                  thismatchcount++;
               }
               attrLength=0;
               while( attrLength<attlv.length() && attlv.charAt(attrLength++)!=(char)31){
               }
               if(attrLength>=attlv.length()){
                  logger.debug("end of "+attlv+" attrLength="+attrLength);
                  attlv="";
               } else {
                  attlv=attlv.substring(attrLength);
               }
            }
         }
         if(thismatchcount>descrScore){
            descrScore=thismatchcount;
            bestEntry=entry;
            logger.debug("***BEST ATT MATCH("+descrScore+"): "+attlv+"\n");
         }
      }
      return bestEntry;
   }
   
   
   
   // Drops a SW, SP or ST command that repeats the previous one of its kind.
   static String removeDuplicateAttributes(String att) {
      String[] FA=Pattern.compile(";").split(att);
      String fsw,fsp,fst,ret;fsw=fsp=fst=ret="";
      for( String t:FA) {
         if(( t).startsWith("SW")){
            if(fsw.equals(t)) {
               fsw=t;
               continue;
            } else fsw=t;
         }
         if(( t).startsWith("SP")){
            if(fsp.equals(t)) {
               fsp=t;
               continue;
            } else fsp=t;
         }
         if(( t).startsWith("ST")){
            if(fst.equals(t)) {
               fst=t;
               continue;
            } else fst=t;
         }
         ret+=t+";";
      }
      return ret;
   }
}
