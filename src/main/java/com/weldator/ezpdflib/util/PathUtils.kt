/*
 * File path of a Uri, as the base project's PathUtils finds it.
 */
package com.weldator.ezpdflib.util

import android.content.Context
import android.net.Uri

object PathUtils {
    fun getPath(context: Context, uri: Uri): String? =
        com.weldator.baseproject.utils.fileUtils.PathUtils.getPath(context, uri)
}
