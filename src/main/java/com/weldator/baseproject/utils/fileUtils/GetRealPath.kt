/*
 * Finds the file path of a document handed to the app by an intent (VIEW data or SEND stream).
 */
package com.weldator.baseproject.utils.fileUtils

import android.content.Context
import android.content.Intent
import android.net.Uri

object GetRealPath {
    fun getPathFiles(context: Context, intent: Intent): String? {
        @Suppress("DEPRECATION")
        val uri = intent.data ?: intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return null
        return PathUtils.getRealPathFromUri(context, uri)
    }
}
