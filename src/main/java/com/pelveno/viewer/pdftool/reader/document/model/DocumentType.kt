/*
 * Pairs a document type with a mutable count of matching files.
 */
package com.pelveno.viewer.pdftool.reader.document.model

data class DocumentType(
    var count: Int = 0,
    val typeKey: DocumentTypeKey
)
