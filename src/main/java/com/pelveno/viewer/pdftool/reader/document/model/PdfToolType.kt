/*
 * Lists the PDF tools on offer, each binding a title string, an icon drawable and a description
 * string.
 */
package com.pelveno.viewer.pdftool.reader.document.model

import com.pelveno.viewer.pdftool.reader.document.R

/**
 * All three properties are resource IDs, so displayNameRes and description must be resolved
 * through a Context or view before they are shown.
 */
enum class PdfToolType(
    val displayNameRes: Int,
    val iconRes: Int,
    val description: Int
) {
    /**
     * Declaration order sets each constant's ordinal, and values() and any list built from it
     * follow that order.
     */
    SCAN_TO_PDF(R.string.txt_scan_to_pdf, R.drawable.ic_scan_pdf, R.string.txt_scan_to_pdf_description),
    IMAGE_TO_PDF(R.string.txt_image_to_pdf, R.drawable.ic_image_pdf, R.string.txt_image_to_pdf_description),
    COMPRESS(R.string.txt_compress_pdf, R.drawable.ic_compress, R.string.txt_compress_description),
    ROTATE_PDF(R.string.txt_rotate_pdf, R.drawable.ic_rotate_pdf, R.string.txt_rotate_description),
    EXTRACT_IMAGE(R.string.txt_extract_pdf, R.drawable.ic_extract_pdf, R.string.txt_extract_description),
    ADD_IMAGE(R.string.txt_add_image, R.drawable.ic_add_image, R.string.txt_add_image_description),
    EDIT_PDF(R.string.txt_edit_pdf, R.drawable.ic_edit_pdf, R.string.txt_edit_pdf_description),
    SPLIT_PDF(R.string.txt_split_pdf, R.drawable.ic_split_pdf, R.string.txt_split_pdf_description),
    MERGE_PDF(R.string.txt_merge_pdf, R.drawable.ic_mer_pdf, R.string.txt_merge_pdf_description),
    ADD_WATERMARK(R.string.txt_add_watermark, R.drawable.ic_add_watermark, R.string.txt_add_watermark_description),
}
