/*
 * File work of the scanner's lists: its folder, the PDFs on the device storage, renaming, and
 * telling the media scanner about a changed file.
 */
package com.ellaren.pdfscanner2.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import com.ellaren.pdfscanner2.common.RenameStatus
import com.ellaren.pdfscanner2.model.FileModel
import com.ellaren.pdftoolmodule.listener.EzListener
import java.io.File

object FileUtils {
    fun checkFolderSystem(context: Context) {
        FileSaveManager.folder(context).mkdirs()
    }

    /** Every PDF under the device storage, named without ".pdf". */
    fun getPdfFileList(context: Context): List<FileModel> =
        Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.equals("pdf", true) }
            .map { file ->
                FileModel().apply {
                    name = file.nameWithoutExtension
                    path = file.path
                    size = file.length().toString()
                    date = file.lastModified()
                }
            }.toList()

    fun scanFile(context: Context, path: String, listener: EzListener) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null) { _, _ -> listener.onListener() }
    }

    /** Path of the PDF whose file name is name, or "". */
    fun searchPathInFolder(context: Context, name: String): String {
        val base = name.removeSuffix(".pdf")
        return getPdfFileList(context).firstOrNull { it.name == base }?.path ?: ""
    }

    fun rename(
        context: Context, file: File, newName: String,
        onFail: (RenameStatus?) -> Unit, onSuccess: (String) -> Unit
    ) {
        val target = File(file.parentFile, "$newName.pdf")
        when {
            newName.isBlank() -> onFail(RenameStatus.FAIL)
            target.exists() -> onFail(RenameStatus.EXISTS)
            file.renameTo(target) -> {
                MediaScannerConnection.scanFile(context, arrayOf(file.path, target.path), null, null)
                onSuccess(target.path)
            }
            else -> onFail(RenameStatus.FAIL)
        }
    }
}
