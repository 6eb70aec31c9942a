package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateField extends DateValue {

    static {
        // Shared format of eight digits: year, month, day.
        DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
        DATE_LENGTH = 8;
    }

    public DateField() {
    }

    public DateField(String s) throws ParseException {
        setDate(s);
    }
}
