/*
 * Turns a page bitmap into a filtered bitmap. Most filters copy the pixels into an OpenCV Mat,
 * convert it to grayscale, threshold it or change its contrast, and write the result into a new
 * RGB_565 bitmap. FilterItem ties each filter label to one of these functions, so callers pick a
 * filter by enum entry and call its bitmapFilter. Most Mat-based filters free their Mat with
 * release() after copying the pixels out.
 */
package com.ellaren.pdfscanner2.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

import androidx.annotation.StringRes

import com.ellaren.pdfscanner2.R

import java.io.Serializable

import me.pqpo.smartcropperlib.ColorFilter.a
import me.pqpo.smartcropperlib.ColorFilter.a_2

import org.opencv.android.Utils
import org.opencv.contrib.Contrib
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object FilterUtil {

    /**
     * Each entry pairs a string resource, shown as the filter name, with the function that makes
     * the filtered bitmap. Original returns the input instance itself, so callers must not recycle
     * the source while they still hold that result.
     */
    enum class FilterItem(@StringRes val filterName: Int, val bitmapFilter: (Bitmap) -> Bitmap) :
        Serializable {
        Original(R.string.original, { it }),

        Magic1(R.string.magic_filter_1,
            { filterMagic(it, a_2.ENHANCE_TYPE_AUTO_MAGIC) }),

        Magic2(R.string.magic_filter_2,
            { filterMagic(it, a_2.ENHANCE_TYPE_AUTO_GENERIC) }),

        Bw1(R.string.b_w_filter_1,
            { filterMagic(it, a_2.ENHANCE_TYPE_BW) }),

        Bw2(R.string.b_w_filter_2,
            { filterMagic(it, a_2.ENHANCE_TYPE_BW_2) }),

        Gray1(R.string.gray_filter_1,
            { filterMagic(it, a_2.ENHANCE_TYPE_GRAY) }),

        Invert(R.string.invert_filter,
            { filterInverst(it) }),

        Bw3(R.string.b_w_filter_3,
            { filterBitmap6(it) }),

        /**
         * Bw4 and Bw5 use filterBW modes 3 and 1, which give a 31-pixel and a 21-pixel threshold
         * neighbourhood.
         */
        Bw4(R.string.b_w_filter_4,
            { filterBW(it, 3) }),
        Bw5(R.string.b_w_filter_5,
            { filterBW(it, 1) }),
        Gray2(R.string.gray_filter_2,
            { filterGray(it) }),
        Polish1(R.string.polish_filter_1,
            { filterPolish(it, 1) }),

        Polish2(R.string.polish_filter_2,
            { filterPolish(it, 2) }),
        Polish3(R.string.polish_filter_3,
            { filterPolish(it, 3) });


    }

    /**
     * Converts to grayscale, smooths with a median filter, and binarizes with a Gaussian adaptive
     * threshold whose block size and offset depend on type. Any type other than 1, 2 or 3 gives a
     * plain grayscale image.
     */
    fun filterBW(bitmap: Bitmap, type: Int): Bitmap {
        val color = Mat(bitmap.height, bitmap.width, CvType.CV_8UC(1))
        // bitmapToMat fills the Mat as RGBA, which the BGR2GRAY conversion then reduces to one
        // channel.
        Utils.bitmapToMat(bitmap, color)
        Imgproc.cvtColor(color, color, Imgproc.COLOR_BGR2GRAY)
        when (type) {
            1 -> {
                Imgproc.medianBlur(color, color, 5)
                // A pixel becomes 255 when it is above the Gaussian-weighted mean of its 21x21
                // neighbourhood minus 2, otherwise 0; for example, a local mean of 120 sets the
                // cut at 118.
                Imgproc.adaptiveThreshold(
                    color, color, 255.0,
                    Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY,
                    21, 2.0
                )
            }
            2 -> {
                Imgproc.medianBlur(color, color, 1)
                // The block size is written as 25 * 2 + 1 because adaptiveThreshold needs an odd
                // size, here 51.
                Imgproc.adaptiveThreshold(
                    color, color, 255.0,
                    Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY,
                    25 * 2 + 1, 7.0
                )
            }
            3 -> {
                Imgproc.medianBlur(color, color, 3)
                Imgproc.adaptiveThreshold(
                    color, color, 255.0,
                    Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY,
                    15 * 2 + 1, 7.0
                )
            }
        }

        // convert Mat to Bitmap
        val bitmap = Bitmap.createBitmap(color.cols(), color.rows(), Bitmap.Config.RGB_565)
        Utils.matToBitmap(color, bitmap)
        color.release()
        return bitmap
    }


    /**
     * Raises or lowers contrast linearly by type, then sharpens; a type outside 1 to 3 only
     * sharpens.
     */
    fun filterPolish(bitmap: Bitmap, type: Int): Bitmap {
        val color = Mat(bitmap.height, bitmap.width, CvType.makeType(CvType.CV_8UC1, 1))
        Utils.bitmapToMat(bitmap, color)
        when (type) {
            // convertTo computes pixel * 1.5 + 80 and saturates to 0..255, so 100 becomes 230 and
            // 150 clips to 255; the alpha channel also clips to 255.
            1 -> color.convertTo(color, -1, 1.5, 80.0)

            // Same gain with a darkening offset: 100 becomes 70 and 40 clips to 0.
            2 -> color.convertTo(color, -1, 1.5, -80.0)

            3 -> color.convertTo(color, -1, 1.3, 40.0)
        }

        // sharpening kernel
        val mat = Mat(3, 3, CvType.CV_8S)
        // The centre weight of 5 minus four neighbours sums to 1, so flat areas keep their value
        // while edges get stronger. The output depth equals the input's, so results are saturated
        // back to 8 bits.
        mat.put(0, 0, 0.0,-1.0, 0.0, -1.0, 5.0, -1.0, 0.0,-1.0, 0.0)
        Imgproc.filter2D(color, color, color.depth(), mat)
        mat.release()

        // convert Mat to Bitmap
        val bitmap = Bitmap.createBitmap(color.cols(), color.rows(), Bitmap.Config.RGB_565)
        Utils.matToBitmap(color, bitmap)
        color.release()
        return bitmap
    }


    fun filterBome(bitmap: Bitmap): Bitmap {
        val color = Mat(bitmap.height, bitmap.width, CvType.CV_8UC(1))
        Utils.bitmapToMat(bitmap, color)
        // Maps each intensity through OpenCV's bone colour table.
        Contrib.applyColorMap(color, color, Contrib.COLORMAP_BONE)

        // convert Mat to Bitmap
        val bitmap = Bitmap.createBitmap(color.cols(), color.rows(), Bitmap.Config.RGB_565)
        Utils.matToBitmap(color, bitmap)
        color.release()
        return bitmap
    }

    /**
     * Allocates an empty RGB_565 target of the same size, passes the source, the target and type
     * to a, and returns whatever a returns.
     */
    fun filterMagic(bitmap: Bitmap, type: a_2): Bitmap {
        val myBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
        return a(bitmap, myBitmap, type)
    }

    fun filterGray(bitmap: Bitmap): Bitmap {
        val greyScaleBitmap = Bitmap.createBitmap(
            bitmap.width, bitmap.height,
            Bitmap.Config.RGB_565
        )

        val canvas = Canvas(greyScaleBitmap)

        // A saturation of 0 makes the colour matrix write the luminance into every colour channel.
        val colorMatrix = ColorMatrix().apply {
            setSaturation(0f)
        }

        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        // Returns a mutable copy, so the bitmap the canvas drew into is not the one handed back.
        return greyScaleBitmap.copy(greyScaleBitmap.config!!, true)
    }

    fun filterInverst(bitmap: Bitmap): Bitmap {
        val color = Mat(bitmap.height, bitmap.width, CvType.CV_8UC(1))
        Utils.bitmapToMat(bitmap, color)
        // swaps the red and blue channels
        Imgproc.cvtColor(color, color, Imgproc.COLOR_RGBA2BGR)

        val bitmap = Bitmap.createBitmap(color.cols(), color.rows(), Bitmap.Config.RGB_565)
        Utils.matToBitmap(color, bitmap)
        color.release()
        return bitmap
    }


    /**
     * Uses one strong adaptive threshold: a 51x51 Gaussian neighbourhood with offset 19. A pixel
     * turns black only when it is at least 19 below its local mean, so light shading stays white.
     */
    fun filterBitmap6(bitmap: Bitmap): Bitmap {
        val color = Mat(bitmap.height, bitmap.width, CvType.makeType(CvType.CV_8UC1, 1))
        Utils.bitmapToMat(bitmap, color)
        Imgproc.cvtColor(color, color, Imgproc.COLOR_BGR2GRAY)
        Imgproc.adaptiveThreshold(
            color, color, 255.0, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 51, 19.0
        )

        val bitmap = Bitmap.createBitmap(color.cols(), color.rows(), Bitmap.Config.RGB_565)
        Utils.matToBitmap(color, bitmap)
        color.release()
        return bitmap
    }


    /**
     * Binarizes in place: the result is written back into compressImage and the same instance is
     * returned, so the argument must be mutable and the caller's original pixels are lost.
     */
    fun convertToBlackWhite(compressImage: Bitmap): Bitmap {
        val compressMat = Mat()
        Utils.bitmapToMat(compressImage, compressMat)
        Imgproc.cvtColor(compressMat, compressMat, Imgproc.COLOR_BGR2GRAY)
        Imgproc.GaussianBlur(compressMat, compressMat, Size(3.0, 3.0), 0.0)
        // With THRESH_OTSU the 0.0 threshold is ignored and Otsu's method picks the threshold from
        // the histogram; pixels above it become 255.
        Imgproc.threshold(
            compressMat, compressMat,
            0.0, 255.0, Imgproc.THRESH_OTSU
        )
        Utils.matToBitmap(compressMat, compressImage)
        compressMat.release()
        return compressImage
    }

}
