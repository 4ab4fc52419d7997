/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed (see ImageCapture).
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Where the preview frames go; the stand-in's PreviewView shows the placed image. */
    public interface SurfaceProvider {
        void onSurfaceRequested(java.io.File image);
    }

    SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        onBound();
    }

    @Override
    void onBound() {
        if (bound && surfaceProvider != null) surfaceProvider.onSurfaceRequested(ImageCapture.placedImage());
    }

    public static final class Builder {
        private int rotation;

        public Builder setTargetAspectRatio(int ratio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Preview build() {
            Preview p = new Preview();
            p.targetRotation = rotation;
            return p;
        }
    }
}
