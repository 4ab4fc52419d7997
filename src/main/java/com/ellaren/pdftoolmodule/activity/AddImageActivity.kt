/*
 * Add image / edit PDF: the person picks a PDF, then an image, then types the page number; the
 * image is drawn, fitted into half the page and centred, onto that page of AddImage_<name>.pdf.
 */
package com.ellaren.pdftoolmodule.activity

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ellaren.pdftoolmodule.photopicker.PickImageActivity
import com.ellaren.pdftoolmodule.utils.pdftool.PdfTools
import com.pelveno.viewer.pdftool.reader.document.R
import java.io.File

class AddImageActivity : ToolActivity() {
    /**
     * Both stay null until picked, and Save checks both before doing anything.
     */
    private var pdf: File? = null
    private var image: Uri? = null

    override fun setUp(title: TextView) {
        title.setText(R.string.tool_add_image_title)
        tvInfo.setText(R.string.tool_add_image_info)
        btnPick.setText(R.string.tool_pick_pdf)
        btnDone.setText(R.string.tool_save)
        edtInput.visibility = View.VISIBLE
        edtInput.setHint(R.string.tool_page_hint)
        // Starts at page 1, so Save works without typing once both files are picked.
        edtInput.setText("1")
        btnPick.setOnClickListener {
            // Picking the PDF opens the image picker straight away, so one tap on btnPick chooses
            // both files.
            pickPdf(1) { picked ->
                pdf = picked[0]
                PickImageActivity.start(this) { uris ->
                    image = uris.firstOrNull()
                    showList(listOfNotNull(pdf?.name, image?.lastPathSegment))
                }
            }
        }
        btnDone.setOnClickListener {
            // Copied to locals so the null checks below can smart-cast them.
            val input = pdf
            val picture = image
            val page = edtInput.text.toString().toIntOrNull()
            if (input == null || picture == null) {
                toast(getString(R.string.tool_add_image_info))
            } else if (page == null || page !in 1..PdfTools.pageCount(input.path)) {
                toast(getString(R.string.tool_invalid_range))
            } else {
                // The output keeps the input's file name, .pdf included, with the AddImage_
                // prefix.
                runTool { PdfTools.addImage(input.path, readUri(picture), page, outputFile("AddImage_${input.name}")) }
            }
        }
    }
}
