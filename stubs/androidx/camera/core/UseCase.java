/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed (see ImageCapture).
 */
package androidx.camera.core;

public abstract class UseCase {
    int targetRotation;
    boolean bound;

    /** Called by the stand-in's camera provider when the use case is bound or unbound. */
    public void bindToCamera(boolean bound) {
        this.bound = bound;
        onBound();
    }

    void onBound() {
    }
}
