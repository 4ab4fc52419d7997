/*
 * Sort choice of the scanner's file lists; value is what is kept in the preferences.
 */
package com.ellaren.pdfscanner2.common

enum class SortState(val value: Int) {
    NAME(0),
    DATE(1),
    SIZE(2)
}
