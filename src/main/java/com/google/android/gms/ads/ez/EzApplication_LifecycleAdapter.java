/*
 * Routes lifecycle events to EzApplication. ON_START calls onAppForeground and ON_STOP calls
 * onAppBackground. Other events and the ON_ANY pass are ignored. When a MethodCallsLogger is
 * supplied, each call must be approved by it first, which prevents the same method from running
 * twice for one event.
 */
package com.google.android.gms.ads.ez;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Trình điều hợp Lifecycle Generated tạo ra.
 * Cần thiết để kích hoạt các phương thức trong EzApplication khi chu kỳ vòng đời ứng dụng thay đổi.
 */
public class EzApplication_LifecycleAdapter implements GeneratedAdapter {

    final EzApplication mReceiver;

    EzApplication_LifecycleAdapter(EzApplication receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
                            boolean onAny, @Nullable MethodCallsLogger logger) {
        boolean hasLogger = logger != null;

        // No ON_ANY handlers exist, so the onAny pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger, the method is called unconditionally. With one, the call proceeds
            // only if the logger approves this method name for call type 1.
            if (!hasLogger || logger.approveCall("onAppForeground", 1)) {
                mReceiver.onAppForeground();
            }
            // The event has been handled, so the ON_STOP check is skipped.
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackground", 1)) {
                mReceiver.onAppBackground();
            }
        }
    }
}
