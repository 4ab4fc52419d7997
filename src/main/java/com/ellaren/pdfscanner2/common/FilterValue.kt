/*
 * Holds the mutable sort choice and search text used to filter file lists.
 */
package com.ellaren.pdfscanner2.common

data class FilterValue(
    var sortState: SortState,
    var textSearch: String = "",
)
