/*
 * Turns a document chosen in the system picker into a DocumentFile that the app can open by path.
 * The companion builds the picker intent. The caller launches it and passes the returned Uri to
 * handleSelectedFile. That method resolves a display name, then gets a real file path, copying
 * content Uris into the cache directory. It fills the DocumentFile from that file's metadata and
 * reports through the success or error callback, not through a return value.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import java.io.File
import java.util.Locale

/**
 * Utility class to handle file picker operations
 */
class FilePickerHandler(private val context: Context) {

    companion object {
        /**
         * Create the intent that opens the document picker
         */
        fun createFilePickerIntent(): Intent {
            return Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "text/plain"
                ))
                putExtra(Intent.EXTRA_TITLE, "Select Document")
            }
        }
    }
    
    /**
     * Handle the selected file from picker
     */
    fun handleSelectedFile(
        uri: Uri,
        onSuccess: (DocumentFile) -> Unit,
        onError: (String) -> Unit
    ) {
        // Any exception lands in the catch below and becomes an onError message, including one
        // thrown from inside onSuccess.
        try {
            val fileName = getFileNameFromUri(uri)
            // For a content Uri this step copies the whole stream into the cache. Size and
            // lastModified below therefore describe that copy, so lastModified is the copy time.
            val filePath = getFilePathFromUri(uri)
            
            if (fileName != null && filePath != null) {
                val file = File(filePath)
                
                if (file.exists()) {
                    // This takes the lowercased text after the last dot. "Report.PDF" gives "pdf",
                    // and a name with no dot such as "README" gives an empty string, which is
                    // passed to DocumentScanner unchanged.
                    val extension = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
                    val documentType = DocumentScanner.getDocumentTypeFromExtension(extension)
                    
                    val documentFile = DocumentFile(
                        name = fileName,
                        path = filePath,
                        size = file.length(),
                        dateModified = file.lastModified(),
                        mimeType = context.contentResolver.getType(uri),
                        extension = extension,
                        type = documentType
                    )
                    
                    onSuccess(documentFile)
                } else {
                    onError("File not found")
                }
            } else {
                onError("Unable to access selected file")
            }
        } catch (e: Exception) {
            onError("Error opening file: ${e.message}")
        }
    }
    
    /**
     * Get file name from URI
     */
    private fun getFileNameFromUri(uri: Uri): String? {
        return try {
            // Reads DISPLAY_NAME from the first row. If the column is absent, the last path
            // segment is used instead. If the query or read throws, the catch falls back to the
            // same segment; getString on an empty cursor throws this way. A null cursor skips use
            // and yields null, which handleSelectedFile reports as an access error.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) {
                    cursor.moveToFirst()
                    cursor.getString(nameIndex)
                } else uri.lastPathSegment
            }
        } catch (_: Exception) {
            uri.lastPathSegment
        }
    }
    
    /**
     * Get file path from URI
     * Handles different URI schemes (file, content)
     */
    private fun getFilePathFromUri(uri: Uri): String? {
        // file Uris map straight to their path. Content Uris are copied into cacheDir under the
        // display name, or "temp_file" when none is found, and this overwrites any earlier copy
        // with that name. Other schemes give null.
        return when (uri.scheme) {
            "file" -> uri.path
            "content" -> {
                // Keep only the last name component so the copy stays inside the cache directory
                val tempFile = File(context.cacheDir, File(getFileNameFromUri(uri) ?: "temp_file").name)
                try {
                    context.contentResolver.openInputStream(uri)?.use { inputStream ->
                        tempFile.outputStream().use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    // If openInputStream returns null, nothing is copied but the path is still
                    // returned. handleSelectedFile's exists check then decides whether the file
                    // counts as found.
                    tempFile.absolutePath
                } catch (_: Exception) {
                    null
                }
            }
            else -> null
        }
    }
    
    /**
     * Show toast message
     */
    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
