/*
 * Holds one image's editing state: a required source Uri, a filter that starts as Original, and
 * bitmaps that start null.
 */
package com.ellaren.pdfscanner2.model

import android.graphics.Bitmap
import android.net.Uri
import com.ellaren.pdfscanner2.utils.FilterUtil

/**
 * Every field is a var, so the bitmaps can be filled in after construction.
 */
data class ImageEdit(
    var uriOriginal: Uri,
    var bmOriginal: Bitmap? = null,
    var filter: FilterUtil.FilterItem = FilterUtil.FilterItem.Original,
    var bmRotate: Bitmap? = null,
    var bmFinal: Bitmap? = null,
)
