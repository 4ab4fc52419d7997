/*
 * Outcome of renaming a file.
 */
package com.ellaren.pdfscanner2.common

enum class RenameStatus {
    SUCCESS,
    FAIL,
    EXISTS
}
