/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed: the system
 * property "camera.image" names it (an absolute path, or a path under the device's external
 * storage); unset, it is DCIM/camera.jpg under the external storage. The picture is copied into
 * the requested output file.
 */
package androidx.camera.core;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAMERA_CLOSED = 3;

    /** The placed image the device's capture hands over. */
    public static File placedImage() {
        String name = System.getProperty("camera.image", "DCIM/camera.jpg");
        File f = new File(name);
        return f.isAbsolute() ? f : new File(Environment.getExternalStorageDirectory(), name);
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            if (!bound) {
                callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "Camera is closed", null));
                return;
            }
            File src = placedImage();
            try {
                Files.copy(src.toPath(), options.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, "No picture at " + src, e));
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Metadata {
        private boolean reversedHorizontal;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        public Builder setCaptureMode(int mode) {
            return this;
        }

        public Builder setTargetAspectRatio(int ratio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
