/*
 * Extract images: takes the PDF under "file path", writes each embedded image into the folder
 * ExtractImage_<name>/ beside the other outputs and lists them; "Save images as PDF" puts them,
 * one per page, into ExtractImage_<name>.pdf, which is returned.
 */
package com.ellaren.pdftoolmodule.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ellaren.pdftoolmodule.utils.pdftool.PdfTools
import com.pelveno.viewer.pdftool.reader.document.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ExtractActivity : ToolActivity() {
    override fun setUp(title: TextView) {
        title.setText(R.string.tool_extract_title)
        btnPick.visibility = View.GONE
        btnDone.setText(R.string.tool_extract_done)
        btnDone.isEnabled = false
        tvInfo.setText(R.string.tool_working)
        val input = File(intent.getStringExtra("file path").orEmpty())
        val folder = outputFile("ExtractImage_${input.nameWithoutExtension}")
        lifecycleScope.launch {
            var error: Exception? = null
            val images = withContext(Dispatchers.IO) {
                try { PdfTools.extractImages(input.path, folder) } catch (e: Exception) { error = e; emptyList() }
            }
            error?.let {
                tvInfo.text = it.localizedMessage ?: it.toString()
                return@launch
            }
            if (images.isEmpty()) {
                tvInfo.setText(R.string.tool_no_image)
                return@launch
            }
            tvInfo.text = getString(R.string.tool_extract_info, images.size, folder.path)
            showList(images.map { File(it).name })
            btnDone.isEnabled = true
            btnDone.setOnClickListener {
                runTool { PdfTools.imagesToPdf(images.map { File(it).readBytes() }, outputFile("${folder.name}.pdf")) }
            }
        }
    }
}
