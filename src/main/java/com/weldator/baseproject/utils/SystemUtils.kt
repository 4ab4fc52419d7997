/*
 * Device services used by screens: the clipboard.
 */
package com.weldator.baseproject.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object SystemUtils {
    /**
     * This replaces whatever the clipboard held with one plain-text clip. The label "text" is only
     * a description, not the copied content.
     */
    fun copyToClipboard(context: Context, text: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
