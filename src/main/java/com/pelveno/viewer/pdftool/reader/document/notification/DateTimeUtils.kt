/*
 * Converts a past epoch-millisecond timestamp into whole elapsed seconds.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

class DateTimeUtils {
    companion object {
        /**
         * Integer division truncates: a timestamp 2,999 ms ago gives 2, and a future timestamp
         * gives a negative result.
         */
        fun getTimeSecondsDifferenceFromTimestamp(inputMillis: Long) = (System.currentTimeMillis() - inputMillis)/1000
    }
}
