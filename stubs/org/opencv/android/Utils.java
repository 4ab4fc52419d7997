/*
 * Stand-in for OpenCV's Android helper org.opencv.android.Utils, which the served
 * org.openpnp:opencv jar does not carry: copies a Bitmap's pixels into an RGBA Mat and a Mat's
 * pixels (gray, RGB or RGBA, 8 bits) back into a Bitmap. Loading it loads OpenCV's native library
 * from the served jar.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] buf = new byte[px.length * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            buf[i * 4] = (byte) (c >> 16);
            buf[i * 4 + 1] = (byte) (c >> 8);
            buf[i * 4 + 2] = (byte) c;
            buf[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, buf);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (w != bmp.getWidth() || h != bmp.getHeight() || mat.depth() != CvType.CV_8U) {
            throw new IllegalArgumentException("Mat and Bitmap differ in size or depth");
        }
        Mat src = mat.isContinuous() ? mat : mat.clone();
        byte[] buf = new byte[w * h * ch];
        src.get(0, 0, buf);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int r, g, b, a = 255;
            if (ch == 1) {
                r = g = b = buf[i] & 0xff;
            } else {
                r = buf[i * ch] & 0xff;
                g = buf[i * ch + 1] & 0xff;
                b = buf[i * ch + 2] & 0xff;
                if (ch == 4) a = buf[i * ch + 3] & 0xff;
            }
            px[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
