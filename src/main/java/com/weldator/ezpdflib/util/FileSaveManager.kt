/*
 * Deletes documents and saves produced files into a storage folder.
 */
package com.weldator.ezpdflib.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import java.io.File

object FileSaveManager {
    /** Deletes the file, tells the media store, then runs onDone. */
    fun deleteFile(context: Context, path: String, onDone: () -> Unit) {
        File(path).delete()
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        onDone()
    }

    /**
     * Moves the file at srcPath into folder (the public Documents folder when null) as
     * baseName plus the source's extension, replacing a file of that name; gives its Uri, or null
     * when it can't be written.
     */
    fun saveFileStorage(context: Context, srcPath: String, folder: String?, baseName: String?): Uri? {
        val src = File(srcPath)
        val dir = File(folder ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).path)
        val name = if (baseName.isNullOrEmpty()) src.name else "$baseName.${src.extension}"
        return try {
            dir.mkdirs()
            val dest = File(dir, name)
            if (dest.canonicalPath != src.canonicalPath) {
                src.copyTo(dest, overwrite = true)
                src.delete()
            }
            MediaScannerConnection.scanFile(context, arrayOf(dest.path), null, null)
            Uri.fromFile(dest)
        } catch (e: Exception) {
            null
        }
    }
}
