/*
 * Small image and device helpers: picking the nearer of 4:3 or 16:9, scaling sizes to a target
 * long side, measuring point distance, stacking or masking two bitmaps, and checking connectivity.
 * Each function uses only its arguments, so calls can come in any order.
 */
package com.ellaren.pdfscanner2.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.ConnectivityManager
import com.itextpdf.awt.geom.Point2D

object Util {
    private const val RATIO_4_3_VALUE = 4.0 / 3.0
    private const val RATIO_16_9_VALUE = 16.0 / 9.0

    /**
     * get image ratio
     *
     * @return 0: 4/3, 1: 16/9
     */
    fun aspectRatio(width: Int, height: Int): Int {
        // Dividing the long side by the short one ignores orientation, so 1920x1080 and 1080x1920
        // both give about 1.78.
        val previewRatio = Math.max(width, height).toDouble() / Math.min(width, height)
        // The nearer constant wins, and a tie goes to 4:3: 1.78 is 0 from 16/9 and 0.44 from 4/3,
        // so the result is 1.
        return if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            0
        } else {
            1
        }
    }

    /**
     * The longer side becomes quality and the other side keeps the proportion, truncated by
     * integer division: width 4000, height 3000 and quality 1000 give [1000, 750], with width
     * first.
     */
    fun getNewSizeBtm(quality: Int, width: Int, height: Int): IntArray {
        val bitmapSize = IntArray(2)
        if (width >= height) {
            val newHeight = height * quality / width
            bitmapSize[0] = quality
            bitmapSize[1] = newHeight
        } else {
            val newWidth = width * quality / height
            bitmapSize[0] = newWidth
            bitmapSize[1] = quality
        }
        return bitmapSize
    }

    fun distancePoint(point1: Point, point2: Point): Double {
        return Point2D.distance(
            point1.x.toDouble(),
            point1.y.toDouble(),
            point2.x.toDouble(),
            point2.y.toDouble()
        )
    }

    /**
     * Create from multiple image only one image, from top to bottom
     */
    fun createSingleImageFromMultipleImages(firstImage: Bitmap, secondImage: Bitmap): Bitmap {
        // Width comes only from the first image, so a wider second image is cut at the right edge
        // and a narrower one leaves white showing.
        val result = Bitmap.createBitmap(
            firstImage.width,
            firstImage.height + secondImage.height,
            firstImage.config!!
        )
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(firstImage, 0f, 0f, null)
        canvas.drawBitmap(secondImage, 0f, firstImage.height.toFloat(), null)
        return result
    }

    /**
     * Mapping second image to first image
     */
    fun mapMutilpleImage(firstImage: Bitmap, secondImage: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(firstImage.width, firstImage.height, firstImage.config!!)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(firstImage, 0f, 0f, null)
        val paint = Paint()
        // DST_IN keeps what is already drawn only where the second image has alpha, so its
        // transparent areas clear both the first image and the white fill.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(secondImage, 0f, 0f, paint)
        return result
    }

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
