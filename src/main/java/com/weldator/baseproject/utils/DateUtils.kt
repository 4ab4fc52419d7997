/*
 * Formats times for display.
 */
package com.weldator.baseproject.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Each call builds a new formatter using the default locale and time zone. An invalid pattern
     * throws IllegalArgumentException.
     */
    fun longToDateString(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
