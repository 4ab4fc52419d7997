/*
 * Small intents the scanner and the app send out: share a text, write a feedback mail.
 */
package com.ellaren.pdfscanner2.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object ExtensionUtil {
    fun shareTxt(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens a mail app addressed to email, with text as the subject. */
    fun SendFeedBack(context: Context?, email: String, text: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, text)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
