/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed (see ImageCapture).
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImmediateFuture;
import androidx.camera.core.UseCase;
import androidx.camera.core.TorchState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ImmediateFuture<>(INSTANCE);
    }

    public void unbindAll() {
        for (UseCase u : bound) u.bindToCamera(false);
        bound.clear();
    }

    /** Binds the use cases to the one back camera (with a torch) until the owner is destroyed. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // The selector is ignored here, so a front-lens request still binds; CameraX throws when
        // no camera matches. Nothing watches the owner, so only unbindAll unbinds.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalStateException("Lifecycle is destroyed");
        }
        for (UseCase u : useCases) {
            if (u == null) continue;
            bound.add(u);
            u.bindToCamera(true);
        }
        return new DeviceCamera();
    }

    private static final class DeviceCamera implements Camera, CameraInfo, CameraControl {
        private final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);

        @Override public CameraControl getCameraControl() { return this; }
        @Override public CameraInfo getCameraInfo() { return this; }
        @Override public boolean hasFlashUnit() { return true; }
        @Override public LiveData<Integer> getTorchState() { return torch; }

        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            torch.postValue(on ? TorchState.ON : TorchState.OFF);
            return new ImmediateFuture<>(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // Any ratio succeeds here, while CameraX's future fails for a ratio outside the
            // camera's range.
            return new ImmediateFuture<>(null);
        }

        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            return new ImmediateFuture<>(null);
        }
    }
}
