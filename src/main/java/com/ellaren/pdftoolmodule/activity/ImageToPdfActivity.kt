/*
 * Image to PDF: the person picks images from the device; each becomes one A4 page of
 * ImageToPdf_<time>.pdf, in the order picked.
 */
package com.ellaren.pdftoolmodule.activity

import android.net.Uri
import android.widget.TextView
import com.ellaren.pdftoolmodule.photopicker.PickImageActivity
import com.ellaren.pdftoolmodule.utils.pdftool.PdfTools
import com.pelveno.viewer.pdftool.reader.document.R

class ImageToPdfActivity : ToolActivity() {
    /**
     * Each pick appends to the earlier ones, so the pages follow the order in which the images
     * were picked.
     */
    private val images = mutableListOf<Uri>()

    override fun setUp(title: TextView) {
        title.setText(R.string.tool_image_to_pdf_title)
        tvInfo.setText(R.string.tool_image_to_pdf_info)
        btnPick.setText(R.string.tool_pick_image)
        btnDone.setText(R.string.tool_create)
        btnPick.setOnClickListener {
            PickImageActivity.start(this, 1, 20) { uris ->
                images.addAll(uris)
                // lastPathSegment can be null for some Uris; orEmpty shows a blank row instead.
                showList(images.map { it.lastPathSegment.orEmpty() })
            }
        }
        btnDone.setOnClickListener {
            // Create needs at least one image, and the message is filled in with that minimum, 1.
            if (images.isEmpty()) {
                toast(getString(R.string.tool_need_files, 1))
            } else {
                // The current time in milliseconds gives successive outputs different names.
                runTool { PdfTools.imagesToPdf(images.map { readUri(it) }, outputFile("ImageToPdf_${System.currentTimeMillis()}.pdf")) }
            }
        }
    }
}
