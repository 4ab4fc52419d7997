/*
 * Shares, permanently deletes, or updates a renamed document. Each call runs its work on an IO
 * coroutine and then posts one result object to a LiveData on the main thread for observers.
 * Sharing builds a send intent around a FileProvider content URI. Deleting removes the file first
 * and then its database row. Renaming copies the stored row onto the new path. Exceptions are
 * caught and reported through errorEvent or the result's errorMessage instead of being thrown to
 * the caller.
 */
package com.pelveno.viewer.pdftool.reader.document.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData

import com.pelveno.viewer.pdftool.reader.document.database.DocumentDatabase
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentOperationsViewModel(application: Application) : DocumentViewModel(
    application,

    ) {

    /**
     * These LiveData fields are only assigned inside withContext(Dispatchers.Main), because
     * setting value directly must happen on the main thread; observers see the latest posted
     * result.
     */
    val shareEvent = MutableLiveData<ShareEventData>()
    val deleteEvent = MutableLiveData<DeleteEventData>()
    val renameEvent = MutableLiveData<RenameEventData>()
    val errorEvent = MutableLiveData<String>()
    fun shareDocument(context: Context, documentFile: DocumentFile) {
        // A new scope is created on every call and is not tied to the view model, so clearing the
        // view model does not cancel this job.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = File(documentFile.path)
                if (file.exists()) {
                    // The authority must equal the package name plus ".provider" to match the
                    // provider declaration; a file outside the provider's configured paths makes
                    // this throw, which the catch below reports.
                    val uri = FileProvider.getUriForFile(
                        context, "${context.packageName}.provider", file
                    )
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = getMimeType(documentFile)
                        putExtra(Intent.EXTRA_STREAM, uri)
                        putExtra(Intent.EXTRA_SUBJECT, documentFile.name)
                        // Without this flag the receiving app could not open the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    withContext(Dispatchers.Main) {
                        shareEvent.value = ShareEventData(shareIntent, documentFile.name)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        errorEvent.value = "File does not exist: ${documentFile.name}"
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a failed URI lookup, is reported through errorEvent and
                // no share event is posted.
                withContext(Dispatchers.Main) {
                    errorEvent.value = "Cannot share file: ${e.message}"
                }
            }
        }
    }



    fun deleteDocumentPermanently(documentFile: DocumentFile) {
        CoroutineScope(Dispatchers.IO).launch {
            var fileDeleted = false
            var databaseDeleted = false

            try {
                val file = File(documentFile.path)
                if (file.exists()) {
                    fileDeleted = file.delete()
                } else {
                    // A missing file counts as already deleted, so its database row is still
                    // removed.
                    fileDeleted = true
                }

                val dao = DocumentDatabase.getDatabase(getApplication<Application>()).documentDao()
                // The row is deleted only when the file is gone; for example, a locked file gives
                // success false with "Cannot delete file" and its row is kept.
                if (fileDeleted) {
                    dao.deleteDocument(documentFile.path)
                    databaseDeleted = true
                }

                withContext(Dispatchers.Main) {
                    deleteEvent.value = DeleteEventData(
                        success = fileDeleted && databaseDeleted,
                        documentFile = documentFile,
                        errorMessage = when {
                            !fileDeleted -> "Cannot delete file"
                            !databaseDeleted -> "Cannot delete from database"
                            else -> null
                        }
                    )
                }

            } catch (e: Exception) {
                // If the DAO throws, the failure is posted here, and any file deletion that
                // already happened is not undone.
                withContext(Dispatchers.Main) {
                    deleteEvent.value = DeleteEventData(
                        success = false,
                        documentFile = documentFile,
                        errorMessage = "Cannot delete file: ${e.message}"
                    )
                }
            }
        }
    }

    fun updateDocumentAfterRename(updatedFile: DocumentFile, oldPath: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dao = DocumentDatabase.getDatabase(getApplication<Application>()).documentDao()

                // The stored row is found by the path it had before the rename.
                val oldDocument = dao.getDocumentByPath(oldPath)
                if (oldDocument != null) {
                    // copy keeps every other stored field of the row; path and name come from the
                    // renamed file, and both timestamps are set to the current time.
                    val updatedDocument = oldDocument.copy(
                        filePath = updatedFile.path,
                        fileName = updatedFile.name,
                        dateModified = System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis()
                    )


                    dao.replaceDocumentPath(oldPath, updatedDocument)

                    withContext(Dispatchers.Main) {
                        renameEvent.value = RenameEventData(
                            success = true,
                            documentFile = updatedFile,
                            oldPath = oldPath
                        )
                    }
                } else {

                    // With no row stored under oldPath, nothing is written and a failure event is
                    // posted.
                    withContext(Dispatchers.Main) {
                        renameEvent.value = RenameEventData(
                            success = false,
                            documentFile = updatedFile,
                            oldPath = oldPath,
                            errorMessage = "Document not found in database"
                        )
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    renameEvent.value = RenameEventData(
                        success = false,
                        documentFile = updatedFile,
                        oldPath = oldPath,
                        errorMessage = "Database update error: ${e.message}"
                    )
                }
            }
        }
    }

    private fun getMimeType(documentFile: DocumentFile): String {
        return when (documentFile.extension.lowercase()) {
            "pdf" -> "application/pdf"
            "doc", "docx" -> "application/msword"
            "xls", "xlsx", "xltx" -> "application/vnd.ms-excel"
            "ppt", "pptx" -> "application/vnd.ms-powerpoint"
            "txt" -> "text/plain"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            else -> "*/*"
        }
    }
}
