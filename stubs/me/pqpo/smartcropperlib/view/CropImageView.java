/*
 * Stand-in for the crop view of the smartcropper library fork the scanner was built on (not
 * served by any registry). It shows a page bitmap, draws the four crop corners over it and lets
 * the person drag them; scanImage finds the page's corners with OpenCV (largest four-sided
 * contour, else the whole image) and crop() cuts the quadrilateral out with a perspective warp.
 * Corner points are in bitmap pixels, in the order top-left, top-right, bottom-right, bottom-left.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * The view keeps the shown bitmap and its four corner points as shared state: setImageBitmap
 * resets the corners to the full frame unless the new bitmap is the same size as the previous one.
 * Touch handling picks the nearest corner within 60 view pixels of a press, maps each move back
 * through the inverted image matrix (with padding) into bitmap pixels clamped to the bitmap's
 * bounds, and calls the listener on release or cancel only if a corner was dragged. scanImage
 * works on a copy shrunk so its longer side is at most 500 pixels and keeps the largest convex
 * four-point contour covering more than a tenth of that area. order() scales that contour back up
 * and assigns its corners by the smallest and largest x+y and x−y. canRightCrop requires every
 * turn around the corners to have the same nonzero cross-product sign, and crop() sizes its output
 * from the longer edge of each pair of opposite edges.
 */
public class CropImageView extends AppCompatImageView {
    public interface OnPointMoveListener {
        void onPointMove();
    }

    static {
        nu.pattern.OpenCV.loadLocally();
    }

    private Bitmap bitmap;
    private Point[] cropPoints;
    private OnPointMoveListener pointMoveListener;
    private int dragIndex = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.rgb(30, 136, 229));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        pointPaint.setColor(Color.rgb(30, 136, 229));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        boolean sameSize = bitmap != null && bm != null && bitmap.getWidth() == bm.getWidth() && bitmap.getHeight() == bm.getHeight();
        bitmap = bm;
        // the corners stay on a bitmap of the same size (a filtered page), else they frame it whole
        if (!sameSize || cropPoints == null) cropPoints = bm == null ? null : getFullImgCropPoints();
        invalidate();
    }

    public Point[] getFullImgCropPoints() {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    public Point[] getCropPoints() {
        return cropPoints == null ? null : cropPoints.clone();
    }

    public void setCropPoints(Point[] points) {
        if (bitmap == null) return;
        cropPoints = points != null && points.length == 4 ? points.clone() : getFullImgCropPoints();
        invalidate();
    }

    public void setFullImgCrop() {
        setCropPoints(getFullImgCropPoints());
    }

    public void setPointMoveListener(OnPointMoveListener listener) {
        pointMoveListener = listener;
    }

    /** Corners of the largest four-sided shape in the image, or the image's own corners. */
    public Point[] scanImage(Bitmap src) {
        if (src == null) return null;
        Mat m = new Mat();
        Utils.bitmapToMat(src, m);
        double scale = 500.0 / Math.max(m.cols(), m.rows());
        if (scale < 1) Imgproc.resize(m, m, new Size(m.cols() * scale, m.rows() * scale));
        else scale = 1;
        Imgproc.cvtColor(m, m, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.GaussianBlur(m, m, new Size(5, 5), 0);
        Imgproc.Canny(m, m, 50, 150);
        Imgproc.dilate(m, m, new Mat());
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(m, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        double best = m.cols() * m.rows() * 0.1;
        org.opencv.core.Point[] quad = null;
        for (MatOfPoint c : contours) {
            MatOfPoint2f c2 = new MatOfPoint2f(c.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(c2, approx, 0.02 * Imgproc.arcLength(c2, true), true);
            double area = Math.abs(Imgproc.contourArea(approx));
            if (approx.rows() == 4 && area > best && Imgproc.isContourConvex(new MatOfPoint(approx.toArray()))) {
                best = area;
                quad = approx.toArray();
            }
        }
        m.release();
        if (quad == null) {
            int w = src.getWidth(), h = src.getHeight();
            return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        return order(quad, scale);
    }

    private static Point[] order(org.opencv.core.Point[] q, double scale) {
        Point[] r = new Point[4];
        double minSum = Double.MAX_VALUE, maxSum = -Double.MAX_VALUE, minDiff = Double.MAX_VALUE, maxDiff = -Double.MAX_VALUE;
        for (org.opencv.core.Point p : q) {
            Point pt = new Point((int) Math.round(p.x / scale), (int) Math.round(p.y / scale));
            double s = p.x + p.y, d = p.x - p.y;
            if (s < minSum) { minSum = s; r[0] = pt; }
            if (s > maxSum) { maxSum = s; r[2] = pt; }
            if (d > maxDiff) { maxDiff = d; r[1] = pt; }
            if (d < minDiff) { minDiff = d; r[3] = pt; }
        }
        return r;
    }

    /** True when the four corners make a convex shape, so crop() can cut it out. */
    public boolean canRightCrop() {
        if (bitmap == null || cropPoints == null || cropPoints.length != 4) return false;
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            Point a = cropPoints[i], b = cropPoints[(i + 1) % 4], c = cropPoints[(i + 2) % 4];
            long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
            if (cross == 0) return false;
            int s = cross > 0 ? 1 : -1;
            if (sign != 0 && s != sign) return false;
            sign = s;
        }
        return true;
    }

    /** The quadrilateral inside the corners, warped into an upright rectangle. */
    public Bitmap crop() {
        Point[] p = cropPoints;
        int w = (int) Math.max(dist(p[0], p[1]), dist(p[3], p[2]));
        int h = (int) Math.max(dist(p[0], p[3]), dist(p[1], p[2]));
        Mat src = new Mat();
        Utils.bitmapToMat(bitmap, src);
        MatOfPoint2f from = new MatOfPoint2f(cv(p[0]), cv(p[1]), cv(p[2]), cv(p[3]));
        MatOfPoint2f to = new MatOfPoint2f(new org.opencv.core.Point(0, 0), new org.opencv.core.Point(w, 0),
                new org.opencv.core.Point(w, h), new org.opencv.core.Point(0, h));
        Mat dst = new Mat();
        Imgproc.warpPerspective(src, dst, Imgproc.getPerspectiveTransform(from, to), new Size(w, h));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, out);
        src.release();
        dst.release();
        return out;
    }

    private static org.opencv.core.Point cv(Point p) {
        return new org.opencv.core.Point(p.x, p.y);
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private float[] toView(Point p) {
        float[] pts = {p.x, p.y};
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null || cropPoints == null) return;
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            float[] v = toView(cropPoints[i]);
            if (i == 0) path.moveTo(v[0], v[1]);
            else path.lineTo(v[0], v[1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (Point p : cropPoints) {
            float[] v = toView(p);
            canvas.drawCircle(v[0], v[1], 14f, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropPoints == null || bitmap == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragIndex = -1;
                float best = 60f;
                for (int i = 0; i < 4; i++) {
                    float[] v = toView(cropPoints[i]);
                    float dd = (float) Math.hypot(v[0] - event.getX(), v[1] - event.getY());
                    if (dd < best) {
                        best = dd;
                        dragIndex = i;
                    }
                }
                return dragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex < 0) return false;
                Matrix inv = new Matrix();
                Matrix m = new Matrix(getImageMatrix());
                m.postTranslate(getPaddingLeft(), getPaddingTop());
                m.invert(inv);
                float[] pts = {event.getX(), event.getY()};
                inv.mapPoints(pts);
                int x = Math.max(0, Math.min(bitmap.getWidth(), Math.round(pts[0])));
                int y = Math.max(0, Math.min(bitmap.getHeight(), Math.round(pts[1])));
                cropPoints[dragIndex] = new Point(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragIndex >= 0 && pointMoveListener != null) pointMoveListener.onPointMove();
                dragIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
