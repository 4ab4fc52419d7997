/*
 * Image and file helpers: rotate, scale, decode from and save to Uris, EXIF orientation, Base64.
 */
package com.weldator.baseproject.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import java.io.File

fun Bitmap.angleRotate(angle: Float): Bitmap? =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(angle) }, true)

fun Bitmap.scaleBitmap(newWidth: Int, newHeight: Int): Bitmap =
    Bitmap.createScaledBitmap(this, newWidth, newHeight, true)

/** Saves the bitmap as a JPEG in the cache folder and gives its file Uri. */
fun Bitmap.bitmapToUriCache(context: Context): Uri {
    val dir = File(context.cacheDir, "images").apply { mkdirs() }
    val file = File.createTempFile("img_", ".jpg", dir)
    file.outputStream().use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return Uri.fromFile(file)
}

fun Uri.uriToBitmap(context: Context): Bitmap? =
    context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it) }

/** Gives a Uri of the image turned upright by its EXIF orientation; this Uri when it already is. */
fun Uri.autoRotate(context: Context): Uri {
    val orientation = context.contentResolver.openInputStream(this)?.use {
        ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } ?: return this
    val angle = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> return this
    }
    return uriToBitmap(context)?.angleRotate(angle)?.bitmapToUriCache(context) ?: this
}

fun Activity.lifecycleOwner(): LifecycleOwner? = this as? LifecycleOwner

fun String.base64ToFile(file: File) = file.writeBytes(Base64.decode(this, Base64.DEFAULT))
