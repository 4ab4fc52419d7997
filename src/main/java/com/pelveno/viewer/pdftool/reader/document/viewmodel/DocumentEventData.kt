/*
 * Results that DocumentOperationsViewModel posts to its share, delete and rename LiveData.
 */
package com.pelveno.viewer.pdftool.reader.document.viewmodel

import android.content.Intent
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile

data class ShareEventData(val shareIntent: Intent, val fileName: String)

data class DeleteEventData(
    val success: Boolean,
    val documentFile: DocumentFile,
    val errorMessage: String?
)

data class RenameEventData(
    val success: Boolean,
    val documentFile: DocumentFile,
    val oldPath: String,
    val errorMessage: String? = null
)
