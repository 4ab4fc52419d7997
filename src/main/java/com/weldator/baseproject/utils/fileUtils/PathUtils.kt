/*
 * Turns file and content Uris into file paths and names.
 */
package com.weldator.baseproject.utils.fileUtils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object PathUtils {
    /** The file path behind the Uri, or null when the provider gives none. */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        if (uri.scheme != "content") return null
        if (uri.authority == "com.android.externalstorage.documents" && DocumentsContract.isDocumentUri(context, uri)) {
            val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
            return if (parts[0].equals("primary", true)) "${Environment.getExternalStorageDirectory()}/${parts.getOrElse(1) { "" }}" else null
        }
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The file path behind the Uri; content without a path is copied to the cache folder first. */
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        getPath(context, uri)?.takeIf { File(it).exists() }?.let { return it }
        return try {
            val file = File(context.cacheDir, File(getFileName(context, uri)).name.takeUnless { it == "." || it == ".." }.orEmpty().ifEmpty { "file_${System.currentTimeMillis()}" })
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                ?: return null
            file.path
        } catch (e: Exception) {
            null
        }
    }

    /** The display name of the Uri's file, or "" when unknown. */
    fun getFileName(context: Context, uri: Uri): String {
        if (uri.scheme == "content") {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
                }
            } catch (e: Exception) {
            }
        }
        return uri.path?.let { File(it).name } ?: ""
    }
}
