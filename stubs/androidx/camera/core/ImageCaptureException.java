/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed (see ImageCapture).
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
