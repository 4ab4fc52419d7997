/*
 * The scanner's public folder, Documents/<folder> on the device storage: whether a PDF of a name
 * is there, and copying a finished PDF into it.
 */
package com.ellaren.pdfscanner2.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.ellaren.pdfscanner2.R
import java.io.File

object FileSaveManager {
    fun folder(context: Context, folderName: String? = null): File = File(
        Environment.getExternalStorageDirectory(),
        Environment.DIRECTORY_DOCUMENTS + File.separator + (folderName ?: context.getString(R.string.app_name))
    )

    fun checkFileExist(context: Context, fileName: String, folderName: String): Boolean =
        File(folder(context, folderName), "$fileName.pdf").exists()

    /** Copies path into the folder (replacing a file of the same name) and returns the copy's Uri. */
    fun saveFileStorage(context: Context, path: String, folder: String?, name: String?): Uri? {
        return try {
            val src = File(path)
            val dir = folder(context, folder).apply { mkdirs() }
            val dest = File(dir, name ?: src.name)
            src.copyTo(dest, overwrite = true)
            Uri.fromFile(dest)
        } catch (e: Exception) {
            null
        }
    }
}
