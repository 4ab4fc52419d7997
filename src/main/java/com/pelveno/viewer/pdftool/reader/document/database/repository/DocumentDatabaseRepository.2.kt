/*
 * Converts a stored document row into the DocumentFile model, copying the fields one to one.
 */
package com.pelveno.viewer.pdftool.reader.document.database.repository

import com.pelveno.viewer.pdftool.reader.document.database.entity.DocumentEntity
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey

/**
 * Extension function to convert Entity to DocumentFile
 */
fun DocumentEntity.toDocumentFile(): DocumentFile {
    // Unknown type keys fall back to ALL, and a null last-opened time becomes 0, so neither model
    // field is ever null.
    return DocumentFile(
        name = fileName,
        path = filePath,
        size = fileSize,
        dateModified = dateModified,
        mimeType = mimeType,
        extension = fileExtension,
        type = DocumentTypeKey.fromKey(documentType) ?: DocumentTypeKey.ALL,
        isBookmarked = isBookmarked,
        lastTimeOpened = lastTimeOpened ?: 0L,
        currentPage = currentPage
    )
}
