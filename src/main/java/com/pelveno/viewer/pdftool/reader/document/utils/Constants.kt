/*
 * Groups string constants in nested objects: preference keys, the default day/month/year date
 * pattern, and file size unit labels.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

object Constants {
    object KeyPreferences {
        const val IS_NIGHT_MODE = "IS_NIGHT_MODE"
        const val IS_HORIZONTAL = "IS_HORIZONTAL"
    }

    object DateFormats {
        const val DEFAULT_DATE_FORMAT = "dd/MM/yyyy"
    }

    object FileSizeUnits {
        const val BYTES       = "B"
        const val KILOBYTES   = "KB"
        const val MEGABYTES   = "MB"
        const val GIGABYTES   = "GB"
    }
}
