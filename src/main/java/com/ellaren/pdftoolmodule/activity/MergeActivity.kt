/*
 * Merge: the person picks two or more PDFs (in one or several picks); they are joined in the
 * order picked into Merge_<time>.pdf.
 */
package com.ellaren.pdftoolmodule.activity

import android.widget.TextView
import com.ellaren.pdftoolmodule.utils.pdftool.PdfTools
import com.pelveno.viewer.pdftool.reader.document.R
import java.io.File

class MergeActivity : ToolActivity() {
    private val files = mutableListOf<File>()

    override fun setUp(title: TextView) {
        title.setText(R.string.tool_merge_title)
        tvInfo.setText(R.string.tool_merge_info)
        btnPick.setText(R.string.tool_pick_pdf)
        btnDone.setText(R.string.tool_merge_done)
        btnPick.setOnClickListener {
            pickPdf(20) { picked ->
                files.addAll(picked)
                showList(files.map { it.name })
            }
        }
        btnDone.setOnClickListener {
            if (files.size < 2) {
                toast(getString(R.string.tool_need_files, 2))
            } else {
                runTool { PdfTools.merge(files.map { it.path }, outputFile("Merge_${System.currentTimeMillis()}.pdf")) }
            }
        }
    }
}
