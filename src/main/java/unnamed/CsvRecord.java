package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CsvRecord {
    private static final AppLogger log = AppLogger.getLogger(CsvRecord.class.getName());

    int number;
    String title;
    String category;
    String source;
    String owner;
    String location;
    String comment;
    String extra;

    /**
     * Creates a new CsvRecord object from one comma-separated line; a quoted second column may contain commas.
     */
    public CsvRecord(String str) {
        String[] values = null;

        // The quoted path keeps everything between the first ,\" and the next \", as the title, so
        // commas inside it do not split. Exactly six columns follow it.
        if (str.split(",")[1].startsWith("\"")) {
            values = new String[8];
            values[0] = str.split(",")[0];

            Pattern p = Pattern.compile(",\"(.*?)\",");
            Matcher m = p.matcher(str);
            m.find();
            values[1] = m.group(1);

            System.arraycopy(str.substring(str.indexOf("\",") + 2).split(","), 0, values, 2, 6);
        }
        else {
            values = str.split(",");
        }

        // A non-numeric first column throws NumberFormatException. Unquoted lines need at least
        // seven columns, and split drops trailing empty ones.
        this.number = Integer.parseInt(values[0]);
        this.title = values[1];
        this.category = values[2];
        this.source = values[3];
        this.owner = values[4];
        this.location = values[5];
        this.comment = values[6];

        if (values.length > 7) {
            this.extra = values[7];
        }
    }
}
