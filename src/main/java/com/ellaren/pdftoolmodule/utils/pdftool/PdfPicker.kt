/*
 * The PDF picker of the tools: a dialog over the PDFs found on the device. With max 1 a tap picks
 * the file; otherwise up to max files are ticked and handed on, in the order ticked, with OK.
 */
package com.ellaren.pdftoolmodule.utils.pdftool

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ellaren.pdftoolmodule.viewmodel.PdfToolViewModel
import com.pelveno.viewer.pdftool.reader.document.R
import java.io.File

fun showPdfPicker(activity: Activity, viewModel: PdfToolViewModel, max: Int, callback: (List<File>) -> Unit) {
    viewModel.getAllFileInDevice { files ->
        if (activity.isFinishing) return@getAllFileInDevice
        if (files.isEmpty()) {
            Toast.makeText(activity, R.string.tool_no_pdf, Toast.LENGTH_SHORT).show()
            return@getAllFileInDevice
        }
        val names = files.map { it.name }.toTypedArray()
        val builder = AlertDialog.Builder(activity).setTitle(R.string.tool_pick_pdf)
        if (max == 1) {
            builder.setItems(names) { _, which -> callback(listOf(files[which])) }
        } else {
            val picked = mutableListOf<File>()
            builder.setMultiChoiceItems(names, null) { dialog, which, checked ->
                picked.remove(files[which])
                if (checked && picked.size < max) picked.add(files[which])
                else (dialog as AlertDialog).listView.setItemChecked(which, false)
            }.setPositiveButton(R.string.tool_ok) { _, _ -> callback(picked.toList()) }
        }
        builder.setNegativeButton(R.string.tool_cancel, null).show()
    }
}
