/*
 * Declares two callbacks that take a DocumentFile: one opens its options bottom sheet, the other
 * toggles its bookmark.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity

import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile

/**
 * Interface cho các hành động liên quan đến tài liệu (bookmark, bottom sheet)
 */
interface DocumentOptionsHandler {
    fun showDocumentOptionsBottomSheet(documentFile: DocumentFile)
    fun handleBookmarkToggle(documentFile: DocumentFile)
}
