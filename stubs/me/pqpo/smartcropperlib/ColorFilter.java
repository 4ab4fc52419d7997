/*
 * Stand-in for the page-enhancing filters of the smartcropper library fork the scanner was built
 * on (not served by any registry; its obfuscated names a / a_2 are the ones the code calls). Each
 * enhance type is done with OpenCV from the served org.openpnp:opencv jar and written into dst.
 */
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ColorFilter {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public enum a_2 {
        ENHANCE_TYPE_AUTO_MAGIC, ENHANCE_TYPE_AUTO_GENERIC, ENHANCE_TYPE_BW, ENHANCE_TYPE_BW_2, ENHANCE_TYPE_GRAY
    }

    /** Enhances src by type into dst (same size) and returns dst. */
    public static Bitmap a(Bitmap src, Bitmap dst, a_2 type) {
        Mat m = new Mat();
        Utils.bitmapToMat(src, m);
        Imgproc.cvtColor(m, m, Imgproc.COLOR_RGBA2RGB);
        switch (type) {
            case ENHANCE_TYPE_AUTO_MAGIC: {
                // stretch each channel to the full range, then lift the contrast
                Core.normalize(m, m, 0, 255, Core.NORM_MINMAX);
                m.convertTo(m, -1, 1.3, 20);
                break;
            }
            case ENHANCE_TYPE_AUTO_GENERIC:
                m.convertTo(m, -1, 1.15, 10);
                break;
            case ENHANCE_TYPE_BW:
                Imgproc.cvtColor(m, m, Imgproc.COLOR_RGB2GRAY);
                Imgproc.adaptiveThreshold(m, m, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 25, 10);
                break;
            case ENHANCE_TYPE_BW_2:
                Imgproc.cvtColor(m, m, Imgproc.COLOR_RGB2GRAY);
                Imgproc.GaussianBlur(m, m, new Size(3, 3), 0);
                Imgproc.threshold(m, m, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
                break;
            case ENHANCE_TYPE_GRAY:
                Imgproc.cvtColor(m, m, Imgproc.COLOR_RGB2GRAY);
                break;
        }
        Bitmap out = dst.isMutable() ? dst : dst.copy(Bitmap.Config.ARGB_8888, true);
        Utils.matToBitmap(m, out);
        m.release();
        return out;
    }
}
