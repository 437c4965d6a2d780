// Stand-in for the maker's standard kit SDK (not served): date helpers.
package com.standard.kit.format;

import java.util.Calendar;

public class DateTimeUtil {

    /** Today's day of the month (1-31). */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
