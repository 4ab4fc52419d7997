/*
 * Stand-in for the Pangle SDK's PAGSdk: initialisation answers on the main looper, succeeding when
 * an app id is given and failing when it is empty.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    private static boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = config.getAppId() != null && !config.getAppId().isEmpty();
            if (initSuccess) callback.success();
            else callback.fail(4000, "empty app id");
        });
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
