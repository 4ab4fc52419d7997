/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed (see ImageCapture).
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
