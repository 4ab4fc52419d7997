/*
 * Finds document files in device storage by extension, then either tallies them by type or turns
 * them into DocumentFile models. Both public methods first walk the app-private sample folder.
 * They then query MediaStore's external files table on Android Q and later, or recursively walk
 * the external storage root on older versions. All sources append to one shared list and one set
 * of parent directory paths. Each level prints and swallows errors, so a failure gives partial or
 * empty results instead of an exception, and all work runs on Dispatchers.IO.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentScanner(private val context: Context) {

     /**
      * Returns the counts for whatever was collected before any failure; if nothing was found,
      * every field is zero.
      */
     suspend fun scanAllDocuments(): DocumentCounts = withContext(Dispatchers.IO) {
        val documents = mutableListOf<DocumentInfo>()
        // A set, so many documents in one folder add only one directory, e.g. /x/a.pdf and
        // /x/b.txt count as 1.
        val directories = mutableSetOf<String>()

        try {
            // The sample folder is scanned first on every Android version, so its files come
            // before the storage results in the list.
            scanFileAppStorage(documents, directories)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                scanUsingMediaStore(documents, directories)
            } else {
                scanUsingFileSystem(documents, directories)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        countDocumentsByType(documents, directories)
    }

    /**
     * Gathers documents the same way as scanAllDocuments but returns one DocumentFile per hit, in
     * collection order.
     */
    suspend fun scanDocumentFiles(): List<DocumentFile> = withContext(Dispatchers.IO) {
        val documents = mutableListOf<DocumentInfo>()
        val directories = mutableSetOf<String>()

        try {
            scanFileAppStorage(documents, directories)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                scanUsingMediaStore(documents, directories)
            } else {
                scanUsingFileSystem(documents, directories)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The type comes from the already lowercased extension, e.g. "docx" maps to WORD; the sets
        // only pass known extensions, so ALL is not reached here.
        documents.map { docInfo ->
            DocumentFile(
                name = docInfo.name,
                path = docInfo.path,
                size = docInfo.size,
                dateModified = docInfo.dateModified,
                mimeType = docInfo.mimeType,
                extension = docInfo.extension,
                type = getDocumentTypeFromExtension(docInfo.extension)
            )
        }
    }

    /**
     * Adds every MediaStore row whose display-name extension is a known document type; a query or
     * column failure ends only this source.
     */
    private fun scanUsingMediaStore(documents: MutableList<DocumentInfo>, directories: MutableSet<String>) {
        val contentResolver: ContentResolver = context.contentResolver

        // DATA holds the absolute file path, which is later used for the path and its parent
        // folder.
        val projection = arrayOf(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE
        )

        // Query all external storage files, whatever their media type
        val queryUri = MediaStore.Files.getContentUri("external")
        // No selection, so rows without a media type, such as documents, are included; the
        // extension check below picks out the documents.
        val selection: String? = null
        val selectionArgs: Array<String>? = null
        // Newest first, so MediaStore results enter the list in descending modification order.
        val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

        var cursor: Cursor? = null

        try {
            // A null cursor adds nothing and is not treated as an error.
            cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, sortOrder)

            cursor?.let {
                // Throws IllegalArgumentException if a column is missing; the catch below then
                // abandons the whole MediaStore pass.
                val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val dateColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mimeTypeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)

                while (it.moveToNext()) {
                    // Rows lacking a path or name are skipped rather than stored with blanks.
                    val path = it.getString(dataColumn) ?: continue
                    val name = it.getString(nameColumn) ?: continue
                    val size = it.getLong(sizeColumn)
                    // MediaStore stores seconds, e.g. 1700000000 becomes 1700000000000, which
                    // matches File.lastModified in the file-system path.
                    val dateModified = it.getLong(dateColumn) * 1000 // Convert to milliseconds
                    val mimeType = it.getString(mimeTypeColumn)
                    // Taken from the display name, so "Notes.PDF" gives "pdf", and a name without
                    // a dot gives an empty string that matches no set.
                    val extension = getFileExtension(name).lowercase()

                    // Check if it's a document file
                    if (ALL_DOCUMENT_EXTENSIONS.contains(extension)) {
                        documents.add(
                            DocumentInfo(
                                path = path,
                                name = name,
                                size = size,
                                dateModified = dateModified,
                                mimeType = mimeType,
                                extension = extension
                            )
                        )

                        // Add parent directory
                        val parentDir = File(path).parent
                        // A path with no parent folder still counts as a document but adds no
                        // directory.
                        if (parentDir != null) {
                            directories.add(parentDir)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success and on failure, so the cursor is always released.
            cursor?.close()
        }
    }

    /**
     * Used only below Android Q; walks the whole external storage root recursively.
     */
    private fun scanUsingFileSystem(documents: MutableList<DocumentInfo>, directories: MutableSet<String>) {
        val searchDirectories = listOf(
            Environment.getExternalStorageDirectory().absolutePath,
        )

        searchDirectories.forEach { dirPath ->
            try {
                val directory = File(dirPath)
                // An absent or non-directory root, such as unmounted storage, is skipped silently.
                if (directory.exists() && directory.isDirectory) {
                    scanDirectory(directory, documents, directories)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Scans a fixed "PDF Reader/Sample" folder under the app's internal files directory; a missing
     * folder adds nothing.
     */
    private fun scanFileAppStorage(
        documents: MutableList<DocumentInfo>,
        directories: MutableSet<String>
    ) {
        val searchDirectories = listOf(
            "${context.filesDir}/PDF Reader/Sample"
        )

        searchDirectories.forEach { dirPath ->
            try {
                val directory = File(dirPath)
                if (directory.exists() && directory.isDirectory) {
                    scanDirectory(directory, documents, directories)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Depth-first walk: files with a known extension are recorded, and subfolders are recursed
     * into with the same list and set.
     */
    private fun scanDirectory(
        directory: File,
        documents: MutableList<DocumentInfo>,
        directories: MutableSet<String>
    ) {
        try {
            // listFiles returns null for unreadable folders, and the safe call then skips them
            // without error.
            directory.listFiles()?.forEach { file ->
                if (file.isFile) {
                    val extension = getFileExtension(file.name).lowercase()
                    if (ALL_DOCUMENT_EXTENSIONS.contains(extension)) {
                        // File-system hits carry no MIME type, unlike MediaStore hits.
                        documents.add(
                            DocumentInfo(
                                path = file.absolutePath,
                                name = file.name,
                                size = file.length(),
                                dateModified = file.lastModified(),
                                mimeType = null,
                                extension = extension
                            )
                        )

                        // Add current directory
                        directories.add(file.parent ?: "")
                    }
                } else if (file.isDirectory) {
                    // Recursively scan subdirectories
                    scanDirectory(file, documents, directories)
                }
            }
        } catch (e: Exception) {
            // Each recursive call has its own catch, so a failing subfolder stops only its own
            // loop and the parent continues.
            e.printStackTrace()
        }
    }

    /**
     * Buckets each document by its extension set; the sets are disjoint and every stored extension
     * belongs to one, so the five counts add up to allFiles.
     */
    private fun countDocumentsByType(
        documents: List<DocumentInfo>,
        directories: Set<String>
    ): DocumentCounts {
        var pdfCount = 0
        var wordCount = 0
        var excelCount = 0
        var pptCount = 0
        var txtCount = 0

        // For example, a.pdf, b.docx and c.pdf give pdf 2, word 1, and allFiles 3.
        documents.forEach { doc ->
            when (doc.extension) {
                in PDF_EXTENSIONS -> pdfCount++
                in WORD_EXTENSIONS -> wordCount++
                in EXCEL_EXTENSIONS -> excelCount++
                in PPT_EXTENSIONS -> pptCount++
                in TXT_EXTENSIONS -> txtCount++
            }
        }

        return DocumentCounts(
            allFiles = documents.size,
            pdfFiles = pdfCount,
            wordFiles = wordCount,
            excelFiles = excelCount,
            pptFiles = pptCount,
            txtFiles = txtCount,
            directories = directories.size
        )
    }

    /**
     * Takes the text after the last dot, so "a.tar.pdf" gives "pdf" and "README" gives an empty
     * string.
     */
    private fun getFileExtension(fileName: String): String {
        return fileName.substringAfterLast('.', "")
    }

    companion object {
        // Extension maps
        private val PDF_EXTENSIONS = setOf("pdf")
        private val WORD_EXTENSIONS = setOf("doc", "docx", "dot", "dotx", "dotm")
        private val EXCEL_EXTENSIONS = setOf("csv", "xlsx", "xls", "xlt", "xlsm", "xltm", "xltx")
        private val PPT_EXTENSIONS = setOf("pot", "pptm", "potx", "potm", "ppt", "pptx")
        private val TXT_EXTENSIONS = setOf("txt", "text", "log")

        /**
         * Union of all type sets; the scanners use it to decide whether a file is stored at all.
         */
        private val ALL_DOCUMENT_EXTENSIONS = PDF_EXTENSIONS +
                WORD_EXTENSIONS +
                EXCEL_EXTENSIONS +
                PPT_EXTENSIONS +
                TXT_EXTENSIONS

        /**
         * Lowercases its input itself, so callers may pass "PDF"; an unknown extension such as
         * "zip" maps to ALL.
         */
        fun getDocumentTypeFromExtension(extension: String): DocumentTypeKey {
            return when (extension.lowercase()) {
                in PDF_EXTENSIONS -> DocumentTypeKey.PDF
                in WORD_EXTENSIONS -> DocumentTypeKey.WORD
                in EXCEL_EXTENSIONS -> DocumentTypeKey.EXCEL
                in PPT_EXTENSIONS -> DocumentTypeKey.POWERPOINT
                in TXT_EXTENSIONS -> DocumentTypeKey.TXT
                else -> DocumentTypeKey.ALL
            }
        }
    }
}
