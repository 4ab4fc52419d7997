/*
 * Holds shared string keys and fixed settings, with the page-number styles, default page size and
 * image scaling choices grouped under PdfLib.
 */
package com.ellaren.pdfscanner2.utils

object Config {

    const val KEY_SINGLE_MODE = "key single mode"
    const val KEY_SHOW_DIALOG_PREMIUM = "key show dialog premium"
    object PdfLib {
        const val PG_NUM_STYLE_X_OF_N = "pg_num_style_x_of_n"
        const val PG_NUM_STYLE_PAGE_X_OF_N = "pg_num_style_page_x_of_n"
        const val DEFAULT_PAGE_SIZE_TEXT = "DefaultPageSize"
        const val DEFAULT_PAGE_SIZE = "A4"
        const val IMAGE_SCALE_TYPE_STRETCH = "stretch_image"
        const val IMAGE_SCALE_TYPE_ASPECT_RATIO = "maintain_aspect_ratio"
    }

    const val IMAGE_QUALITY = 1980
}
