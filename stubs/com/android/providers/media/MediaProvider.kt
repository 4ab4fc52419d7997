/*
 * Stand-in for the device's media provider (authority "media"), which Robolectric does not have:
 * the files table (MediaStore.Files, content://media/external/file[/id]) answered from the files
 * that really lie on the device's external storage, as the device's media scanner would index
 * them. The host registers it (Robolectric.setupContentProvider(MediaProvider::class.java,
 * "media")); scanFile plays the media scanner for a file added while the app runs.
 */
package com.android.providers.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.Files.FileColumns
import android.webkit.MimeTypeMap
import java.io.File

class MediaProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        val columns = projection ?: arrayOf(FileColumns._ID, FileColumns.DATA, FileColumns.DISPLAY_NAME)
        val cursor = MatrixCursor(columns)
        val id = uri.lastPathSegment?.toLongOrNull()
        var files = Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile }.toList()
        if (id != null) files = files.filter { idOf(it.path) == id }
        // the one selection form the app uses: "media_type != ?"
        if (selection?.replace(" ", "") == "${FileColumns.MEDIA_TYPE}!=?") {
            files = files.filter { mediaType(it).toString() != selectionArgs?.get(0) }
        }
        if (sortOrder?.startsWith(FileColumns.DATE_MODIFIED) == true) {
            files = files.sortedBy { it.lastModified() }.let { if (sortOrder.endsWith("DESC")) it.reversed() else it }
        }
        for (file in files) cursor.addRow(columns.map { column(it, file) })
        return cursor
    }

    private fun column(name: String, file: File): Any? = when (name) {
        FileColumns._ID -> idOf(file.path)
        FileColumns.DATA -> file.path
        FileColumns.DISPLAY_NAME, FileColumns.TITLE -> file.name
        FileColumns.SIZE -> file.length()
        FileColumns.DATE_MODIFIED, FileColumns.DATE_ADDED -> file.lastModified() / 1000
        FileColumns.MIME_TYPE -> mimeType(file)
        FileColumns.MEDIA_TYPE -> mediaType(file)
        else -> null
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        private val ids = LinkedHashMap<String, Long>()

        @Synchronized
        fun idOf(path: String): Long = ids.getOrPut(path) { ids.size + 1L }

        private fun mimeType(file: File): String? =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

        private fun mediaType(file: File): Int {
            val mime = mimeType(file) ?: return FileColumns.MEDIA_TYPE_NONE
            return when {
                mime.startsWith("image/") -> FileColumns.MEDIA_TYPE_IMAGE
                mime.startsWith("audio/") -> FileColumns.MEDIA_TYPE_AUDIO
                mime.startsWith("video/") -> FileColumns.MEDIA_TYPE_VIDEO
                mime.startsWith("text/") || mime == "application/pdf" || mime.contains("ms-") ||
                    mime.contains("msword") || mime.contains("officedocument") -> FileColumns.MEDIA_TYPE_DOCUMENT
                else -> FileColumns.MEDIA_TYPE_NONE
            }
        }

        /** Indexes a file that was just added and tells the observers of the files table. */
        @JvmStatic
        fun scanFile(context: Context, path: String): Uri {
            val uri = ContentUris.withAppendedId(android.provider.MediaStore.Files.getContentUri("external"), idOf(path))
            context.contentResolver.notifyChange(uri, null)
            return uri
        }
    }
}
