package libs.faustoiocchi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    /**
     * Turns a stored date such as "2012-07-31" into "31 de julio de 2012". Text in any other form
     * is returned as it is.
     */
    public static String format(String date) {
        Locale spanish = new Locale("es");
        try {
            return new SimpleDateFormat("d 'de' MMMM 'de' yyyy", spanish)
                    .format(new SimpleDateFormat("yyyy-MM-dd", spanish).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
