package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date value that is parsed and formatted with a shared date format.
 */
public abstract class DateValue {
    /** Our one and only date format...*/
    public static SimpleDateFormat dateFormat;

    public static int version = 0;

    /**
     * Null until parseDate runs, and dateFormat must be assigned before either method is used.
     */
    private Date date;

    /** Returns the date formatted with the shared date format. */
    public String  getFormattedDate() { return  dateFormat.format(date); }

    /**
     * Sets the date from a string.
     */
    public void setDate(String value) throws ParseException {
        parseDate(value);
    }

    /**
     * SimpleDateFormat keeps parse state, so calls through this shared format must not run
     * concurrently.
     */
    public void parseDate(String value) throws ParseException {
        date = dateFormat.parse( value);
    }

    @Override
    public String toString() { 
        String result = getClass().getName() + "(";
        result += getFormattedDate();
        result += ")\n";
        return result;
    }
}
