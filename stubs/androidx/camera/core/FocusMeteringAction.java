/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed (see ImageCapture).
 */
package androidx.camera.core;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public final MeteringPoint point;
    public final boolean autoCancel;

    FocusMeteringAction(MeteringPoint point, boolean autoCancel) {
        this.point = point;
        this.autoCancel = autoCancel;
    }

    public static class Builder {
        private final MeteringPoint point;
        private boolean autoCancel = true;

        public Builder(MeteringPoint point, int flags) {
            this.point = point;
        }

        public Builder disableAutoCancel() {
            autoCancel = false;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, autoCancel);
        }
    }
}
