/*
 * Describes one found document, with its modification time in milliseconds.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

data class DocumentInfo(
    val path: String,
    val name: String,
    val size: Long,
    val dateModified: Long,
    val mimeType: String?,
    val extension: String,
)
