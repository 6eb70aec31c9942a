package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObjectClassDefinition {
    private static final AppLogger log = AppLogger.getLogger(ObjectClassDefinition.class.getName());

    int code;
    String name;
    String acronym;
    String attributesA;
    String attributesB;
    String attributesC;
    String objectClass;
    String primitives;

    /**
     * Creates a new ObjectClassDefinition object from one comma-separated line; a quoted second column may contain commas.
     */
    public ObjectClassDefinition(String str) {
        String[] values = null;

        // The quoted path keeps everything between the first ,\" and the next \", as the name, so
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
        this.code = Integer.parseInt(values[0]);
        this.name = values[1];
        this.acronym = values[2];
        this.attributesA = values[3];
        this.attributesB = values[4];
        this.attributesC = values[5];
        this.objectClass = values[6];

        if (values.length > 7) {
            this.primitives = values[7];
        }
    }
}
