/*
 * Stand-in for the OpenCV 2.4 class org.opencv.contrib.Contrib, absent from the served
 * org.openpnp:opencv jar: its colour maps now live in Imgproc, which does the work.
 */
package org.opencv.contrib;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Contrib {
    public static final int COLORMAP_BONE = Imgproc.COLORMAP_BONE;

    public static void applyColorMap(Mat src, Mat dst, int colormap) {
        Imgproc.applyColorMap(src, dst, colormap);
    }
}
