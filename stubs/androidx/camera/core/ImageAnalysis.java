/*
 * Part of the camera stand-in (stubs/androidx/camera): CameraX calls the scanner makes, without
 * camera hardware. A capture hands over the image file that the person placed (see ImageCapture).
 */
package androidx.camera.core;

import java.util.concurrent.Executor;

/** Frame analysis; the stand-in camera delivers no preview frames to it. */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    public static final class Builder {
        public Builder setTargetAspectRatio(int ratio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
