/*
 * Bitmap and file helpers of the PDF library: downscale, pad, encode, and share a file.
 */
package com.weldator.ezpdflib.extension

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File

/** Scales the bitmap down so its longer side is at most maxSize pixels; smaller ones are kept. */
fun Bitmap.createBitmapQuanlity(maxSize: Int): Bitmap {
    val longer = maxOf(width, height)
    if (longer <= maxSize) return this
    val ratio = maxSize.toFloat() / longer
    return Bitmap.createScaledBitmap(this, maxOf(1, (width * ratio).toInt()), maxOf(1, (height * ratio).toInt()), true)
}

/** A copy with a white border of the given width on every side. */
fun Bitmap.padingBitmap(padding: Int): Bitmap {
    val result = Bitmap.createBitmap(width + padding * 2, height + padding * 2, Bitmap.Config.ARGB_8888)
    Canvas(result).apply {
        drawColor(Color.WHITE)
        drawBitmap(this@padingBitmap, padding.toFloat(), padding.toFloat(), null)
    }
    return result
}

fun Bitmap.toByteArray(): ByteArray =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()

/** Opens the share sheet for this file through the app's file provider. */
fun File.share(context: Context, mimeType: String) {
    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", this)
    val intent = Intent(Intent.ACTION_SEND)
        .setType(mimeType)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(intent, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
