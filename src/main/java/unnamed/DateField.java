package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateField extends DateValue {

    /** Number of characters of a date in the shared format. */
    public static int DATE_LENGTH;

    static {
        // Shared format of eight digits: year, month, day.
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        DATE_LENGTH = 8;
    }

    public DateField() {
    }

    public DateField(String s) throws ParseException {
        setDate(s);
    }
}
