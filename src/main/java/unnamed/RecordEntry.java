package unnamed;

import java.text.ParseException;

/**
 * An entry serialized as comma separated fields.
 */
public class RecordEntry {
  /**
   * parsed from the first field
   */
  EncryptedBlock category;

  /**
   * parsed from the second field
   */
  int rowCount;

  /**
   * parsed from the third field
   */
  int columnCount;

  /**
   * the text after the double comma
   */
  String label;

  public RecordEntry() {
  }

  public RecordEntry(String fields) throws ParseException {
    parse(fields);
  }

  /**
   * standard getter
   */
  public String getLabel() {
    return label;
  }

  /**
   * standard getter
   */
  public int getSecondValue() {
    return columnCount;
  }

  /**
   * standard getter
   */
  public EncryptedBlock getCategory() {
    return category;
  }

  /**
   * standard getter
   */
  public int getRowCount() {
    return rowCount;
  }

  /**
   * @return the fields joined as category,rows,columns,,label
   */
  public String serialize() {
    String result;
    result = getCategory().serialize();
    result = result + ',';
    result = result + getRowCount();
    result = result + ',';
    result = result + getSecondValue();
    result = result + ",,";
    result = result + getLabel();
    return result;
  }

  public void parse(String fields) throws ParseException {
    parseFields(fields);
  }

  public void parseFields(String fields) throws ParseException {
    int start = 0;
    // A missing comma makes indexOf return -1, and substring then throws
    // StringIndexOutOfBoundsException rather than ParseException.
    int stop = fields.indexOf(",", start);
    String first = fields.substring(start, stop);
    start = stop + 1;
    stop = fields.indexOf(",", start);
    String second = fields.substring(start, stop);
    start = stop + 1;
    stop = fields.indexOf(",", start);
    String third = fields.substring(start, stop);
    // stop + 2 skips the third comma and the character after it, the second comma of ",,". The
    // label is the rest of the text and may hold commas. For "c,2,5,,Name" the fields are c, 2, 5
    // and Name.
    String label = fields.substring(stop + 2);
    category = new EncryptedBlock(first);
    // Non-numeric text throws NumberFormatException.
    rowCount = new Integer(second);
    columnCount = new Integer(third);
    this.label = label;
  }

  public String toString() {
    String result;
    result = getClass().getName() + "(";
    result += serialize();
    result += ")\n";
    return result;
  }
}
