/*
 * Formats a Date with the given SimpleDateFormat pattern in the default locale, using a new
 * formatter on every call.
 */
package com.cloud.filecloudmanager.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getStampByDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
