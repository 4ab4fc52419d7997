/*
 * Holds per-type document totals and a distinct-directory count, all defaulting to zero.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

data class DocumentCounts(
    val  allFiles: Int = 0,
    val pdfFiles: Int = 0,
    val wordFiles: Int = 0,
    val excelFiles: Int = 0,
    val pptFiles: Int = 0,
    val txtFiles: Int = 0,
    val directories : Int = 0,
)
